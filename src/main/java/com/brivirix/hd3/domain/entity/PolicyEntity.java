/*
 * Carries three policy values, an attachment ban, a maximum attachment size and a maximum
 * lookback, with no validation.
 */
package com.brivirix.hd3.domain.entity;

public class PolicyEntity {
    /**
     * These read false and 0 until set, and negative sizes or lookbacks are stored as given.
     */
    private boolean mDontAllowAttachments;
    private int mMaxAttachmentSize;
    private int mMaxEmailLookback;

    public boolean getDontAllowAttachments() {
        return mDontAllowAttachments;
    }

    public void setDontAllowAttachments(boolean dontAllowAttachments) {
        mDontAllowAttachments = dontAllowAttachments;
    }

    public int getMaxAttachmentSize() {
        return mMaxAttachmentSize;
    }

    public void setMaxAttachmentSize(int maxAttachmentSize) {
        mMaxAttachmentSize = maxAttachmentSize;
    }

    public int getMaxEmailLookback() {
        return mMaxEmailLookback;
    }

    public void setMaxEmailLookback(int maxEmailLookback) {
        mMaxEmailLookback = maxEmailLookback;
    }
}
