/*
 * Drives the full-body fetch handler with mocked collaborators and a temporary folder as its file
 * store. The executor returned by the callback decides what each fetch yields. The factory hands
 * out the repository, the compliance manager and the full-message updater. One test follows a good
 * fetch through the updater into the repository; the other maps each failure to its result code
 * and checks that nothing is stored.
 */
package com.brivirix.hd3.api.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.api.base.protocol.TestFiles;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.manager.ComplianceManager;
import com.brivirix.hd3.domain.manager.IFullMessageUpdater;
import com.brivirix.hd3.domain.model.MessageBody;
import com.brivirix.hd3.domain.model.fulllupdater.UpdaterConfigure;
import com.brivirix.hd3.domain.repository.MessageRepository;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;

// fetch a message's full body into <cacheDir>/<id>.fetch, hand it to the full-message updater, store the body
public class MessageBodyFetchHandlerTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final ComplianceManager mCompliance = mock(ComplianceManager.class);
    private final IFullMessageUpdater mUpdater = mock(IFullMessageUpdater.class);
    @SuppressWarnings("unchecked")
    private final BaseSyncHandler.Callback<MessageFetchHandler.Param> mCallback = mock(BaseSyncHandler.Callback.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mMailbox = new MailboxEntity();
    private final MessageEntity mMessage = new MessageEntity();

    @Before
    public void setUp() throws Exception {
        // Files live under the temporary root, so the test can check directly whether 42.fetch
        // still exists.
        when(mFactory.getFileManager()).thenReturn(new TestFiles(mTmp.getRoot()));
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getComplianceManager()).thenReturn(mCompliance);
        // Any account id and configure get the same updater mock; the configure actually passed is
        // captured later.
        when(mFactory.createFullMessageUpdater(anyLong(), any())).thenReturn(mUpdater);
        mAccount.setId(1);
        // Protocol 14.0 and mailbox type 0 let a fetch go ahead; the failure test changes each of
        // them to get codes 7 and 5.
        mAccount.setProtocolVersion("14.0");
        mMailbox.setType(0);
        mMessage.setId(42);
        mMessage.setAccountKey(1);
        mMessage.setServerId("5:12");
    }

    /**
     * A new handler per call picks up the current stubs and entity values.
     */
    private MessageBodyFetchHandler handler() {
        return new MessageBodyFetchHandler(null, mAccount, mMailbox, mock(CommandAlarm.class), mFactory, mCallback);
    }

    private void executor(JobExecutor executor) throws Exception {
        // Each call replaces the previous stub, so one test can switch executors between calls.
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenReturn(executor);
    }

    @Test
    public void fullBodyReachesRepositoryAndTempFileIsDeleted() throws Exception {
        MessageBody body = new MessageBody();
        String[] seen = new String[1];
        // Matches only message 42 with the true flag given to performSync. The stream is read as
        // US-ASCII so the exact bytes handed over can be compared.
        when(mUpdater.update(eq(42L), any(), eq(true))).thenAnswer(inv -> {
            seen[0] = IOUtils.toString(inv.<InputStream>getArgument(1), StandardCharsets.US_ASCII);
            return body;
        });
        when(mCompliance.needInAppEncryption()).thenReturn(true);
        mMessage.setIrmPolicyFlags(3);
        MessageFetchHandlerTest.writingExecutor(mCallback, "Subject: x\r\n\r\nfull body");

        // 0 is success, and the updater must have seen the fetched text unchanged.
        assertEquals(0, handler().performSync(mMessage, true));
        assertEquals("Subject: x\r\n\r\nfull body", seen[0]);
        ArgumentCaptor<UpdaterConfigure> configure = ArgumentCaptor.forClass(UpdaterConfigure.class);
        verify(mFactory).createFullMessageUpdater(eq(1L), configure.capture());
        assertTrue(configure.getValue().isFull());
        // With in-app encryption required and IRM flags set, the configure for account 1 asks for
        // a full, encrypted, non-search update.
        assertTrue(configure.getValue().isInAppEncryption());
        assertFalse(configure.getValue().isSearchMessage());
        // The returned body is stored for the message, and afterwards the temp file is gone.
        verify(mMessageRepo).updateMessage(mMessage, body, true, false);
        assertFalse(new File(mTmp.getRoot(), "42.fetch").exists());
    }

    @Test
    public void failuresKeepTheirCodeAndStoreNothing() throws Exception {
        // the caller must be able to tell re-authentication and re-provisioning from other failures
        executor((account, prop) -> {
            throw new JobCommonException(401);
        });
        // A 401 thrown by the executor maps to 4, and a returned 142 maps to 6.
        assertEquals(4, handler().performSync(mMessage, false));
        executor((account, prop) -> 142);
        assertEquals(6, handler().performSync(mMessage, false));

        // success reported but nothing written
        executor((account, prop) -> 1);
        // A result of 1 with no file written is reported as 5.
        assertEquals(5, handler().performSync(mMessage, false));

        // the updater fails: 3, and the fetched file is still removed
        MessageFetchHandlerTest.writingExecutor(mCallback, "Subject: x\r\n\r\nbody");
        when(mUpdater.update(anyLong(), any(), anyBoolean())).thenThrow(new IOException("disk full"));
        // An IOException from the updater becomes 3, and 42.fetch is still cleaned up.
        assertEquals(3, handler().performSync(mMessage, false));
        assertFalse(new File(mTmp.getRoot(), "42.fetch").exists());

        mAccount.setProtocolVersion("2.5");
        // Protocol 2.5 gives 7, and mailbox type 64 gives 5, with the failing stubs still in
        // place.
        assertEquals(7, handler().performSync(mMessage, false));
        mAccount.setProtocolVersion("14.0");
        mMailbox.setType(64);
        assertEquals(5, handler().performSync(mMessage, false));

        // No case, the updater failure included, reaches updateMessage.
        verify(mMessageRepo, never()).updateMessage(any(), any(), anyBoolean(), anyBoolean());
    }
}
