/*
 * Tests the conversion of a synced email's ApplicationData into a MessageEntity and its
 * AttachmentEntity list. Each test parses XML into an ApplicationDataElement and builds the helper
 * over a mocked DomainFactory and a real account. It then calls parseEmailProperties first, and
 * passes the message it returned to parseAttachmentElement or parseMeetingRequest. The checks
 * cover header and address splitting, HTML and text bodies, policy and encryption flags on
 * attachments, S/MIME and embedded messages, MIME data parsed through a mocked EmlManager, and the
 * packed fields of a meeting request.
 */
package com.brivirix.hd3.api.base.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.Vendor;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.entity.PolicyEntity;
import com.brivirix.hd3.domain.manager.ComplianceManager;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.IThreadTopicGenerator;
import com.brivirix.hd3.domain.platform.IEmlEmail;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.utils.mime.MimeHeader;
import com.brivirix.hd3.utils.PackedString;
import com.brivirix.nfm.NFMVeritas;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// email ApplicationData to MessageEntity and its attachments
@RunWith(RobolectricTestRunner.class)
public class EmailAdapterHelperTest {

    // values with markup go in CDATA: kdom splits text at entity references and elements read the first part
    static final String HEAD = "<ApplicationData xmlns=\"AirSync:\" xmlns:E=\"Email:\" xmlns:B=\"AirSyncBase:\">";
    /**
     * One HTML mail whose body references cid:c1 and whose single attachment carries ContentId c1
     * with IsInline set.
     */
    static final String MAIL = HEAD
            + "<E:To><![CDATA[\"Ann\" <ann@example.com>]]></E:To>"
            + "<E:From><![CDATA[\"Smith, Bob\" <Bob.Smith@Example.COM>]]></E:From>"
            + "<E:Subject>=?UTF-8?B?R3LDvMOfZQ==?=</E:Subject>"
            + "<E:DateReceived>2024-03-05T10:20:30.456Z</E:DateReceived><E:Read>1</E:Read>"
            + "<B:Body><B:Type>2</B:Type><B:EstimatedDataSize>40</B:EstimatedDataSize>"
            + "<B:Data><![CDATA[<p>Hi<img src=\"cid:c1\"></p>]]></B:Data></B:Body>"
            + "<B:Attachments><B:Attachment><B:DisplayName>photo.png</B:DisplayName>"
            + "<B:FileReference>5%3a1%3a0</B:FileReference><B:Method>1</B:Method>"
            + "<B:EstimatedDataSize>1024</B:EstimatedDataSize><B:ContentId>c1</B:ContentId>"
            + "<B:IsInline>1</B:IsInline></B:Attachment></B:Attachments></ApplicationData>";
    // TIME_ZONE_INFORMATION of US Pacific time
    static final String PACIFIC_TZI = "4AEAAFAAYQBjAGkAZgBpAGMAIABTAHQAYQBuAGQAYQByAGQAIABUAGkAbQBlAAAAAAAAAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAsAAAABAAIAAAAAAAAAAAAAAFAAYQBjAGkAZgBpAGMAIABEAGEAeQBsAGkAZwBoAHQAIABUAGkAbQBlAAAAAAAAAAAAAAAA"
            + "AAAAAAAAAAAAAAAAAAMAAAACAAIAAAAAAAAAxP///w==";

    /**
     * setUp replaces all four before each test, so stubbing added in one test does not reach the
     * next.
     */
    DomainFactory mDf;
    EmlManager mEml;
    ComplianceManager mCompliance;
    AccountEntity mAccount;

    /**
     * Parses the XML string into an ApplicationDataElement of the email class, whose mEmail, mBody
     * and mAttachments parts the tests hand to the helper.
     */
    static ApplicationDataElement email(String xml) throws Exception {
        return ApplicationDataElement.createInstance(TestXml.root(xml), ClassElement.EMAIL);
    }

    // the app's factory as the job sees it; attachments and messages are real entities
    static DomainFactory domainFactory(EmlManager eml, ComplianceManager compliance) {
        DomainFactory df = mock(DomainFactory.class);
        AttachmentRepository attachments = mock(AttachmentRepository.class);
        // thenAnswer builds a new AttachmentEntity on every call, so each parsed attachment gets
        // its own entity rather than one shared instance.
        when(attachments.createEmptyAttachment()).thenAnswer(i -> new AttachmentEntity());
        when(df.getAttachmentRepository()).thenReturn(attachments);
        when(df.getEmlManager()).thenReturn(eml);
        when(df.getComplianceManager()).thenReturn(compliance);
        when(df.getVendor()).thenReturn(mock(Vendor.class));
        IThreadTopicGenerator topics = mock(IThreadTopicGenerator.class);
        // The topic is the argument prefixed with topic:, so an assertion can show which string
        // the helper passed in.
        when(topics.generate(anyString())).thenAnswer(i -> "topic:" + i.getArgument(0));
        when(df.createGenerateThreadTopic()).thenReturn(topics);
        return df;
    }

    @Before
    public void setUp() {
        mEml = mock(EmlManager.class);
        mCompliance = mock(ComplianceManager.class);
        mDf = domainFactory(mEml, mCompliance);
        mAccount = new AccountEntity();
        // Account id 3 is what the attachment tests expect back as each attachment's account key.
        mAccount.setId(3);
        mAccount.setEmailAddress("me@example.com");
    }

    /**
     * Everything but the policy is fixed; passing null runs the helper without any policy.
     */
    EmailAdapterHelper helper(PolicyEntity policy) {
        return new EmailAdapterHelper(RuntimeEnvironment.getApplication(), mDf, mock(NFMVeritas.class), mAccount,
                "eas.example.com", policy, "me@example.com", "Exchange", 14.1);
    }

    @Test
    public void convertsEmailWithInlineImage() throws Exception {
        ApplicationDataElement ad = email(MAIL);
        EmailAdapterHelper helper = helper(null);

        // The message returned here is the one the attachment step fills, so the two calls must
        // run in this order.
        MessageEntity msg = helper.parseEmailProperties(new MessageEntity(), ad.mEmail, "2", 0, ad.mBody,
                ad.mAttachments, false, false);
        Pair<Boolean, Integer> result = helper.parseAttachmentElement(msg, ad, false);

        assertEquals("Grüße", msg.getSubject());
        assertEquals("topic:Grüße", msg.getThreadTopic());
        // From keeps its raw form, while the display name drops the quotes and the address is
        // lowercased, with its domain split off after the @.
        assertEquals("\"Smith, Bob\" <Bob.Smith@Example.COM>", msg.getFrom());
        assertEquals("Smith, Bob", msg.getDisplayName());
        assertEquals("bob.smith@example.com", msg.getFromAddress());
        assertEquals("example.com", msg.getFromDomain());
        // Unlike From, To is stored with the quotes around the name removed.
        assertEquals("Ann <ann@example.com>", msg.getTo());
        assertEquals("Ann", msg.getDisplayTo());
        // The DateReceived value converted to epoch milliseconds, keeping its .456 fraction.
        assertEquals(1709634030456L, msg.getTimeStamp());
        assertTrue(msg.isFlagRead());
        assertEquals("<p>Hi<img src=\"cid:c1\"></p>", msg.getHtml());
        assertEquals(1, msg.getFlagLoaded());

        // The pair's second value equals the attachment count in both attachment tests, 1 here and
        // 2 below; the first is TRUE for this HTML body and FALSE for the text body.
        assertEquals(Boolean.TRUE, result.getFirst());
        assertEquals(Integer.valueOf(1), result.getSecond());
        assertTrue(msg.isFlagAttachment());
        assertTrue(msg.isFlagInlineAttachments());
        AttachmentEntity att = msg.getAttachments().get(0);
        assertEquals("c1", att.getContentId());
        assertEquals("photo.png", att.getFileName());
        // The mime type follows the png extension of the file name; the location is the
        // FileReference kept percent-encoded, and the size is its EstimatedDataSize.
        assertEquals("image/png", att.getMimeType());
        assertEquals("5%3a1%3a0", att.getLocation());
        assertEquals(1024, att.getSize());
        assertEquals(3, att.getAccountKey());
        assertEquals(0, att.getFlags());
    }

    // a text body shows no inline images; policy blocks large files; in-app encryption marks every file
    @Test
    public void attachmentsUnderPolicyWithTextBody() throws Exception {
        // needInAppEncryption is stubbed true only here; elsewhere the fresh mock from setUp
        // returns false.
        when(mCompliance.needInAppEncryption()).thenReturn(true);
        PolicyEntity policy = new PolicyEntity();
        // The limit of 100 lies between the two attachment sizes of 1024 and 50.
        policy.setMaxAttachmentSize(100);
        ApplicationDataElement ad = email(HEAD + "<B:Body><B:Type>1</B:Type><B:Data>see cid:c1</B:Data></B:Body>"
                + "<B:Attachments><B:Attachment><B:DisplayName>photo.png</B:DisplayName><B:FileReference>r1</B:FileReference>"
                + "<B:EstimatedDataSize>1024</B:EstimatedDataSize><B:ContentId><![CDATA[<c1>]]></B:ContentId><B:IsInline>1</B:IsInline>"
                + "</B:Attachment><B:Attachment><B:DisplayName>=?UTF-8?Q?r=C3=A9sum=C3=A9.pdf?=</B:DisplayName>"
                + "<B:FileReference>r2</B:FileReference><B:EstimatedDataSize>50</B:EstimatedDataSize></B:Attachment>"
                + "</B:Attachments></ApplicationData>");
        EmailAdapterHelper helper = helper(policy);

        MessageEntity msg = helper.parseEmailProperties(new MessageEntity(), ad.mEmail, "1", 0, ad.mBody,
                ad.mAttachments, false, false);
        Pair<Boolean, Integer> result = helper.parseAttachmentElement(msg, ad, false);

        // Type 1 stores the body as text, and the cid:c1 in it stays as plain words.
        assertEquals("see cid:c1", msg.getText());
        assertEquals(Boolean.FALSE, result.getFirst());
        assertEquals(Integer.valueOf(2), result.getSecond());
        assertTrue(msg.isFlagAttachment());
        assertFalse(msg.isFlagInlineAttachments());
        List<AttachmentEntity> atts = msg.getAttachments();
        // Although this attachment is inline with ContentId <c1>, under a text body its content id
        // is null and the message's inline flag stays false.
        assertNull(atts.get(0).getContentId());
        // Only the 1024-byte file, over the limit of 100, carries 512; both files carry 0x2000
        // while encryption is on.
        assertEquals(512 | 0x2000, atts.get(0).getFlags());
        // The Q-encoded display name is expected decoded, and its pdf extension sets the mime
        // type.
        assertEquals("résumé.pdf", atts.get(1).getFileName());
        assertEquals("application/pdf", atts.get(1).getMimeType());
        assertEquals(0x2000, atts.get(1).getFlags());
    }

    // S/MIME mail keeps no attachment list; an EAS 2.5 embedded message gets the .eml name
    @Test
    public void smimeAndEmbeddedMessageAttachments() throws Exception {
        // These attachments use the Email namespace instead of AirSyncBase, with AttName as the
        // location and AttMethod 5.
        String attachments = "<E:Attachments><E:Attachment><E:DisplayName>Quarterly report</E:DisplayName>"
                + "<E:AttName>att-1</E:AttName><E:AttSize>300</E:AttSize><E:AttMethod>5</E:AttMethod>"
                + "</E:Attachment></E:Attachments>";
        EmailAdapterHelper helper = helper(null);

        ApplicationDataElement plain = email(HEAD + attachments + "</ApplicationData>");
        // No body and no AirSyncBase attachments are passed, so the attachments below come from
        // the element handed to parseAttachmentElement.
        MessageEntity msg = helper.parseEmailProperties(new MessageEntity(), plain.mEmail, "2", 0, null, null,
                false, false);
        assertEquals(Integer.valueOf(1), helper.parseAttachmentElement(msg, plain, false).getSecond());
        AttachmentEntity att = msg.getAttachments().get(0);
        // The display name has no extension, and .eml is appended to it.
        assertEquals("Quarterly report.eml", att.getFileName());
        assertEquals("message/rfc822", att.getMimeType());
        assertEquals("att-1", att.getLocation());

        ApplicationDataElement smime = email(HEAD + "<E:MessageClass>IPM.Note.SMIME</E:MessageClass>" + attachments
                + "</ApplicationData>");
        MessageEntity secure = helper.parseEmailProperties(new MessageEntity(), smime.mEmail, "2", 0, null, null,
                false, false);
        helper.parseAttachmentElement(secure, smime, false);
        // The S/MIME class leaves exactly this flag value with no attachment flag, and the
        // attachment list stays null rather than empty.
        assertEquals(0x400000, secure.getFlags());
        assertFalse(secure.isFlagAttachment());
        assertNull(secure.getAttachments());
    }

    // EAS 2.5 MIMEData without an AirSyncBase Body: the parsed MIME gives body, ids and header
    @Test
    public void mimeDataWithoutBody() throws Exception {
        IEmlEmail parsed = mock(IEmlEmail.class);
        when(parsed.getBody()).thenReturn("<p>mime</p>");
        when(parsed.getTextBody()).thenReturn("mime");
        when(parsed.getMessageId()).thenReturn("<m1@example.com>");
        when(parsed.getInlineAttachments()).thenReturn(new ArrayList<>());
        // The any() matchers make the mock return the parsed email whatever arguments the helper
        // passes.
        when(mEml.parse(any(), anyLong(), anyString(), anyDouble(), any())).thenReturn(parsed);
        MimeHeader header = new MimeHeader();
        // The Message-ID value keeps its surrounding spaces, which reappear in the stored header
        // text below.
        header.addHeader("Message-ID", " <m1@example.com> ");
        header.addHeader("In-Reply-To", "<m0@example.com>");
        header.addHeader("Sensitivity", "Private");
        header.addHeader("List-Unsubscribe", "<mailto:leave@example.com>");
        when(mEml.getMessageHeader(any())).thenReturn(header);
        ApplicationDataElement ad = email(HEAD + "<E:Subject>s</E:Subject>"
                + "<E:MIMEData>Subject: s\r\n\r\nmime</E:MIMEData><E:MIMESize>20</E:MIMESize></ApplicationData>");

        // The XML has no Body element, so the HTML and the snippet text come from the mocked parse
        // result.
        MessageEntity msg = helper(null).parseEmailProperties(new MessageEntity(), ad.mEmail, "4", 0, ad.mBody,
                ad.mAttachments, false, false);

        assertEquals("<p>mime</p>", msg.getHtml());
        assertEquals("mime", msg.getTextForSnippet());
        assertEquals(1, msg.getFlagLoaded());
        assertEquals("<m1@example.com>", msg.getMessageId());
        assertEquals("<m0@example.com>", msg.getServerInReplyTo());
        // The Sensitivity header value Private is expected as 2.
        assertEquals(2, msg.getSensitivity());
        // The stored header joins the name, a colon and a space with the raw value, which gives
        // two spaces before the Message-ID.
        assertTrue(msg.getMessageHeader().startsWith("Message-ID:  <m1@example.com> \r\n"));
        assertTrue(msg.getBodyFormatFromMIME());
    }

    @Test
    public void meetingRequestPackedInfo() throws Exception {
        // The default time zone is JVM-wide, so the test pins it to UTC and restores it in finally
        // for the tests that follow.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ApplicationDataElement ad = email(HEAD + "<E:Subject>Plan</E:Subject>"
                    + "<E:MessageClass>IPM.Schedule.Meeting.Request</E:MessageClass><E:MeetingRequest>"
                    + "<E:AllDayEvent>0</E:AllDayEvent><E:StartTime>2024-03-05T17:00:00.000Z</E:StartTime>"
                    + "<E:DTStamp>2024-03-01T09:00:00.000Z</E:DTStamp><E:EndTime>2024-03-05T18:00:00.000Z</E:EndTime>"
                    + "<E:Location>Room 1</E:Location><E:Organizer><![CDATA[\"Boss\" <boss@example.com>]]></E:Organizer>"
                    + "<E:ResponseRequested>1</E:ResponseRequested><E:Recurrences><E:Recurrence><E:Type>1</E:Type>"
                    + "<E:Interval>1</E:Interval><E:DayOfWeek>42</E:DayOfWeek><E:Until>2024-06-30T00:00:00.000Z</E:Until>"
                    + "</E:Recurrence></E:Recurrences><E:TimeZone>" + PACIFIC_TZI + "</E:TimeZone>"
                    + "<E:GlobalObjId>BAAAAIIA4AB0xbcQGoLgCAAAAAAAAAAAAAAAAAAAAAAAAAAAFAAAAHZDYWwtVWlkAQAAAHVpZC0xMjNAZXhhbXBsZS5jb20A"
                    + "</E:GlobalObjId><E:DisallowNewTimeProposal>0</E:DisallowNewTimeProposal></E:MeetingRequest>"
                    + "</ApplicationData>");
            EmailAdapterHelper helper = helper(null);
            MessageEntity msg = helper.parseEmailProperties(new MessageEntity(), ad.mEmail, "2", 0, null, null,
                    false, false);

            // parseMeetingRequest returns a packed string of key-value fields, read back here
            // through PackedString.
            PackedString info = new PackedString(helper.parseMeetingRequest(msg, ad.mEmail.mMeetingRequest));

            // The meeting request leaves the message flags at exactly 4.
            assertEquals(4, msg.getFlags());
            // Start, end and stamp times are kept as the strings received.
            assertEquals("2024-03-05T17:00:00.000Z", info.get("DTSTART"));
            assertEquals("2024-03-05T18:00:00.000Z", info.get("DTEND"));
            assertEquals("2024-03-01T09:00:00.000Z", info.get("DTSTAMP"));
            assertEquals("Room 1", info.get("LOC"));
            assertEquals("\"Boss\" <boss@example.com>", info.get("ORGMAIL"));
            // The UID is expected to come out of the GlobalObjId value.
            assertEquals("uid-123@example.com", info.get("UID"));
            // Recurrence type, interval, DayOfWeek and Until combine into one RRULE, with Until
            // written in basic format.
            assertEquals("FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE,FR;UNTIL=20240630T000000Z", info.get("RRULE"));
            assertEquals("true", info.get("RESPONSE"));
            assertEquals("true", info.get("DISNTP"));
            assertEquals("0", info.get("ALLDAY"));
            assertEquals("Plan", info.get("TITLE"));
            // TimeZone.getTimeZone falls back to GMT for an ID it does not know, so the offsets
            // checked here show that the TZ value was understood.
            TimeZone tz = TimeZone.getTimeZone(info.get("TZ"));
            assertEquals(-8 * 3600000, tz.getRawOffset());
            // Daylight saving is in force at this instant, so the offset is one hour ahead of the
            // raw offset.
            assertEquals(-7 * 3600000, tz.getOffset(1720000000000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
