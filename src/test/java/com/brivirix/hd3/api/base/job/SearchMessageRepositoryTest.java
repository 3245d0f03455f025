/*
 * Tests SearchMessageRepository against mocked domain collaborators. createEmailItem turns a
 * parsed AirSync email into a MessageEntity, using a real EmailAdapterHelper. rebuildSearchResult
 * filters a result list against the message table. setUp wires the factory's message,
 * classification and string lookups before each test. The createEmailItem helper below is the
 * shared path for both conversion tests; each test varies only the stubs or the XML.
 */
package com.brivirix.hd3.api.base.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ApplicationDataElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSync.ClassElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.manager.ComplianceManager;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.StringManager;
import com.brivirix.hd3.domain.repository.ClassificationRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.nfm.NFMVeritas;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// search results to messages, and the split into new and already stored messages
@RunWith(RobolectricTestRunner.class)
public class SearchMessageRepositoryTest {

    /**
     * Expected value of each flag date when the mail has no Flag element;
     * createsSearchResultMessage checks the start, due and view-start dates against it.
     */
    static final long NO_DATE = -62135769600000L;

    DomainFactory mDf;
    MessageRepository mMessages;
    ClassificationRepository mClassification;
    AccountEntity mAccount;

    @Before
    public void setUp() {
        // The factory comes from EmailAdapterHelperTest with mocked EML and compliance managers,
        // and it is stubbed further below, so it must be a Mockito mock or spy.
        mDf = EmailAdapterHelperTest.domainFactory(mock(EmlManager.class), mock(ComplianceManager.class));
        mMessages = mock(MessageRepository.class);
        // thenAnswer builds a new MessageEntity on every call, so each converted item gets its own
        // entity instead of sharing one.
        when(mMessages.createEmptyMessage()).thenAnswer(i -> new MessageEntity());
        when(mDf.getMessageRepository()).thenReturn(mMessages);
        mClassification = mock(ClassificationRepository.class);
        // Only the argument true is stubbed; a call with false would get the mock's default null
        // instead of mClassification.
        when(mDf.getOrCreateClassificationRepository(true)).thenReturn(mClassification);
        StringManager strings = mock(StringManager.class);
        // encryptedMailWithFlag expects this text as the HTML of the encrypted mail.
        when(strings.getEncryptedString()).thenReturn("This message is encrypted.");
        when(mDf.getStringManager()).thenReturn(strings);
        mAccount = new AccountEntity();
        // Account id 3 is passed to both the helper and the Param.
        mAccount.setId(3);
    }

    /**
     * Parses the XML into an ApplicationDataElement and builds a real helper for an Exchange 14.1
     * account. It then packs the parsed email, body and attachments into a Param with server id
     * "srv-1". Only the final createEmailItem call is under test.
     */
    MessageEntity createEmailItem(String xml) throws Exception {
        ApplicationDataElement ad = EmailAdapterHelperTest.email(xml);
        EmailAdapterHelper helper = new EmailAdapterHelper(RuntimeEnvironment.getApplication(), mDf,
                mock(NFMVeritas.class), mAccount, "eas.example.com", null, "me@example.com", "Exchange", 14.1);
        SearchMessageRepository.Param param = new SearchMessageRepository.Param(mAccount, "srv-1", "2",
                ClassElement.EMAIL, "5", ad.mEmail, ad.mBody, ad.mAttachments, null, mock(NFMVeritas.class),
                Collections.emptyList(), 0, true, null, false, false, false);
        return new SearchMessageRepository(RuntimeEnvironment.getApplication(), mDf).createEmailItem(helper, param);
    }

    @Test
    public void createsSearchResultMessage() throws Exception {
        // Any classification lookup answers "internal", and that value must reach the message
        // unchanged.
        when(mClassification.retrieveClassificationId(any())).thenReturn("internal");

        MessageEntity msg = createEmailItem(EmailAdapterHelperTest.MAIL);

        assertEquals("srv-1", msg.getServerId());
        assertEquals("Grüße", msg.getSubject());
        assertEquals("bob.smith@example.com", msg.getFromAddress());
        assertEquals(1709634030456L, msg.getTimeStamp());
        assertEquals("internal", msg.getClassification());
        // Only bit 2 of flags2 is checked; the other bits may take any value.
        assertEquals(2, msg.getFlags2() & 2);
        assertEquals(2, msg.getBodyType());
        // loaded, with inline images
        assertEquals(5, msg.getFlagLoaded());
        assertEquals("c1", msg.getAttachments().get(0).getContentId());
        assertTrue(msg.isFlagInlineAttachments());
        assertNull(msg.getMeetingInfo());
        assertEquals(0, msg.getFlagCalendarLoaded());
        assertEquals(1, msg.getFlagMimeLoaded());
        assertEquals(0, msg.getFlagFavorite());
        // The sample mail has no Flag element, so all three flag dates keep NO_DATE.
        assertEquals(NO_DATE, msg.getFlagStartDate());
        assertEquals(NO_DATE, msg.getFlagDueDate());
        assertEquals(NO_DATE, msg.getFlagViewStartDate());
    }

    // signed and encrypted mail: substitute text and no attachments; a set flag gives its dates
    @Test
    public void encryptedMailWithFlag() throws Exception {
        // This security label is the only stub that differs from the plain test, so the encrypted
        // result follows from it.
        when(mClassification.retrieveSecureSecurity(any())).thenReturn("Signed and Encrypted");

        // The Flag element is spliced in just before the closing ApplicationData tag, with the
        // Tasks namespace bound to T for its subject and dates.
        MessageEntity msg = createEmailItem(EmailAdapterHelperTest.MAIL.replace("</ApplicationData>",
                "<E:Flag xmlns:T=\"Tasks:\"><E:FlagStatus>2</E:FlagStatus><T:Subject>Follow up</T:Subject>"
                        + "<T:UTCStartDate>2024-03-06T08:00:00.000Z</T:UTCStartDate>"
                        + "<T:UTCDueDate>2024-03-08T08:00:00.000Z</T:UTCDueDate></E:Flag></ApplicationData>"));

        assertEquals(0x600000, msg.getFlags());
        assertEquals("This message is encrypted.", msg.getHtml());
        assertNull(msg.getText());
        assertFalse(msg.isFlagAttachment());
        assertNull(msg.getAttachments());
        // FlagStatus 2 in the XML is expected to set the favourite flag to 1.
        assertEquals(1, msg.getFlagFavorite());
        // The UTC start and due strings become epoch milliseconds exactly 172800000 apart, the two
        // days between them, with no local time-zone shift.
        assertEquals(1709712000000L, msg.getFlagStartDate());
        assertEquals(1709884800000L, msg.getFlagDueDate());
        assertEquals("Follow up", msg.getFlagSubject());
    }

    @Test
    public void rebuildSearchResultKeepsOnlyNewMessages() {
        MessageEntity stored = new MessageEntity();
        MessageEntity fresh = new MessageEntity();
        // The stored message resolves to id 7 and the fresh one to -1, so only the fresh one
        // counts as new.
        when(mMessages.getMessageIdInDBWithSubject(stored)).thenReturn(7L);
        when(mMessages.getMessageIdInDBWithSubject(fresh)).thenReturn(-1L);

        List<MessageEntity> result = new SearchMessageRepository(RuntimeEnvironment.getApplication(), mDf)
                .rebuildSearchResult(Arrays.asList(stored, fresh), "report");

        assertEquals(1, result.size());
        assertSame(fresh, result.get(0));
        // The already stored message is left out of the result but gets the keyword by id, here
        // "report" for the single id 7.
        verify(mMessages).updateSearchKeyword("report", Collections.singletonList(7L));
    }
}
