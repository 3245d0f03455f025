/*
 * Supplies one string through getEncryptedString; its content depends on the implementation.
 */
package com.brivirix.hd3.domain.manager;

public interface StringManager {

    String getEncryptedString();
}
