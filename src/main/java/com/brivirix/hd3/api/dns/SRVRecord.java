/*
 * Parses the RDATA of a DNS SRV record: priority, weight and port as 16-bit fields in that order,
 * then the target host name. The second constructor builds a record directly without a stream. The
 * getters return the fields as unsigned ints, which NxDnsLookup uses for de-duplication and
 * selection.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class SRVRecord extends RData {

    private short priority;
    private short weight;
    private short port;
    private String target;
    byte[] buffer = new byte[2];

    public SRVRecord(short type) {
        super(type);
    }

    public SRVRecord(final short priority, final short weight, final short port, final String target) {
        super(DNSParameter.ResourceRecord.SRV);

        this.priority = priority;
        this.weight = weight;
        this.port = port;
        this.target = target;
    }

    public int getPriority() {
        // Masking with 0xFFFF reads the short as unsigned, so a priority stored as -1 comes back
        // as 65535.
        return priority & 0xFFFF;
    }

    public int getWeight() {
        return weight & 0xFFFF;
    }

    public int getPort() {
        return port & 0xFFFF;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {

    }

    @Override
    public int read(DNSResponsePacketStream in) {
        int read = 0;
        read += in.read(buffer, 0, 2);
        this.priority = toShort(buffer, 0);

        read += in.read(buffer, 0, 2);
        this.weight = toShort(buffer, 0);

        read += in.read(buffer, 0, 2);
        this.port = toShort(buffer, 0);
        this.target = toQNAMEString(in);
        // Counts the target name as its text length plus two, on top of the six fixed bytes.
        read += target.length() + 2;
        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SRV [");
        sb.append("priority:" + priority + ",");
        sb.append("weight:" + weight + ",");
        sb.append("port:" + port + ",");
        sb.append("target:" + target);
        sb.append("]");
        return sb.toString();
    }
}
