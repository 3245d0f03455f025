/*
 * Parses one resource record from a response: owner name, type, class, TTL and data length, then
 * the type-specific data, for which RData.create chooses a parser.
 */
package com.brivirix.hd3.api.dns;

import java.io.IOException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class ResourceRecords extends StreamOperation {

    /**
     * Holds the raw two-byte name pointer when the owner name is compressed, and 0 otherwise; the
     * name itself is never resolved.
     */
    private short qname;
    private short qtype;
    private short qclass;
    private int ttl;
    private short rdlength;
    private RData record;

    public short getName() {
        return qname;
    }

    public short getType() {
        return qtype;
    }

    public int getTTL() {
        return ttl;
    }

    public RData getRData() {
        return record;
    }

    @Override
    public void write(ByteArrayOutputStream out) throws IOException {

    }

    /**
     * Scratch space shared by all reads; four bytes fit the TTL, the widest fixed field.
     */
    byte[] buffer = new byte[4];

    @Override
    public int read(DNSResponsePacketStream in) {
        int read = 0;
        read += in.read(buffer, 0, 1);
        // A first byte with both top bits set starts a two-byte compression pointer such as 0xC0
        // 0x0C, which is kept whole in qname.
        if ((buffer[0] & 0xC0) == 0xC0) {
            read += in.read(buffer, 1, 1);
            this.qname = toShort(buffer, 0);
        } else {
            // uncompressed owner name: skip labels up to the root label or a pointer
            this.qname = 0;
            int len = buffer[0] & 0xFF;
            while (len > 0) {
                // A pointer after some labels ends the name; its second byte is consumed and the
                // loop stops.
                if ((len & 0xC0) == 0xC0) {
                    read += in.read(buffer, 0, 1);
                    break;
                }
                // Skips the label's bytes, then reads the next length byte; for example, 3 w w w 0
                // consumes all five bytes and ends on the zero length.
                for (int i = 0; i < len; i++) {
                    read += in.read(buffer, 0, 1);
                }
                read += in.read(buffer, 0, 1);
                len = buffer[0] & 0xFF;
            }
        }

        read += in.read(buffer, 0, 2);
        this.qtype = toShort(buffer, 0);

        read += in.read(buffer, 0, 2);
        this.qclass = toShort(buffer, 0);

        read += in.read(buffer, 0, 4);
        this.ttl = toInteger(buffer, 0);

        read += in.read(buffer, 0, 2);
        this.rdlength = toShort(buffer, 0);

        // The stream now sits at the start of the record data, so the chosen parser reads from the
        // right place.
        record = RData.create(qtype);
        if (record != null) {
            record.read(in);
        } else {
            // skip the data of unsupported record types
            for (int i = 0; i < rdlength; i++) {
                in.read();
            }
        }
        return read;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Answer[");
        sb.append("qname:0x" + Integer.toHexString(qname) + ",");
        sb.append("qtype:" + qtype + ",");
        sb.append("qclass:" + qclass + ",");
        sb.append("ttl:" + ttl + ",");
        sb.append("rdlength:" + rdlength + ",");
        sb.append("Record:" + ((record != null) ? record.toString() : "unknown"));
        sb.append("]");
        return sb.toString();
    }
}
