package com.brivirix.hd3.domain.model;

/**
 * The result of one item of a MoveItems request: unknown until the response is read, then
 * success (0), retry (1) or failed (2), the codes the move delegates hand to the repositories.
 */
public abstract class MoveResult {
    private static final int RESULT_UNKNOWN = -1;
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_RETRY = 1;
    private static final int RESULT_FAILED = 2;

    // a move retried this often fails
    private static final int MAX_RETRY_COUNT = 3;

    private int mResult = RESULT_UNKNOWN;

    protected abstract int getRetryCount();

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
        mResult = getRetryCount() >= MAX_RETRY_COUNT ? RESULT_FAILED : RESULT_RETRY;
    }
}
