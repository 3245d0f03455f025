/*
 * Input stream over a received DNS packet that exposes its read index and can move it.
 */
package com.brivirix.hd3.api.dns;

import java.io.ByteArrayInputStream;

public class DNSResponsePacketStream extends ByteArrayInputStream {

    public DNSResponsePacketStream(byte[] buf) {
        super(buf);
    }

    public DNSResponsePacketStream(byte[] buf, int offset, int length) {
        super(buf, offset, length);
    }

    public int getCurrentPosition() {
        return pos;
    }

    /**
     * Sets the read position to an absolute offset through reset and lets reads run to the end of
     * the backing array.
     */
    public void jump(int offset) {
        mark = offset;
        count = buf.length;
        reset();
    }
}
