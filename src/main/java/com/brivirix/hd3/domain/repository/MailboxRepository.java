/*
 * Declares mailbox storage per account: creation and save, lookups by id, server id or type,
 * folder checks, reading and restoring sync options, batched changes and bulk deletes. Lookups
 * return entities, bare long keys, or Kotlin Pair and Triple tuples. The doc comments mark
 * getMailbox and the two tuple lookups as possibly returning null.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.manager.PIMOperations;
import com.brivirix.hd3.domain.model.BatchType;
import com.brivirix.hd3.domain.model.SyncOptions;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

public interface MailboxRepository {

    MailboxEntity createEmptyMailbox();

    long save(MailboxEntity mailbox);

    /** May return null. */
    MailboxEntity getMailbox(long mailboxId);

    MailboxEntity findMailbox(long accountId, String serverId);

    long findMailBoxKey(long accountId, String serverId);

    long findMailboxOfType(long accountId, int type);

    MailboxEntity getAccountIdAndServerId(long accountId, String serverId);

    /** serverId to display name of the account's mailboxes. */
    Map<String, String> collectMailboxes(long accountId);

    /** id, type and flags of the mailbox, or null. */
    Triple<Long, Integer, Integer> findMailboxInfoByServerId(long accountId, String serverId);

    /** id and type of the mailbox, or null. */
    Pair<Long, Integer> getMailboxServerId(long accountId, String serverId);

    boolean hasExistFolder(long accountId, String serverId);

    boolean hasParentFolder(long accountId, String serverId);

    boolean isDeleteFolder(long accountId, String serverId);

    String getDeletedFolderServerId(long accountId);

    long findRootSyncableDraftsFolder(long accountId);

    Map<String, SyncOptions> getMailboxSyncOptions(long accountId);

    /**
     * Takes the same Map<String, SyncOptions> type that getMailboxSyncOptions returns, together
     * with the account name and type.
     */
    void restoreMailboxSyncOption(long accountId, String accountName, String accountType,
                                  Map<String, SyncOptions> options);

    /**
     * Change tracking opens with only an account id but closes with a whole AccountEntity, so the
     * caller needs the entity by the time it calls endMailboxChanges.
     */
    void startMailboxChanges(long accountId);

    /**
     * Each pair couples a BatchType with the mailbox it acts on; all operations go in as one list
     * and a single boolean comes back.
     */
    boolean applyBatch(List<Pair<BatchType, MailboxEntity>> operations);

    void endMailboxChanges(AccountEntity account);

    /**
     * The contacts and calendar PIMOperations are supplied by the caller rather than held by the
     * repository.
     */
    void cleanupTrashSubFolder(long accountId, PIMOperations contactsOps, PIMOperations calendarsOps);

    void fixUpParentKeyWithAccount(AccountEntity account);

    void setRecursiveFlag(AccountEntity account, long mailboxId, int flag, boolean set);

    void removeSyncIssueFolders(long accountId);

    void deleteAllMailbox(long accountId);

    void deleteAllMessageByMailboxKey(AccountEntity account, long mailboxId);

    void updateForGSuitesWhenInitSync();

    void debugMailboxInfo(long accountId, String extraTag);
}
