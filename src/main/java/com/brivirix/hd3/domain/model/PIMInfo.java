/*
 * Wraps one PIMItemMoveEntity and forwards its item id, server id, mailbox kind and source mailbox
 * key, while the result is recorded through MoveResult.
 */
package com.brivirix.hd3.domain.model;

import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;

// One calendar/contacts/tasks/notes item of a MoveItems request and its result
public class PIMInfo extends MoveResult {
    private final PIMItemMoveEntity mMove;

    public PIMInfo(PIMItemMoveEntity move) {
        mMove = move;
    }

    public PIMItemMoveEntity getPIMMove() {
        return mMove;
    }

    public long getItemId() {
        return mMove.getItemId();
    }

    public String getServerId() {
        return mMove.getServerId();
    }

    /**
     * A null argument never matches, even when the entity's server id is null.
     */
    public boolean equalServerId(String serverId) {
        return serverId != null && serverId.equals(mMove.getServerId());
    }

    // a MailboxEntity.getKindMailbox() value
    public int getMailboxKind() {
        return mMove.getMailboxKind();
    }

    public long getSrcMailboxKey() {
        return mMove.getSrcMailboxKey();
    }

    @Override
    protected int getRetryCount() {
        // MoveResult.setRetry marks the item failed once this count reaches 3: a count of 2 gives
        // retry, a count of 3 gives failed.
        return mMove.getRetryCount();
    }
}
