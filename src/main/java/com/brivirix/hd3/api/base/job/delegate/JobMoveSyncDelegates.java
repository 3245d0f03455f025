/*
 * Turns a batch of pending message moves into one MoveItems request and applies each response
 * entry to the local message store. makeElement keeps only the moves that can go to the server and
 * throws when none are left; parseElement then matches each response to its batch entry by source
 * server id. A successful move rewrites or deletes the local copy, depending on the destination
 * folder, delete-moves and the sync window. A failure puts the message back in its source mailbox
 * unless it was a delete-move, while status 5 with retry enabled only raises the retry flag.
 */
package com.brivirix.hd3.api.base.job.delegate;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobDelegate;
import com.brivirix.hd3.api.base.exception.EASResponseException;
import com.brivirix.hd3.api.base.exception.Exceptions;
import com.brivirix.hd3.api.base.protocol.command.CommandNotifier;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.DstFldIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveItemsElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.ResponseElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.SrcFldIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.SrcMsgIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.StatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.entity.PolicyEntity;
import com.brivirix.hd3.domain.model.DeleteOptionParam;
import com.brivirix.hd3.domain.model.MoveMessageInfo;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.PolicyRepository;
import com.brivirix.hd3.domain.status.SyncWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * One instance serves one batch: makeElement runs before parseElement, and isRetry only means
 * something once parseElement has processed the responses.
 */
public class JobMoveSyncDelegates implements JobDelegate {
    private static final String TAG = "JobMoveSync";

    final private String mRequiredAccountName;
    final private long mAccountId;
    final private List<MoveMessageInfo> mMoveMessages;
    final private MailboxEntity mDstMailbox;
    final private HashMap<String, Boolean> mResult;
    final private boolean mCanRetry;
    final private PolicyRepository mPolicyRepo;
    final private AttachmentRepository mAttachmentRepo;
    /**
     * Fallback lookback used by isOverSyncRange when the destination mailbox has none (0); it is 0
     * when no account was given.
     */
    final private int mAccountSyncLookback;
    /**
     * Policy restored from the account's policy key; it is null without an account, and then
     * isOverSyncRange always returns false.
     */
    private final PolicyEntity mPolicy;
    /**
     * Raised by parseElement for a status 5 response when mCanRetry is true; nothing in this class
     * clears it again.
     */
    private boolean mRetry;
    private Context mContext;
    private MessageRepository mMessageRepo;

    /**
     * A null account gives name "unknown", id -1 and lookback 0; id -1 later makes deleteMessage
     * skip removing attachment files.
     */
    public JobMoveSyncDelegates(Context context, CommandNotifier service, AccountEntity account,
            List<MoveMessageInfo> messages, MailboxEntity dstMailBox, boolean canRetry, DomainFactory domainFactory) {
        mContext = context;
        mDstMailbox = dstMailBox;
        mMoveMessages = messages;
        mResult = new HashMap<String, Boolean>();
        mRetry = false;
        mCanRetry = canRetry;
        mMessageRepo = domainFactory.getMessageRepository();
        mPolicyRepo = domainFactory.getPolicyRepository();
        mAttachmentRepo = domainFactory.getAttachmentRepository();
        mPolicy = account != null ? mPolicyRepo.restorePolicyWithIdProxy(account.getPolicyKey()) : null;

        if (account != null) {
            mRequiredAccountName = account.getEmailAddress();
            mAccountId = account.getId();
            mAccountSyncLookback = account.getSyncLookback();
        } else {
            mRequiredAccountName = "unknown";
            mAccountId = -1;
            mAccountSyncLookback = 0;
        }
    }


    /**
     * Apart from the exception below, only types 3 and 4 count as local. A type 3 folder with bit
     * 0x80 but an empty server id still falls through and returns true.
     */
    private boolean isLocalMailFolder(MailboxEntity mailbox) {
        // a type 3 folder flagged 0x80 that has a server id is handled as a remote folder
        if (mailbox.getType() == 3 && (mailbox.getFlags() & 0x80) != 0) {
            if (!TextUtils.isEmpty(mailbox.getServerId())) {
                return false;
            }
        }

        return mailbox.getType() == 3
                || mailbox.getType() == 4;
    }

    /**
     * Moving into a local destination is refused before any message is looked at.
     */
    @Override
    public TopLevelElement makeElement() throws Exceptions.UnSupportedJobException {
        if (isLocalMailFolder(mDstMailbox)) {
            LogTimber.tag(TAG, mAccountId).w("should not be used between the non-local folder and the local folder such as Drafts/Outbox.");
            throw new Exceptions.UnSupportedJobException();
        }

        // Messages are checked in order, and a skipped message gets no MoveElement, so
        // parseElement can never match it.
        ArrayList<MoveElement> moves = new ArrayList<>();
        for (MoveMessageInfo message : mMoveMessages) {
            MailboxEntity srcMailbox = message.getSrcMailbox();
            if (srcMailbox == null || srcMailbox.getType() >= 64) {
                // if this message has not selected the mailbox to move yet,
                // or 'srcMailbox' is the non-user defined (ex: root hierarchy),
                // then ignore it.
                continue;
            }

            // A move whose source and destination share a server id changes nothing and is
            // dropped; two null server ids also compare equal here.
            if (TextUtils.equals(mDstMailbox.getServerId(), srcMailbox.getServerId())) {
                continue;
            }

            // From a local source folder, only a message in the remote Outbox that loads and is
            // SMS is sent, and every other message is dropped.
            if (isLocalMailFolder(srcMailbox)) {
                boolean allowSMS = false;
                if (srcMailbox.isRemoteOutbox()) {
                    // only SMS messages in the remote Outbox are moved
                    MessageEntity msg = mMessageRepo.getMessage(message.getMessageId());
                    allowSMS = msg != null && msg.isSMS();
                }

                if (!allowSMS) {
                    continue;
                }
            }

            // The message's server id goes out as SrcMsgId, which parseElement uses to find this
            // entry again through findMessage.
            SrcMsgIdElement srcMsgId = new SrcMsgIdElement(message.getServerId());
            SrcFldIdElement srcFldIdId = new SrcFldIdElement(srcMailbox.getServerId());
            DstFldIdElement dstFldId = new DstFldIdElement(mDstMailbox.getServerId());

            MoveElement asMove = new MoveElement(srcMsgId, srcFldIdId, dstFldId, mDstMailbox);
            LogTimber.tag(TAG, mAccountId).d("requestMoveItem [ServerId:%s, Type:%d] -> [ServerId:%s, Type:%d], Message [ServerId:%s]",
                    srcMailbox.getServerId(),
                    srcMailbox.getType(),
                    mDstMailbox.getServerId(),
                    mDstMailbox.getType(),
                    message.getServerId());

            moves.add(asMove);
        }

        // An empty request is never built: if every message was filtered out, the job is
        // unsupported.
        if (moves.isEmpty()) {
            throw new Exceptions.UnSupportedJobException();
        }

        MoveElement[] array = new MoveElement[0];
        array = moves.toArray(array);

        return new MoveItemsElement(array);
    }

    public boolean isRetry() {
        return mRetry;
    }

    /**
     * Always returns 0, and results are reported through each MoveMessageInfo and the retry flag.
     * A null response array means nothing to do, but a response with no status aborts the whole
     * parse with EASResponseException, so later entries stay unprocessed.
     */
    @Override
    public int parseElement(TopLevelElement topLevelElement) throws EASResponseException {
       /*
        <?xml version="1.0" encoding="UTF-8"?>
        <MoveItems xmlns="MOVE:">
          <Response>
            <SrcMsgId>XXXXXXX</SrcMsgId>
            <DstMsgId>YYYYYY</DstMsgId>
            <Status>3</Status>
          </Response>
        </MoveItems>
        */

        MoveItemsElement moveItems = (MoveItemsElement) topLevelElement;
        ResponseElement responses[] = MoveItemsElement.getResponse(moveItems);
        if (responses == null) {
            LogTimber.tag(TAG, mAccountId).d("Null MoveItems responses.");
            return 0;
        }

        ContentValues cv = new ContentValues();
        for (ResponseElement resp : responses) {
            StatusElement status = resp.getStatus();
            if (status == null) {
                LogTimber.tag(TAG, mAccountId).w("Null MoveItems status.");
                throw new EASResponseException("Null MoveItems status.");
            }
            int statusCode = status.enumValue();
            String srcMsgId = null;
            if (resp.mSrcMsgId != null) {
                srcMsgId = resp.mSrcMsgId.value();
            }

            // Status 1 with a source id deletes the local copy outright and marks it success,
            // without reading DstMsgId.
            if (statusCode == 1 && !TextUtils.isEmpty(srcMsgId)) {
                MoveMessageInfo msg = findMessage(srcMsgId);
                if (msg == null) {
                    LogTimber.tag(TAG, mAccountId).w("MoveItems message not found. status:" + status);
                } else {
                    deleteMessage(msg);
                    msg.setSuccess();
                }

                continue;
            }

            // Statuses 2, 5, 110 and 111 count as failures, and every other status, including 3,
            // is treated as success for the rest of this response.
            boolean isSuccess = true;

            switch (statusCode) {
                case 5: // 0x0005
                case 110: // 0x006E
                case 111: // 0x006F
                case 2: // 0x0002
                    isSuccess = false;
                    break;
            }

            // With retry allowed, status 5 only sets mRetry, and the message is neither rolled
            // back nor marked.
            if (mCanRetry && statusCode == 5) {
                mRetry = true;
            } else {
                cv.clear();

                // A response without a source id changes no message and only reaches the log
                // below.
                if (!TextUtils.isEmpty(srcMsgId)) {
                    MoveMessageInfo msg = findMessage(srcMsgId);
                    if (msg == null) {
                        LogTimber.tag(TAG, mAccountId).w("MoveItems message not found. status:" + status);
                        continue;
                    }

                    // On failure the message is always marked failed, but it goes back to its
                    // source mailbox only when it was not a delete-move.
                    if (!isSuccess) {
                        MailboxEntity srcMailbox = msg.getSrcMailbox();
                        if (srcMailbox != null && !msg.isDeleteMove()) {
                            // delete에 의해 이동한 목적의 메일은 rollback할 필요가 없다.
                            mMessageRepo.moveMailboxAsFailed(msg.getMessageId(), srcMailbox.getId(), msg.isRemoteMessage());
                        }

                        msg.setFailed();
                    } else {
                        String dstMsgId = null;
                        if (resp.mDstMsgId != null) {
                            dstMsgId = resp.mDstMsgId.value();
                        }

                        // Without a DstMsgId nothing is rewritten locally, but the message is
                        // still marked success.
                        if (!TextUtils.isEmpty(dstMsgId)) {
                            final long timeStamp = msg.getTimeStamp();
                            // The branches are tried in order: a shared-trash destination deletes
                            // the message, a delete-move is recorded against dstMsgId, a
                            // local-origin message older than the sync window is deleted, and
                            // anything else keeps its row under the new server id.
                            if (mDstMailbox.hasOwnerSharedTrashFlag()) {
                                // download 하지 않고 삭제한다.
                                deleteMessage(msg);
                            } else {
                                if (msg.isDeleteMove()) {
                                    mMessageRepo.updateDeletedMessage(dstMsgId, msg.getMessageId());
                                } else if (isOverSyncRange(timeStamp) && !msg.isRemoteMessage()) {
                                    // 기간을 초과한 item은 재동기화 없이 삭제만 한다.
                                    deleteMessage(msg);
                                } else {
                                    // For a message that is not remote, bit 4 is added to its
                                    // current flags2 before the row takes the new server id; for
                                    // example, flags2 1 becomes 5.
                                    int flags2 = mMessageRepo.getFlags2(msg.getMessageId());
                                    if (!msg.isRemoteMessage()) {
                                        flags2 |= 4;
                                    }
                                    mMessageRepo.updateMovedMessage(dstMsgId, flags2, msg.getMessageId());

                                }
                            }
                        }
                        msg.setSuccess();
                    }
                }

                // status 3 means the move succeeded
                if (3 != status.enumValue()) {
                    LogTimber.tag(TAG, mAccountId).d("MoveItems failed: " + status);
                } else {
                    LogTimber.tag(TAG, mAccountId).d("MoveItems success");
                }
            }
        }

        return 0;
    }

    /**
     * Attachment files are removed only when a real account id is known, and then the message row
     * is deleted with no extra delete options.
     */
    private void deleteMessage(MoveMessageInfo msg) {
        if (mAccountId != -1) {
            // 첨부 파일을 삭제한다.
            mAttachmentRepo.deleteAttachmentFile(mAccountId, msg.getMessageId());
        }
        mMessageRepo.deleteMessageById(msg.getMessageId(), DeleteOptionParam.None);
    }

    /**
     * The destination mailbox's lookback is used unless it is 0, in which case the account's is
     * used, and SyncWindow.getEmailFilter combines it with the policy's maximum. With no policy,
     * or a filter that gives no cutoff, nothing is out of range. For example, filter 3 gives a
     * cutoff seven days before today's UTC midnight, so a message from ten days ago returns true.
     */
    private boolean isOverSyncRange(long timestamp) {
        int syncLookback = mDstMailbox.getSyncLookback();
        if (mDstMailbox.getSyncLookback() == 0) {
            syncLookback = mAccountSyncLookback;
        }
        if (mPolicy == null) {
            return false;
        }
        int filterType = SyncWindow.getEmailFilter(syncLookback, mPolicy.getMaxEmailLookback());
        final long outdated = getOutdatedItemsUtcStartTime(filterType);
        if (outdated == -1) {
            return false;
        }

        if (timestamp < outdated) {
            return true;
        }

        return false;
    }

    /**
     * Starts from midnight today in UTC (milliseconds are not reset) and steps back by the window
     * for the type: 1, 3, 7 or 14 days for types 1 to 4, and 1, 3 or 6 months for types 5 to 7.
     * Any other type returns -1, meaning no cutoff.
     */
    public long getOutdatedItemsUtcStartTime(final int type) {
        final Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        ca.setTimeInMillis(System.currentTimeMillis());
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);

        switch (type) {
            case 1:
                ca.add(Calendar.DAY_OF_MONTH, 0 - 1);
                break;
            case 2:
                ca.add(Calendar.DAY_OF_MONTH, 0 - 3);
                break;
            case 3:
                ca.add(Calendar.DAY_OF_MONTH, 0 - 7);
                break;
            case 4:
                ca.add(Calendar.DAY_OF_MONTH, 0 - 14);
                break;
            case 5:
                ca.add(Calendar.MONTH, 0 - 1);
                break;
            case 6:
                ca.add(Calendar.MONTH, 0 - 3);
                break;
            case 7:
                ca.add(Calendar.MONTH, 0 - 6);
                break;
            default:
                return -1;
        }
        return ca.getTimeInMillis();
    }

    /**
     * Linear search that returns the first batch entry whose server id matches; if two entries
     * share a server id, the later one is never found.
     */
    private MoveMessageInfo findMessage(String srcMsgId) {
        for (MoveMessageInfo msg : mMoveMessages) {
            if (msg.equalServerId(srcMsgId)) {
                return msg;
            }
        }
        return null;
    }

    public HashMap<String, Boolean> getResults() {
        return mResult;
    }

    /**
     * Email address of the account, or "unknown" when none was given.
     */
    public String getAccountName() {
        return mRequiredAccountName;
    }

    public long getAccountId() {
        return mAccountId;
    }
}
