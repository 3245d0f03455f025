/*
 * Drives JobFetchCalendarItemDelegate through a request and a reply. makeElement builds the
 * ItemOperations Fetch. parseElement reads the answer, returns its top-level status and, for each
 * successful fetch carrying a MIME body, extracts the calendar and saves it as meeting info. The
 * mocks form one chain: account 1's mailbox resolves to key 9, the item in mailbox 9 resolves to
 * meeting info "info" and message id 42, and the MIME resolves to the ICS text. A stored answer
 * therefore shows up as updateMeetingInfo(42, "info", ICS).
 */
package com.brivirix.hd3.api.base.job.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.exception.EASResponseException;
import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.ItemOperationsElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.HostAuthEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.model.EASVersion;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

// which folder a fetched item belongs to, and which Fetch answers carry meeting data
public class JobFetchCalendarItemDelegateTest {

    /**
     * Calendar text the mocked EML manager returns for any MIME body of account 1; a stored answer
     * must pass it through unchanged.
     */
    private static final String ICS = "BEGIN:VCALENDAR\r\nEND:VCALENDAR\r\n";

    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final MailboxRepository mMailboxRepo = mock(MailboxRepository.class);
    private final EmlManager mEmlManager = mock(EmlManager.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mMailbox = new MailboxEntity();
    private final MessageEntity mMessage = new MessageEntity();
    private final HostAuthEntity mHostAuth = new HostAuthEntity();

    @Before
    public void setUp() throws Exception {
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getMailboxRepository()).thenReturn(mMailboxRepo);
        when(mFactory.getEmlManager()).thenReturn(mEmlManager);
        // Any mailbox server id of account 1 resolves to key 9, the key the message lookup below
        // is stubbed for.
        when(mMailboxRepo.findMailBoxKey(eq(1L), anyString())).thenReturn(9L);
        when(mMessageRepo.getMessageIdWithMeetingInfo(eq(9L), anyString())).thenReturn(new Pair<>("info", 42L));
        when(mEmlManager.getICalendarFromMIME(eq(1L), any())).thenReturn(ICS);
        mAccount.setId(1);
        mAccount.setProtocolVersion("14.1");
        mHostAuth.setAddress("eas.example.com");
        mMailbox.setServerId("5");
        mMessage.setId(42);
        mMessage.setAccountKey(1);
        // By default the message sits in mailbox "5" with server id "5:12"; the replies in these
        // tests echo both ids.
        mMessage.setServerId("5:12");
    }

    /**
     * A new delegate is needed after changing the account, as the tests do when switching protocol
     * version or type.
     */
    private JobFetchCalendarItemDelegate delegate() {
        return new JobFetchCalendarItemDelegate(mFactory, mAccount, mMailbox, mMessage, mHostAuth);
    }

    /**
     * Wraps Fetch fragments in an ItemOperations root that binds the A, B and S prefixes to the
     * AirSync, AirSyncBase and Search namespaces.
     */
    private static ItemOperationsElement response(String fetches) throws Exception {
        return ItemOperationsElement.createInstance(TestXml.root("<ItemOperations xmlns=\"ItemOperations:\""
                + " xmlns:A=\"AirSync:\" xmlns:B=\"AirSyncBase:\" xmlns:S=\"Search:\">" + fetches + "</ItemOperations>"));
    }

    /**
     * Status is fixed at 1 here; failing fetches are written out by hand.
     */
    private static String fetch(String ids, String properties) {
        return "<Fetch><Status>1</Status>" + ids + properties + "</Fetch>";
    }

    /**
     * A body of type 4 whose data is the text "MIME"; the HTML body of type 2 used later is not
     * stored.
     */
    private static final String MIME_BODY = "<Properties><B:Body><B:Type>4</B:Type><B:Data>MIME</B:Data></B:Body></Properties>";

    private static String request(JobFetchCalendarItemDelegate delegate) throws Exception {
        // The request is always serialised with EAS 16.1 here, so which id form appears depends on
        // the account's protocol version when the delegate was built.
        return delegate.makeElement().makeupRequestXML(new StringBuilder(), null, null, EASVersion.EAS_16_1, null).toString();
    }

    @Test
    public void searchResultIsFetchedFromItsSourceFolder() throws Exception {
        // Find-capable account: the search result's source folder is asked for, and its answer is filed under the search mailbox
        mAccount.setProtocolVersion("16.1");
        // With this mailbox server id, the delegate looks up the message's source mailbox (key 3)
        // and puts that folder's id 5 into the request.
        mMailbox.setServerId("__search_mailbox__");
        mMessage.setSourceMailboxKey(3);
        MailboxEntity source = new MailboxEntity();
        source.setServerId("5");
        when(mMailboxRepo.getMailbox(3)).thenReturn(source);
        JobFetchCalendarItemDelegate delegate = delegate();
        assertTrue(request(delegate).contains("<AirSync:CollectionId>5</AirSync:CollectionId><AirSync:ServerId>5:12</AirSync:ServerId>"));
        assertEquals(1, delegate.parseElement(response("<Status>1</Status><Response>"
                + fetch("<A:CollectionId>5</A:CollectionId><A:ServerId>5:12</A:ServerId>", MIME_BODY) + "</Response>")));
        // The answer is resolved against the search mailbox, not folder 5, before message 42's
        // meeting info is updated.
        verify(mMailboxRepo).findMailBoxKey(1, "__search_mailbox__");
        verify(mMessageRepo).updateMeetingInfo(42L, "info", ICS);

        // older protocol: the result is fetched by its LongId
        mAccount.setProtocolVersion("14.1");
        mMessage.setServerId("RgAAAA");
        delegate = delegate();
        assertTrue(request(delegate).contains("<Fetch><Store>Mailbox</Store><Search:LongId>RgAAAA</Search:LongId><Options>"));
        assertEquals(1, delegate.parseElement(response("<Status>1</Status><Response>"
                + fetch("<S:LongId>RgAAAA</S:LongId>", MIME_BODY) + "</Response>")));
        // The reply is keyed by LongId, and that id, not a folder-scoped server id, is looked up
        // in mailbox 9.
        verify(mMessageRepo).getMessageIdWithMeetingInfo(9L, "RgAAAA");
    }

    @Test
    public void onlySuccessfulMimeAnswersAreStored() throws Exception {
        JobFetchCalendarItemDelegate delegate = delegate();
        String ids = "<A:CollectionId>5</A:CollectionId><A:ServerId>5:12</A:ServerId>";
        // Three fetches that must all be skipped: one with status 6, one with no properties and
        // one with an HTML body of type 2. The top-level status 1 is still returned.
        assertEquals(1, delegate.parseElement(response("<Status>1</Status><Response>"
                + "<Fetch><Status>6</Status>" + ids + "</Fetch>"
                + fetch(ids, "")
                + fetch(ids, "<Properties><B:Body><B:Type>2</B:Type><B:Data>&lt;p&gt;hi</B:Data></B:Body></Properties>")
                + "</Response>")));
        // A non-success top-level status with no Response is returned as is.
        assertEquals(2, delegate.parseElement(response("<Status>2</Status>")));
        verify(mEmlManager, never()).getICalendarFromMIME(anyLong(), any());
        verify(mMessageRepo, never()).updateMeetingInfo(any(), any(), any());

        // Without a top-level Status the reply is rejected with EASResponseException, even though
        // its fetch would be storable.
        try {
            delegate.parseElement(response("<Response>" + fetch(ids, MIME_BODY) + "</Response>"));
            fail("no top-level Status");
        } catch (EASResponseException expected) {
        }

        // an account on another protocol hands the MIME text itself, not a file path
        mAccount.setProtocolType(1);
        // Protocol type 1 takes effect only in a newly built delegate; this one stores the answer.
        assertEquals(1, delegate().parseElement(response("<Status>1</Status><Response>" + fetch(ids, MIME_BODY) + "</Response>")));
        ArgumentCaptor<BodyData> mime = ArgumentCaptor.forClass(BodyData.class);
        verify(mEmlManager).getICalendarFromMIME(eq(1L), mime.capture());
        // The captured body must be NormalData carrying the element text "MIME" itself.
        assertEquals("MIME", ((BodyData.NormalData) mime.getValue()).getData());
        verify(mMessageRepo).updateMeetingInfo(42L, "info", ICS);
    }
}
