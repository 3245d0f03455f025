/*
 * Sends the pending PIM item moves of one mailbox kind for an account to the server, one item per
 * job, and records each outcome in the PIM move repository. upsync checks connectivity and the
 * account's auto-sync setting for that kind, loads the queued moves and hands them to
 * internalUpsync. Each move resolves its destination mailbox through a per-call cache and runs a
 * job from the JobHandler. It then reports success, fail and retry ids through updateResult. Items
 * whose result reads failed after an exception are passed to PIMManager for remediation against
 * their source mailbox, and the caller gets back the local ids of destination mailboxes that
 * received a successful move.
 */
package com.brivirix.hd3.api.base.ops.delegate;

import com.google.common.base.Objects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.primitives.Longs;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.model.PIMInfo;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.PIMMoveRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class MovePIMDelegate {
    /**
     * Log tag passed together with the account id to every LogTimber call here.
     */
    private final static String TAG = "EasMovePIMItems";


    private static final long MOVE_DELAY_MILLS = 5000L;

    /**
     * Move 작업에 필요한 job 생성과 인증 정보를 상위에서 제공한다.
     */
    public interface JobHandler {
        /**
         * containerType receives the mailboxKind given to upsync, and supportBatch is always false
         * from this class because each job carries one item.
         */
        JobExecutor createJobMoveSync(List<PIMInfo> pimItems, MailboxEntity dstMailbox,
                                      boolean supportBatch, int containerType);
        Properties getAuth(boolean force) throws JobCommonException;
    }

    private final NetworkManager mNetworkManager;
    private final PIMMoveRepository mPIMMoveRepo;
    private final AccountRepository mAccountRepository;
    private final MailboxRepository mMailboxRepository;
    private final DomainFactory mDomainFactory;
    private final AccountEntity mAccount;
    private final long mAccountId;
    private final JobHandler mHandler;
    private final PIMManager mPIMManager;

    public MovePIMDelegate(DomainFactory domainFactory, final AccountEntity account,
                           JobHandler handler) {
        mNetworkManager = domainFactory.getNetworkManager();
        mPIMMoveRepo = domainFactory.getPIMMoveRepository();
        mPIMManager = domainFactory.getPIMManager();
        mAccount = account;
        mAccountId = account.getId();
        mDomainFactory = domainFactory;
        mAccountRepository = domainFactory.getAccountRepository();
        mMailboxRepository = domainFactory.getMailboxRepository();
        mHandler = handler;
    }

    /**
     * Returns an empty set when offline, when auto-sync is off for mailboxKind, or when getMoves
     * returns null; the network check runs before the queue is read.
     */
    public Set<Long> upsync(int mailboxKind) {
        if (!mNetworkManager.getNetworkConnected()) {
            return Sets.newHashSet();
        }

        if (!mAccountRepository.isSyncAutomatically(mAccount, mailboxKind)) {
            return Sets.newHashSet();
        }

        List<PIMItemMoveEntity> srcMoves = mPIMMoveRepo.getMoves(mAccountId, mailboxKind);
        if (srcMoves == null) {
            return Sets.newHashSet();
        }

        return internalUpsync(srcMoves, mailboxKind);
    }

    /**
     * Single move 를 담당한다.
     * @return move에 성공한 DstMailbox ID
     */
    private Set<Long> internalUpsync(List<PIMItemMoveEntity> srcMoves, int mailboxKind) {
        // Being a set, it holds a folder only once, even when it receives several successful
        // moves.
        final Set<Long> requestSyncFolders = Sets.newHashSet();
        final ArrayList<PIMInfo> infos = new ArrayList<>();
        final HashMap<TargetFolder, MailboxEntity> cachedMailbox = Maps.newHashMap();
        MailboxEntity dstMailbox;

        for (PIMItemMoveEntity item : srcMoves) {
            String destFolderId = item.getDstFolderServerId();
            infos.clear();

            infos.add(new PIMInfo(item));

            TargetFolder targetFolder = new TargetFolder(mAccountId, destFolderId);
            dstMailbox = cachedMailbox.get(targetFolder);
            if (dstMailbox == null) {
                // A destination that is not found is cached as null and looked up again next time;
                // such moves are skipped and left unrecorded.
                dstMailbox = mMailboxRepository.getAccountIdAndServerId(mAccountId, destFolderId);
                cachedMailbox.put(targetFolder, dstMailbox);
            }

            if (dstMailbox == null) {
                continue;
            }

            // Move single item
            try {
                final Properties prop = mHandler.getAuth(true);
                final JobExecutor job = mHandler.createJobMoveSync(infos, dstMailbox, false, mailboxKind);
                job.run(mAccount, prop);

                // Only the single info's result is checked: result 0 adds the destination
                // mailbox's local id, and nothing is added when the job throws.
                if (infos.size() > 0) {
                    int result = infos.get(0).getResult();
                    if (result == 0) {
                        requestSyncFolders.add(dstMailbox.getId());
                    }
                }
            } catch (Exception e) {

                for (PIMInfo info : infos) {
                    if (info.isUnknown()) {
                        // After setRetry, an item whose result reads 2 is treated as failed and
                        // sent for remediation before updateResult writes it as failed; otherwise
                        // it is only logged as a retry.
                        info.setRetry();
                        if (info.getResult() == 2) {
                            updateFailed(mAccount.getEmailAddress(), mAccount.getAccountManagerType(), info);
                            LogTimber.tag(TAG, mAccountId).v("Move", "PIMItem move failed (retry)");
                        } else {
                            LogTimber.tag(TAG, mAccountId).v("Move", "PIMItem move retry");
                        }
                    }
                }

                LogTimber.tag(TAG, mAccountId).v("Move", "PIMItem move failed - " + e.toString());
            }

            // Same order as the message path: success, fail, retry. Items with no matching result
            // are not written.
            updateResult(infos, 0);
            updateResult(infos, 2);
            updateResult(infos, 1);
        }

        return requestSyncFolders;
    }

    /**
     * Gathers the matching item ids into one repository call: 0 goes to upsyncSuccessful, 2 to
     * upsyncFail and any other type to upsyncRetry. With no matches, no call is made.
     */
    private void updateResult(List<PIMInfo> items, int resultType) {
        ArrayList<Long> results = new ArrayList<>();

        for (PIMInfo info : items) {
            if (info.equalsResult(resultType)) {
                results.add(info.getItemId());
            }
        }

        if (!results.isEmpty()) {
            if (resultType == 0) {
                mPIMMoveRepo.upsyncSuccessful(Longs.toArray(results), results.size());
            } else if (resultType == 2) {
                mPIMMoveRepo.upsyncFail(Longs.toArray(results), results.size());
            } else {
                mPIMMoveRepo.upsyncRetry(Longs.toArray(results), results.size());
            }
        }
    }

    /**
     * Remediation needs the item's source mailbox; if it is not found, the item is only recorded
     * as failed by updateResult.
     */
    private void updateFailed(String accountName, String accountType, PIMInfo item) {
        // remediation folder
        final MailboxEntity srcMailbox = mMailboxRepository.getMailbox(item.getSrcMailboxKey());
        if (srcMailbox != null) {
            mPIMManager.remediationMoveItem(accountName, accountType, item.getPIMMove(), srcMailbox);
        }
    }

    /**
     * Destination cache key, equal when the account id and folder server id match, with a null
     * folder id compared safely.
     */
    private static class TargetFolder {

        public long accountId;
        public String mailboxId;

        public TargetFolder(long accountId, String mailboxId) {
            this.accountId = accountId;
            this.mailboxId = mailboxId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TargetFolder that = (TargetFolder) o;

            if (accountId != that.accountId) return false;
            if (!Objects.equal(mailboxId, that.mailboxId))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = (int) (accountId ^ (accountId >>> 32));
            result = 31 * result + (mailboxId != null ? mailboxId.hashCode() : 0);
            return result;
        }
    }
}
