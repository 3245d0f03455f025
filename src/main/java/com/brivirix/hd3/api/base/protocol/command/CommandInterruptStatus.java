/*
 * Exposes one query: whether a command has been stopped.
 */
package com.brivirix.hd3.api.base.protocol.command;

public interface CommandInterruptStatus {

    boolean isStopped();
}
