/*
 * Parses the RDATA of a DNS MX record: a 16-bit preference followed by the mail exchange host name
 * read from the stream.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class MXRecord extends RData {

    private short preference;
    private String exchange;
    byte[] buffer = new byte[2];

    public MXRecord(short type) {
        super(type);

    }

    public int getPreference() {
        // Masks to an unsigned value, so preference bytes 0xFF 0xFF give 65535 instead of -1.
        return preference & 0xFFFF;
    }

    public String getExchange() {
        return exchange;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {

    }

    @Override
    public int read(DNSResponsePacketStream in) {
        int read = 0;
        read += in.read(buffer, 0, 2);
        this.preference = toShort(buffer, 0);
        this.exchange = toQNAMEString(in);
        // Counts the exchange name as its text length plus two, on top of the two preference bytes
        // already counted.
        read += exchange.length() + 2;
        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MX [");
        sb.append("preference:" + preference + ",");
        sb.append("exchange:" + exchange);
        sb.append("]");
        return sb.toString();
    }
}
