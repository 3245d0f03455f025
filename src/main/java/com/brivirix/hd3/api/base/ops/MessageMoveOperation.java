package com.brivirix.hd3.api.base.ops;

import com.brivirix.hd3.domain.entity.MailboxEntity;

/**
 * Upsync entry points for moved messages; upsyncWithTrash reports its outcome as a boolean.
 */
public interface MessageMoveOperation {

    /**
     * Sync(upsync) for move
     */
    void upsync();

    /**
     * Upload the deleted messages to Trash folder
     * @param accountId account id
     * @param srcMailboxId source mailbox id
     * @param trashMailbox destination, trash mailbox
     */
    boolean upsyncWithTrash(long accountId, long srcMailboxId, MailboxEntity trashMailbox);
}
