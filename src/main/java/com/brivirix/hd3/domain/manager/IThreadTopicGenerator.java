/*
 * Derives a thread topic string from a message subject.
 */
package com.brivirix.hd3.domain.manager;

public interface IThreadTopicGenerator {

    String generate(String subject);
}
