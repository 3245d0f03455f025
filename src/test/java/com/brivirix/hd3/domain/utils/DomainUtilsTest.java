/*
 * Checks the date, calendar, header-decoding, MIME-type and inline-attachment helpers against
 * fixed inputs and expected outputs. The time-zone tests turn base64 blobs into TimeZone objects
 * and probe them one millisecond either side of a daylight-saving switch. The recurrence tests map
 * positional recurrence fields to RRULE strings. The inline test runs four InlineUtilities passes
 * in sequence on one message, then checks every attachment's content id.
 */
package com.brivirix.hd3.domain.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

// rules of the domain utilities that the mail conversion jobs rest on
public class DomainUtilsTest {

    // TIME_ZONE_INFORMATION blobs: US Pacific (2nd Sunday of March / 1st Sunday of November),
    // Tokyo (no daylight time), W. Europe (last Sunday of March / October)
    static final String PACIFIC = "4AEAAFAAYQBjAGkAZgBpAGMAIABTAHQAYQBuAGQAYQByAGQAIABUAGkAbQBlAAAAAAAAAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAsAAAABAAIAAAAAAAAAAAAAAFAAYQBjAGkAZgBpAGMAIABEAGEAeQBsAGkAZwBoAHQAIABUAGkAbQBlAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAMAAAACAAIAAAAAAAAAxP///w==";
    static final String TOKYO = "5P3//1QAbwBrAHkAbwAgAFMAdABhAG4AZABhAHIAZAAgAFQAaQBtAGUAAAAAAAAAAAAAAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAFQAbwBrAHkAbwAgAEQAYQB5AGwAaQBnAGgAdAAgAFQAaQBtAGUAAAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA==";
    static final String EUROPE = "xP///1cALgAgAEUAdQByAG8AcABlACAAUwB0AGEAbgBkAGEAcgBkACAAVABpAG0AZQAAAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAoAAAAFAAMAAAAAAAAAAAAAAFcALgAgAEUAdQByAG8AcABlACAARABhAHkAbABpAGcAaAB0ACAAVABpAG0AZQAAAAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAMAAAAFAAIAAAAAAAAAxP///w==";
    /**
     * Offsets are compared in milliseconds.
     */
    static final long HOUR = 3600000L;

    @Test
    public void easDateTimes() {
        // A fraction of .5 is read as 500 ms rather than 5, and a missing fraction as 0 ms.
        assertEquals(1709634030456L, DateTimeUtils.parseEmailDateTimeMillisToMillis("2024-03-05T10:20:30.456Z"));
        assertEquals(1709634030500L, DateTimeUtils.parseEmailDateTimeMillisToMillis("2024-03-05T10:20:30.5Z"));
        assertEquals(1709634030000L, DateTimeUtils.parseEmailDateTimeMillisToMillis("2024-03-05T10:20:30Z"));
        // This variant drops the fraction, so 1709634030456 becomes 1709634030000.
        assertEquals(1709634030000L, DateTimeUtils.parseEmailDateTimeToMillis("2024-03-05T10:20:30.456Z"));
    }

    @Test
    public void meetingIdsAndCounterProposals() {
        // vCal-Uid form carries the iCalendar UID; Outlook's binary form becomes upper-case hex
        assertEquals("uid-123@example.com", DateTimeUtils.getUidFromGlobalObjId(
                "BAAAAIIA4AB0xbcQGoLgCAAAAAAAAAAAAAAAAAAAAAAAAAAAFAAAAHZDYWwtVWlkAQAAAHVpZC0xMjNAZXhhbXBsZS5jb20A"));
        assertEquals("040000008200E00074C5B7101A82E0080000000000000000000000000000000000000000"
                        + "10000000000102030405060708090A0B0C0D0E0F",
                DateTimeUtils.getUidFromGlobalObjId("BAAAAIIA4AB0xbcQGoLgCAAAAAAAAAAAAAAAAAAAAAAAAAAAEAAAAAABAgMEBQYHCAkKCwwNDg8="));

        assertTrue(DateTimeUtils.isDisallowNewTimeProposal(
                "BEGIN:VEVENT\r\nX-MICROSOFT-DISALLOW-COUNTER:TRUE\r\nEND:VEVENT\r\n"));
        // A line folded with CRLF and a leading space is joined before matching, so the split
        // property name still counts.
        assertTrue(DateTimeUtils.isDisallowNewTimeProposal(
                "BEGIN:VEVENT\r\nX-MICROSOFT-DISALLOW-COUN\r\n TER:TRUE\r\nEND:VEVENT\r\n"));
        assertFalse(DateTimeUtils.isDisallowNewTimeProposal(
                "BEGIN:VEVENT\r\nX-MICROSOFT-DISALLOW-COUNTER:FALSE\r\nEND:VEVENT\r\n"));
        // Null input yields false instead of throwing.
        assertFalse(DateTimeUtils.isDisallowNewTimeProposal(null));
    }

    @Test
    public void timeZoneFromTzi() {
        TimeZone pacific = DateTimeUtils.tziStringToTimeZone(PACIFIC);
        assertEquals(-8 * HOUR, pacific.getRawOffset());
        // 2024-03-10 02:00 PST and 2024-11-03 02:00 PDT
        long spring = 1710064800000L;
        long autumn = 1730624400000L;
        // One millisecond before each switch the old offset still applies, which pins the switch
        // instant exactly.
        assertEquals(-8 * HOUR, pacific.getOffset(spring - 1));
        assertEquals(-7 * HOUR, pacific.getOffset(spring));
        assertEquals(-7 * HOUR, pacific.getOffset(autumn - 1));
        assertEquals(-8 * HOUR, pacific.getOffset(autumn));

        TimeZone europe = DateTimeUtils.tziStringToTimeZone(EUROPE);
        // 2024-03-31 01:00 UTC, the last Sunday of March
        assertEquals(HOUR, europe.getOffset(1711846800000L - 1));
        assertEquals(2 * HOUR, europe.getOffset(1711846800000L));

        TimeZone tokyo = DateTimeUtils.tziStringToTimeZone(TOKYO);
        assertEquals(9 * HOUR, tokyo.getRawOffset());
        assertFalse(tokyo.useDaylightTime());

        // Input that is not base64 yields null instead of throwing.
        assertNull(DateTimeUtils.tziStringToTimeZone("not base64 !"));
        // A valid base64 string that decodes to only three bytes, far short of a full blob, also
        // yields null.
        assertNull(DateTimeUtils.tziStringToTimeZone("AAAA"));
    }

    @Test
    public void rruleFromEasRecurrence() {
        // Arguments are positional, and -1 marks an absent field whose part is left out. Here the
        // second argument 10 becomes COUNT and the third, 2, becomes INTERVAL.
        assertEquals("FREQ=DAILY;COUNT=10;INTERVAL=2",
                DateTimeUtils.rruleFromRecurrence(0, 10, 2, -1, -1, -1, -1, null));
        // The fourth argument is a day bitmask where 2 is MO, 4 TU, 8 WE, 16 TH and 32 FR, so 42 =
        // 2 + 8 + 32 gives MO, WE, FR. UNTIL is the date string reformatted as 20240630T000000Z
        // and comes after BYDAY.
        assertEquals("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE,FR;UNTIL=20240630T000000Z",
                DateTimeUtils.rruleFromRecurrence(1, -1, 1, 42, -1, -1, -1, "2024-06-30T00:00:00.000Z"));
        // A day of month goes to BYMONTHDAY, and the absent interval leaves INTERVAL out.
        assertEquals("FREQ=MONTHLY;BYMONTHDAY=15",
                DateTimeUtils.rruleFromRecurrence(2, -1, -1, -1, 15, -1, -1, null));
        // last Friday; second weekday
        assertEquals("FREQ=MONTHLY;BYDAY=-1FR", DateTimeUtils.rruleFromRecurrence(3, -1, -1, 32, -1, 5, -1, null));
        // With one day in the mask the week number becomes a prefix, 5 turning into -1 for last.
        // With several days (62 = MO to FR) the week number becomes BYSETPOS instead.
        assertEquals("FREQ=MONTHLY;BYDAY=MO,TU,WE,TH,FR;BYSETPOS=2",
                DateTimeUtils.rruleFromRecurrence(3, -1, -1, 62, -1, 2, -1, null));
        assertEquals("FREQ=YEARLY;BYMONTHDAY=14;BYMONTH=2",
                DateTimeUtils.rruleFromRecurrence(5, -1, -1, -1, 14, -1, 2, null));
        // 16 is TH and week 4 gives 4TH; the seventh argument becomes BYMONTH.
        assertEquals("FREQ=YEARLY;BYDAY=4TH;BYMONTH=11",
                DateTimeUtils.rruleFromRecurrence(6, -1, -1, 16, -1, 4, 11, null));
        // Type 4 yields no rule at all.
        assertNull(DateTimeUtils.rruleFromRecurrence(4, -1, 1, -1, -1, -1, -1, null));
    }

    @Test
    public void encodedWords() {
        // B encoding carries base64 of the charset's bytes. Q encoding uses =XX bytes and _ for a
        // space, and text outside the encoded word stays as it is.
        assertEquals("Grüße", RFC2047.decodeText("=?UTF-8?B?R3LDvMOfZQ==?="));
        assertEquals("Re: Café au lait!", RFC2047.decodeText("Re: =?ISO-8859-1?Q?Caf=E9_au_lait?=!"));
        // whitespace between encoded words goes, a folded line is unfolded
        assertEquals("ab", RFC2047.decodeText("=?UTF-8?Q?a?= =?UTF-8?Q?b?="));
        // The second argument is tried both ways. In each, the CRLF plus space fold is removed,
        // and between two encoded words the whitespace disappears too.
        assertEquals("Grüße", RFC2047.decodeText("=?UTF-8?B?R3LDvA==?=\r\n =?UTF-8?B?w59l?=", true));
        assertEquals("long subject", RFC2047.decodeText("long\r\n subject", false));
        // An = without the =? opener is not treated as an encoded word.
        assertEquals("plain = text", RFC2047.decodeText("plain = text"));
        // Null passes through as null.
        assertNull(RFC2047.decodeText(null));
    }

    @Test
    public void mimeTypesFromFileNames() {
        // Extensions match regardless of case, and only the last one counts.
        assertEquals("image/jpeg", MimeTable.getMimeType("Photo.JPG"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                MimeTable.getMimeType("plan.v2.docx"));
        // An unknown extension, no extension or a null name all fall back to
        // application/octet-stream.
        assertEquals("application/octet-stream", MimeTable.getMimeType("data.unknownext"));
        assertEquals("application/octet-stream", MimeTable.getMimeType("README"));
        assertEquals("application/octet-stream", MimeTable.getMimeType(null));
        // Only the text after the last dot is returned; no dot or a trailing dot gives an empty
        // string.
        assertEquals("gz", FileExtUtils.getFilenameExtension("archive.tar.gz"));
        assertEquals("", FileExtUtils.getFilenameExtension("image001"));
        assertEquals("", FileExtUtils.getFilenameExtension("name."));
    }

    /**
     * Builds an attachment with only file name, content id and rich-attachment id set.
     */
    static AttachmentEntity attachment(String fileName, String contentId, String richId) {
        AttachmentEntity att = new AttachmentEntity();
        att.setFileName(fileName);
        att.setContentId(contentId);
        att.setRichAttachment(richId);
        return att;
    }

    // a content id stays only where the html shows the attachment
    @Test
    public void inlineAttachmentsFollowTheHtml() {
        // The html refers to LOGO in upper case, to image001.png by a cid that starts with its
        // file name, to rt-7 by rich-attachment id, and to ii_k1 from an img whose alt text is
        // chart.png.
        MessageEntity msg = new MessageEntity();
        msg.setHtml("<img src=\"cid:LOGO\"><img src='cid:image001.png@01D9ABCD'><img src=\"cid:rt-7\">"
                + "<img alt=\"chart.png\" src=\"cid:ii_k1\">");
        List<AttachmentEntity> atts = new ArrayList<>();
        atts.add(attachment("logo.png", "logo", null));
        atts.add(attachment("unused.png", "gone", null));
        atts.add(attachment("image001.png", null, null));
        atts.add(attachment("rich.png", null, "rt-7"));
        atts.add(attachment("chart.png", null, null));
        msg.setAttachments(atts);

        // The four passes run in this order on the same message; each expected content id below
        // shows which html reference that attachment was matched to.
        InlineUtilities.processGoogleInline(msg);
        InlineUtilities.processDefaultInline(msg);
        InlineUtilities.processRichTextInline(msg);
        assertTrue(InlineUtilities.processReplaceValidAttachment(msg));

        // logo keeps its lower-case id against cid:LOGO, so that match ignores case; gone has no
        // html reference and loses its id.
        assertEquals("logo", atts.get(0).getContentId());
        assertNull(atts.get(1).getContentId());
        assertEquals("image001.png@01D9ABCD", atts.get(2).getContentId());
        assertEquals("rt-7", atts.get(3).getContentId());
        assertEquals("ii_k1", atts.get(4).getContentId());
        // A second run over the already-processed message returns false.
        assertFalse(InlineUtilities.processReplaceValidAttachment(msg));
    }
}
