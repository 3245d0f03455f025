/*
 * Immutable set of identifiers for a reply or forward source: item, collection and instance ids, a
 * uid, and an optional local message key.
 */
package com.brivirix.hd3.domain.model;

// Source item of a SmartReply/SmartForward (ComposeMail Source)
public class OriginalMessageInfo {
    private final String mItemId;
    private final String mCollectionId;
    private final String mInstanceId;
    private final String mUid;
    /**
     * Boxed Long, so an absent key can be held as null.
     */
    private final Long mSourceMessageKey;

    public OriginalMessageInfo(String itemId, String collectionId, String instanceId, String uid,
                               Long sourceMessageKey) {
        mItemId = itemId;
        mCollectionId = collectionId;
        mInstanceId = instanceId;
        mUid = uid;
        mSourceMessageKey = sourceMessageKey;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getUid() {
        return mUid;
    }

    // -1 when the source is not a local message
    public long getSourceMessageKey() {
        // The null check avoids a NullPointerException that auto-unboxing would throw, so a null
        // key gives -1 and 42L gives 42.
        return mSourceMessageKey != null ? mSourceMessageKey : -1L;
    }
}
