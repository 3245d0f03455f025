/*
 * Moves a list of PIM items into one destination mailbox with a MoveItems request, then applies
 * the server's per-item answers through PIMManager. makeElement rejects the whole job if the
 * destination is not one of the accepted mailbox types or is not of the expected kind. It then
 * drops each item whose source mailbox is missing, not accepted, of another kind, or the same
 * folder as the destination. parseElement matches each response to its PIMInfo by source message
 * id and takes one of three actions: it cleans up the stale source id, undoes the local move, or
 * records the new destination id. It then marks the item as succeeded or failed. Callers read the
 * outcome from the PIMInfo objects and from isRetry, which is set only when retrying is allowed
 * and a response has status 5.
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
import com.brivirix.hd3.domain.entity.consts.AccountProtocolType;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.model.PIMInfo;
import com.brivirix.hd3.domain.repository.MailboxRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobMovePIMSyncDelegates implements JobDelegate {
    private static final String TAG = "JobMoveSync";

    private final String mRequiredAccountName;
    private final String mAccountType;
    private final MailboxEntity mDstMailbox;
    private final long mAccountId;
    private final List<PIMInfo> mMovePimItems;
    private final HashMap<String, Boolean> mResult;
    private final boolean mCanRetry;
    private final int mMailboxKind;
    private final PIMManager mPimManager;
    private final MailboxRepository mMailboxRepository;
    /**
     * Starts false and is set true only in parseElement, when retry is allowed and a response has
     * status 5.
     */
    private boolean mRetry;
    /**
     * Parsed from the account's protocol version string; fetchItemIfNeed compares it with 16.0.
     */
    private double mProtocolVersionDouble;

    public JobMovePIMSyncDelegates(
            Context context,
            CommandNotifier commandProcessor,
            final AccountEntity account,
            List<PIMInfo> messages,
            MailboxEntity dstMailbox,
            boolean canRetry,
            int mailboxKind,
            DomainFactory domainFactory) {
        mMailboxKind = mailboxKind;
        mDstMailbox = dstMailbox;
        mMovePimItems = messages;
        mResult = new HashMap<>();
        mRetry = false;
        mCanRetry = canRetry;
        mPimManager = domainFactory.getPIMManager();
        mMailboxRepository = domainFactory.getMailboxRepository();

        final String version;
        // With no account, the job uses the name "unknown", the Exchange account manager type, id
        // -1 and version "2.5".
        if (account != null) {
            mRequiredAccountName = account.getEmailAddress();
            mAccountId = account.getId();
            mAccountType = account.getAccountManagerType();
            version = account.getProtocolVersion();
        } else {
            mRequiredAccountName = "unknown";
            mAccountType = AccountProtocolType.getExchangeAccountManagerType();
            mAccountId = -1L;
            version = "2.5";
        }

        // An empty version string or one that does not parse falls back to 2.5; for example "16.1"
        // gives 16.1, but "abc" throws NumberFormatException, which is caught here and gives 2.5.
        try {
            if (!TextUtils.isEmpty(version)) {
                mProtocolVersionDouble = Double.valueOf(version);
            } else {
                mProtocolVersionDouble = 2.5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mProtocolVersionDouble = 2.5;
        }
    }

    public HashMap<String, Boolean> getResult() {
        return mResult;
    }


    /**
     * Returns true only for the eight listed type values; every other type is treated as
     * unsupported.
     */
    private boolean isSupportPIM(int mailboxType) {
        switch (mailboxType) {
            case 73:
            case 72:
            case 71:
            case 67:
            case 70:
            case 65:
            case 80:
            case 66:
                return true;
        }

        return false;
    }

    @Override
    public TopLevelElement makeElement() throws Exceptions.UnSupportedJobException {
        // The destination is checked before any item, and a bad destination refuses the whole job.
        if (!isSupportPIM(mDstMailbox.getType())) {
            LogTimber.tag(TAG, mAccountId).w("should not be used between the non-pim dstFolder");
            throw new Exceptions.UnSupportedJobException();
        }

        // The destination's kind must equal the kind the job was built with, so items of one kind
        // are never sent into a folder of another kind.
        if (mMailboxKind != MailboxEntity.getKindMailbox(mDstMailbox.getType())) {
            LogTimber.tag(TAG, mAccountId).w("should not be used between the non-pim dstFolder :" +
                    mDstMailbox.getType()
                    + ", " + mDstMailbox.getDisplayName());
            throw new Exceptions.UnSupportedJobException();
        }

        List<MoveElement> moveList = new ArrayList<MoveElement>();

        // Items are filtered one by one. Unlike the destination checks, a bad source skips only
        // that item, and only a kind mismatch is logged.
        for (PIMInfo item : mMovePimItems) {
            MailboxEntity srcMailbox = mMailboxRepository.getMailbox(item.getSrcMailboxKey());
            if (srcMailbox == null) {
                continue;
            }

            if (!isSupportPIM(srcMailbox.getType())) {
                continue;
            }

            if (mMailboxKind != MailboxEntity.getKindMailbox(srcMailbox.getType())) {
                LogTimber.tag(TAG, mAccountId).w("should not be used between the non-pim srcFolder :" +
                        srcMailbox.getType() + ", " + srcMailbox.getDisplayName());
                continue;
            }

            // An item already in the destination folder would be moved onto itself, so it is left
            // out of the request.
            if (TextUtils.equals(mDstMailbox.getServerId(), srcMailbox.getServerId())) {
                continue;
            }
            
            // The destination mailbox entity is passed along with the three ids that make up the
            // move.
            MoveElement moveElement = new MoveElement(new SrcMsgIdElement(item.getServerId()),
                    new SrcFldIdElement(srcMailbox.getServerId()),
                    new DstFldIdElement(mDstMailbox.getServerId()),
                    mDstMailbox);

            moveList.add(moveElement);
        }

        // When every item was filtered out, the job is refused instead of sending an empty
        // MoveItems request.
        if (moveList.isEmpty()) {
            throw new Exceptions.UnSupportedJobException();
        }

        return new MoveItemsElement(moveList.toArray(new MoveElement[0]));
    }

    public boolean isRetry() {
        return mRetry;
    }
    @Override
    public int parseElement(final TopLevelElement responsesElement) throws EASResponseException {
        final MoveItemsElement moveItems = (MoveItemsElement)responsesElement;
        final ResponseElement[] responses = MoveItemsElement.getResponse(moveItems);
        // Null responses leave every PIMInfo untouched and still return 0.
        if (responses == null) {
            LogTimber.tag(TAG, mAccountId).d("Null PIMMoveItems responses.");
            return 0;
        }

        final ContentValues cv = new ContentValues();
        for (ResponseElement response : responses) {
            StatusElement status = response.getStatus();
            // A response without a status aborts the parse. Items handled before it keep their
            // updates, and items after it are not processed.
            if (status == null) {
                LogTimber.tag(TAG, mAccountId).w("Null PIMMoveItems status.");
                throw new EASResponseException("Null PIMMoveItems status.");
            }

            int statusCode = status.enumValue();
            String index = null;
            if (response.mSrcMsgId != null) {
                index = response.mSrcMsgId.value();
            }

            // Status 1 with a source id clears the stale source id through PIMManager and marks
            // the item succeeded. Status 1 without a source id falls through to the else branch,
            // where it is only logged.
            if (statusCode == 1 && !TextUtils.isEmpty(index)) {
                PIMInfo item = findPimInfo(index);
                if (item == null) {
                    LogTimber.tag(TAG, mAccountId).w("PIMMoveItems message not found. status:" + status);
                } else {
                    mPimManager.deleteInvalidSrcId(mRequiredAccountName, mAccountType, item.getPIMMove());
                    item.setSuccess();
                }
            } else {
                // Statuses 2, 5, 110 and 111 take the remediation path, which marks the item
                // failed. Every other status takes the path that records a destination id and
                // marks the item succeeded.
                boolean rollBack = true;
                switch (statusCode) {
                    case 2:
                    case 5:
                    case 110:
                    case 111:
                        rollBack = false;
                        break;
                }


                // When retry is allowed, status 5 only sets the retry flag. The item is neither
                // remediated nor marked, so a later attempt can send it again.
                if (mCanRetry && statusCode == 5) {
                    mRetry = true;
                    continue;
                }

                cv.clear();
                // A response without a source message id cannot be matched to an item, so it is
                // only logged.
                if (!TextUtils.isEmpty(index)) {
                    PIMInfo item = findPimInfo(index);
                    if (item == null) {
                        LogTimber.tag(TAG, mAccountId).w("PIMMoveItems message not found. status:" + status);
                        continue;
                    } else {

                        // On this path the local move is undone against the source mailbox if that
                        // mailbox still exists, and the item is marked failed either way.
                        if (!rollBack) {
                            MailboxEntity srcMailbox = mMailboxRepository.getMailbox(item.getSrcMailboxKey());
                            if (srcMailbox != null) {
                                mPimManager.remediationMoveItem(mRequiredAccountName, mAccountType, item.getPIMMove(), srcMailbox);
                            }

                            item.setFailed();
                        } else {
                            String dstId = null;
                            if (response.mDstMsgId != null) {
                                dstId = response.mDstMsgId.value();
                            }

                            // The destination id is recorded and a fetch considered only when the
                            // server returned one, but the item is marked succeeded even when it
                            // did not.
                            if (!TextUtils.isEmpty(dstId)) {
                                mPimManager.successMoveItem(mRequiredAccountName, mAccountType, item.getPIMMove(), dstId );
                                fetchItemIfNeed(item);
                            }

                            item.setSuccess();
                        }
                    }
                }

                // Only status 3 is logged as success here; any other status reaching this point is
                // logged as failed.
                if (3 != status.enumValue()) {
                    LogTimber.tag(TAG, mAccountId).d("PIMMoveItems failed: " + status);
                } else {
                    LogTimber.tag(TAG, mAccountId).d("PIMMoveItems success");
                }
            }
        }

        // Always returns 0; the real outcome is carried by each PIMInfo's state and by isRetry.
        return 0;
    }

    /**
     * A fetch happens only for protocol version 16.0 or higher and mailbox kind 2; for example, an
     * account at version 14.1 returns at the first check.
     */
    private void fetchItemIfNeed(PIMInfo item) {
        if (mProtocolVersionDouble < 16.0) {
            return;
        }

        if (item.getMailboxKind() != 2) {
            return;
        }

        mPimManager.fetchItemIfNeed(item.getPIMMove(), mAccountId, mDstMailbox.getId());
    }

    /**
     * A linear search over the job's items; when two items share a server id the first one wins,
     * and null is returned when none match.
     */
    private PIMInfo findPimInfo(String index) {
        for (PIMInfo item : mMovePimItems) {
            if (item.equalServerId(index)) {
                return item;
            }
        }

        return null;
    }

    public String getAccountName() {
        return mRequiredAccountName;
    }

    public long getAccountId() {
        return mAccountId;
    }
}
