/*
 * Receives begin once, a byte count per write, and end on close.
 */
package com.brivirix.hd3.api.base.http;

import java.io.IOException;

public interface NxProgressStreamCallback {
    void begin();
    void process(int limit) throws IOException;
    void end();
}
