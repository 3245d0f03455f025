/*
 * Wraps one MessageMoveEntity for a MoveItems request and exposes its ids, timestamp and remote
 * flag. The outcome is recorded through MoveResult using the entity's retry count. The source
 * mailbox is looked up through the DomainFactory's mailbox repository on first request, then
 * cached.
 */
package com.brivirix.hd3.domain.model;

import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageMoveEntity;

// One message of a MoveItems request and its result
public class MoveMessageInfo extends MoveResult {
    private final DomainFactory mDomainFactory;
    private final MessageMoveEntity mMove;
    private final boolean mDeleteMove;
    private MailboxEntity mSrcMailbox;
    private boolean mSrcMailboxLoaded;

    /**
     * @param deleteMove the move puts a deleted message into the trash
     */
    public MoveMessageInfo(DomainFactory domainFactory, MessageMoveEntity move, boolean deleteMove) {
        mDomainFactory = domainFactory;
        mMove = move;
        mDeleteMove = deleteMove;
    }

    public MessageMoveEntity getMove() {
        return mMove;
    }

    public long getMessageId() {
        return mMove.getMessageKey();
    }

    public String getServerId() {
        return mMove.getMessageServerId();
    }

    /**
     * A null serverId never matches, even when the move's own server id is null.
     */
    public boolean equalServerId(String serverId) {
        return serverId != null && serverId.equals(mMove.getMessageServerId());
    }

    public long getTimeStamp() {
        return mMove.getTimeStamp();
    }

    public boolean isDeleteMove() {
        return mDeleteMove;
    }

    public boolean isRemoteMessage() {
        return mMove.isRemoteMessage();
    }

    // null when the source folder no longer exists
    public MailboxEntity getSrcMailbox() {
        // mSrcMailboxLoaded, not a null check, marks the lookup as done, so a missing folder that
        // yields null is not queried again.
        if (!mSrcMailboxLoaded) {
            mSrcMailbox = mDomainFactory.getMailboxRepository().getMailbox(mMove.getSrcFolderKey());
            mSrcMailboxLoaded = true;
        }
        return mSrcMailbox;
    }

    @Override
    protected int getRetryCount() {
        // Feeds MoveResult.setRetry, which turns a retry into a failure once this count reaches 3:
        // a count of 2 gives retry, a count of 3 gives failed.
        return mMove.getRetryCount();
    }
}
