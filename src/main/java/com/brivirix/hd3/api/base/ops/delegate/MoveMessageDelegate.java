/*
 * Pushes locally recorded message moves for one account to the server and writes each outcome back
 * to the move repository. upsync reads the pending moves and groups them by destination folder id.
 * It runs batch jobs of up to 50 messages each, and if any batch job asks for a retry, it waits
 * and then resends the collected moves one at a time through internalUpsync. upsyncWithTrash
 * builds a single move on the spot for a deleted message and runs it directly. Jobs and
 * credentials come from the MoveMessageHandler, and the batch and single paths report the
 * per-message MoveMessageInfo results through updateResult.
 */
package com.brivirix.hd3.api.base.ops.delegate;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.primitives.Longs;
import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageMoveEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.model.MoveMessageInfo;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageMoveRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Holds one account's repositories and handler; mAccount and mAccountId are fixed at construction,
 * so each instance serves a single account.
 */
public class MoveMessageDelegate {
    private final static String TAG = "MoveMessageDelegate";

    // message move 한번에 최대 처리 가능한 메시지 갯수
    private final static int LIMITED_MOVE_MESSAGE = 50;

    // 재시도가 필요할 경우 기다려야 하는 시간.
    private final static long WAIT_FOR_RETRY_MILLS = 10000;

    /**
     * Pause of 5000 ms that upsync applies before the batch pass when the handler reports protocol
     * version 2.5 or lower; it is skipped when the move list is empty or the version is null.
     */
    private static final long MOVE_DELAY_MILLS = 5000;

    /**
     * Move 작업에 필요한 job 생성과 인증 정보를 상위에서 제공한다.
     */
    public interface MoveMessageHandler {
        /**
         * supportBatch is true only from internalBatchUpsync; the single-move and trash paths pass
         * false. Results are read from the passed MoveMessageInfo objects after run returns, so
         * the job reports outcomes through them.
         */
        JobExecutor createJobMoveSync(List<MoveMessageInfo> message, MailboxEntity dstMailbox, boolean supportBatch);
        /**
         * Every caller here passes true and calls it once per job run.
         */
        Properties getAuth(boolean force) throws JobCommonException;
        Double getProtocolVersion();
    }

    private final MessageMoveRepository mMessageMoveRepo;
    private final NetworkManager mNetworkManager;
    private final AccountRepository mAccountRepository;
    private final MailboxRepository mMailboxRepository;
    private final DomainFactory mDomainFactory;
    private final AccountEntity mAccount;
    private final long mAccountId;
    private final MoveMessageHandler mHandler;
    private final MessageRepository mMessageRepository;

    public MoveMessageDelegate(DomainFactory domainFactory, final AccountEntity account,
                               MoveMessageHandler handler) {
        mAccount = account;
        mAccountId = account.getId();
        mDomainFactory = domainFactory;
        mMessageMoveRepo = domainFactory.getMessageMoveRepository();
        mNetworkManager = domainFactory.getNetworkManager();
        mAccountRepository = domainFactory.getAccountRepository();
        mMailboxRepository = domainFactory.getMailboxRepository();
        mMessageRepository = domainFactory.getMessageRepository();
        mHandler = handler;
    }

    /**
     * Move 명령어와 trash를 통한 move 작업을 한꺼번에 처리. Trash 후에 move 해야지 되는 경우를 처리하기 위해 사용.
     * 이 경우에는 batch move 가 호출 되지 않으며, 이 함수 자체가 통신을 하는 방식이다.
     * @param mailboxId 이전 위치
     * @param messageId message id
     * @param dstMailbox 이동할 위치
     * @return move 성공/실패 여부.
     */
    public boolean upsyncWithTrash(long mailboxId, long messageId, final MailboxEntity dstMailbox) {
        // A missing source mailbox counts as success: there is nothing to move, so true is
        // returned without contacting the server.
        final MailboxEntity srcMailbox = mMailboxRepository.getMailbox(mailboxId);
        if (srcMailbox == null) {
            return true;
        }

        // Only a message the repository returns a deleted server id for is moved; a null id skips
        // the move and is also reported as success.
        final String messageServerId = getDeleteMessage(messageId);
        if (messageServerId == null) {
            return true;
        }

        // The move record is built here from both mailboxes' local and server ids rather than read
        // from the pending-move queue, and this path never calls updateResult.
        final MessageMoveEntity move = mMessageMoveRepo.createEmptyMessageMove(messageId, messageServerId, 0L, 0, mailboxId, dstMailbox.getId(),
                srcMailbox.getServerId(), dstMailbox.getServerId(), false);
        final MoveMessageInfo info = new MoveMessageInfo(mDomainFactory, move, true);

        final ArrayList<MoveMessageInfo> moves = new ArrayList<>();
        moves.add(info);

        try {
            // Any exception from auth, job creation or the run returns false; nothing is logged or
            // recorded.
            final Properties prop = mHandler.getAuth(true);
            final JobExecutor job = mHandler.createJobMoveSync(moves, dstMailbox, false);
            job.run(mAccount, prop);
        } catch (Exception e) {
            return false;
        }

        // Success needs result 0 on the single info; a retry or fail result, or none at all,
        // returns false.
        if (!info.equalsResult(0)) {
            return false;
        }

        return true;
    }

    private String getDeleteMessage(long messageId) {
        return mMessageRepository.getDeletedMessage(messageId);
    }

    /**
     * A null list from getMoves ends the call before the network and auto-sync checks; an empty
     * list passes them and the batch step then does nothing.
     */
    public void upsync() {
        List<MessageMoveEntity> srcMoves = mMessageMoveRepo.getMoves(mAccountId);
        if (srcMoves == null) {
            return;
        }

        if (!mNetworkManager.getNetworkConnected()) {
            return;
        }

        if (!mAccountRepository.isSyncAutomatically(mAccount, 1)) {
            return;
        }

        // protocol 2.5 이하인 경우에는 move 전에 잠시 기다린다.
        if (!srcMoves.isEmpty() && mHandler.getProtocolVersion() != null && mHandler.getProtocolVersion() <= 2.5) {
            try {
                Thread.sleep(MOVE_DELAY_MILLS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        final List<MessageMoveEntity> retryMoves = new ArrayList<>();
        // retryMoves collects every move left unknown or marked retry, but it is reprocessed only
        // when at least one batch job itself reported isRetry; otherwise those moves stay as
        // updateResult recorded them.
        boolean retry = internalBatchUpsync(srcMoves, retryMoves);
        if (retry) {
            try {
                // Waits WAIT_FOR_RETRY_MILLS (10 s) before the one-by-one pass; an interrupt just
                // ends the wait early.
                Thread.sleep(WAIT_FOR_RETRY_MILLS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // retry 설정된 move를 하나씩 다시 처리한다.
            internalUpsync(retryMoves);
        }
    }

    /**
     * Single move 를 담당한다.
     */
    private void internalUpsync(List<MessageMoveEntity> srcMoves) {
        // infos is reused and cleared for each move, so each job sees exactly one MoveMessageInfo.
        final ArrayList<MoveMessageInfo> infos = new ArrayList<>();
        // Destination lookups are cached per account and folder-id pair, so several moves to one
        // folder query the repository once; a folder not found is stored as null, which get()
        // cannot tell from absent, so it is looked up again each time.
        final HashMap<TargetFolder, MailboxEntity> cachedMailbox = Maps.newHashMap();
        MailboxEntity dstMailbox;

        for (MessageMoveEntity item : srcMoves) {
            String destFolderId = item.getDestFolderId();
            infos.clear();

            infos.add(new MoveMessageInfo(mDomainFactory, item, false));

            TargetFolder targetFolder = new TargetFolder(mAccountId, destFolderId);
            dstMailbox = cachedMailbox.get(targetFolder);
            if (dstMailbox == null) {
                dstMailbox = mMailboxRepository.findMailbox(mAccountId, destFolderId);
                cachedMailbox.put(targetFolder, dstMailbox);
            }

            // Moves whose destination folder is unknown are skipped, and their records are left as
            // they were.
            if (dstMailbox == null) {
                continue;
            }

            // Move single message
            try {
                final Properties prop = mHandler.getAuth(true);
                final JobExecutor job = mHandler.createJobMoveSync(infos, dstMailbox, false);
                job.run(mAccount, prop);
            } catch (Exception e) {

                // 시간 초과 등과 같은 이유로 예외를 발생시키는 경우도 있다.
                for (MoveMessageInfo info : infos) {
                    if (info.isUnknown()) {
                        info.setRetry();
                    }
                }

                LogTimber.tag("Move").i("Message move failed - " + e.toString());
            }

            // Writes success, then fail, then retry; an info with no settled result matches none
            // of the three and is not written.
            updateResult(infos, 0);
            updateResult(infos, 2);
            updateResult(infos, 1);
        }
    }

    /**
     * Batch move 를 담당한다. 최대 작업 수는 50이다.
     */
    private boolean internalBatchUpsync(List<MessageMoveEntity> srcMoves, List<MessageMoveEntity> retryMoves) {
        // dest mailbox server id를 기준으로 move를 묶는다.
        final HashMap<String, ArrayList<MoveMessageInfo>> moves = new HashMap<>();
        // The group key is the raw destination folder server id. HashMap order means groups are
        // sent in no fixed order, while moves inside a group keep the order of srcMoves.
        for (MessageMoveEntity item : srcMoves) {
            String destFolderId = item.getDestFolderId();
            ArrayList<MoveMessageInfo> moveReq = moves.get(destFolderId);
            if (moveReq == null) {
                moveReq = new ArrayList<>();
                moves.put(destFolderId, moveReq);
            }
            moveReq.add(new MoveMessageInfo(mDomainFactory, item, false));
        }

        boolean retry = false;
        Iterator<Map.Entry<String, ArrayList<MoveMessageInfo>>> iterator = moves.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, ArrayList<MoveMessageInfo>> entry = iterator.next();
            String targetServerId = entry.getKey();
            ArrayList<MoveMessageInfo> items = entry.getValue();

            MailboxEntity dstMailbox = mMailboxRepository.findMailbox(mAccountId, targetServerId);
            // An unknown destination skips the whole group; its moves are neither updated nor
            // added to retryMoves.
            if (dstMailbox == null || items.isEmpty()) {
                continue;
            }

            // Example: 120 moves to one folder give consecutive sublists of 50, 50 and 20, each
            // sent as its own job.
            final List<List<MoveMessageInfo>> partitionMoves = Lists.partition(items, LIMITED_MOVE_MESSAGE);

            for (List<MoveMessageInfo> partitionMove : partitionMoves) {

                try {
                    final Properties prop = mHandler.getAuth(true);
                    final JobExecutor job = mHandler.createJobMoveSync(partitionMove, dstMailbox, true);
                    job.run(mAccount, prop);
                    // Only a job that finishes without throwing can set the retry flag; an
                    // exception alone marks infos for retry but leaves retry false.
                    retry |= job.isRetry();
                } catch (Exception e) {

                    // 시간 초과 등과 같은 이유로 예외를 발생시키는 경우도 있다.
                    for (MoveMessageInfo info : partitionMove) {
                        if (info.isUnknown()) {
                            info.setRetry();
                        }
                    }

                    LogTimber.tag("Move").i("Message move failed - " + e.toString());
                }

                updateResult(partitionMove, 0);
                updateResult(partitionMove, 2);
                updateResult(partitionMove, 1);

                // Runs after updateResult, so these moves have already been written as retry
                // (result 1) or left unreported (still unknown).
                for (MoveMessageInfo info : partitionMove) {
                    if (info.isUnknown() || info.equalsResult(1)) {
                        retryMoves.add(info.getMove());
                    }
                }
            }
        }

        return retry;
    }

    /**
     * Collects the message ids whose info matches resultType and writes them in one repository
     * call: 0 maps to upsyncSuccessful, 2 to upsyncFail and any other value to upsyncRetry.
     * Example: ids 7, 8 and 9 with results 0, 1 and 0, and resultType 0, call upsyncSuccessful([7,
     * 9], 2). No match means no call.
     */
    private void updateResult(List<MoveMessageInfo> items, int resultType) {
        ArrayList<Long> results = new ArrayList<>();

        for (MoveMessageInfo info : items) {
            if (info.equalsResult(resultType)) {
                results.add(info.getMessageId());
            }
        }

        if (!results.isEmpty()) {
            if (resultType == 0) {
                mMessageMoveRepo.upsyncSuccessful(Longs.toArray(results), results.size());
            } else if (resultType == 2) {
                mMessageMoveRepo.upsyncFail(Longs.toArray(results), results.size());
            } else {
                mMessageMoveRepo.upsyncRetry(Longs.toArray(results), results.size());
            }
        }
    }

    /**
     * Hash key for the destination cache; two keys are equal when accountId and mailboxId match,
     * with a null mailboxId compared safely.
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
            // Folds the 64-bit account id into an int by XOR of its high and low halves, then
            // mixes in the folder id hash with factor 31, matching the fields equals compares.
            int result = (int) (accountId ^ (accountId >>> 32));
            result = 31 * result + (mailboxId != null ? mailboxId.hashCode() : 0);
            return result;
        }
    }
}
