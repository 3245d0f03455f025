/*
 * Turns a FolderSync response into local mailbox changes and the matching calendar and contact
 * folder changes for one account. makeElement sends the stored sync key, and parseElement reads
 * the reply's status. On success it handles updates, then deletes, then adds, collects mailbox
 * batch operations and PIM folder operations, and applies them in one pass. An empty or "0" sync
 * key wipes the account's mailboxes and PIM data before the changes are applied. A bad-sync-key
 * status also wipes them and resets the key to "0". Sync options saved by saveMailboxSyncOptions
 * survive in mSyncOptionsMap until a commit that runs during an initial sync restores and clears
 * them.
 */
package com.brivirix.hd3.api.base.job.delegate;

import android.text.TextUtils;

import com.google.common.annotations.VisibleForTesting;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobDelegate;
import com.brivirix.hd3.api.base.exception.EASResponseException;
import com.brivirix.hd3.api.base.exception.Exceptions;
import com.brivirix.hd3.api.base.protocol.command.CommandInterruptStatus;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.AddElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.DeleteElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.StatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.SyncKeyElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.UpdateElement;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.manager.AppNotificationManager;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.manager.PIMOperations;
import com.brivirix.hd3.domain.model.BatchType;
import com.brivirix.hd3.domain.model.FolderAttribute;
import com.brivirix.hd3.domain.model.NxExtraDav;
import com.brivirix.hd3.domain.model.NxExtraGSuite;
import com.brivirix.hd3.domain.model.NxFolderPermission;
import com.brivirix.hd3.domain.model.ServerType;
import com.brivirix.hd3.domain.model.SyncOptions;
import com.brivirix.hd3.domain.model.ews.EWSMailboxInfo;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.status.EasGlobalError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;

/**
 * One instance is bound to a single account at construction, and its fields carry state between
 * parseElement, commit and the save and restore of sync options. Callers should therefore not
 * share an instance across accounts.
 */
public class JobFolderHierarchyDelegate implements JobDelegate {
    private static final String TAG = "JobFolderSyncHierarchy";

    /**
     * Folder type codes as they arrive in the server's Type element (values 1 to 18). They are
     * compared against add.mType and update.mType and converted to local mailbox types by
     * getEASTypeToMailboxType and setupMailboxType.
     */
    public static final int USER_FOLDER_TYPE = 1;
    public static final int INBOX_TYPE = 2;
    public static final int DRAFTS_TYPE = 3;
    public static final int DELETED_TYPE = 4;
    public static final int SENT_TYPE = 5;
    public static final int OUTBOX_TYPE = 6;
    public static final int TASKS_TYPE = 7;
    public static final int CALENDAR_TYPE = 8;
    public static final int CONTACTS_TYPE = 9;
    public static final int NOTES_TYPE = 10;
    public static final int JOURNAL_TYPE = 11;
    public static final int USER_MAILBOX_TYPE = 12;
    public static final int USER_CREATED_CALENDAR = 13;
    public static final int USER_CREATED_CONTACTS = 14;
    public static final int USER_CREATED_TASKS = 15;
    public static final int USER_CREATED_JOURNAL = 16;
    public static final int USER_CREATED_NOTES = 17;
    public static final int UNKNOWN = 18;

    /**
     * Extra folder type codes outside the 1 to 18 range. Each has its own local mailbox type in
     * the mapping switches below.
     */
    public static final int JUNK_TYPE = 121;
    public static final int ARCHIVE_TYPE = 122;
    public static final int IMPORTANT_TYPE = 123;
    public static final int GMAIL_ALL_MAIL_TYPE = 124;
    public static final int INBOX_CATEGORY_TYPE = 125;

    /**
     * Server types accepted for creating a mailbox. JOURNAL_TYPE and USER_CREATED_JOURNAL are not
     * listed, so adds or unmatched updates with those types are skipped and produce no mailbox or
     * PIM folder.
     */
    public static final List<Integer> mValidFolderTypes = Arrays.asList(UNKNOWN, USER_FOLDER_TYPE,
            INBOX_TYPE, DRAFTS_TYPE, DELETED_TYPE, SENT_TYPE, OUTBOX_TYPE, USER_MAILBOX_TYPE,
            CALENDAR_TYPE, CONTACTS_TYPE, NOTES_TYPE, TASKS_TYPE,
            USER_CREATED_CALENDAR, USER_CREATED_TASKS, USER_CREATED_NOTES, USER_CREATED_CONTACTS,
            JUNK_TYPE, ARCHIVE_TYPE, IMPORTANT_TYPE, GMAIL_ALL_MAIL_TYPE, INBOX_CATEGORY_TYPE);

    public static final int MAILBOX_ID_COLUMNS = 0;
    public static final int MAILBOX_ID_COLUMNS_TYPE = 1;
    public static final int MAILBOX_ID_COLUMNS_PARENT_SERVER_ID = 2;

    private final Callback mCallback;

    private final CommandInterruptStatus mInterruptStatus;

    private final PIMManager mPIMManager;
    private static final boolean DEBUG_FOLDER_HIERARCHY = false;

    private final AppNotificationManager mNotificationManager;
    private final MailboxRepository mMailboxRepo;
    private final MessageRepository mMessageRepo;
    private final AccountRepository mAccountRepo;
    private final AttachmentRepository mAttachmentRepo;
    private final DomainFactory mDomainFactory;
    /**
     * The account entity is kept and mutated during parsing: its sync key is overwritten with the
     * response key or "0", and later written back through updateFolderSyncStatus.
     */
    protected AccountEntity mAccount;
    private long mAccountId;
    private String mAccountIdAsString;
    private String[] mBindArguments = new String[2];

    private static final int MAILBOX_STATE_SERVER_ID = 0;
    private static final int MAILBOX_STATE_INTERVAL = 1;
    private static final int MAILBOX_STATE_LOOKBACK = 2;
    private static final int MAILBOX_STATE_FAVORITE_FLAGS = 3;
    private static final int MAILBOX_STATE_EXPENDED = 4;
    private static final int MAILBOX_STATE_FAVORITE_ORDER = 5;
    private static final int MAILBOX_STATE_DISPLAY_NAME = 6;
    private static final int MAILBOX_STATE_PARENT_SERVER_ID = 7;
    private static final int MAILBOX_STATE_VIEW_OPTION = 8;
    private static final int MAILBOX_STATE_TYPE = 9;

    private Map<String, String> collectMailboxes() {
        return mMailboxRepo.collectMailboxes(mAccountId);
    }

    @VisibleForTesting
    final HashMap<String, SyncOptions> mSyncOptionsMap = new HashMap<>();
    /**
     * Set at the start of every parseElement from the stored sync key. commit and the post-apply
     * callbacks read it, so it must be set before either runs.
     */
    private boolean mInitialSync = false;

    /**
     * True only when a non-empty host address was given and ServerType recognises it. After an
     * initial sync it triggers updateForGSuitesWhenInitSync.
     */
    private boolean mbGoogleHost = false;
    private final String mRequiredAccountName;
    private final String mAccountType;

    public String getAccountName() {
        return mRequiredAccountName;
    }

    /**
     * Replaces any previously saved options with the repository's current ones. A null result
     * leaves the map empty, so a later restore has nothing to apply. It must run before
     * deleteAllMailbox, or there is nothing left to read.
     */
    @VisibleForTesting
    void saveMailboxSyncOptions() {
        Map<String, SyncOptions> options = mMailboxRepo.getMailboxSyncOptions(mAccountId);
        mSyncOptionsMap.clear();
        if (options != null) {
            mSyncOptionsMap.putAll(options);
        }
    }

    /**
     * Clears the map in finally, so saved options are applied at most once, even when the
     * repository throws.
     */
    @VisibleForTesting
    void restoreMailboxSyncOptions() {
        try {
            mMailboxRepo.restoreMailboxSyncOption(mAccountId, mRequiredAccountName, mAccountType, mSyncOptionsMap);
        } finally {
            mSyncOptionsMap.clear();
        }
    }

    /**
     * Account id, email address and account-manager type are copied once here, so later changes to
     * those fields on the entity are not seen by this delegate.
     */
    public JobFolderHierarchyDelegate(
            AccountEntity account,
            String hostAddress,
            DomainFactory domainFactory,
            Callback callback,
            CommandInterruptStatus interruptStatus) {

        mAccount = account;
        mAccountId = mAccount.getId();
        mAccountIdAsString = Long.toString(mAccountId);
        mCallback = callback;
        mInterruptStatus = interruptStatus;
        mRequiredAccountName = mAccount.getEmailAddress();
        mAccountType = mAccount.getAccountManagerType();
        // With a null or empty host the Google check is skipped and mbGoogleHost stays false.
        if (!TextUtils.isEmpty(hostAddress)) {
            mbGoogleHost = ServerType.isGoogleHost(hostAddress);
        }

        mDomainFactory = domainFactory;
        mMailboxRepo = domainFactory.getMailboxRepository();
        mMessageRepo = domainFactory.getMessageRepository();
        mAccountRepo = domainFactory.getAccountRepository();
        mPIMManager = domainFactory.getPIMManager();
        mAttachmentRepo = domainFactory.getAttachmentRepository();
        mNotificationManager = domainFactory.getNotificationManager();
    }

    private void debugMailboxInfo(final long accountId, final String extraTag) {
        mMailboxRepo.debugMailboxInfo(accountId, extraTag);
    }

    /**
     * Returns false if any element is null and logs every element's value, with null ones shown as
     * [null]. Valid data is logged only when debug is true. Only the elements themselves are
     * checked, not the strings returned by value(), which callers test separately where they need
     * to.
     */
    boolean isValidFolderData(String tag, boolean debug, StringElement... args) {
        boolean ret = true;
        StringBuilder sb = new StringBuilder();

        for (StringElement arg : args) {
            if (arg == null) {
                ret = false;
                sb.append("[null]");
            } else {
                sb.append("[").append(arg.value()).append("]");
            }
        }

        if (!ret || debug) {
            LogTimber.tag(TAG).w("%s: %s folder data. %s", tag, (ret ? "valid" : "invalid"), sb.toString());
        }

        return ret;
    }

    /**
     * Maps a local mailbox type to a server folder type only for calendar, contact, task and note
     * kinds. For example, 65 gives CALENDAR_TYPE and 80 gives USER_CREATED_CONTACTS. Every other
     * type, including all mail types, gives -1, and parseElement uses that to skip the PIM delete
     * calls.
     */
    private int takeFolderTypeExpectEmail(int mailboxType) {
        switch (mailboxType) {
            case 65:
                return CALENDAR_TYPE;
            case 66:
                return CONTACTS_TYPE;
            case 67:
                return TASKS_TYPE;
            case 72:
                return NOTES_TYPE;
            case 70:
                return USER_CREATED_CALENDAR;
            case 71:
                return USER_CREATED_TASKS;
            case 73:
                return USER_CREATED_NOTES;
            case 80:
                return USER_CREATED_CONTACTS;
            default:
                return -1;
        }
    }

    /**
     * Local mailbox type to server folder type. It is the exact inverse of getEASTypeToMailboxType
     * over the 18 pairs listed, so 6 maps to DELETED_TYPE and back. Unlisted values return -1.
     */
    public int getMailboxTypeToEASType(int mailboxType) {
        switch (mailboxType) {
            case 1:
                return USER_MAILBOX_TYPE;
            case 0:
                return INBOX_TYPE;
            case 3:
                return DRAFTS_TYPE;
            case 6:
                return DELETED_TYPE;
            case 5:
                return SENT_TYPE;
            case 65:
                return CALENDAR_TYPE;
            case 66:
                return CONTACTS_TYPE;
            case 67:
                return TASKS_TYPE;
            case 72:
                return NOTES_TYPE;
            case 70:
                return USER_CREATED_CALENDAR;
            case 71:
                return USER_CREATED_TASKS;
            case 73:
                return USER_CREATED_NOTES;
            case 80:
                return USER_CREATED_CONTACTS;
            case 7:
                return JUNK_TYPE;
            case 13:
                return ARCHIVE_TYPE;
            case 20:
                return IMPORTANT_TYPE;
            case 27:
                return GMAIL_ALL_MAIL_TYPE;
            case 26:
                return INBOX_CATEGORY_TYPE;
            default:
                return -1;
        }
    }

    /**
     * Server folder type to local mailbox type. OUTBOX_TYPE, USER_FOLDER_TYPE, UNKNOWN and the
     * journal types have no case and return -1, even though setupMailboxType gives OUTBOX_TYPE the
     * local type 4.
     */
    public int getEASTypeToMailboxType(int easType) {
        switch (easType) {
            case USER_MAILBOX_TYPE:
                return 1;
            case INBOX_TYPE:
                return 0;
            case DRAFTS_TYPE:
                return 3;
            case DELETED_TYPE:
                return 6;
            case SENT_TYPE:
                return 5;
            case CALENDAR_TYPE:
                return 65;
            case CONTACTS_TYPE:
                return 66;
            case TASKS_TYPE:
                return 67;
            case NOTES_TYPE:
                return 72;
            case USER_CREATED_CALENDAR:
                return 70;
            case USER_CREATED_TASKS:
                return 71;
            case USER_CREATED_NOTES:
                return 73;
            case USER_CREATED_CONTACTS:
                return 80;
            case JUNK_TYPE:
                return 7;
            case ARCHIVE_TYPE:
                return 13;
            case IMPORTANT_TYPE:
                return 20;
            case GMAIL_ALL_MAIL_TYPE:
                return 27;
            case INBOX_CATEGORY_TYPE:
                return 26;
            default:
                return -1;
        }
    }

    private void deleteAccountPIMData(long accountId, String emailAddress, String accountType, int shareFlags) {
        mPIMManager.deleteAccountPIMData(accountId, emailAddress, accountType, shareFlags);
    }

    /**
     * During an initial sync every mailbox was just deleted, so the repository lookup is skipped
     * and every add is treated as new.
     */
    private boolean hasExistFolder(String serverId, boolean initialSync) {
        if (initialSync) {
            return false;
        }
        return mMailboxRepo.hasExistFolder(mAccountId, serverId);
    }

    private boolean hasParentFolder(String serverId) {
        return mMailboxRepo.hasParentFolder(mAccountId, serverId);
    }

    /**
     * Builds a new mailbox entity for one server folder and queues it in mailBoxOps. It returns
     * false, queuing nothing, when the resulting mailbox is not syncable. Callers queue PIM folder
     * additions only on a true result, which keeps mailbox and PIM changes paired.
     */
    private boolean setupMailboxType(
            int type,
            String shortDisplayName,
            String name,
            String serverId,
            String parentId,
            int color,
            NxFolderPermission permission,
            EWSMailboxInfo ewsInfo,
            NxExtraGSuite extraGSuite,
            NxExtraDav extraDav,
            int extraFlags,
            List<Pair<BatchType, MailboxEntity>> mailBoxOps) {

        // The defaults set here are local type 1 and sync interval 0. They remain for any server
        // type without a case below, such as USER_FOLDER_TYPE, USER_MAILBOX_TYPE and UNKNOWN. The
        // parent key is left at 0 and resolved later by fixUpParentKeyWithAccount.
        MailboxEntity m = mMailboxRepo.createEmptyMailbox();
        m.setDisplayName(name);
        m.setServerId(serverId);
        m.setAccountKey(mAccountId);
        m.setType(1);
        m.setSyncInterval(0);
        m.setPermission(permission);
        m.setEwsInfo(ewsInfo);
        m.setExtraGSuite(extraGSuite);
        m.setExtraDav(extraDav);
        m.setParentKey(0L);
        m.setFlags2(extraFlags);
        m.setShortDisplayName(shortDisplayName);

        // A shared DAV folder gets shareFlags 1. A missing or non-TRUE shared value leaves the
        // default, with null treated as not shared.
        if (extraDav != null && Boolean.TRUE.equals(extraDav.getShared())) {
            m.setShareFlags(1);
        }

        // A server colour of 0 means none was sent, so a colour is generated from the account
        // address and server id instead.
        if (color != 0) {
            m.setColor(color);
        } else {
            m.setColor(MailboxEntity.generateColor(mAccount.getEmailAddress(), serverId));
        }

        // Map the EAS folder type to the local mailbox type and default sync settings
        switch (type) {
            case INBOX_TYPE:
                m.setType(0);
                m.setSyncInterval(1);
                m.setFavoriteFlags(1);
                break;

            case DRAFTS_TYPE:
                m.setType(3);
                // Adds bit 0x80 on top of the existing flags. parseElement later passes the same
                // value (128) to setRecursiveFlag for the root syncable drafts folder.
                m.setFlags(m.getFlags() | 0x80);
                m.setSyncInterval(1);
                m.setFavoriteFlags(1);
                LogTimber.tag(TAG, mAccountId).i("remote drafts folder serverId[%s]",
                        m.getServerId());
                break;

            case DELETED_TYPE:
                m.setType(6);
                m.setFavoriteFlags(1);
                break;

            case SENT_TYPE:
                m.setType(5);
                m.setFavoriteFlags(1);
                m.setSyncInterval(1);
                break;

            case OUTBOX_TYPE:
                m.setType(4);
                // The outbox sync interval follows the account's getSyncSMS setting: 1 when true,
                // 0 otherwise.
                m.setSyncInterval(mAccount.getSyncSMS() ? 1 : 0);
                m.setSyncLookback(3);
                m.setFavoriteFlags(0);
                LogTimber.tag(TAG, mAccountId).i("remote outbox folder serverId[%s]",
                        m.getServerId());
                break;
            case TASKS_TYPE:
                m.setType(67);
                m.setSyncInterval(1);
                break;
            case CALENDAR_TYPE:
                m.setType(65);
                m.setSyncInterval(1);
                break;
            case CONTACTS_TYPE:
                m.setType(66);
                m.setSyncInterval(1);
                break;
            case NOTES_TYPE:
                m.setType(72);
                m.setSyncInterval(1);
                break;

            case USER_CREATED_CALENDAR:
                m.setType(70);
                m.setSyncInterval(0);
                break;
            case USER_CREATED_TASKS:
                m.setType(71);
                m.setSyncInterval(0);
                break;
            case USER_CREATED_NOTES:
                m.setType(73);
                m.setSyncInterval(0);
                break;
            case USER_CREATED_CONTACTS:
                m.setType(80);
                m.setSyncInterval(0);
                break;

            case JUNK_TYPE:
                m.setType(7);
                m.setSyncInterval(0);
                break;
            case ARCHIVE_TYPE:
                m.setType(13);
                m.setSyncInterval(0);
                break;
            case IMPORTANT_TYPE:
                m.setType(20);
                m.setSyncInterval(1);
                break;
            case GMAIL_ALL_MAIL_TYPE:
                m.setType(27);
                m.setSyncInterval(0);
                break;
            // Reads the inbox category from extraGSuite without a null check, so this type
            // requires a non-null extraGSuite.
            case INBOX_CATEGORY_TYPE:
                m.setInboxCategory(extraGSuite.getInboxCategory());
                m.setType(26);
                m.setSyncInterval(0);
                break;
        }

        // When the vendor uses its primary colour for calendars, mailboxes whose kind is 2, 3, 4
        // or 5 get the vendor accent colour. This replaces any server or generated colour chosen
        // above.
        if (mDomainFactory.getVendor().isCalendarColorIsPrimaryColor()
                && (MailboxEntity.getKindMailbox(m.getType()) == 2
                || MailboxEntity.getKindMailbox(m.getType()) == 4
                || MailboxEntity.getKindMailbox(m.getType()) == 3
                || MailboxEntity.getKindMailbox(m.getType()) == 5)) {

            m.setColor(mDomainFactory.getVendor().getAccentColor());
        }

        // Syncability is judged on the fully configured entity, so this check must come after the
        // type switch.
        if (!MailboxEntity.isSyncableMailbox(m)) {
            LogTimber.tag(TAG, mAccountId).w("This folder can not be synchronized. : " + m.getDisplayName());
            return false;
        }

        // Only local types below 64 are visible. Inbox (0) is visible, while calendar (65) and
        // contacts (66) are not. A parent id of "0" denotes the root, so no parent server id is
        // stored for it.
        m.setFlagVisible(m.getType() < 64);
        if (!parentId.equals("0")) {
            m.setParentServerId(parentId);
        }

        // Local types 3 and 4 are looked up as an existing mailbox of the same type. If one
        // exists, the new data updates that row instead of adding a duplicate. Other types always
        // insert.
        long existMailboxId = -1;
        if (m.getType() == 3 || m.getType() == 4) {
            existMailboxId = mMailboxRepo.findMailboxOfType(mAccountId, m.getType());
        }

        // For example, a server drafts folder arriving while the account already has a type-3
        // mailbox with id 42 is queued as Update with id 42, not as Insert.
        if (-1 == existMailboxId) {
            mailBoxOps.add(new Pair<>(BatchType.Insert, m));
        } else {
            m.setId(existMailboxId);
            mailBoxOps.add(new Pair<>(BatchType.Update, m));
        }

        return true;
    }

    private boolean isDeletedFolder(String serverId) {
        return mMailboxRepo.isDeleteFolder(mAccountId, serverId);
    }

    private String getDeletedFolder() {
        return mMailboxRepo.getDeletedFolderServerId(mAccountId);
    }

    // Remove sync-issue folders and, after an initial sync, restore the saved sync options
    public void commit() {
        // Runs in both the success and the bad-sync-key paths of parseElement. The restore only
        // happens when the current parse started from an empty or "0" key.
        mMailboxRepo.removeSyncIssueFolders(mAccountId);
        if (mInitialSync) {
            restoreMailboxSyncOptions();
        }
    }

    /**
     * Deletes every mailbox of the account, whatever the email and colour arguments are. A null
     * repository does nothing, and exceptions are printed rather than thrown.
     */
    public static void clearTaskAndNoteFolder(MailboxRepository mailboxRepository, long accountId, String emailAddress, int color) {
        if (mailboxRepository == null) {
            return;
        }

        try {
            mailboxRepository.deleteAllMailbox(accountId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TopLevelElement makeElement() throws Exceptions.UnSupportedJobException {
        // Sends the stored sync key unchanged. The server is expected to answer an empty or "0"
        // key with the full folder list, which parseElement handles as an initial sync.
        return new FolderSyncElement(new SyncKeyElement(mAccount.getSyncKey()));
    }

    /**
     * Returns the response status's enum value. A null status throws before any data is touched.
     * Any non-success status other than a bad sync key throws EASResponseException, and nothing is
     * deleted in that case.
     */
    @Override
    public int parseElement(TopLevelElement topLevelElement) throws Exception {
        LogTimber.tag(TAG).d("start parsing...");
        boolean resetFolders = false;
        boolean initialSync = false;
        FolderSyncElement folderSync = (FolderSyncElement) topLevelElement;
        StatusElement status = FolderSyncElement.getStatus(folderSync);
        if (status == null) {
            LogTimber.tag(TAG, mAccountId).e("Null FolderSync status.");
            throw new EASResponseException("Null FolderSync status.");
        }

        // Three PIM operation collectors receive the same add, update and delete calls in
        // parallel. They only run when their execute is called after the mailbox batch.
        PIMOperations calendarsOps = mPIMManager.createSystemCalendarOperations(mAccount);
        PIMOperations contactsOps = mPIMManager.createSystemContactsOperation(mAccount);
        PIMOperations exchangeCalendarsOps = mPIMManager.createNineCalendarOperation(mAccount);

        String currentSyncKey = mAccount.getSyncKey();
        // If the sync key is 0, delete the existing PIM data and mailboxes
        if ("0".equals(currentSyncKey) || TextUtils.isEmpty(currentSyncKey)) {
            // On an initial sync the PIM sync keys are reset and all PIM data and mailboxes are
            // removed first. The server's full list then rebuilds them without duplicates.
            calendarsOps.setInitialSyncKey();
            contactsOps.setInitialSyncKey();
            deleteAccountPIMData(mAccount.getId(), mAccount.getEmailAddress(), mAccount.getAccountManagerType(), 0);
            mMailboxRepo.deleteAllMailbox(mAccountId);
            initialSync = true;
            mInitialSync = true;
            LogTimber.tag(TAG).i("FolderHierarchy: accountId=" + mAccount.getId());
        } else {
            mInitialSync = false;
        }

        boolean ignoreStop = false;
        boolean checkSharedCalendar = false;

        // Apply the server's folder changes
        if (status == StatusElement.SUCCESS) {
            // Updates, deletes and adds all append to this one list, in that order. It is applied
            // as a single batch once all three are read, and its size becomes the change count
            // reported to the callback.
            ArrayList<Pair<BatchType, MailboxEntity>> mailBoxOps = new ArrayList<>();
            // Get our lists of adds, deletes, and updates
            AddElement[] adds = FolderSyncElement.getAdd(folderSync);
            DeleteElement[] deletes = FolderSyncElement.getDelete(folderSync);
            UpdateElement[] updates = FolderSyncElement.getUpdate(folderSync);

            if (updates != null) {
                LogTimber.tag(TAG, mAccountId).d("Updated mailbox count: " + updates.length);
                for (UpdateElement update : updates) {
                    // Only server id, parent id and type are checked for null here. The display
                    // name element is read without a check.
                    if (isValidFolderData("UPDATE", false, update.mServerId, update.mParentId, update.mType)) {
                        String shortDisplayName = update.mShortDisplayName;
                        String serverId = update.mServerId.value();
                        String displayName = update.mDisplayName.value();
                        String parentId = update.mParentId.value();
                        NxFolderPermission permission = update.mPermission;
                        EWSMailboxInfo ewsInfo = update.mEWSInfo;
                        NxExtraGSuite extraGSuite = update.mExtraGSuite;
                        NxExtraDav extraDav = update.mExtraDav;
                        int color = update.mColor != null ? update.mColor : 0;
                        FolderAttribute folderAttribute = update.mFolderAttribute;
                        int extraFlags = getMailboxExtraFlags2(folderAttribute);
                        int type = update.mType.enumValue();

                        // The update is skipped unless a server id is present and at least one of
                        // display name or parent id has a value.
                        if (serverId != null && (displayName != null || parentId != null)) {
                            Triple<Long, Integer, Integer> mailboxIdAndTypeAndFlags =
                                    mMailboxRepo.findMailboxInfoByServerId(mAccountId, serverId);

                            // Checked here so an unmatched folder whose parent the repository
                            // reports as a deleted folder is not created below.
                            boolean isDeleted = isDeletedFolder(parentId);

                            // A known server id becomes a PartialUpdate of that mailbox. The
                            // stored local type is kept, except that IMAP-with-CalDAV accounts
                            // take the server's mapped type when its kind is 2 or 3.
                            if (mailboxIdAndTypeAndFlags != null) {
                                final long mailboxId = mailboxIdAndTypeAndFlags.getFirst();
                                final int mailboxType = mailboxIdAndTypeAndFlags.getSecond();
                                int flags = mailboxIdAndTypeAndFlags.getThird();

                                // We have a match on serverId, do the update
                                MailboxEntity entity = mMailboxRepo.createEmptyMailbox();
                                entity.setId(mailboxId);
                                entity.setDisplayName(displayName);
                                entity.setParentServerId(parentId);
                                entity.setParentKey(0L);
                                entity.setPermission(permission);
                                entity.setEwsInfo(ewsInfo);
                                entity.setExtraGSuite(extraGSuite);
                                entity.setExtraDav(extraDav);
                                entity.setShortDisplayName(shortDisplayName);

                                int caldavType = getEASTypeToMailboxType(type);
                                int kind = MailboxEntity.getKindMailbox(caldavType);
                                if (mAccount.isIMAPAndCalDav()
                                        && (kind == 2 || kind == 3)) {
                                    entity.setType(caldavType);
                                } else {
                                    entity.setType(mailboxType);
                                }

                                // Clears bits 1, 2 and 0x400 from the stored flags while keeping
                                // every other bit. For example, stored flags 0x407 become 0x004.
                                flags &= ~1;
                                flags &= ~2;
                                flags &= ~0x400;
                                entity.setFlags(flags);

                                int sharedFlag = 0;
                                if (extraDav != null && Boolean.TRUE.equals(extraDav.getShared())) {
                                    entity.setShareFlags(1);
                                    sharedFlag = 1;
                                }

                                // The colour is only written when the folder attribute is not
                                // DefaultAttr. Otherwise the existing colour is left as stored,
                                // and the entity carries no colour.
                                if (folderAttribute != FolderAttribute.DefaultAttr) {
                                    entity.setColor(color);
                                }

                                mailBoxOps.add(new Pair<>(BatchType.PartialUpdate, entity));

                                // The same update goes to all three PIM collectors, with
                                // sharedFlag 1 only for shared DAV folders. Each collector
                                // receives the local mailbox id, so the PIM folder stays tied to
                                // the mailbox row.
                                calendarsOps.updateFolder(mailboxId, type, serverId, parentId, displayName, permission, color, sharedFlag);
                                contactsOps.updateFolder(mailboxId, type, serverId, parentId, displayName, permission, color, sharedFlag);
                                exchangeCalendarsOps.updateFolder(mailboxId, type, serverId, parentId, displayName, permission, color, sharedFlag);
                            } else if (!isDeleted && mValidFolderTypes.contains(type)) {
                                boolean ignoreFolder = false;
                                // A folder whose parent is neither the root "0" nor a stored
                                // folder is ignored. For example, parent "9" with no stored folder
                                // "9" skips this update.
                                if (false == "0".equals(parentId) &&
                                        false == hasParentFolder(parentId)) {
                                    ignoreFolder = true;
                                }

                                if (false == ignoreFolder &&
                                        setupMailboxType(type, shortDisplayName, displayName, serverId, parentId,
                                                color, permission, ewsInfo, extraGSuite, extraDav, extraFlags, mailBoxOps)) {
                                    int sharedFlag = 0;
                                    if (extraDav != null && Boolean.TRUE.equals(extraDav.getShared())) {
                                        sharedFlag = 1;
                                    }

                                    calendarsOps.addFolder(type, serverId, parentId, displayName, permission, color, extraFlags, sharedFlag);
                                    contactsOps.addFolder(type, serverId, parentId, displayName, permission, color, extraFlags, sharedFlag);
                                    exchangeCalendarsOps.addFolder(type, serverId, parentId, displayName, permission, color, extraFlags, sharedFlag);
                                }
                            }
                        }
                    }
                }
            } else {
                LogTimber.tag(TAG, mAccountId).d("Updated mailbox is none");
            }

            // Deletes come after updates, so a folder both updated and deleted in one response
            // ends with its Delete op queued after the PartialUpdate.
            if (deletes != null) {
                LogTimber.tag(TAG, mAccountId).d("Deleted mailbox count: " + deletes.length);

                for (DeleteElement delete : deletes) {
                    if (isValidFolderData("DELETE", false, delete.mServerId)) {
                        String serverId = delete.mServerId.value();
                        if (serverId != null) {
                            Pair<Long, Integer> mailboxIdAndType = mMailboxRepo.getMailboxServerId(mAccountId, serverId);
                            if (mailboxIdAndType != null) {
                                final long mailboxId = mailboxIdAndType.getFirst();
                                int type = mailboxIdAndType.getSecond();

                                MailboxEntity entityForDeleted = mMailboxRepo.createEmptyMailbox();
                                entityForDeleted.setId(mailboxId);
                                // The mailbox row removal is queued for the batch, but its
                                // messages are deleted immediately below, before the batch runs.
                                mailBoxOps.add(new Pair<>(BatchType.Delete, entityForDeleted));

                                mMailboxRepo.deleteAllMessageByMailboxKey(mAccount, mailboxId);

                                // Finally, remove these folders from the PIM data
                                type = takeFolderTypeExpectEmail(type);
                                // Only calendar, contact, task and note mailboxes are removed from
                                // the PIM collectors. Mail folders return -1 from
                                // takeFolderTypeExpectEmail and are skipped.
                                if (type != -1) {
                                    calendarsOps.deleteFolder(mailboxId, type, serverId);
                                    contactsOps.deleteFolder(mailboxId, type, serverId);
                                    exchangeCalendarsOps.deleteFolder(mailboxId, type, serverId);
                                }
                            }
                        }
                    }
                }
            } else {
                LogTimber.tag(TAG, mAccountId).d("Deleted mailbox is none");
            }

            if (adds != null) {
                LogTimber.tag(TAG, mAccountId).d("Added mailbox count: " + adds.length);
                // The first pass finds the server id of the first added folder whose type is
                // DELETED_TYPE. Entries that fail validation are skipped for this search.
                final ArrayList<String> ignoreFolder = new ArrayList<>();
                String trashId = null;
                for (AddElement add : adds) {
                    if (isValidFolderData("ADD (trash)", false, add.mServerId, add.mParentId, add.mType)) {
                        String serverId = add.mServerId.value();
                        int type = add.mType.enumValue();
                        if (type == DELETED_TYPE) {
                            trashId = serverId;
                            break;
                        }
                    }
                }

                // With no trash folder in this response, the stored deleted folder's server id is
                // used. When that is null, no trash filtering happens below.
                if (trashId == null) {
                    trashId = getDeletedFolder();
                }

                // The second pass creates mailboxes for valid, non-existing folders and queues the
                // matching PIM adds. Invalid entries are skipped without a mailbox.
                for (AddElement add : adds) {
                    if (isValidFolderData("ADD", false, add.mServerId, add.mParentId, add.mType)) {
                        String name = add.mDisplayName.value();
                        String serverId = add.mServerId.value();
                        String parentId = add.mParentId.value();
                        String shortDisplayName = add.mShortDisplayName;
                        int type = add.mType.enumValue();
                        NxFolderPermission permission = add.mPermission;
                        EWSMailboxInfo ewsInfo = add.mEWSInfo;
                        NxExtraGSuite extraGSuite = add.mExtraGSuite;
                        NxExtraDav extraDav = add.mExtraDav;
                        FolderAttribute folderAttribute = add.mFolderAttribute;
                        int extraFlags = getMailboxExtraFlags2(folderAttribute);
                        int color = add.mColor != null ? add.mColor : 0;

                        if (mValidFolderTypes.contains(type)) {
                            // Skip folders inside the trash folder
                            if (trashId != null) {
                                // A folder is dropped when its parent is the trash folder or an
                                // already dropped folder. This only reaches descendants listed
                                // after their parents. For example, with trash "5", folder "6"
                                // with parent "5" and then "7" with parent "6" are both dropped.
                                // If "7" were listed before "6", it would be kept.
                                if (trashId.equals(parentId)) {
                                    ignoreFolder.add(serverId);
                                    continue;
                                } else if (ignoreFolder.contains(parentId)) {
                                    ignoreFolder.add(serverId);
                                    continue;
                                }
                            }

                            // Outside an initial sync, a server id already stored is not added
                            // again. Such a folder gets no new mailbox and no PIM add.
                            boolean alreadyExistFolder = hasExistFolder(serverId, initialSync);
                            if (!alreadyExistFolder &&
                                    setupMailboxType(type, shortDisplayName, name, serverId, parentId,
                                            color, permission, ewsInfo, extraGSuite, extraDav, extraFlags, mailBoxOps)) {
                                int sharedFlag = 0;
                                if (extraDav != null && Boolean.TRUE.equals(extraDav.getShared())) {
                                    sharedFlag = 1;
                                }

                                calendarsOps.addFolder(type, serverId, parentId, name, permission, color, extraFlags, sharedFlag);
                                contactsOps.addFolder(type, serverId, parentId, name, permission, color, extraFlags, sharedFlag);
                                exchangeCalendarsOps.addFolder(type, serverId, parentId, name, permission, color, extraFlags, sharedFlag);

                                // An added folder of a type the calendar collector accepts marks
                                // the run so the shared-calendar sync is requested after applying.
                                if (calendarsOps.isValidateFolder(type)) {
                                    checkSharedCalendar = true;
                                }
                            }
                        }
                    }
                }
            } else {
                LogTimber.tag(TAG, mAccountId).d("Added mailbox is none");
            }

            // The new sync key is stored on the entity even when there are no mailbox changes. It
            // is persisted later only if it differs from the key read at the start.
            mAccount.setSyncKey(FolderSyncElement.getSyncKey(folderSync).value());

            // Now, execute the ops
            if (!mailBoxOps.isEmpty()) {
                LogTimber.tag(TAG, mAccountId).d("MailBox hierarchy flag processing.");

                // startMailboxChanges is paired with endMailboxChanges in the finally block below.
                // The batch, trash cleanup, PIM execution and commit all run inside that span.
                mMailboxRepo.startMailboxChanges(mAccount.getId());

                // The batch result is only logged. A false commitResult does not stop the PIM
                // execution or the callbacks that follow.
                boolean commitResult = mMailboxRepo.applyBatch(mailBoxOps);
                LogTimber.tag(TAG, mAccountId).d("MailBox ID commit status: %b", commitResult);

                LogTimber.tag(TAG, mAccountId).d("clean up trash folder");
                // Trash subfolder cleanup runs after the batch so it sees the newly inserted rows.
                // It is given the contact and calendar collectors before they execute.
                mMailboxRepo.cleanupTrashSubFolder(mAccountId, contactsOps, calendarsOps);

                LogTimber.tag(TAG, mAccountId).d("calendar execute.");
                // The PIM collectors execute only after the mailbox batch, so the folder
                // operations they queued with mailbox ids refer to rows that now exist.
                calendarsOps.execute();

                LogTimber.tag(TAG, mAccountId).d("contacts execute.");
                contactsOps.execute();

                LogTimber.tag(TAG, mAccountId).d("exchange calendar execute.");
                exchangeCalendarsOps.execute();

                LogTimber.tag(TAG, mAccountId).d("commit calendar.");

                // commit runs after the PIM execution. On an initial sync it restores any saved
                // sync options onto the newly created mailboxes.
                commit();

                // Counts queued operations of every kind. For example, two adds, one delete and
                // one partial update report 4.
                int changeCount = mailBoxOps.size();
                LogTimber.tag(TAG, mAccountId).d("total changed mailbox count: " + changeCount);
                long startTime = System.currentTimeMillis();
                try {
                    LogTimber.tag(TAG, mAccountId).d("fix up uninitialized parent key.");
                    // Parent keys were left at 0 when entities were built. They are resolved here
                    // from parent server ids once every row of this response exists.
                    mMailboxRepo.fixUpParentKeyWithAccount(mAccount);
                    LogTimber.tag(TAG, mAccountId).d("fix up uninitialized parent key... Done");
                    long draftFolderId = mMailboxRepo.findRootSyncableDraftsFolder(mAccount.getId());
                    LogTimber.tag(TAG, mAccountId).d("fix up remote drafts folder [%d].", draftFolderId);
                    // Passes bit 128 with false for the root syncable drafts folder and its
                    // subtree, so the drafts bit set in setupMailboxType is handled across the
                    // whole subtree after parent keys are fixed.
                    mMailboxRepo.setRecursiveFlag(mAccount, draftFolderId,
                            128, false);
                    LogTimber.tag(TAG, mAccountId).d("fix up remote drafts folder [%d]... Done", draftFolderId);
                } catch (RuntimeException e) {
                    LogTimber.tag(TAG).wtf("RuntimeError :", e);

                    throw e;
                } finally {
                    // endMailboxChanges runs even when the fix-up throws, and the exception is
                    // rethrown after logging.
                    mMailboxRepo.endMailboxChanges(mAccount);
                    LogTimber.tag(TAG, mAccountId).d("Ellipse time :" + (System.currentTimeMillis() - startTime));
                }

                // The callback reports the change count and whether this parse was an initial
                // sync. It runs only when at least one mailbox operation was queued.
                mCallback.changedFolders(mAccount, mInitialSync, changeCount);

                // A shared-calendar sync is requested on every initial sync, and otherwise only
                // when an added folder passed the calendar collector's check.
                if (mInitialSync || checkSharedCalendar) {
                    mCallback.syncSharedCalendarFolder(mAccount);
                }

                // The Google-specific update runs only when both the host was recognised as Google
                // and this parse was an initial sync.
                if (mbGoogleHost && mInitialSync) {
                    mMailboxRepo.updateForGSuitesWhenInitSync();
                }

                LogTimber.tag(TAG, mAccountId).d("mailbox flagging... Done");
            } else {
                LogTimber.tag(TAG, mAccountId).d("MailBox operation is none");
            }
        } else {
            LogTimber.tag(TAG, mAccountId).d("FolderSync has failed: " + status.enumValue());
            // A status that is neither INVALID_SYNC_KEY nor a bad-sync-key code throws here,
            // leaving local data and the stored sync key unchanged.
            if (status != StatusElement.INVALID_SYNC_KEY &&
                    (status == null || !EasGlobalError.isBadSyncKey(status.enumValue()))) {
                // Any other errors, presumably transient, we retry later
                LogTimber.tag(TAG, mAccountId).d("Throwing IOException; will retry later");
                throw new EASResponseException("Folder status error");
            }

            // Resets the key to "0", so the next makeElement requests the full hierarchy and the
            // next parseElement runs as an initial sync.
            mAccount.setSyncKey("0");
            LogTimber.tag(TAG, mAccountId).d("Bad sync key; RESET and delete all folders");
            calendarsOps.setInitialSyncKey();
            contactsOps.setInitialSyncKey();

            deleteAccountPIMData(mAccount.getId(), mAccount.getEmailAddress(), mAccount.getAccountManagerType(), 0);
            mMessageRepo.deleteAllMessage(mAccount);
            // Sync options are saved before the mailboxes are deleted, because the repository
            // reads them from those rows. They are restored only by a later commit during an
            // initial sync.
            saveMailboxSyncOptions();
            mMailboxRepo.deleteAllMailbox(mAccountId);

            // The account's notification channel group is removed together with its folders,
            // before commit runs.
            mNotificationManager.removeNotificationChannelGroup(mAccount.getEmailAddress());
            resetFolders = true;
            commit();
        }

        // Account state is persisted when the job was not stopped, or always after a folder reset,
        // so the "0" key is stored even for an interrupted job.
        if (!mInterruptStatus.isStopped() || resetFolders || ignoreStop) {
            Integer flags = null;
            // After an initial sync, bit 0x10 is cleared on a freshly loaded copy of the account
            // and those flags are passed along. Otherwise flags stay null.
            if (initialSync) {
                AccountEntity currentAccount = mAccountRepo.getAccount(mAccount.getId());
                currentAccount.setFlags(currentAccount.getFlags() & ~0x10);
                flags = currentAccount.getFlags();
            }

            // Persists only when the key changed or folders were reset. For example, start key "0"
            // and response key "1" are persisted, while an unchanged key "1" with no reset is not.
            // A null key is never written.
            if (mAccount.getSyncKey() != null &&
                    (!TextUtils.equals(currentSyncKey, mAccount.getSyncKey()) || resetFolders)) {
                mAccountRepo.updateFolderSyncStatus(mAccount, mAccount.getSyncKey(), flags);
            }
        }

        LogTimber.tag(TAG).d("parsing end. status=%s", status.value());

        // The caller receives the raw status value. For success it is whatever value
        // StatusElement.SUCCESS carries, after all changes have been applied.
        return status.enumValue();
    }

    /**
     * Converts the folder attribute into extra mailbox flags: GmailAttr gives 512, WebDavAttr
     * gives 8192, and any other attribute, including null, gives 0.
     */
    private int getMailboxExtraFlags2(FolderAttribute folderAttribute) {
        // Set extra flags to mailbox
        int extraFlags = 0;
        if (folderAttribute == FolderAttribute.GmailAttr) {
            extraFlags = 512;
        } else if (folderAttribute == FolderAttribute.WebDavAttr) {
            extraFlags = 8192;
        }
        
        return extraFlags;
    }

    /**
     * Receives the results of a successful parse with queued mailbox changes. changedFolders is
     * always called first, then syncSharedCalendarFolder when its condition holds.
     */
    public interface Callback {
        void changedFolders(AccountEntity account, boolean isFirstSync, int count);

        void syncSharedCalendarFolder(AccountEntity account);
    }
}
