/*
 * Answers a single question: whether in-app encryption is needed.
 */
package com.brivirix.hd3.domain.manager;

public interface ComplianceManager {

    boolean needInAppEncryption();
}
