package com.brivirix.hd3.domain.model.smime;

// Result of building an S/MIME message
public enum SMIMEStatus {
    SUCCESS(0),
    NO_CERTIFICATE(0x10038),
    NO_RECIPIENT_CERTIFICATE(0x10038),
    FAILED(0x10038);

    private final int mLegacyStatus;

    SMIMEStatus(int legacyStatus) {
        mLegacyStatus = legacyStatus;
    }

    // the send error code stored on the message
    public int toLegacyStatus() {
        return mLegacyStatus;
    }
}
