/*
 * Checks the static redirect helpers that turn a redirect URL or an HTTP response into the host to
 * connect to next.
 */
package com.brivirix.hd3.api.base.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivirix.hd3.api.base.exception.Exceptions.RedirectException;
import com.brivirix.hd3.api.base.protocol.EAS;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxStatusLine;

import org.junit.Test;

public class ExceptionsTest {

    @Test
    public void autodiscoverRedirectHelpers() {
        // The host is lower-cased and the path dropped. The full form keeps the scheme, the
        // address-only forms return the bare host, and null input yields null.
        assertEquals("https://mail.example.com",
                RedirectException.checkAutodiscoverRedirectHost("https://Mail.Example.com/Autodiscover/Autodiscover.xml"));
        assertEquals("mail.example.com",
                RedirectException.checkAutodiscoverRedirectHostAddressOnly("https://mail.example.com/autodiscover/autodiscover.xml"));
        assertEquals("mail.example.com",
                RedirectException.checkAutodiscoverAddressOnly("https://mail.example.com/Microsoft-Server-ActiveSync/"));
        assertNull(RedirectException.checkAutodiscoverRedirectHost(null));
    }

    @Test
    public void microsoftRedirectNeedsA451WithLocation() {
        // ACTIVESYNC_PATH is static and mutable, so this test sets it to the default and restores
        // it in finally to keep other tests unaffected.
        String path = EAS.ACTIVESYNC_PATH;
        EAS.ACTIVESYNC_PATH = EAS.ACTIVESYNC_DEFAULT_PATH;
        try {
            NxConnectionResponseBase moved = new NxConnectionResponseBase(null, new NxStatusLine(451, "Redirect"));
            moved.addHeader("X-MS-Location", "https://Mail2.example.com/Microsoft-Server-ActiveSync");
            // Only a 451 that carries X-MS-Location yields a host, lower-cased with its scheme and
            // without its path; a 451 without the header, or a 200 with it, gives null.
            assertEquals("https://mail2.example.com", RedirectException.checkMicrosoftRedirectHost(moved));

            NxConnectionResponseBase noLocation = new NxConnectionResponseBase(null, new NxStatusLine(451, "Redirect"));
            assertNull(RedirectException.checkMicrosoftRedirectHost(noLocation));

            NxConnectionResponseBase ok = new NxConnectionResponseBase(null, new NxStatusLine(200, "OK"));
            ok.addHeader("X-MS-Location", "https://mail2.example.com/Microsoft-Server-ActiveSync");
            assertNull(RedirectException.checkMicrosoftRedirectHost(ok));
        } finally {
            EAS.ACTIVESYNC_PATH = path;
        }
    }
}
