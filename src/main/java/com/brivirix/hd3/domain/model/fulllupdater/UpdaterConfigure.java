/*
 * Three flags fixed at construction and only readable afterwards: full content, in-app encryption
 * and search result. There are no defaults.
 */
package com.brivirix.hd3.domain.model.fulllupdater;

// How IFullMessageUpdater stores a fetched message
public class UpdaterConfigure {
    private final boolean mFull;
    private final boolean mInAppEncryption;
    private final boolean mSearchMessage;

    /**
     * All three arguments are booleans, so passing them in the wrong order still compiles; keep
     * the order full, inAppEncryption, searchMessage.
     */
    public UpdaterConfigure(boolean full, boolean inAppEncryption, boolean searchMessage) {
        mFull = full;
        mInAppEncryption = inAppEncryption;
        mSearchMessage = searchMessage;
    }

    public boolean isFull() {
        return mFull;
    }

    public boolean isInAppEncryption() {
        return mInAppEncryption;
    }

    public boolean isSearchMessage() {
        return mSearchMessage;
    }
}
