/*
 * Requests sync for one or several mailboxes of an account, and asks for a stored message to be
 * sent by its ids.
 */
package com.brivirix.hd3.domain.manager;

import java.util.List;

public interface SyncServiceManager {

    void requestSyncForMailbox(String accountName, int protocolType, long mailboxId);

    void requestSyncForMailboxes(String accountName, int protocolType, List<Long> mailboxIds);

    void sendMail(long accountId, long messageId);
}
