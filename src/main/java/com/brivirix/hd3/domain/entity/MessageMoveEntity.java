/*
 * Records one pending message move: which message, when, how often it was retried, the source
 * folder key, the destination folder id and whether the message is remote. It only stores these
 * values, and retry counting and timing are left to callers.
 */
package com.brivirix.hd3.domain.entity;

// A pending move of a message to another folder, kept until it is upsynced
public class MessageMoveEntity {
    private long mMessageKey;
    private String mMessageServerId;
    private long mTimeStamp;
    /**
     * Starts at 0 and changes only through setRetryCount; this class never increments it.
     */
    private int mRetryCount;
    /**
     * The source folder is a long local key while the destination is a server id string, so the
     * two are not directly comparable.
     */
    private long mSrcFolderKey;
    private String mDestFolderId;
    private boolean mRemoteMessage;

    public long getMessageKey() {
        return mMessageKey;
    }

    public void setMessageKey(long messageKey) {
        mMessageKey = messageKey;
    }

    public String getMessageServerId() {
        return mMessageServerId;
    }

    public void setMessageServerId(String messageServerId) {
        mMessageServerId = messageServerId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public long getSrcFolderKey() {
        return mSrcFolderKey;
    }

    public void setSrcFolderKey(long srcFolderKey) {
        mSrcFolderKey = srcFolderKey;
    }

    public String getDestFolderId() {
        return mDestFolderId;
    }

    public void setDestFolderId(String destFolderId) {
        mDestFolderId = destFolderId;
    }

    public boolean isRemoteMessage() {
        return mRemoteMessage;
    }

    public void setRemoteMessage(boolean remoteMessage) {
        mRemoteMessage = remoteMessage;
    }
}
