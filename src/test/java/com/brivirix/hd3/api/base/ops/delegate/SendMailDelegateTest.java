package com.brivirix.hd3.api.base.ops.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.protocol.TestFiles;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.AttachmentEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.manager.AppAlarmManager;
import com.brivirix.hd3.domain.manager.AppNotificationManager;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.manager.SyncServiceManager;
import com.brivirix.hd3.domain.model.OriginalMessageInfo;
import com.brivirix.hd3.domain.platform.NxMIMEBuilder;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.CalendarRepository;
import com.brivirix.hd3.domain.repository.EasCommandRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import org.apache.commons.io.IOUtils;
import org.apache.james.mime4j.field.AddressListField;
import org.apache.james.mime4j.field.address.NamedMailbox;
import org.apache.james.mime4j.message.BinaryBody;
import org.apache.james.mime4j.message.Entity;
import org.apache.james.mime4j.message.Message;
import org.apache.james.mime4j.message.Multipart;
import org.apache.james.mime4j.message.TextBody;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// one message, the outbox and delayed sends through the caller's SendMailHandler
@RunWith(RobolectricTestRunner.class)
public class SendMailDelegateTest {
    private static final long ACCOUNT_ID = 1;
    private static final long OUTBOX_ID = 4;
    private static final long MSG_ID = 42;
    private static final long COMMAND_ID = 7;

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private final DomainFactory mDf = mock(DomainFactory.class);
    private final MessageRepository mMessages = mock(MessageRepository.class);
    private final AttachmentRepository mAttachments = mock(AttachmentRepository.class);
    private final EasCommandRepository mCommands = mock(EasCommandRepository.class);
    private final AccountRepository mAccounts = mock(AccountRepository.class);
    private final CalendarRepository mCalendars = mock(CalendarRepository.class);
    private final MailboxRepository mMailboxes = mock(MailboxRepository.class);
    private final AppAlarmManager mAlarms = mock(AppAlarmManager.class);
    private final AppNotificationManager mNotifications = mock(AppNotificationManager.class);
    private final SyncServiceManager mSyncService = mock(SyncServiceManager.class);
    private final SendMailDelegate.SendMailHandler mHandler = mock(SendMailDelegate.SendMailHandler.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mOutbox = new MailboxEntity();
    private final List<String> mSentMimes = new ArrayList<>();

    @Before
    public void setUp() {
        when(mDf.getMessageRepository()).thenReturn(mMessages);
        when(mDf.getAttachmentRepository()).thenReturn(mAttachments);
        when(mDf.getEasCommandRepository()).thenReturn(mCommands);
        when(mDf.getAccountRepository()).thenReturn(mAccounts);
        when(mDf.getCalendarRepository()).thenReturn(mCalendars);
        when(mDf.getMailboxRepository()).thenReturn(mMailboxes);
        when(mDf.getAlarmManager()).thenReturn(mAlarms);
        when(mDf.getNotificationManager()).thenReturn(mNotifications);
        when(mDf.getSyncServiceManager()).thenReturn(mSyncService);
        when(mDf.getNetworkManager()).thenReturn(mock(NetworkManager.class));
        when(mDf.getFileManager()).thenReturn(new TestFiles(mTmp.getRoot()));

        mAccount.setId(ACCOUNT_ID);
        mAccount.setEmailAddress("me@example.com");
        mAccount.setProtocolVersion("14.1");
        mAccount.setServerType("Exchange");
        mOutbox.setId(OUTBOX_ID);
        mOutbox.setType(4);
        when(mMailboxes.getMailbox(OUTBOX_ID)).thenReturn(mOutbox);
        when(mCommands.enqueueSendMail(any())).thenReturn(COMMAND_ID);
        when(mAccounts.getAccount(ACCOUNT_ID)).thenReturn(mAccount);
    }

    @Test
    public void sendsTheBuiltMimeAndRemovesTheSentMessage() throws Exception {
        final MessageEntity msg = newMessage(MSG_ID);
        when(mMessages.getBodyByMessageId(MSG_ID)).thenReturn(new Pair<>("Hi Bob", null));
        final AttachmentEntity att = new AttachmentEntity();
        att.setId(9);
        att.setFileName("report.pdf");
        att.setMimeType("application/pdf");
        att.setContentBytes("file content".getBytes(StandardCharsets.UTF_8));
        when(mAttachments.getAttachmentWithMessageId(MSG_ID)).thenReturn(new AttachmentEntity[]{att});
        when(mHandler.normalSendMail(eq(msg), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean()))
                .thenAnswer(inv -> recordMime(inv.getArgument(1), 0));

        assertEquals(0, newDelegate().sendMail(MSG_ID, true));

        final Message mime = new Message(new ByteArrayInputStream(mSentMimes.get(0).getBytes(StandardCharsets.US_ASCII)));
        assertEquals("Hello", mime.getSubject().getValue());
        assertEquals("me@example.com", mime.getHeader().getField("From").getBody());
        final NamedMailbox to = (NamedMailbox) ((AddressListField) mime.getHeader().getField("To"))
                .getAddressList().flatten().get(0);
        assertEquals("Bob", to.getName());
        assertEquals("bob@example.com", to.getLocalPart() + "@" + to.getDomain());
        assertTrue(mime.isMultipart());
        final List<?> parts = ((Multipart) mime.getBody()).getBodyParts();
        assertEquals(2, parts.size());
        final Entity text = (Entity) parts.get(0);
        assertEquals("text/plain", text.getMimeType());
        assertEquals("Hi Bob", IOUtils.toString(((TextBody) text.getBody()).getReader()));
        final Entity file = (Entity) parts.get(1);
        assertEquals("application/pdf", file.getMimeType());
        assertTrue(file.getHeader().getField("Content-Disposition").getBody().contains("filename=\"report.pdf\""));
        assertEquals("file content", new String(((BinaryBody) file.getBody()).getInputStream().readAllBytes(),
                StandardCharsets.UTF_8));

        final InOrder order = inOrder(mCommands, mMessages, mHandler);
        order.verify(mCommands).enqueueSendMail(msg);
        order.verify(mMessages).updateSendFlagError(MSG_ID, 2, 1);
        order.verify(mHandler).normalSendMail(eq(msg), any(), isNull(), isNull(), eq(true), anyInt(), anyBoolean());
        order.verify(mMessages).deleteMessageAfterSendMail(mAccount, msg);
        order.verify(mCommands).eraseCommand(COMMAND_ID);
        verify(mAttachments).deleteAllAttachmentFilesWithSendMail(ACCOUNT_ID, MSG_ID);
        verify(mMessages, never()).updateSendFlagError(eq(MSG_ID), eq(1), anyInt());
        assertEquals(0, mTmp.getRoot().list().length);
    }

    @Test
    public void aMessageWithAFutureDelayIsQueuedAndNotSent() {
        final MessageEntity msg = newMessage(MSG_ID);
        final long sendAt = System.currentTimeMillis() + 3600_000L;
        msg.setDelaySendTime(sendAt);
        when(mMessages.getMinDelaySendTime(ACCOUNT_ID)).thenReturn(sendAt);

        assertEquals(21, newDelegate().sendMail(MSG_ID, true));

        verify(mCommands).enqueueSendMail(msg);
        verify(mAlarms).delaySendAlarm(mAccount, sendAt);
        verifyNoInteractions(mHandler);
        verify(mCommands, never()).eraseCommand(anyLong());
        verify(mMessages, never()).deleteMessageAfterSendMail(any(), any());
    }

    @Test
    public void anAuthFailureRecordsTheErrorAndKeepsTheMessage() throws Exception {
        final MessageEntity msg = newMessage(MSG_ID);
        when(mHandler.normalSendMail(any(), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean()))
                .thenThrow(new JobCommonException(401));
        when(mMessages.getSendFailAndNotDelayCount(OUTBOX_ID)).thenReturn(1L);

        // 65558 (login failure) is not one of the codes sendMail reports as 16: it is "other" (3)
        assertEquals(3, newDelegate().sendMail(MSG_ID, true));

        verify(mMessages).updateSendFlagError(MSG_ID, 1, 65558);
        verify(mMessages, never()).deleteMessageAfterSendMail(any(), any());
        verify(mCommands, never()).eraseCommand(anyLong());
        verify(mNotifications).notifySendMailFailed(ACCOUNT_ID, 65558, Collections.singletonList("Hello"));
        verify(mSyncService).requestSyncForMailbox("me@example.com", 0, OUTBOX_ID);
    }

    @Test
    public void performSyncSendsTheOutboxAndSchedulesTheDelayedMessage() throws Exception {
        final MessageEntity delayed = newMessage(41);
        final long sendAt = System.currentTimeMillis() + 3600_000L;
        delayed.setDelaySendTime(sendAt);
        final MessageEntity msg = newMessage(MSG_ID);
        when(mMessages.getMessagesToBeSent(false, OUTBOX_ID)).thenReturn(Arrays.asList(delayed, msg));
        when(mHandler.normalSendMail(any(), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean())).thenReturn(0);

        assertEquals(0, newDelegate().performSync(false));

        verify(mHandler).normalSendMail(eq(msg), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean());
        verify(mHandler, never()).normalSendMail(eq(delayed), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean());
        verify(mMessages).deleteMessageAfterSendMail(mAccount, msg);
        verify(mAlarms).delaySendAlarm(mAccount, sendAt);
        verify(mNotifications).cancelSendMailFailed(ACCOUNT_ID);
    }

    @Test
    public void performSyncStopsAtAnAuthFailure() throws Exception {
        final MessageEntity first = newMessage(41);
        final MessageEntity second = newMessage(MSG_ID);
        when(mMessages.getMessagesToBeSent(false, OUTBOX_ID)).thenReturn(Arrays.asList(first, second));
        when(mHandler.normalSendMail(any(), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean()))
                .thenThrow(new JobCommonException(401));

        assertEquals(4, newDelegate().performSync(true));

        verify(mHandler, times(1)).normalSendMail(any(), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean());
        verify(mNotifications).notifySendMailFailed(ACCOUNT_ID, 65558, Collections.singletonList("Hello"));
    }

    @Test
    public void aSmartReplyTheServerCannotResolveIsSentAsAFullMail() throws Exception {
        final MessageEntity msg = newReply();
        final OriginalMessageInfo source = new OriginalMessageInfo("5:1", "5", null, null, 30L);
        when(mMessages.getOriginalMessageInfo(MSG_ID)).thenReturn(source);
        final AttachmentEntity original = new AttachmentEntity();
        original.setFileName("orig.pdf");
        original.setFlags(0x100);
        original.setContentBytes(new byte[]{1, 2, 3});
        when(mAttachments.getAttachmentWithMessageId(MSG_ID)).thenReturn(new AttachmentEntity[]{original});
        when(mHandler.smartReplySendMail(eq(msg), any(), any(), any(), eq(false), eq(source), anyBoolean(), anyInt(), anyBoolean()))
                .thenAnswer(inv -> recordMime(inv.getArgument(1), 150));
        when(mHandler.normalSendMail(eq(msg), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean()))
                .thenAnswer(inv -> recordMime(inv.getArgument(1), 0));

        assertEquals(0, newDelegate().sendMail(MSG_ID, true));

        final InOrder order = inOrder(mHandler, mMessages);
        order.verify(mHandler).smartReplySendMail(any(), any(), any(), any(), anyBoolean(), any(), anyBoolean(), anyInt(), anyBoolean());
        order.verify(mHandler).normalSendMail(any(), any(), any(), any(), anyBoolean(), anyInt(), anyBoolean());
        order.verify(mMessages).deleteMessageAfterSendMail(mAccount, msg);
        // the server adds the original's attachment to a smart reply; a full mail must carry it itself
        assertFalse(mSentMimes.get(0).contains("orig.pdf"));
        assertTrue(mSentMimes.get(1).contains("orig.pdf"));
        verify(mCommands).eraseCommand(COMMAND_ID);
    }

    @Test
    public void aSmartReplyStillRefusedAfterTheLastTryIsAFailure() throws Exception {
        final MessageEntity msg = newReply();
        msg.setConversationId("conv");
        msg.setReferredConversationIndex("index");
        msg.setReferredMsgDateReceived(1000L);
        when(mMessages.getOriginalMessageInfo(MSG_ID)).thenReturn(new OriginalMessageInfo("5:1", "5", null, null, 30L));
        when(mHandler.findMessage(mAccount, "conv", "index", 1000L, null)).thenReturn("LONG1");
        when(mHandler.smartReplySendMail(any(), any(), any(), any(), anyBoolean(), any(), anyBoolean(), anyInt(), anyBoolean()))
                .thenReturn(150);

        assertEquals(3, newDelegate().sendMail(MSG_ID, true));

        verify(mHandler, times(3)).smartReplySendMail(any(), any(), any(), any(), anyBoolean(), any(), anyBoolean(), anyInt(), anyBoolean());
        verify(mMessages).updateSendFlagError(MSG_ID, 1, 65620);
        verify(mMessages, never()).deleteMessageAfterSendMail(any(), any());
        verify(mCommands, never()).eraseCommand(anyLong());
    }

    @Test
    public void anEwsReplyThatCannotBeSentStaysInTheOutbox() throws Exception {
        final MessageEntity msg = newReply();
        msg.setFlags2(msg.getFlags2() | 0x8000);
        when(mMessages.getOriginalMessageInfo(MSG_ID)).thenReturn(new OriginalMessageInfo("5:1", "5", null, null, 30L));

        assertEquals(3, newDelegate().sendMail(MSG_ID, true));

        verifyNoInteractions(mHandler);
        verify(mMessages).updateSendFlagError(MSG_ID, 1, 65620);
        verify(mMessages, never()).deleteMessageAfterSendMail(any(), any());
        verify(mCommands, never()).eraseCommand(anyLong());
    }

    @Test
    public void anEas16MeetingForwardSendsTheBodyTheMessageHas() throws Exception {
        mAccount.setProtocolVersion("16.0");
        final MessageEntity msg = newMessage(MSG_ID);
        msg.setFlags(0x40000000);
        msg.setNewMeetingInfo("FWID\u000277");
        final OriginalMessageInfo event = new OriginalMessageInfo("ev1", "cal", null, "uid1", null);
        when(mCalendars.getOriginalCalendarInfo(mAccount, 77L, null, false)).thenReturn(event);
        final HashMap<String, String> forwardees = new HashMap<>();
        forwardees.put("bob@example.com", "Bob");
        when(mHandler.smartForwardSendMail(eq(msg), any(), any(), any(), eq(false), eq(event), any(), any(),
                eq(forwardees), anyBoolean(), anyInt(), anyBoolean())).thenReturn(110);
        final SendMailDelegate delegate = newDelegate();

        when(mMessages.getBodyByMessageId(MSG_ID)).thenReturn(new Pair<>("Agenda", null));
        assertEquals(0, delegate.sendMail(MSG_ID, true));
        when(mMessages.getBodyByMessageId(MSG_ID)).thenReturn(new Pair<>("", "<p>Agenda</p>"));
        assertEquals(0, delegate.sendMail(MSG_ID, true));

        final InOrder order = inOrder(mHandler);
        order.verify(mHandler).smartForwardSendMail(any(), any(), any(), any(), anyBoolean(), any(),
                eq("Agenda"), eq("1"), any(), anyBoolean(), anyInt(), anyBoolean());
        order.verify(mHandler).smartForwardSendMail(any(), any(), any(), any(), anyBoolean(), any(),
                eq("<p>Agenda</p>"), eq("2"), any(), anyBoolean(), anyInt(), anyBoolean());
    }

    private SendMailDelegate newDelegate() {
        return new SendMailDelegate(RuntimeEnvironment.getApplication(), mAccount, mOutbox, "mail.example.com",
                null, mDf, mHandler);
    }

    private MessageEntity newMessage(long id) {
        final MessageEntity msg = new MessageEntity();
        msg.setId(id);
        msg.setAccountKey(ACCOUNT_ID);
        msg.setMailboxKey(OUTBOX_ID);
        msg.setFrom("me@example.com");
        msg.setTo("\"Bob\" <bob@example.com>");
        msg.setSubject("Hello");
        when(mMessages.getViewMessage(id)).thenReturn(msg);
        when(mMessages.getMessage(id)).thenReturn(msg);
        return msg;
    }

    // a reply whose source message is fully loaded
    private MessageEntity newReply() {
        final MessageEntity msg = newMessage(MSG_ID);
        msg.setFlags(1);
        msg.setFlags2(0x4000);
        msg.setText("Sure");
        return msg;
    }

    private int recordMime(NxMIMEBuilder builder, int status) throws IOException {
        mSentMimes.add(new String(Files.readAllBytes(new File(builder.getMIMEFile().getAbsolutePath()).toPath()),
                StandardCharsets.US_ASCII));
        return status;
    }
}
