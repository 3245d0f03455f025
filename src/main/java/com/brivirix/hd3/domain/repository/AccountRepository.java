/*
 * Account storage: lookup by id, the connected account for a sender address, whether a mailbox
 * kind syncs automatically, and saving folder sync state.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;

public interface AccountRepository {

    AccountEntity getAccount(long accountId);

    String getConnectedAccountId(long accountId, String fromAddress);

    boolean isSyncAutomatically(AccountEntity account, int mailboxKind);

    void updateFolderSyncStatus(AccountEntity account, String syncKey, Integer flags);
}
