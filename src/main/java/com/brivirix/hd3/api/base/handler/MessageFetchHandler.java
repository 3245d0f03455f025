/*
 * Downloads a message into a cache file named <id>.export and leaves it there, without parsing it.
 * performSync must run before getFile or getEncryptFile, because it sets the file and the file
 * name they depend on. If either the plain file or its ".secure" master-file counterpart already
 * exists, the call returns 0 without a download. Otherwise it runs the callback's executor with
 * the file in a Param and maps the outcome to the same int codes as the other fetch handlers.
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
import com.brivirix.hd3.domain.platform.cypher.file.IFile;
import com.brivirix.hd3.domain.status.EasGlobalError;
import com.brivirix.hd3.domain.status.EmailServiceStatus;

import java.io.File;
import java.io.IOException;

public class MessageFetchHandler extends BaseSyncHandler<MessageFetchHandler.Param> {

    private static final String TAG = MessageFetchHandler.class.getSimpleName();

    private final FileManager mFileManager;
    private final boolean mOver2007 = getProtocolVersion() >= 12.0d;

    /**
     * Carries the target file to the executor built by the callback; MessageBodyFetchHandler also
     * passes this type.
     */
    public static class Param {

        private IFile file;

        public Param(IFile file) {
            this.file = file;
        }

        public IFile getFile() {
            return file;
        }
    }


    /**
     * Set by performSync and read by getEncryptFile; each call overwrites both fields.
     */
    private String mFileName;
    private IFile mFile;

    public MessageFetchHandler(Context context, AccountEntity account, MailboxEntity mailbox, CommandAlarm commandAlarm, DomainFactory domainFactory, Callback<Param> callback) {
        super(context, commandAlarm, account, mailbox, domainFactory, callback);
        mFileManager = domainFactory.getFileManager();
    }

    public int performSync(MessageEntity message) {
        mFileName = message.getId() + ".export";
        mFile = mFileManager.newFile(new File(mFileManager.getCacheDir(), message.getId() + ".export"));

        // Checked after the file fields are set, so getFile reflects this message even when the
        // call returns early.
        if (mailbox.getType() >= 64) {
            //skip this mailbox.
            LogTimber.w("[export email] mailbox disallow, type=" + mailbox.getType() + ", name=" + mailbox.getDisplayName());
            return 5;
        }

        if (!mOver2007) {
            return 7;
        }

        int policyRequires = 0;
        try {
            // An existing file counts as already exported; for example, a second call for message
            // 42 finds 42.export or 42.export.secure and returns 0.
            if (getFile().exists() || getEncryptFile().exists()) {
                LogTimber.tag(TAG).i("Already exist file. id=%d", message.getId());
                return policyRequires;
            }

            // Download the data, write it to a file
            JobExecutor executor = callback.createExecutor(commandAlarm, account, mailbox, message, new Param(mFile));
            // Only the executor receives mFile; this method does not delete what gets written,
            // leaving it for whoever calls getFile.
            try {
                int step7ProviosioningResult = executor.run(account, callback.getAuthInfo(true));
                LogTimber.tag(TAG, account.getId()).d("Export Fetch message status: %d, msgId=%d", step7ProviosioningResult, message.getId());

                // Status 1 is the only success; provisioning maps to 6, denied access to 7, and
                // any other status to 5.
                if (step7ProviosioningResult == 1) {
                    return 0;
                }

                if (EasGlobalError.isNeedsProvisioning(step7ProviosioningResult)) {
                    return 6;
                }

                if (EasGlobalError.isDeniedAccess(step7ProviosioningResult)) {
                    return 7;
                }

                return 5;
            } catch (JobCommonException e) {
                LogTimber.tag(TAG, account.getId()).d(e, "Export Fetch message failed, msgId=%d", message.getId());
                // Exact codes are matched first, then the default predicates in order, so the
                // first matching predicate wins and an unmatched code gives 3.
                switch (e.getStatusCode()) {
                    case 65667:
                    case 65668:
                        return 6;
                    case 401:
                        return 4;
                    case 500:
                        return 3;
                    case 131090:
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
            // An IOException from createExecutor or run sets 5, the only path that changes
            // policyRequires from 0.
            LogTimber.tag(TAG, account.getId()).d("Export Fetch message IOException failed");
            policyRequires = 5;
        }

        return policyRequires;
    }

    /**
     * Builds a fresh master-file handle on each call, named <fileName>.secure in the cache dir,
     * such as 42.export.secure.
     */
    public IFile getEncryptFile() {
        return mFileManager.newMasterFile(new File(mFileManager.getCacheDir(), mFileName + ".secure"));
    }

    public IFile getFile() {
        return mFile;
    }
}
