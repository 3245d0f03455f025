package com.brivirix.hd3.domain.model;

// Server id of an item, with the EWS change key and the local row id
public class ServerId {
    private final String mServerId;
    private final String mChangeKey;
    private final long mRawId;

    public ServerId(String serverId, String changeKey, long rawId) {
        mServerId = serverId;
        mChangeKey = changeKey;
        mRawId = rawId;
    }

    public String getServerId() {
        return mServerId;
    }

    public String getChangeKey() {
        return mChangeKey;
    }

    public long getRawId() {
        return mRawId;
    }

    @Override
    public String toString() {
        return mServerId;
    }
}
