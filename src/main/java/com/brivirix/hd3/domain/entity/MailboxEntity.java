/*
 * Holds one folder's local keys, server ids, names, type, numeric flag words, optional permission
 * and protocol extras, all mutable through plain accessors. A few methods derive answers from that
 * state: an outbox check from the type and server id, and a single share-flag bit test. Static
 * helpers map a type to a kind constant, pick a stable palette colour, and decide whether a folder
 * is synced by building on the kind mapping.
 */
package com.brivirix.hd3.domain.entity;

import com.brivirix.hd3.domain.model.NxExtraDav;
import com.brivirix.hd3.domain.model.NxExtraGSuite;
import com.brivirix.hd3.domain.model.NxFolderPermission;
import com.brivirix.hd3.domain.model.ews.EWSMailboxInfo;
import com.brivirix.hd3.domain.status.FolderTypes;

public class MailboxEntity {
    /**
     * Compared by equality in isRemoteOutbox, the only place this class interprets the type field.
     */
    private static final int TYPE_OUTBOX = 4;
    // getShareFlags(): the trash of a folder shared by its owner
    private static final int SHARE_FLAG_OWNER_SHARED_TRASH = 0x02;

    // getKindMailbox() values
    public static final int KIND_NONE = 0;
    /**
     * getKindMailbox returns one of the values 1 to 5 when a FolderTypes check matches, and
     * KIND_NONE otherwise.
     */
    public static final int KIND_MAIL = 1;
    public static final int KIND_CALENDAR = 2;
    public static final int KIND_CONTACTS = 3;
    public static final int KIND_TASKS = 4;
    public static final int KIND_NOTES = 5;

    /**
     * Twelve entries; generateColor indexes this array by hash, so adding or reordering entries
     * changes the colour that every existing folder maps to.
     */
    private static final int[] COLORS = {
            0xFF4285F4, 0xFFDB4437, 0xFFF4B400, 0xFF0F9D58, 0xFFAB47BC, 0xFF00ACC1,
            0xFFFF7043, 0xFF9E9D24, 0xFF5C6BC0, 0xFFF06292, 0xFF00796B, 0xFF795548
    };

    /**
     * Until its setter runs, each numeric field here is 0, each reference is null and mFlagVisible
     * is false, so a new entity reads as type 0 with no server id.
     */
    private long mId;
    private long mAccountKey;
    private long mParentKey;
    private String mServerId;
    private String mParentServerId;
    private String mDisplayName;
    private String mShortDisplayName;
    private int mType;
    private int mFlags;
    private int mFlags2;
    private int mSyncInterval;
    private int mSyncLookback;
    private int mColor;
    private int mFavoriteFlags;
    private int mShareFlags;
    private int mInboxCategory;
    private boolean mFlagVisible;
    /**
     * These four objects are set only through their setters, so their getters return null on an
     * entity where no caller set them.
     */
    private NxFolderPermission mPermission;
    private EWSMailboxInfo mEwsInfo;
    private NxExtraGSuite mExtraGSuite;
    private NxExtraDav mExtraDav;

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

    public long getParentKey() {
        return mParentKey;
    }

    public void setParentKey(long parentKey) {
        mParentKey = parentKey;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public String getParentServerId() {
        return mParentServerId;
    }

    public void setParentServerId(String parentServerId) {
        mParentServerId = parentServerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getShortDisplayName() {
        return mShortDisplayName;
    }

    public void setShortDisplayName(String shortDisplayName) {
        mShortDisplayName = shortDisplayName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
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

    public int getSyncInterval() {
        return mSyncInterval;
    }

    public void setSyncInterval(int syncInterval) {
        mSyncInterval = syncInterval;
    }

    public int getSyncLookback() {
        return mSyncLookback;
    }

    public void setSyncLookback(int syncLookback) {
        mSyncLookback = syncLookback;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getFavoriteFlags() {
        return mFavoriteFlags;
    }

    public void setFavoriteFlags(int favoriteFlags) {
        mFavoriteFlags = favoriteFlags;
    }

    public int getShareFlags() {
        return mShareFlags;
    }

    public void setShareFlags(int shareFlags) {
        mShareFlags = shareFlags;
    }

    public int getInboxCategory() {
        return mInboxCategory;
    }

    public void setInboxCategory(int inboxCategory) {
        mInboxCategory = inboxCategory;
    }

    public boolean isFlagVisible() {
        return mFlagVisible;
    }

    public void setFlagVisible(boolean flagVisible) {
        mFlagVisible = flagVisible;
    }

    public NxFolderPermission getPermission() {
        return mPermission;
    }

    public void setPermission(NxFolderPermission permission) {
        mPermission = permission;
    }

    public EWSMailboxInfo getEwsInfo() {
        return mEwsInfo;
    }

    public void setEwsInfo(EWSMailboxInfo ewsInfo) {
        mEwsInfo = ewsInfo;
    }

    public NxExtraGSuite getExtraGSuite() {
        return mExtraGSuite;
    }

    public void setExtraGSuite(NxExtraGSuite extraGSuite) {
        mExtraGSuite = extraGSuite;
    }

    public NxExtraDav getExtraDav() {
        return mExtraDav;
    }

    public void setExtraDav(NxExtraDav extraDav) {
        mExtraDav = extraDav;
    }

    public boolean isRemoteOutbox() {
        // True only for type 4 with a server id of at least one character; type 4 with a null or
        // "" server id returns false.
        return mType == TYPE_OUTBOX && mServerId != null && !mServerId.isEmpty();
    }

    public boolean hasOwnerSharedTrashFlag() {
        // Tests bit 0x02 alone: share flags of 0x03 or 0x02 give true, while 0x01 or 0 give false.
        return (mShareFlags & SHARE_FLAG_OWNER_SHARED_TRASH) != 0;
    }

    // a colour of the palette, always the same for one folder
    public static int generateColor(String emailAddress, String serverId) {
        // String.valueOf turns a null address or server id into the text "null", so nulls still
        // hash instead of throwing; the slash keeps "ab" + "c" apart from "a" + "bc".
        final int hash = (String.valueOf(emailAddress) + "/" + String.valueOf(serverId)).hashCode();
        // floorMod keeps the index in 0..11 even for a negative hash: a hash of -1 picks index 11,
        // and a hash of 25 picks index 1.
        return COLORS[Math.floorMod(hash, COLORS.length)];
    }

    public static int getKindMailbox(int type) {
        // Checks run in the order mail, calendar, contacts, tasks, notes, so if a type passed more
        // than one FolderTypes test the earliest match wins.
        if (FolderTypes.isMailFolder(type)) {
            return KIND_MAIL;
        }
        if (FolderTypes.isCalendarFolder(type)) {
            return KIND_CALENDAR;
        }
        if (FolderTypes.isContactsFolder(type)) {
            return KIND_CONTACTS;
        }
        if (FolderTypes.isTasksFolder(type)) {
            return KIND_TASKS;
        }
        if (FolderTypes.isNotesFolder(type)) {
            return KIND_NOTES;
        }
        return KIND_NONE;
    }

    // mail folders and the calendar/contacts/tasks/notes folders are synced
    public static boolean isSyncableMailbox(MailboxEntity mailbox) {
        // A null mailbox gives false instead of throwing; otherwise the answer follows
        // getKindMailbox on the stored type.
        return mailbox != null && getKindMailbox(mailbox.getType()) != KIND_NONE;
    }
}
