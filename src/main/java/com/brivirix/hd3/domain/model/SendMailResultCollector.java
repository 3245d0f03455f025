/*
 * add records failed sends, fire posts one notification with all subjects collected so far and
 * then clears them, and clearNotification cancels the account's notification.
 */
package com.brivirix.hd3.domain.model;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.manager.AppNotificationManager;

import java.util.ArrayList;
import java.util.List;

// Collects the messages that failed to be sent and reports them in one notification
public class SendMailResultCollector {
    private final AppNotificationManager mNotificationManager;
    private final List<String> mSubjects = new ArrayList<>();
    private int mLastResult;

    public SendMailResultCollector(AppNotificationManager notificationManager) {
        mNotificationManager = notificationManager;
    }

    public void add(int result, String subject) {
        // Only the latest result code is kept, so fire reports the most recent failure's code
        // alongside every subject.
        mLastResult = result;
        mSubjects.add(subject);
    }

    public boolean isExist() {
        return !mSubjects.isEmpty();
    }

    public void fire(long accountId) {
        // Nothing is posted when no failure was added since the last fire.
        if (mSubjects.isEmpty()) {
            return;
        }
        // A copy is passed because the list is cleared straight after, which must not empty the
        // receiver's list.
        mNotificationManager.notifySendMailFailed(accountId, mLastResult, new ArrayList<>(mSubjects));
        mSubjects.clear();
    }

    public void clearNotification(AccountEntity account) {
        mNotificationManager.cancelSendMailFailed(account.getId());
    }
}
