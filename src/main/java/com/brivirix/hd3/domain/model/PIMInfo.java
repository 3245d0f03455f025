package com.brivirix.hd3.domain.model;

import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;

/**
 * One calendar/contacts/tasks/notes item of a MoveItems request and its result: unknown until the
 * response is read, then success (0), retry (1) or failed (2), the codes MovePIMDelegate hands on.
 */
public class PIMInfo {
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RETRY = 1;
    public static final int RESULT_FAILED = 2;

    // a move retried this often fails
    private static final int MAX_RETRY_COUNT = 3;

    private final PIMItemMoveEntity mMove;
    private int mResult = RESULT_UNKNOWN;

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
