/*
 * Holds one attachment's stored data as a mutable bean, with one plain getter and setter per field
 * and no validation or derived checks. Nothing is set at construction, so numbers start at 0,
 * strings and mContentBytes at null, and mShouldCheckInline at false until a setter runs.
 */
package com.brivirix.hd3.domain.entity;

public class AttachmentEntity {
    private long mId;
    private long mAccountKey;
    private long mMessageKey;
    private String mFileName;
    private String mMimeType;
    /**
     * A long, so sizes above the int range are kept without truncation.
     */
    private long mSize;
    private String mContentId;
    private String mLocation;
    private String mContentUri;
    private String mEncoding;
    private int mFlags;
    private int mUiState;
    /**
     * The array is stored and returned as the same reference. A caller that changes the array it
     * got from getContentBytes changes this entity's content too.
     */
    private byte[] mContentBytes;
    private String mEwsAttachmentId;
    private String mOriginId;
    private String mRichAttachment;
    private boolean mShouldCheckInline;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getAccountKey() {
        return mAccountKey;
    }

    public void setAccountKey(long accountKey) {
        mAccountKey = accountKey;
    }

    public long getMessageKey() {
        return mMessageKey;
    }

    public void setMessageKey(long messageKey) {
        mMessageKey = messageKey;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public String getContentUri() {
        return mContentUri;
    }

    public void setContentUri(String contentUri) {
        mContentUri = contentUri;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public void setEncoding(String encoding) {
        mEncoding = encoding;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public int getUiState() {
        return mUiState;
    }

    public void setUiState(int uiState) {
        mUiState = uiState;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null until setContentBytes is
     * called.
     */
    public byte[] getContentBytes() {
        return mContentBytes;
    }

    /**
     * Keeps the array passed in without copying it, so later changes made by the caller show up in
     * this entity.
     */
    public void setContentBytes(byte[] contentBytes) {
        mContentBytes = contentBytes;
    }

    public String getEwsAttachmentId() {
        return mEwsAttachmentId;
    }

    public void setEwsAttachmentId(String ewsAttachmentId) {
        mEwsAttachmentId = ewsAttachmentId;
    }

    public String getOriginId() {
        return mOriginId;
    }

    public void setOriginId(String originId) {
        mOriginId = originId;
    }

    public String getRichAttachment() {
        return mRichAttachment;
    }

    public void setRichAttachment(String richAttachment) {
        mRichAttachment = richAttachment;
    }

    /**
     * The boolean getter keeps the field's name after the is prefix, which gives
     * isShouldCheckInline.
     */
    public boolean isShouldCheckInline() {
        return mShouldCheckInline;
    }

    /**
     * Stores the flag as given; nothing in this class reads it, so any effect depends on the code
     * that calls isShouldCheckInline.
     */
    public void setShouldCheckInline(boolean shouldCheckInline) {
        mShouldCheckInline = shouldCheckInline;
    }
}
