/*
 * Records one pending move of a non-mail item: its local id and server id, its folder kind, the
 * source folder key, the destination folder server id and a retry count, all through plain
 * accessors with no checks.
 */
package com.brivirix.hd3.domain.entity;

// A pending move of a calendar/contacts/tasks/notes item to another folder
public class PIMItemMoveEntity {
    private long mItemId;
    private String mServerId;
    /**
     * A plain int stored without any range check, and 0 until set.
     */
    private int mMailboxKind;
    private long mSrcMailboxKey;
    private String mDstFolderServerId;
    /**
     * Starts at 0 and changes only through its setter; nothing here increments it.
     */
    private int mRetryCount;

    public long getItemId() {
        return mItemId;
    }

    public void setItemId(long itemId) {
        mItemId = itemId;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public int getMailboxKind() {
        return mMailboxKind;
    }

    public void setMailboxKind(int mailboxKind) {
        mMailboxKind = mailboxKind;
    }

    public long getSrcMailboxKey() {
        return mSrcMailboxKey;
    }

    public void setSrcMailboxKey(long srcMailboxKey) {
        mSrcMailboxKey = srcMailboxKey;
    }

    public String getDstFolderServerId() {
        return mDstFolderServerId;
    }

    public void setDstFolderServerId(String dstFolderServerId) {
        mDstFolderServerId = dstFolderServerId;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }
}
