/*
 * Holds one account's stored settings as a mutable bean. Each field has a plain getter and setter
 * with no validation. Three checks compare mProtocolType with AccountProtocolType constants, and
 * two more parse mProtocolVersion through EASVersion. Nothing is set at construction, so numbers
 * start at 0, strings at null and mSyncSMS at false until the setters run.
 */
package com.brivirix.hd3.domain.entity;

import com.brivirix.hd3.domain.entity.consts.AccountProtocolType;
import com.brivirix.hd3.domain.model.EASVersion;

public class AccountEntity {
    private long mId;
    private String mEmailAddress;
    private String mAccountManagerType;
    /**
     * Compared only by exact int equality in the checks below, so the value must equal one of the
     * AccountProtocolType constants for any check to return true.
     */
    private int mProtocolType;
    /**
     * Kept as text. Both version checks convert it with EASVersion.getProtocolVersionDouble on
     * every call, and it stays null until setProtocolVersion is called.
     */
    private String mProtocolVersion;
    private String mServerType;
    private int mFlags;
    private int mMessageFormat;
    private long mPolicyKey;
    private int mSyncLookback;
    private String mSyncKey;
    private boolean mSyncSMS;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getEmailAddress() {
        return mEmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    public String getAccountManagerType() {
        return mAccountManagerType;
    }

    public void setAccountManagerType(String accountManagerType) {
        mAccountManagerType = accountManagerType;
    }

    public int getProtocolType() {
        return mProtocolType;
    }

    public void setProtocolType(int protocolType) {
        mProtocolType = protocolType;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        mProtocolVersion = protocolVersion;
    }

    public String getServerType() {
        return mServerType;
    }

    public void setServerType(String serverType) {
        mServerType = serverType;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public int getMessageFormat() {
        return mMessageFormat;
    }

    public void setMessageFormat(int messageFormat) {
        mMessageFormat = messageFormat;
    }

    public long getPolicyKey() {
        return mPolicyKey;
    }

    public void setPolicyKey(long policyKey) {
        mPolicyKey = policyKey;
    }

    public int getSyncLookback() {
        return mSyncLookback;
    }

    public void setSyncLookback(int syncLookback) {
        mSyncLookback = syncLookback;
    }

    public String getSyncKey() {
        return mSyncKey;
    }

    public void setSyncKey(String syncKey) {
        mSyncKey = syncKey;
    }

    public boolean getSyncSMS() {
        return mSyncSMS;
    }

    public void setSyncSMS(boolean syncSMS) {
        mSyncSMS = syncSMS;
    }

    /**
     * Each of the three type checks is an exact int comparison, so a type that matches none of the
     * constants returns false from all three.
     */
    public boolean isEWSProtocolType() {
        return mProtocolType == AccountProtocolType.EWS;
    }

    public boolean isGmailProtocolType() {
        return mProtocolType == AccountProtocolType.GMAIL;
    }

    public boolean isIMAPAndCalDav() {
        return mProtocolType == AccountProtocolType.IMAP_CALDAV;
    }

    // Exchange 2010 and later (EAS 14.0+)
    public boolean isOverProtocol2010() {
        // The parsed version is compared as a double, so a value that parses to 12.1 gives false
        // and one that parses to 14.0 gives true.
        return EASVersion.getProtocolVersionDouble(mProtocolVersion) >= 14.0;
    }

    // the EAS Find command exists from protocol 16.1 on
    public boolean canFindApi() {
        // Both conditions must hold. An account of any other protocol type returns false whatever
        // its version, and an EAS account whose version parses below 16.1 also returns false.
        return mProtocolType == AccountProtocolType.EAS
                && EASVersion.getProtocolVersionDouble(mProtocolVersion) >= 16.1;
    }
}
