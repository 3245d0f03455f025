/*
 * Pairs the outcome of an S/MIME verify or decrypt step with the state to show for the message.
 * Both are fixed at construction, and neither is checked for null.
 */
package com.brivirix.hd3.domain.model.smime;

public class ResultVerifyOrDecrypt {
    private final SMIMEStatus mStatus;
    private final SMIMEUiStatus mUiStatus;

    public ResultVerifyOrDecrypt(SMIMEStatus status, SMIMEUiStatus uiStatus) {
        mStatus = status;
        mUiStatus = uiStatus;
    }

    public SMIMEStatus getStatus() {
        return mStatus;
    }

    public SMIMEUiStatus getUiStatus() {
        return mUiStatus;
    }

    @Override
    public String toString() {
        return "ResultVerifyOrDecrypt{" + mStatus + ", " + mUiStatus + "}";
    }
}
