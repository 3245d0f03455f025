/*
 * Holds the four address bytes of a DNS A record, filling them straight from the response stream
 * in read and rendering them in dotted-decimal form for callers and logs.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class ARecord extends RData {

    private byte[] ip;

    protected ARecord(short type) {
        super(type);

        ip = new byte[4];
    }

    public byte[] getIP() {
        return ip;
    }

    public String getIPAddress() {
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff turns each signed byte into 0 to 255, so a stored byte of -64 prints
        // as 192.
        sb.append((ip[0] & 0xff) + ".");
        sb.append((ip[1] & 0xff) + ".");
        sb.append((ip[2] & 0xff) + ".");
        sb.append((ip[3] & 0xff));
        return sb.toString();
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {

    }

    @Override
    public int read(DNSResponsePacketStream in) {
        int read = 0;
        read += in.read(ip, 0, 4);

        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("A [");
        sb.append(getIPAddress());
        sb.append("]");
        return sb.toString();
    }
}
