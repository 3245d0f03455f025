/*
 * Encodes DNS message pieces into a byte stream and parses them back from a response stream.
 * Subclasses supply write and read. The shared helpers convert numbers to and from big-endian byte
 * arrays, encode a dotted name as length-prefixed labels, and decode names. Name decoding follows
 * compression pointers by jumping within the stream and then returning to where it left off.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.io.output.ByteArrayOutputStream;

public abstract class StreamOperation {

    public abstract void write(ByteArrayOutputStream output) throws IOException;

    public abstract int read(DNSResponsePacketStream input);

    /**
     * Only lengths 2 and 4 are accepted, and the value is cut to that width in big-endian order;
     * for example, 0x10001 with length 2 gives {0x00, 0x01}.
     */
    public byte[] toByteArray(long value, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length);

        if (length == 4) {
            buffer.putInt((int) value);
        } else if (length == 2) {
            buffer.putShort((short) value);
        } else {
            throw new IOException("invalid argument. [" + value + "," + length + "]");
        }

        return buffer.array();
    }

    public short toShort(byte[] array, int position) {
        ByteBuffer buffer = ByteBuffer.wrap(array, position, 2);
        return buffer.getShort();
    }

    public int toInteger(byte[] array, int position) {
        ByteBuffer buffer = ByteBuffer.wrap(array, position, 4);
        return buffer.getInt();
    }

    /**
     * "a.bc" gives 6 bytes {1,'a',2,'b','c',0}: each dot becomes the next label's length, with one
     * extra leading length byte and a closing zero. Chars are cast to byte, so only single-byte
     * characters keep their value.
     */
    public byte[] toQNAMEByteArray (final String query) {
        byte[] buffer = new byte[query.length() + 2];
        String[] label = query.split("\\.");

        int pos = 0;
        for (String fragment : label) {
            buffer[pos++] = (byte)fragment.length();
            for (int i = 0; i < fragment.length(); i++) {
                buffer[pos++] = (byte)fragment.charAt(i);
            }
        }
        buffer[query.length()+1] = 0;
        return buffer;
    }

    private final int MESSAGE_COMPRESS_MASK = 0xC0;
    private StringBuilder toQNAMEString2(StringBuilder builder, int loop, DNSResponsePacketStream input) {

        // This depth limit stops pointers that refer to each other from recursing forever.
        if (loop > 100)
            return builder;

        byte[] buffer = new byte[256];
        int size;
        do {
            size = input.read();
            // Compressed name: the remaining 14 bits are an offset to the rest of the name
            if ((size & MESSAGE_COMPRESS_MASK) == MESSAGE_COMPRESS_MASK) {
                int position = input.read();
                // Bytes 0xC0 0x0C give offset 12.
                position += (size & ~MESSAGE_COMPRESS_MASK) << 8;
                int startPosition = input.getCurrentPosition();
                input.jump(position);
                toQNAMEString2(builder, loop + 1, input);
                // Returns to just after the two pointer bytes so the caller resumes past the name,
                // since a pointer always ends a name.
                input.jump(startPosition);
                break;
            }

            if (size > 0) {
                input.read(buffer, 0, size);
                builder.append(new String(buffer, 0, size));
                builder.append(".");
            }
        } while (size > 0);
        return builder;
    }

    public String toQNAMEString(DNSResponsePacketStream input) {
        StringBuilder builder = new StringBuilder();
        builder = toQNAMEString2(builder, 0, input);
        String tmp = builder.toString();

        if ((tmp == null) || (tmp.length() == 0)) {
            return tmp;
        } else {
            // Drops the trailing dot, so "example.com." becomes "example.com"; a root name yields
            // "".
            return tmp.substring(0,tmp.lastIndexOf("."));
        }
    }
}
