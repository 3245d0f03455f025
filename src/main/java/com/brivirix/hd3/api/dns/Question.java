/*
 * Encodes the single question of a DNS query as name, type and class IN, and decodes the question
 * a response echoes back, leaving the stream at the first answer record.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class Question extends StreamOperation {

    private String qname;
    private short qtype;
    private short qclass;

    public Question() {

    }

    public Question(final String qname, final short qtype) {
        this.qname = qname;
        this.qtype = qtype;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {
        /**
         * DNS Question Record
         *
         * | 0|                   QNAME                   |
         * | 1|                   QTYPE                   |
         * | 2|                   QCLASS                  |
         */
        out.write(toQNAMEByteArray(qname));
        out.write(toByteArray((long) qtype, 2));
        // The class is always written as IN; the qclass field is used only by read and toString.
        out.write(toByteArray((long) DNSParameter.Class.IN, 2));
    }


    @Override
    public int read(DNSResponsePacketStream in) {
        byte[] buffer = new byte[2];
        int read = 0;
        this.qname = toQNAMEString(in);
        // Counts the name as its text length plus two, which equals its uncompressed wire size for
        // a dotted name; for example, "a.bc" is 4 characters and 6 bytes.
        read += qname.length() + 2;

        read += in.read(buffer, 0, 2);
        this.qtype = toShort(buffer, 0);

        read += in.read(buffer, 0, 2);
        this.qclass = toShort(buffer, 0);
        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Question [");
        sb.append("query:" + qname + ",");
        sb.append("type:" + qtype + ",");
        sb.append("class:" + qclass);
        sb.append("]");
        return sb.toString();
    }
}
