package com.brivirix.hd3.domain.model;

import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageMoveEntity;

/**
 * One message of a MoveItems request and its result: unknown until the response is read, then
 * success (0), retry (1) or failed (2), the codes MoveMessageDelegate hands to the repository.
 */
public class MoveMessageInfo {
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RETRY = 1;
    public static final int RESULT_FAILED = 2;

    // a move retried this often fails
    private static final int MAX_RETRY_COUNT = 3;

    private final DomainFactory mDomainFactory;
    private final MessageMoveEntity mMove;
    private final boolean mDeleteMove;
    private MailboxEntity mSrcMailbox;
    private boolean mSrcMailboxLoaded;
    private int mResult = RESULT_UNKNOWN;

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
        if (!mSrcMailboxLoaded) {
            mSrcMailbox = mDomainFactory.getMailboxRepository().getMailbox(mMove.getSrcFolderKey());
            mSrcMailboxLoaded = true;
        }
        return mSrcMailbox;
    }

    public int getResult() {
        return mResult;
    }

    public boolean isUnknown() {
        return mResult == RESULT_UNKNOWN;
    }

    public boolean equalsResult(int result) {
        return mResult == result;
    }

    public void setSuccess() {
        mResult = RESULT_SUCCESS;
    }

    public void setFailed() {
        mResult = RESULT_FAILED;
    }

    public void setRetry() {
        mResult = mMove.getRetryCount() >= MAX_RETRY_COUNT ? RESULT_FAILED : RESULT_RETRY;
    }
}
