/*
 * Holds one message's local keys, server identifiers, addresses, threading ids, bodies, flag
 * words, follow-up dates, IRM fields, attachments and labels as a mutable bean. Every field has a
 * plain getter and setter with no checks, so values stay exactly as a caller set them and no field
 * is computed from another. Only two methods interpret state: isRemoteDraft tests two bits of the
 * second flag word, and isNotMessageCompleted compares the load flag with one value.
 */
package com.brivirix.hd3.domain.entity;

import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.model.GmailLabel;
import com.brivirix.hd3.domain.model.MessageType;
import com.brivirix.hd3.domain.model.PriorityFocusInbox;

import java.util.List;

public class MessageEntity {
    /**
     * Compared by equality, not as a bit: a load flag of 1 is complete, while 0 (the default) or 3
     * both count as not completed.
     */
    private static final int FLAG_LOADED_COMPLETE = 1;
    /**
     * The two draft bits are tested together by isRemoteDraft, and they live in mFlags2, not in
     * mFlags.
     */
    private static final int FLAGS2_IS_DRAFT = 0x20;
    private static final int FLAGS2_IN_REMOTE_DRAFTS = 0x40;

    /**
     * Numeric fields start at 0, references at null and primitive booleans at false until a setter
     * runs.
     */
    private long mId;
    private long mAccountKey;
    /**
     * mMailboxKey and mSourceMailboxKey are stored independently, so changing one never touches
     * the other.
     */
    private long mMailboxKey;
    private long mSourceMailboxKey;
    /**
     * The time fields are plain longs with no unit or range check here, and an unset one reads 0.
     */
    private long mTimeStamp;
    private long mDelaySendTime;
    private long mReferredMsgDateReceived;
    private long mHistoryId;
    private long mLastReplyTime;
    /**
     * The server id is separate from the local id, so an entity with a local id still has a null
     * server id until a caller sets one.
     */
    private String mServerId;
    private String mSubject;
    /**
     * mFrom, mFromAddress and mFromDomain are not derived from each other, so code that changes
     * the sender has to set all three to keep them consistent.
     */
    private String mFrom;
    private String mFromAddress;
    private String mFromDomain;
    private String mDisplayName;
    /**
     * mDisplayTo is held apart from mTo, mCc and mBcc, and nothing here rebuilds it when a
     * recipient field changes.
     */
    private String mDisplayTo;
    private String mTo;
    private String mCc;
    private String mBcc;
    private String mReplyTo;
    /**
     * The message id, server message id, in-reply-to, references and primary id strings are each
     * set on their own, and none is parsed or checked here.
     */
    private String mMessageId;
    private String mServerMessageId;
    private String mServerInReplyTo;
    private String mMessageReferences;
    private String mPrimaryMessageId;
    private String mMessageHeader;
    /**
     * The conversation id, conversation index, server conversation id and referred index are
     * separate strings with no link kept between them by this class.
     */
    private String mConversationId;
    private String mConversationIndex;
    private String mServerConversationId;
    private String mReferredConversationIndex;
    private String mThreadTopic;
    /**
     * Stored raw; CategoryEntity.getCategoryIndexList turns its digit runs into ids, so "3,12"
     * becomes [3, 12].
     */
    private String mCategories;
    /**
     * Priority is a String while sensitivity and inbox category are ints, and no side is parsed or
     * range-checked.
     */
    private String mPriority;
    private String mClassification;
    private String mConnectedAccountId;
    /**
     * HTML, HTML reply, plain text and snippet text are four independent fields, so setting the
     * HTML does not refresh the text or the snippet.
     */
    private String mHtml;
    private String mHtmlReply;
    private String mText;
    private String mTextForSnippet;
    /**
     * mMeetingInfo and mNewMeetingInfo are two separate strings, and neither setter copies into
     * the other.
     */
    private String mMeetingInfo;
    private String mNewMeetingInfo;
    /**
     * No check in this class reads mFlags: the draft bits come from mFlags2 and completeness comes
     * from mFlagLoaded.
     */
    private int mFlags;
    private int mFlags2;
    /**
     * These flag ints are held as given, and no constant in this class decodes them.
     */
    private int mFlagsTracking;
    private int mFlagsDMS;
    private int mSmimeFlags;
    private int mFlagLoaded;
    private int mFlagError;
    private int mFlagErrorDetail;
    private int mSensitivity;
    private int mInboxCategory;
    private int mMessageAttribute;
    private int mBodyType;
    /**
     * These three are ints, not booleans, so values other than 0 and 1 are stored unchanged.
     */
    private int mFlagFavorite;
    private int mFlagMimeLoaded;
    private int mFlagCalendarLoaded;
    /**
     * Primitive booleans default to false, so an unset entity reads as unread and without
     * attachments.
     */
    private boolean mFlagRead;
    private boolean mFlagAttachment;
    private boolean mFlagInlineAttachments;
    private boolean mNeedToHtmlFetch;
    /**
     * Boxed so it can hold null as a third state apart from true and false; unboxing getFlagSeen()
     * into a boolean throws NullPointerException when it was never set.
     */
    private Boolean mFlagSeen;
    private boolean mBodyFormatFromMIME;
    /**
     * Read and written through isSMS and setSMS, whose casing differs from the field name.
     */
    private boolean mSms;
    private String mFlagSubject;
    private String mFlagType;
    /**
     * The flag start, due and complete dates are stored apart from the three view dates, and
     * nothing here keeps one set in step with the other.
     */
    private long mFlagStartDate;
    private long mFlagDueDate;
    private long mFlagCompleteDate;
    private long mFlagViewStartDate;
    private long mFlagViewEndDate;
    private long mFlagViewCompleteDate;
    /**
     * The IRM fields are strings plus a long expiry date and a long policy flag word, the only
     * flag field in this class wider than int.
     */
    private String mIrmId;
    private String mIrmName;
    private String mIrmDescription;
    private String mIrmContentOwner;
    private long mIrmExpiryDate;
    private long mIrmPolicyFlags;
    private MessageType mMessageType;
    /**
     * Both lists are held by reference: the getter returns the very list the setter received, so
     * changes made through either side show in the other, and both are null until set.
     */
    private List<AttachmentEntity> mAttachments;
    private List<GmailLabel> mGmailLabels;
    private PriorityFocusInbox mPriorityFocusInbox;
    private BodyData mSmimeData;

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

    public long getMailboxKey() {
        return mMailboxKey;
    }

    public void setMailboxKey(long mailboxKey) {
        mMailboxKey = mailboxKey;
    }

    public long getSourceMailboxKey() {
        return mSourceMailboxKey;
    }

    public void setSourceMailboxKey(long sourceMailboxKey) {
        mSourceMailboxKey = sourceMailboxKey;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public long getDelaySendTime() {
        return mDelaySendTime;
    }

    public void setDelaySendTime(long delaySendTime) {
        mDelaySendTime = delaySendTime;
    }

    public long getReferredMsgDateReceived() {
        return mReferredMsgDateReceived;
    }

    public void setReferredMsgDateReceived(long referredMsgDateReceived) {
        mReferredMsgDateReceived = referredMsgDateReceived;
    }

    public long getHistoryId() {
        return mHistoryId;
    }

    public void setHistoryId(long historyId) {
        mHistoryId = historyId;
    }

    public long getLastReplyTime() {
        return mLastReplyTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        mLastReplyTime = lastReplyTime;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getFromAddress() {
        return mFromAddress;
    }

    public void setFromAddress(String fromAddress) {
        mFromAddress = fromAddress;
    }

    public String getFromDomain() {
        return mFromDomain;
    }

    public void setFromDomain(String fromDomain) {
        mFromDomain = fromDomain;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayTo() {
        return mDisplayTo;
    }

    public void setDisplayTo(String displayTo) {
        mDisplayTo = displayTo;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    public String getCc() {
        return mCc;
    }

    public void setCc(String cc) {
        mCc = cc;
    }

    public String getBcc() {
        return mBcc;
    }

    public void setBcc(String bcc) {
        mBcc = bcc;
    }

    public String getReplyTo() {
        return mReplyTo;
    }

    public void setReplyTo(String replyTo) {
        mReplyTo = replyTo;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public String getServerMessageId() {
        return mServerMessageId;
    }

    public void setServerMessageId(String serverMessageId) {
        mServerMessageId = serverMessageId;
    }

    public String getServerInReplyTo() {
        return mServerInReplyTo;
    }

    public void setServerInReplyTo(String serverInReplyTo) {
        mServerInReplyTo = serverInReplyTo;
    }

    public String getMessageReferences() {
        return mMessageReferences;
    }

    public void setMessageReferences(String messageReferences) {
        mMessageReferences = messageReferences;
    }

    public String getPrimaryMessageId() {
        return mPrimaryMessageId;
    }

    public void setPrimaryMessageId(String primaryMessageId) {
        mPrimaryMessageId = primaryMessageId;
    }

    public String getMessageHeader() {
        return mMessageHeader;
    }

    public void setMessageHeader(String messageHeader) {
        mMessageHeader = messageHeader;
    }

    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationIndex() {
        return mConversationIndex;
    }

    public void setConversationIndex(String conversationIndex) {
        mConversationIndex = conversationIndex;
    }

    public String getServerConversationId() {
        return mServerConversationId;
    }

    public void setServerConversationId(String serverConversationId) {
        mServerConversationId = serverConversationId;
    }

    public String getReferredConversationIndex() {
        return mReferredConversationIndex;
    }

    public void setReferredConversationIndex(String referredConversationIndex) {
        mReferredConversationIndex = referredConversationIndex;
    }

    public String getThreadTopic() {
        return mThreadTopic;
    }

    public void setThreadTopic(String threadTopic) {
        mThreadTopic = threadTopic;
    }

    public String getCategories() {
        return mCategories;
    }

    public void setCategories(String categories) {
        mCategories = categories;
    }

    public String getPriority() {
        return mPriority;
    }

    public void setPriority(String priority) {
        mPriority = priority;
    }

    public String getClassification() {
        return mClassification;
    }

    public void setClassification(String classification) {
        mClassification = classification;
    }

    public String getConnectedAccountId() {
        return mConnectedAccountId;
    }

    public void setConnectedAccountId(String connectedAccountId) {
        mConnectedAccountId = connectedAccountId;
    }

    public String getHtml() {
        return mHtml;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public String getHtmlReply() {
        return mHtmlReply;
    }

    public void setHtmlReply(String htmlReply) {
        mHtmlReply = htmlReply;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getTextForSnippet() {
        return mTextForSnippet;
    }

    public void setTextForSnippet(String textForSnippet) {
        mTextForSnippet = textForSnippet;
    }

    public String getMeetingInfo() {
        return mMeetingInfo;
    }

    public void setMeetingInfo(String meetingInfo) {
        mMeetingInfo = meetingInfo;
    }

    public String getNewMeetingInfo() {
        return mNewMeetingInfo;
    }

    public void setNewMeetingInfo(String newMeetingInfo) {
        mNewMeetingInfo = newMeetingInfo;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public int getFlags2() {
        return mFlags2;
    }

    public void setFlags2(int flags2) {
        mFlags2 = flags2;
    }

    public int getFlagsTracking() {
        return mFlagsTracking;
    }

    public void setFlagsTracking(int flagsTracking) {
        mFlagsTracking = flagsTracking;
    }

    public int getFlagsDMS() {
        return mFlagsDMS;
    }

    public void setFlagsDMS(int flagsDMS) {
        mFlagsDMS = flagsDMS;
    }

    public int getSmimeFlags() {
        return mSmimeFlags;
    }

    public void setSmimeFlags(int smimeFlags) {
        mSmimeFlags = smimeFlags;
    }

    public int getFlagLoaded() {
        return mFlagLoaded;
    }

    public void setFlagLoaded(int flagLoaded) {
        mFlagLoaded = flagLoaded;
    }

    public int getFlagError() {
        return mFlagError;
    }

    public void setFlagError(int flagError) {
        mFlagError = flagError;
    }

    public int getFlagErrorDetail() {
        return mFlagErrorDetail;
    }

    public void setFlagErrorDetail(int flagErrorDetail) {
        mFlagErrorDetail = flagErrorDetail;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    public int getInboxCategory() {
        return mInboxCategory;
    }

    public void setInboxCategory(int inboxCategory) {
        mInboxCategory = inboxCategory;
    }

    public int getMessageAttribute() {
        return mMessageAttribute;
    }

    public void setMessageAttribute(int messageAttribute) {
        mMessageAttribute = messageAttribute;
    }

    public int getBodyType() {
        return mBodyType;
    }

    public void setBodyType(int bodyType) {
        mBodyType = bodyType;
    }

    public int getFlagFavorite() {
        return mFlagFavorite;
    }

    public void setFlagFavorite(int flagFavorite) {
        mFlagFavorite = flagFavorite;
    }

    public int getFlagMimeLoaded() {
        return mFlagMimeLoaded;
    }

    public void setFlagMimeLoaded(int flagMimeLoaded) {
        mFlagMimeLoaded = flagMimeLoaded;
    }

    public int getFlagCalendarLoaded() {
        return mFlagCalendarLoaded;
    }

    public void setFlagCalendarLoaded(int flagCalendarLoaded) {
        mFlagCalendarLoaded = flagCalendarLoaded;
    }

    public boolean isFlagRead() {
        return mFlagRead;
    }

    public void setFlagRead(boolean flagRead) {
        mFlagRead = flagRead;
    }

    public boolean isFlagAttachment() {
        return mFlagAttachment;
    }

    public void setFlagAttachment(boolean flagAttachment) {
        mFlagAttachment = flagAttachment;
    }

    public boolean isFlagInlineAttachments() {
        return mFlagInlineAttachments;
    }

    public void setFlagInlineAttachments(boolean flagInlineAttachments) {
        mFlagInlineAttachments = flagInlineAttachments;
    }

    public boolean isNeedToHtmlFetch() {
        return mNeedToHtmlFetch;
    }

    public void setNeedToHtmlFetch(boolean needToHtmlFetch) {
        mNeedToHtmlFetch = needToHtmlFetch;
    }

    public Boolean getFlagSeen() {
        return mFlagSeen;
    }

    public void setFlagSeen(Boolean flagSeen) {
        // Accepts null, which puts the seen state back to unset.
        mFlagSeen = flagSeen;
    }

    public boolean getBodyFormatFromMIME() {
        return mBodyFormatFromMIME;
    }

    public void setBodyFormatFromMIME(boolean bodyFormatFromMIME) {
        mBodyFormatFromMIME = bodyFormatFromMIME;
    }

    public String getFlagSubject() {
        return mFlagSubject;
    }

    public void setFlagSubject(String flagSubject) {
        mFlagSubject = flagSubject;
    }

    public String getFlagType() {
        return mFlagType;
    }

    public void setFlagType(String flagType) {
        mFlagType = flagType;
    }

    public long getFlagStartDate() {
        return mFlagStartDate;
    }

    public void setFlagStartDate(long flagStartDate) {
        mFlagStartDate = flagStartDate;
    }

    public long getFlagDueDate() {
        return mFlagDueDate;
    }

    public void setFlagDueDate(long flagDueDate) {
        mFlagDueDate = flagDueDate;
    }

    public long getFlagCompleteDate() {
        return mFlagCompleteDate;
    }

    public void setFlagCompleteDate(long flagCompleteDate) {
        mFlagCompleteDate = flagCompleteDate;
    }

    public long getFlagViewStartDate() {
        return mFlagViewStartDate;
    }

    public void setFlagViewStartDate(long flagViewStartDate) {
        mFlagViewStartDate = flagViewStartDate;
    }

    public long getFlagViewEndDate() {
        return mFlagViewEndDate;
    }

    public void setFlagViewEndDate(long flagViewEndDate) {
        mFlagViewEndDate = flagViewEndDate;
    }

    public long getFlagViewCompleteDate() {
        return mFlagViewCompleteDate;
    }

    public void setFlagViewCompleteDate(long flagViewCompleteDate) {
        mFlagViewCompleteDate = flagViewCompleteDate;
    }

    public String getIrmId() {
        return mIrmId;
    }

    public void setIrmId(String irmId) {
        mIrmId = irmId;
    }

    public String getIrmName() {
        return mIrmName;
    }

    public void setIrmName(String irmName) {
        mIrmName = irmName;
    }

    public String getIrmDescription() {
        return mIrmDescription;
    }

    public void setIrmDescription(String irmDescription) {
        mIrmDescription = irmDescription;
    }

    public String getIrmContentOwner() {
        return mIrmContentOwner;
    }

    public void setIrmContentOwner(String irmContentOwner) {
        mIrmContentOwner = irmContentOwner;
    }

    public long getIrmExpiryDate() {
        return mIrmExpiryDate;
    }

    public void setIrmExpiryDate(long irmExpiryDate) {
        mIrmExpiryDate = irmExpiryDate;
    }

    public long getIrmPolicyFlags() {
        return mIrmPolicyFlags;
    }

    public void setIrmPolicyFlags(long irmPolicyFlags) {
        mIrmPolicyFlags = irmPolicyFlags;
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        mMessageType = messageType;
    }

    public List<AttachmentEntity> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<AttachmentEntity> attachments) {
        // No copy is taken, and passing null returns the attachments to the unset state.
        mAttachments = attachments;
    }

    public List<GmailLabel> getGmailLabels() {
        // Returns the stored list itself, or null when no labels were set.
        return mGmailLabels;
    }

    public void setGmailLabels(List<GmailLabel> gmailLabels) {
        mGmailLabels = gmailLabels;
    }

    public PriorityFocusInbox getPriorityFocusInbox() {
        return mPriorityFocusInbox;
    }

    public void setPriorityFocusInbox(PriorityFocusInbox priorityFocusInbox) {
        mPriorityFocusInbox = priorityFocusInbox;
    }

    public BodyData getSmimeData() {
        return mSmimeData;
    }

    public void setSmimeData(BodyData smimeData) {
        mSmimeData = smimeData;
    }

    public boolean isSMS() {
        return mSms;
    }

    public void setSMS(boolean sms) {
        mSms = sms;
    }

    // a draft kept on the server: flagged IsDraft, or in the remote Drafts folder
    public boolean isRemoteDraft() {
        // The mask 0x60 accepts either bit: flags2 of 0x20 or 0x40 gives true, 0x10 or 0 gives
        // false, and other bits set alongside do not matter.
        return (mFlags2 & (FLAGS2_IS_DRAFT | FLAGS2_IN_REMOTE_DRAFTS)) != 0;
    }

    public boolean isNotMessageCompleted() {
        // Any load flag other than 1 counts, including the default 0, so a freshly built entity
        // reports not completed.
        return mFlagLoaded != FLAG_LOADED_COMPLETE;
    }
}
