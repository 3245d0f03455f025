/*
 * Numeric DNS record type and class codes shared by query building and record parsing.
 */
package com.brivirix.hd3.api.dns;

public interface DNSParameter {

    interface ResourceRecord {
        short A = 0x0001;
        short MX = 0x000f;
        short SRV = 0x0021;
    }

    interface Class {
        short IN = 0x0001;
    }
}
