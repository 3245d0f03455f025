/*
 * Fetches a message's full content into a temporary cache file and applies it to the stored
 * message. performSync names the file after the message id with a ".fetch" suffix and hands it to
 * the executor through a MessageFetchHandler.Param. When the download reports 0 and the file
 * exists, it parses the file with a full-message updater and writes the resulting body through the
 * message repository. The file is deleted in the finally block once the call ends. Results are int
 * codes: 0 on success, others from the guards and from the same error mapping the other fetch
 * handlers use.
 */
package com.brivirix.hd3.api.base.handler;

import android.content.Context;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.manager.IFullMessageUpdater;
import com.brivirix.hd3.domain.model.MessageBody;
import com.brivirix.hd3.domain.model.fulllupdater.UpdaterConfigure;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.status.EasGlobalError;
import com.brivirix.hd3.domain.status.EmailServiceStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class MessageBodyFetchHandler extends BaseSyncHandler<MessageFetchHandler.Param> {

    private static final String TAG = MessageBodyFetchHandler.class.getSimpleName();

    private final FileManager mFileManager;
    /**
     * Field initializers run after the base constructor, so this reads the account's cached
     * protocol version.
     */
    private final boolean mOver2007 = getProtocolVersion() >= 12.0d;

    public static class Param {

        private IFile file;

        public Param(IFile file) {
            this.file = file;
        }

        public IFile getFile() {
            return file;
        }
    }

    private IFile mFile;

    public MessageBodyFetchHandler(Context context, AccountEntity account, MailboxEntity mailbox, CommandAlarm commandAlarm, DomainFactory domainFactory, Callback<MessageFetchHandler.Param> callback) {
        super(context, commandAlarm, account, mailbox, domainFactory, callback);
        mFileManager = domainFactory.getFileManager();
    }

    public int performSync(MessageEntity message, boolean full) {
        // The file sits in the cache dir as <id>.fetch; for example, message 42 gives 42.fetch.
        mFile = mFileManager.newFile(new File(mFileManager.getCacheDir(), message.getId() + ".fetch"));

        try {
            return performSyncInternal(message, full, mFile);

        } catch (IOException e) {
            // IOExceptions from opening or parsing the file map to 3, and the finally block still
            // deletes the file.
            e.printStackTrace();
            return 3;
        } finally {
            mFile.delete();
        }
    }

    private int performSyncInternal(final MessageEntity message, boolean full, IFile inFile) throws IOException {

        // Mailbox types of 64 or more are skipped with 5 before any download.
        if (mailbox.getType() >= 64) {
            // skip
            return 5;
        }

        // Accounts below protocol 12.0 get 7 without contacting the server.
        if (!mOver2007) {
            return 7;
        }

        // Download the data, write it to a file
        int policyRequires = downloadMessage(message, inFile);
        // Any nonzero code from downloadMessage goes straight to the caller without reading the
        // file.
        if (policyRequires != 0) {
            return policyRequires;
        }
        // A download that reported 0 but left no file falls to the else branch and returns 5.
        if (policyRequires == 0 && inFile.exists()) {
            // full message update
            UpdaterConfigure configure = new UpdaterConfigure(
                    full,
                    domainFactory.getComplianceManager().needInAppEncryption(),
                    false);

            IFullMessageUpdater updater = domainFactory.createFullMessageUpdater(message.getAccountKey(), configure);
            MessageRepository messageRepository = domainFactory.getMessageRepository();

            InputStream is = null;
            MessageBody messageBody = null;
            try {
                is = inFile.newBufferedInputStream();
                // The updater is passed true when the message's IRM policy flags are above 0. The
                // parsed body is then saved with the full flag and the account's Gmail-protocol
                // flag.
                messageBody = updater.update(message.getId(), is, message.getIrmPolicyFlags() > 0L);
                messageRepository.updateMessage(message, messageBody, full, account.isGmailProtocolType());
            } finally {
                // closeQuietly accepts null, so this also runs cleanly when opening the stream
                // threw.
                IOUtils.closeQuietly(is);
            }
            return 0;
        } else {
            // Need fail
            return 5;
        }
    }

    private int downloadMessage(MessageEntity message, IFile file) {
        try {
            // The target file reaches the executor only through this Param.
            final JobExecutor exe = callback.createExecutor(commandAlarm, account, mailbox, message, new MessageFetchHandler.Param(file));
            // download sync meta 와 attachment까지.
            try {
                // Auth info is requested with forceRefreshToken set to true on every run. Executor
                // status 1 is the only success and becomes 0.
                int step7ProviosioningResult = exe.run(account, callback.getAuthInfo(true));
                LogTimber.tag(TAG, account.getId()).d("Export Fetch message status: %d", step7ProviosioningResult);

                if (step7ProviosioningResult == 1) {
                    return 0;
                }

                // Other statuses are tested for provisioning (6), then denied access (7); anything
                // else is 5.
                if (EasGlobalError.isNeedsProvisioning(step7ProviosioningResult)) {
                    return 6;
                }

                if (EasGlobalError.isDeniedAccess(step7ProviosioningResult)) {
                    return 7;
                }

                return 5;
            } catch (JobCommonException e) {
                LogTimber.tag(TAG, account.getId()).d("Export Fetch message failed", e.getStatusCode());
                // Exact codes are matched first. The default branch checks its predicates in
                // order, so a code matching several, such as one that is both critical IO and
                // transient, gets 10 because the critical check comes first.
                switch (e.getStatusCode()) {
                    case 65667:
                    case 65668:
                        return 6;
                    case 401:
                        return 4;
                    case 500:
                        return 3;
                    case 131090:
                        // The log text says this case is retried only once; the retry itself is
                        // left to whoever receives 13.
                        LogTimber.tag(TAG, account.getId()).d("** sync error (out_of_memory) and then retry only once.");
                        return 13;
                    default:
                        if (JobCommonException.isCriticalIOException(e.getStatusCode())) {
                            return 10;
                        }

                        if (EasGlobalError.isNeedsProvisioning(e.getStatusCode())) {
                            return 6;
                        }

                        if (EasGlobalError.isDeniedAccess(e.getStatusCode())) {
                            return 7;
                        }

                        if (EasGlobalError.isTransientError(e.getStatusCode())) {
                            return 3;
                        }

                        if (EmailServiceStatus.GeneralErrors.isFatalNetworkError(e.getStatusCode())) {
                            return 14;
                        }
                        return 3;
                }
            }
        } catch (IOException e) {
            // An IOException from createExecutor or run is logged and falls through to 5.
            LogTimber.tag(TAG, account.getId()).d("Export Fetch message IOException failed");
        }
        return 5;
    }
}
