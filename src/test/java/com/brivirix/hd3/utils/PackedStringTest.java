package com.brivirix.hd3.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// meeting info is stored as a PackedString (EmailAdapterHelper.parseMeetingRequest)
public class PackedStringTest {

    @Test
    public void buildAndRead() {
        PackedString.Builder builder = new PackedString.Builder();
        builder.put("DTSTART", "2024-03-05T17:00:00.000Z");
        builder.put("LOC", "");
        builder.put("TITLE", "a=b; c:d");
        builder.put("GONE", "x");
        builder.put("GONE", null);
        builder.put("DTSTART", "2024-03-06T17:00:00.000Z");

        PackedString packed = new PackedString(builder.toString());

        assertEquals("DTSTART\u00022024-03-06T17:00:00.000Z\u0001LOC\u0002\u0001TITLE\u0002a=b; c:d", builder.toString());
        assertEquals("2024-03-06T17:00:00.000Z", packed.get("DTSTART"));
        assertEquals("", packed.get("LOC"));
        assertEquals("a=b; c:d", packed.get("TITLE"));
        assertNull(packed.get("GONE"));
        assertNull(new PackedString(null).get("TITLE"));
        assertEquals("", new PackedString.Builder().toString());
    }
}
