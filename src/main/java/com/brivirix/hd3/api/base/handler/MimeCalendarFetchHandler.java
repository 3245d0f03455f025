/*
 * Runs a fetch for one message through the callback's executor with no payload, since Param is
 * Void, and turns the result into an int status. Nothing is written locally by this class. Mailbox
 * types of 64 or more return 5 before any request is made.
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
import com.brivirix.hd3.domain.status.EasGlobalError;
import com.brivirix.hd3.domain.status.EmailServiceStatus;

import java.io.IOException;

public class MimeCalendarFetchHandler extends BaseSyncHandler<Void> {

    private static final String TAG = MimeCalendarFetchHandler.class.getSimpleName();

    public MimeCalendarFetchHandler(Context context, AccountEntity account, MailboxEntity mailbox, CommandAlarm commandAlarm, DomainFactory domainFactory, Callback<Void> callback) {
        super(context, commandAlarm, account, mailbox, domainFactory, callback);
    }

    public int performSync(MessageEntity message) {
        if (mailbox.getType() >= 64) {
            return 5;
        }

        try {
            // Void handlers pass null as the param, so the callback's createExecutor must accept a
            // null Param.
            final JobExecutor exe = callback.createExecutor(commandAlarm, account, mailbox, message, null);

            // download sync data and attachment.
            try {
                // Forces a token refresh through getAuthInfo(true) on every call; only status 1
                // counts as success.
                final int status = exe.run(account, callback.getAuthInfo(true));
                if (status == 1) {
                    LogTimber.tag(TAG).i("Fetch success... " + status);
                    return 0;
                }

                if (EasGlobalError.isNeedsProvisioning(status)) {
                    LogTimber.tag(TAG).i("Fetch failed... " + status);
                    return 6;
                }

                if (EasGlobalError.isDeniedAccess(status)) {
                    LogTimber.tag(TAG).i("Fetch failed... " + status);
                    return 7;
                }

                // Statuses that are neither success, provisioning nor denied access are logged
                // here and leave the try block, ending at the final return of 5.
                LogTimber.tag(TAG).i("Fetch failed... " + status);
            } catch (JobCommonException e) {
                LogTimber.tag(TAG).i("Fetch failed... " + e.getStatusCode());

                // Exact codes are matched before the default chain. Inside the chain, order
                // decides overlaps: a code that is both a provisioning code and transient returns
                // 6.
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
            // An IOException from createExecutor or run also yields 5, with no log entry.
            return 5;
        }

        return 5;
    }
}
