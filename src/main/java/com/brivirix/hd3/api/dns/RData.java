/*
 * Base for parsed record data; create maps a type code to the subclass that reads it.
 */
package com.brivirix.hd3.api.dns;

public abstract class RData extends StreamOperation {

    private final short type;

    protected RData(final short type) {
        this.type = type;
    }

    public static RData create(final short type) {
        if (type == DNSParameter.ResourceRecord.SRV) {
            return new SRVRecord(type);
        } else if (type == DNSParameter.ResourceRecord.A) {
            return new ARecord(type);
        } else if (type == DNSParameter.ResourceRecord.MX) {
            return new MXRecord(type);
        }
        // Other types yield null, and ResourceRecords then skips their data bytes.
        return null;
    }

    @Override
    public String toString() {
        return null;
    }
}
