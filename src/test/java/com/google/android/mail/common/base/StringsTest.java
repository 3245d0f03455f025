package com.google.android.mail.common.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

// the app's Strings helpers used by the email (SMS, RSS senders) and calendar conversions
public class StringsTest {

    @Test
    public void smsRssAndDomainAddresses() {
        assertArrayEquals(new String[]{"Bob", "+14255550101"}, Strings.parseSMSAddressOne("\"Bob\" [MOBILE:+14255550101]"));
        assertArrayEquals(new String[]{"+1425", "+1425"}, Strings.parseSMSAddressOne("[MOBILE:+1425]"));
        assertNull(Strings.parseSMSAddressOne("bob@example.com"));
        assertEquals(new HashSet<>(Arrays.asList("\"A\" [MOBILE:1]", "[MOBILE:2]")),
                Strings.parseSMSAddressMany("\"A\" [MOBILE:1], [MOBILE:2]; [MOBILE:2]", false));
        assertEquals(new HashSet<>(Arrays.asList("1", "2")),
                Strings.parseSMSAddressMany("\"A, B\" [MOBILE:1], [MOBILE:2]", true));

        assertArrayEquals(new String[]{"News feed", "http://example.com/rss"},
                Strings.parseRSSAddressOne("\"News feed\" <http://example.com/rss>"));
        assertNull(Strings.parseRSSAddressOne("news@example.com"));

        assertEquals("example.com", Strings.getEmailDomain("bob@sub@example.com"));
        assertNull(Strings.getEmailDomain("bob"));
    }

    @Test
    public void textBodies() {
        assertEquals("a &lt;b&gt; &amp; c<br>d<br>e", Strings.textToHtml("a <b> & c\r\nd\ne"));
        assertEquals("see http://example.com now", Strings.sanitizeLinkText("see http://example.com<http://example.com> now"));
        assertEquals("mail bob@example.com", Strings.sanitizeLinkText("mail bob@example.com<mailto:bob@example.com>"));
        assertEquals("click here http://example.com/x", Strings.sanitizeLinkText("click here<http://example.com/x>"));
        assertNull(Strings.sanitizeLinkText(null));
    }
}
