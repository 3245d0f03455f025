/*
 * Posts and cancels send-failure notifications per account, and removes notification channel
 * groups by id.
 */
package com.brivirix.hd3.domain.manager;

import java.util.List;

public interface AppNotificationManager {

    void removeNotificationChannelGroup(String groupId);

    void notifySendMailFailed(long accountId, int result, List<String> subjects);

    void cancelSendMailFailed(long accountId);
}
