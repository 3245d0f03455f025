/*
 * Two message kinds: Gmail, and Other for every other source.
 */
package com.brivirix.hd3.domain.model;

public enum MessageType {
    Gmail,
    Other
}
