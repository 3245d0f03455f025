/*
 * Checks SMIMEFetchHandler in order: certificate check, download of the message's S/MIME data into
 * <root>/42.smime through the executor, then SMIMEManager.decryptOrVerify. Each failure is
 * recorded with updateSMIMEFailed, which receives the message id, ENCRYPTED and a reason code.
 * setUp sets up the success path: an encrypted message that needs a certificate, certificates
 * present, and a decrypt that reports no error. Individual tests then override single stubs.
 */
package com.brivirix.hd3.api.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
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
import com.brivirix.hd3.domain.exception.MessagingException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.manager.SMIMEManager;
import com.brivirix.hd3.domain.model.smime.ResultVerifyOrDecrypt;
import com.brivirix.hd3.domain.model.smime.SMIMEUiStatus;
import com.brivirix.hd3.domain.platform.cypher.file.SMIMEFile;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.SMIMERepository;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// download a message's S/MIME data to <cacheDir>/<id>.smime, then decrypt or verify it
public class SMIMEFetchHandlerTest {

    /**
     * Bits placed in the message's flags and flags2. ENCRYPTED is also the flags value that
     * updateSMIMEFailed is expected to receive.
     */
    private static final int ENCRYPTED = 0x400000;
    private static final int NEEDS_CERTIFICATE = 0x10;

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final SMIMERepository mSMIMERepo = mock(SMIMERepository.class);
    private final SMIMEManager mSMIMEManager = mock(SMIMEManager.class);
    @SuppressWarnings("unchecked")
    private final BaseSyncHandler.Callback<SMIMEFetchHandler.Param> mCallback = mock(BaseSyncHandler.Callback.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mMailbox = new MailboxEntity();
    private final MessageEntity mMessage = new MessageEntity();
    private TestFiles mFiles;

    @Before
    public void setUp() throws Exception {
        mFiles = new TestFiles(mTmp.getRoot());
        when(mFactory.getFileManager()).thenReturn(mFiles);
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getSMIMERepository()).thenReturn(mSMIMERepo);
        when(mFactory.getSMIMEManager()).thenReturn(mSMIMEManager);
        // nothing kept in the database: the repository hands back the (absent) cache file
        when(mSMIMERepo.restoreMIMEData(any(), any())).thenAnswer(inv -> new SMIMEFile(mFiles, 42));
        // With certificates available and SMIME_ERROR_NO from decryptOrVerify, a sync that has
        // data returns 0.
        when(mSMIMEManager.hasCertificates(true)).thenReturn(true);
        when(mSMIMEManager.decryptOrVerify(any(), any(), any()))
                .thenReturn(new ResultVerifyOrDecrypt(null, SMIMEUiStatus.SMIME_ERROR_NO));
        mAccount.setProtocolVersion("14.1");
        mMailbox.setType(0);
        mMessage.setId(42);
        mMessage.setServerId("5:12");
        mMessage.setFlags(ENCRYPTED);
        mMessage.setFlags2(NEEDS_CERTIFICATE);
    }

    private SMIMEFetchHandler handler() {
        return new SMIMEFetchHandler(null, mock(CommandAlarm.class), mAccount, mMailbox, mFactory, mCallback);
    }

    /**
     * With protocol "14.1" the Param must report isOver2007. The executor writes an enveloped-data
     * header into the SMIMEFile's underlying file and returns 1.
     */
    private void writingExecutor() throws Exception {
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenAnswer(inv -> {
            SMIMEFetchHandler.Param param = inv.getArgument(4);
            assertTrue(param.isOver2007());
            return (JobExecutor) (account, prop) -> MessageFetchHandlerTest.write(param.getFile().getFile(),
                    "Content-Type: application/pkcs7-mime; smime-type=enveloped-data\r\n\r\nMIAG");
        });
    }

    @Test
    public void downloadsThenDecrypts() throws Exception {
        writingExecutor();

        assertEquals(0, handler().performSync(mMessage));
        assertTrue(new File(mTmp.getRoot(), "42.smime").exists());
        // The third argument is null in this path.
        verify(mSMIMEManager).decryptOrVerify(mAccount, mMessage, null);
        verify(mMessageRepo, never()).updateSMIMEFailed(anyLong(), anyInt(), anyInt());

        // data already on the device: no second download
        assertEquals(0, handler().performSync(mMessage));
        // A single createExecutor call over both syncs proves the second sync used the file
        // already on disk.
        verify(mCallback).createExecutor(any(), any(), any(), any(), any());
    }

    @Test
    public void failuresAreRecorded() throws Exception {
        // Without certificates the sync returns 5 and records reason 1008 before any download is
        // attempted.
        when(mSMIMEManager.hasCertificates(true)).thenReturn(false);
        assertEquals(5, handler().performSync(mMessage));
        verify(mMessageRepo).updateSMIMEFailed(42, ENCRYPTED, 1008);
        verify(mCallback, never()).createExecutor(any(), any(), any(), any(), any());
        when(mSMIMEManager.hasCertificates(true)).thenReturn(true);

        // the download fails: its code, and 1007
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenReturn((account, prop) -> {
            throw new JobCommonException(401);
        });
        // The 401 maps to 4, as in the shared status table, and the failure is recorded with
        // reason 1007.
        assertEquals(4, handler().performSync(mMessage));
        verify(mMessageRepo).updateSMIMEFailed(42, ENCRYPTED, 1007);

        // the server answered but gave no S/MIME data: 1001
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenReturn((account, prop) -> 1);
        // The executor returns 1 but writes nothing, so 42.smime stays absent. The failure is
        // recorded as 1001 and decryption is never attempted. The return value is not checked
        // here.
        handler().performSync(mMessage);
        verify(mMessageRepo).updateSMIMEFailed(42, ENCRYPTED, 1001);
        verify(mSMIMEManager, never()).decryptOrVerify(any(), any(), any());

        writingExecutor();
        // The first sync downloads the file and gets SMIME_ERROR_DECRYPT. The second finds the
        // file and gets a MessagingException. Both yield 5.
        when(mSMIMEManager.decryptOrVerify(any(), any(), any()))
                .thenReturn(new ResultVerifyOrDecrypt(null, SMIMEUiStatus.SMIME_ERROR_DECRYPT))
                .thenThrow(new MessagingException("bad signature"));
        assertEquals(5, handler().performSync(mMessage));
        assertEquals(5, handler().performSync(mMessage));
    }

    @Test
    public void outboxAndLocalDraftsAreNotFetched() throws Exception {
        // Types 4 and 64, and type 3 without bit 0x40 in flags2, all return 5 without creating an
        // executor.
        mMailbox.setType(4);
        assertEquals(5, handler().performSync(mMessage));

        // a Drafts item not synced as a remote draft
        mMailbox.setType(3);
        assertEquals(5, handler().performSync(mMessage));

        mMailbox.setType(64);
        assertEquals(5, handler().performSync(mMessage));
        verify(mCallback, never()).createExecutor(any(), any(), any(), any(), any());

        // a remote draft is fetched
        mMailbox.setType(3);
        // Keeps NEEDS_CERTIFICATE and adds 0x40. With that, a type-3 mailbox is downloaded and the
        // sync returns 0.
        mMessage.setFlags2(NEEDS_CERTIFICATE | 0x40);
        writingExecutor();
        assertEquals(0, handler().performSync(mMessage));
    }
}
