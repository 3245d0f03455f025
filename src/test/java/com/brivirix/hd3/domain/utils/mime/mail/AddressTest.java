package com.brivirix.hd3.domain.utils.mime.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// address lists as the mail jobs read and store them (From/To/Cc, packed in MessageEntity)
public class AddressTest {

    static String describe(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        for (Address a : addresses) {
            sb.append(a.getAddress()).append('|').append(a.getPersonal()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void parsesHeaderLists() {
        assertEquals("bob@example.com|Smith, Bob;ann@example.com|null;carl@example.com|Carl;"
                        + "dora@example.com|Grüße;eve@example.com|Eve \"E\";",
                describe(Address.parse("\"Smith, Bob\" <bob@example.com>, ann@example.com; carl@example.com (Carl),"
                        + " =?UTF-8?B?R3LDvMOfZQ==?= <dora@example.com>, \"Eve \\\"E\\\"\" <eve@example.com>")));
        // group syntax, entries without an address and broken entries are dropped
        assertEquals("a@example.com|null;b@example.com|null;",
                describe(Address.parse("team: a@example.com, b@example.com;, undisclosed-recipients:;, bad entry")));
        assertEquals(0, Address.parse(null).length);
        assertEquals("Smith, Bob", Address.parse("\"Smith, Bob\" <bob@example.com>")[0].toFriendly());
        assertEquals("ann@example.com", Address.parse("<ann@example.com>")[0].toFriendly());
    }

    @Test
    public void packRoundTrip() {
        Address[] list = {new Address("bob@example.com", "Smith, Bob"), new Address("ann@example.com", null),
                new Address("eve@example.com", "Eve \"E\""), new Address("carl@example.com", "Carl")};

        String packed = Address.pack(list);

        assertEquals("\"Smith, Bob\" <bob@example.com>, ann@example.com, \"Eve \\\"E\\\"\" <eve@example.com>,"
                + " Carl <carl@example.com>", packed);
        assertEquals(describe(list), describe(Address.parse(packed)));
        assertEquals(describe(list), describe(Address.unpack(packed)));
        assertNull(Address.pack(new Address[0]));
        // the legacy stored form is still read
        assertEquals("bob@example.com|Bob;ann@example.com|null;",
                describe(Address.unpack("bob@example.com\u0002Bob\u0001ann@example.com")));
    }
}
