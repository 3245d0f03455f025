/*
 * Encodes and decodes the fixed 12-byte DNS message header. write emits a fresh random query ID, a
 * flags word and the question count, with the other three counts zero. read takes the counts from
 * a response, so Message knows how many answer records follow.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class Header extends StreamOperation {

    private short id;
    private short queryCount;
    private short answerCount;
    private short authorityCount;
    private short additionalCount;
    /**
     * One generator is shared by every Header, and IDs are drawn from SecureRandom.
     */
    private static Random sRandom = new SecureRandom();
    private static final int HEADER_SIZE = 12;
    /**
     * Scratch space reused by read; one header's twelve bytes fill it exactly.
     */
    private byte[] buffer = new byte[HEADER_SIZE];

    public Header() {
        queryCount = 1;
    }

    public Header(final short queryCount) {
        this.queryCount = queryCount;
    }

    protected short getQueryCount() {
        return queryCount;
    }

    protected short getAnswerCount() {
        return answerCount;
    }

    protected short getAuthorityCount() {
        return authorityCount;
    }

    protected short getAdditionalCount() {
        return additionalCount;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {
        /**
         * DNS Message Header Format
         *
         * ID                                               (16 bits)
         * QR | Opcode | AA | TC | RD | RA | Z | AD | CD | RCODE (16 bits)
         * QDCOUNT                                          (16 bits)
         * ANCOUNT                                          (16 bits)
         * NSCOUNT                                          (16 bits)
         * ARCOUNT                                          (16 bits)
         */

        id = 0;
        // Builds the 16-bit ID from two random bytes, high then low; NxDnsLookup later matches
        // replies on these same first two bytes.
        id |= (sRandom.nextInt(256) << 8);
        id |= sRandom.nextInt(256);
        out.write(toByteArray((long) id,2));
        // Flag bytes 0x01 then 0x00 form a standard query with only the recursion-desired bit set.
        out.write(0x01);
        out.write(0x00);
        out.write(toByteArray((long) queryCount,2));
        out.write(toByteArray(0L,2));
        out.write(toByteArray(0L,2));
        out.write(toByteArray(0L,2));
    }

    @Override
    public int read(DNSResponsePacketStream in) {
        int read = in.read(buffer, 0, HEADER_SIZE);

        id = toShort(buffer, 0);
        // Bytes 2 and 3 hold the flags word, which is skipped; the four counts sit at offsets 4,
        // 6, 8 and 10.
        queryCount = toShort(buffer, 4);
        answerCount = toShort(buffer, 6);
        authorityCount = toShort(buffer, 8);
        additionalCount = toShort(buffer, 10);

        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Header [");
        sb.append("id:0x" + Integer.toHexString(id) + ",");
        sb.append("query:" + queryCount + ",");
        sb.append("answer:" + answerCount + ",");
        sb.append("authority:" + authorityCount + ",");
        sb.append("additionalCount:" + additionalCount);
        sb.append("]");
        return sb.toString();
    }
}
