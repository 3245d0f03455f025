/*
 * Drives MimeCalendarFetchHandler through a real JobFetchCalendarItemDelegate. The mocked
 * callback's executor builds the delegate's ItemOperations request and feeds a fixed server answer
 * back to it through parseElement. The test then checks three things: the request XML, the MIME
 * body handed to EmlManager, and the meeting data written to the message repository. DomainFactory
 * returns mocked repositories and EmlManager. setUp keys them by account 1, mailbox server id "5"
 * and message server id "5:12".
 */
package com.brivirix.hd3.api.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.api.base.job.delegate.JobFetchCalendarItemDelegate;
import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.ItemOperationsElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.HostAuthEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.model.EASVersion;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

// fetch a meeting message's MIME with ItemOperations and store the calendar data found in it
public class MimeCalendarFetchHandlerTest {

    /**
     * The calendar text that EmlManager returns. It must reach updateMeetingInfo unchanged.
     */
    private static final String ICS = "BEGIN:VCALENDAR\r\nMETHOD:REQUEST\r\nEND:VCALENDAR\r\n";

    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final MailboxRepository mMailboxRepo = mock(MailboxRepository.class);
    private final EmlManager mEmlManager = mock(EmlManager.class);
    @SuppressWarnings("unchecked")
    private final BaseSyncHandler.Callback<Void> mCallback = mock(BaseSyncHandler.Callback.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mMailbox = new MailboxEntity();
    private final MessageEntity mMessage = new MessageEntity();
    private final HostAuthEntity mHostAuth = new HostAuthEntity();

    @Before
    public void setUp() throws Exception {
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getMailboxRepository()).thenReturn(mMailboxRepo);
        when(mFactory.getEmlManager()).thenReturn(mEmlManager);
        // The stubs form a chain: account 1 with collection "5" resolves to mailbox key 9, and key
        // 9 with "5:12" yields the meeting info and message id 42 that updateMeetingInfo later
        // receives.
        when(mMailboxRepo.findMailBoxKey(1, "5")).thenReturn(9L);
        when(mMessageRepo.getMessageIdWithMeetingInfo(9, "5:12")).thenReturn(new Pair<>("meeting-info", 42L));
        // Matches only account key 1, so a lookup under another account gets the mock default
        // instead of ICS.
        when(mEmlManager.getICalendarFromMIME(eq(1L), any())).thenReturn(ICS);
        mAccount.setId(1);
        mAccount.setProtocolVersion("14.1");
        mAccount.setEmailAddress("user@example.com");
        mHostAuth.setAddress("eas.example.com");
        mMailbox.setType(0);
        mMailbox.setServerId("5");
        mMessage.setId(42);
        mMessage.setAccountKey(1);
        mMessage.setServerId("5:12");
    }

    @Test
    public void meetingDataFromFetchedMimeIsStored() throws Exception {
        // The body has Type 4, and its Data is the path "/cache/42.mime". The test expects that
        // path to arrive in EmlManager as stream data.
        String response = "<ItemOperations xmlns=\"ItemOperations:\"><Status>1</Status><Response><Fetch>"
                + "<Status>1</Status><CollectionId xmlns=\"AirSync:\">5</CollectionId>"
                + "<ServerId xmlns=\"AirSync:\">5:12</ServerId><Properties><Body xmlns=\"AirSyncBase:\">"
                + "<Type>4</Type><Data>/cache/42.mime</Data></Body></Properties></Fetch></Response></ItemOperations>";
        // A one-element array lets the executor lambda record the request it built.
        String[] request = new String[1];
        // the app's executor: send the delegate's request, hand the answer back to it
        when(mCallback.createExecutor(any(), eq(mAccount), eq(mMailbox), eq(mMessage), isNull())).thenAnswer(inv -> {
            JobFetchCalendarItemDelegate delegate = new JobFetchCalendarItemDelegate(
                    mFactory, mAccount, mMailbox, mMessage, mHostAuth);
            return (JobExecutor) (account, prop) -> {
                try {
                    // Builds the request for EAS 14.1 only; the other arguments are passed as
                    // null.
                    request[0] = delegate.makeElement()
                            .makeupRequestXML(new StringBuilder(), null, null, EASVersion.EAS_14_1, null).toString();
                    return delegate.parseElement(ItemOperationsElement.createInstance(TestXml.root(response)));
                } catch (Exception e) {
                    // Any failure while building or parsing becomes status 500, so the sync cannot
                    // report 0 and the test fails visibly.
                    throw new JobCommonException(500, e);
                }
            };
        });

        MimeCalendarFetchHandler handler = new MimeCalendarFetchHandler(
                null, mAccount, mMailbox, mock(CommandAlarm.class), mFactory, mCallback);
        assertEquals(0, handler.performSync(mMessage));

        // The request must fetch "5:12" from collection "5" in the Mailbox store, with MIMESupport
        // 2 and a type-4 body preference. The request text serves as the assertion message.
        assertTrue(request[0], request[0].contains("<Fetch><Store>Mailbox</Store>"
                + "<AirSync:CollectionId>5</AirSync:CollectionId><AirSync:ServerId>5:12</AirSync:ServerId>"
                + "<Options><AirSync:MIMESupport>2</AirSync:MIMESupport>"
                + "<AirSyncBase:BodyPreference><AirSyncBase:Type>4</AirSyncBase:Type>"));
        ArgumentCaptor<BodyData> mime = ArgumentCaptor.forClass(BodyData.class);
        verify(mEmlManager).getICalendarFromMIME(eq(1L), mime.capture());
        // The captured BodyData must be stream data that points at the path from the response.
        assertEquals("/cache/42.mime", ((BodyData.StreamData) mime.getValue()).getPath());
        verify(mMessageRepo).updateMeetingInfo(42L, "meeting-info", ICS);
        verify(mCallback).getAuthInfo(true);

        // Mailbox type 64 yields 5. The single createExecutor call verified next shows that this
        // second sync never reached the server.
        mMailbox.setType(64);
        assertEquals(5, handler.performSync(mMessage));
        verify(mCallback).createExecutor(any(), any(), any(), any(), any());
    }
}
