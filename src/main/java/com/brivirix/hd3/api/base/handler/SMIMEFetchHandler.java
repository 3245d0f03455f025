/*
 * Ensures an S/MIME message's data is on the device, then has the S/MIME manager decrypt or verify
 * it. performSync first rejects some mailboxes and messages, and checks for a certificate when the
 * message flags ask for one. It then looks for the message's SMIMEFile, tries to restore it from
 * the repository, and downloads it through the callback's executor only if both give nothing.
 * Failures along the way are stored on the message with an error code through setSMIMEFailed. A
 * successful decrypt or verify returns 0; every other outcome returns the download code or 5.
 */
package com.brivirix.hd3.api.base.handler;

import android.content.Context;
import android.text.TextUtils;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobExecutor;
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
import com.brivirix.hd3.domain.repository.SMIMERepository;
import com.brivirix.hd3.domain.status.EasGlobalError;
import com.brivirix.hd3.domain.status.EmailServiceStatus;

import java.io.IOException;

public class SMIMEFetchHandler extends BaseSyncHandler<SMIMEFetchHandler.Param> {

    private static final String TAG = SMIMEFetchHandler.class.getSimpleName();

    /**
     * Carries the target file and the handler's 12.0-or-newer flag to the executor.
     */
    public static class Param {

        private SMIMEFile file;
        private boolean over2007;

        public Param(SMIMEFile file, boolean over2007) {
            this.file = file;
            this.over2007 = over2007;
        }

        public boolean isOver2007() {
            return over2007;
        }

        public SMIMEFile getFile() {
            return file;
        }
    }

    private final SMIMERepository mSMIMERepo;
    private final SMIMEManager mSMIMEManager;
    private final boolean mOver2007;

    public SMIMEFetchHandler(Context context, CommandAlarm commandAlarm, AccountEntity account, MailboxEntity mailbox, DomainFactory domainFactory, Callback<Param> callback) {
        super(context, commandAlarm, account, mailbox, domainFactory, callback);
        mSMIMERepo = domainFactory.getSMIMERepository();
        mSMIMEManager = domainFactory.getSMIMEManager();
        // Computed after super() has cached the account's protocol version.
        mOver2007 = getProtocolVersion() >= 12.0d;
    }

    public int performSync(MessageEntity message) {
        // Mailbox type 64 or more, and type 4, are skipped outright with 5.
        if (mailbox.getType() >= 64) {
            //skip this mailbox.
            return 5;
        }

        if (mailbox.getType() == 4) {
            return 5;
        }

        // A message in a type 3 mailbox with a non-empty server id is skipped unless it is a
        // remote draft whose smime flags lack bit 0x2000. For example, a remote draft with that
        // bit set still returns 5.
        if (mailbox.getType() == 3 &&
                !TextUtils.isEmpty(message.getServerId()) &&
                (!message.isRemoteDraft() || (message.getSmimeFlags() & 0x2000) != 0)) {
            return 5;
        }

        // s/mime message that needs a certificate on the device
        if ((message.getFlags() & 0x400000) != 0 &&
                (message.getFlags2() & 0x10) != 0) {

            // Reached only when both flag bits are set; if no certificate is found, failure 1008
            // is stored and no download is tried.
            boolean isCertificate = mSMIMEManager.hasCertificates(true);
            if (!isCertificate) {
                setSMIMEFailed(context, message.getId(), message.getFlags(), 1008);
                LogTimber.tag(TAG).i("Should be certificate for s/mime , messageId:" + message.getId());
                return 5;
            }
        }

        int requireP7ProviosioningResult = 0;
        // The file is located by message id; a handle returned by restoreMIMEData replaces it.
        SMIMEFile smimeFile = new SMIMEFile(domainFactory.getFileManager(), message.getId());

        if (!smimeFile.exists()) {
            try {
                // An IllegalStateException from the restore keeps the original handle, so the
                // download below still runs.
                smimeFile = mSMIMERepo.restoreMIMEData(account, message);
            } catch (IllegalStateException e) {
                // ignore.
            }
        }

        if (!smimeFile.exists()) {
            // Only reached when neither the local file nor the restore produced data. A nonzero
            // download code is stored as failure 1007 and returned unchanged, such as 4 for a 401.
            requireP7ProviosioningResult = downloadData(message, smimeFile);
            if (requireP7ProviosioningResult != 0) {
                LogTimber.tag(TAG).i("error fetch for s/mime status : " + requireP7ProviosioningResult + ", messageId : " + message.getId());
                setSMIMEFailed(context, message.getId(), message.getFlags(), 1007);
                return requireP7ProviosioningResult;
            }
        }

        // The download result here is 0, since nonzero results returned above, so the caller gets
        // 0 while failure 1001 is stored on the message.
        if (!smimeFile.exists()) {
            // invalid s/mime message -> need set flag in smime_flags
            setSMIMEFailed(context, message.getId(), message.getFlags(), 1001);
            return requireP7ProviosioningResult;
        }

        try {
            // Any uiStatus other than SMIME_ERROR_NO, or a MessagingException, ends at 5 with only
            // a log entry and no stored failure code.
            ResultVerifyOrDecrypt result = mSMIMEManager.decryptOrVerify(account, message, null);
            if (result.getUiStatus() == SMIMEUiStatus.SMIME_ERROR_NO) {
                // success.
                return 0;
            }

            LogTimber.tag(TAG).i("S/MIME error : " + result + ", status :" + result.getStatus() + ", uiStatus = " + result.getUiStatus() + ", messageId : " + message.getId());
        } catch (MessagingException e) {
            LogTimber.tag(TAG).i("S/MIME error : " + e.getMessage() + ", errorCode = " + e.getExceptionType());
        }

        return 5;
    }

    /**
     * Writes the failure through the message repository obtained in the base constructor, passing
     * the message flags and the error code.
     */
    private void setSMIMEFailed(Context context, long messageId, int smimeFlagged, int errorCode) {
        messageRepository.updateSMIMEFailed(messageId, smimeFlagged, errorCode);
    }

    private int downloadData(MessageEntity message, SMIMEFile smimeFile) {
        try {
            // The executor gets the file and the protocol flag. Status 1 is the only success;
            // provisioning gives 6, denied access 7, and anything else falls through to 5.
            final JobExecutor exe = callback.createExecutor(commandAlarm, account, mailbox, message, new Param(smimeFile, mOver2007));
            // download sync data and attachment.
            try {
                int step7ProviosioningResult = exe.run(account, callback.getAuthInfo(true));
                if (step7ProviosioningResult == 1) {
                    LogTimber.tag(TAG).i("s/mime success... " + step7ProviosioningResult);
                    return 0;
                }


                if (EasGlobalError.isNeedsProvisioning(step7ProviosioningResult)) {
                    LogTimber.tag(TAG).i("s/mime failed... " + step7ProviosioningResult);
                    return 6;
                }

                if (EasGlobalError.isDeniedAccess(step7ProviosioningResult)) {
                    LogTimber.tag(TAG).i("s/mime failed... " + step7ProviosioningResult);
                    return 7;
                }

                LogTimber.tag(TAG).i("s/mime failed... " + step7ProviosioningResult);

            } catch (JobCommonException e) {
                LogTimber.tag(TAG).i("s/mime failed... " + e.getStatusCode());
                // Exact codes come first. The default chain returns the code of the first matching
                // predicate: critical IO 10, provisioning 6, denied 7, transient 3, fatal network
                // 14, else 3.
                switch (e.getStatusCode()) {
                    case 65667:
                    case 65668:
                        return 6;
                    case 401:
                        return 4;
                    case 500:
                        return 3;
                    case 131090:
                        LogTimber.tag(TAG).d("** sync error (out_of_memory) and then retry only once.");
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
            e.printStackTrace();
            return 5;
        }

        return 5;
    }
}
