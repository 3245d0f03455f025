/*
 * Drives MoveMessageDelegate against mocked repositories while the handler's executor runs the
 * real JobMoveSyncDelegates. The executor builds the MoveItems request, answers it through reply()
 * with a status per move taken from mServer, and parses that answer back. Each test sets mServer
 * before calling upsync, and mServer is only read when the executor runs. The tests cover offline
 * gating, the outcome of each status, chunking with a lone resend after status 5, and a single
 * move to trash.
 */
package com.brivirix.hd3.api.base.ops.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.api.base.job.delegate.JobMoveSyncDelegates;
import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveElement;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveItemsElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageMoveEntity;
import com.brivirix.hd3.domain.entity.PolicyEntity;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.model.DeleteOptionParam;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.AttachmentRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageMoveRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;
import com.brivirix.hd3.domain.repository.PolicyRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// pending mail moves sent as MoveItems through the caller's executor, each result written back
@RunWith(RobolectricTestRunner.class)
public class MoveMessageDelegateTest {

    /**
     * The factory mock hands out each of these repositories and managers in setUp, so the delegate
     * and the job share the same mocks.
     */
    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MessageMoveRepository mMoveRepo = mock(MessageMoveRepository.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final MailboxRepository mMailboxRepo = mock(MailboxRepository.class);
    private final AccountRepository mAccountRepo = mock(AccountRepository.class);
    private final AttachmentRepository mAttachmentRepo = mock(AttachmentRepository.class);
    private final NetworkManager mNetwork = mock(NetworkManager.class);
    private final MoveMessageDelegate.MoveMessageHandler mHandler = mock(MoveMessageDelegate.MoveMessageHandler.class);
    private final AccountEntity mAccount = new AccountEntity();
    /**
     * The source is mailbox key 50 with server id "5", and the destination is key 70 with server
     * id "7". Message server ids of the form "5:n" place messages in the source.
     */
    private final MailboxEntity mSrc = mailbox(50, 0, "5");
    private final MailboxEntity mDst = mailbox(70, 1, "7");
    // the server's status for a source message id
    private Function<String, String> mServer;

    @Before
    public void setUp() throws Exception {
        PolicyRepository policies = mock(PolicyRepository.class);
        // Any policy id restores an empty PolicyEntity.
        when(policies.restorePolicyWithIdProxy(anyLong())).thenReturn(new PolicyEntity());
        when(mFactory.getPolicyRepository()).thenReturn(policies);
        when(mFactory.getMessageMoveRepository()).thenReturn(mMoveRepo);
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getMailboxRepository()).thenReturn(mMailboxRepo);
        when(mFactory.getAccountRepository()).thenReturn(mAccountRepo);
        when(mFactory.getAttachmentRepository()).thenReturn(mAttachmentRepo);
        when(mFactory.getNetworkManager()).thenReturn(mNetwork);
        // Connected by default; the first test turns this off for one upsync.
        when(mNetwork.getNetworkConnected()).thenReturn(true);
        when(mAccountRepo.isSyncAutomatically(mAccount, 1)).thenReturn(true);
        when(mMailboxRepo.getMailbox(50)).thenReturn(mSrc);
        // Moves name their destination as "7", and this lookup turns that into mDst, which the
        // createJobMoveSync verifications expect.
        when(mMailboxRepo.findMailbox(1, "7")).thenReturn(mDst);
        // Every message reports flags2 of 8, so the expected updateMovedMessage flags of 8 | 4 =
        // 12 show bit 4 being added to the stored value.
        when(mMessageRepo.getFlags2(anyLong())).thenReturn(8);
        when(mHandler.getProtocolVersion()).thenReturn(14.0);
        mAccount.setId(1);
        mAccount.setEmailAddress("a@x");
        mDst.setSyncLookback(3);

        // the app's executor: request built by the delegate, answered, answer read back through createInstance
        when(mHandler.createJobMoveSync(any(), any(), anyBoolean())).thenAnswer(inv -> {
            // The job receives the moves, the destination mailbox and the flag that the delegate
            // passed to createJobMoveSync.
            JobMoveSyncDelegates job = new JobMoveSyncDelegates(RuntimeEnvironment.getApplication(), null, mAccount,
                    inv.getArgument(0), inv.getArgument(1), inv.getArgument(2), mFactory);
            // run does request, answer and parse in one call and always returns 1.
            return new JobExecutor() {
                @Override
                public int run(AccountEntity account, Properties prop) {
                    try {
                        // The cast holds because JobMoveSyncDelegates builds a MoveItemsElement;
                        // the status is looked up by the source message id.
                        job.parseElement(reply((MoveItemsElement) job.makeElement(),
                                move -> mServer.apply(move.mSrcMsgId.value())));
                    } catch (Exception e) {
                        // Checked exceptions from building or parsing are wrapped so they still
                        // reach the delegate.
                        throw new IllegalStateException(e);
                    }
                    return 1;
                }

                @Override
                public boolean isRetry() {
                    // The delegate asks the executor whether to retry, and the answer comes from
                    // the job's last parsed reply.
                    return job.isRetry();
                }
            };
        });
    }

    /**
     * Package-visible and static so MovePIMDelegateTest can reuse it.
     */
    static MailboxEntity mailbox(long id, int type, String serverId) {
        MailboxEntity mailbox = new MailboxEntity();
        mailbox.setId(id);
        mailbox.setType(type);
        mailbox.setServerId(serverId);
        return mailbox;
    }

    /**
     * The timestamp feeds the delegate's age check, so 1000L marks a move far in the past.
     */
    private static MessageMoveEntity move(long id, long timeStamp) {
        MessageMoveEntity move = new MessageMoveEntity();
        move.setMessageKey(id);
        move.setMessageServerId("5:" + id);
        move.setSrcFolderKey(50);
        move.setDestFolderId("7");
        move.setTimeStamp(timeStamp);
        return move;
    }

    // the server's answer to a MoveItems request, with a status for each move
    static MoveItemsElement reply(MoveItemsElement request, Function<MoveElement, String> server) throws Exception {
        StringBuilder xml = new StringBuilder("<MoveItems xmlns=\"Move:\">");
        // One Response per Move, in request order.
        for (MoveElement move : request.mMove) {
            String src = move.mSrcMsgId.value();
            String status = server.apply(move);
            xml.append("<Response><SrcMsgId>").append(src).append("</SrcMsgId><Status>").append(status).append("</Status>");
            if ("3".equals(status)) {
                // The new id is the destination folder id plus the source id without its first
                // character; for example "7" and "5:1" give "7:1".
                xml.append("<DstMsgId>").append(move.mDstFldId.value()).append(src.substring(1)).append("</DstMsgId>");
            }
            xml.append("</Response>");
        }
        // TestXml.root parses the text, and createInstance turns it into the element that the
        // job's parseElement reads.
        return MoveItemsElement.createInstance(TestXml.root(xml.append("</MoveItems>").toString()));
    }

    @Test
    public void upsyncRecordsEachResponseStatus() {
        long now = System.currentTimeMillis();
        // Four moves: three current ones and one dated 1000 ms after the epoch.
        when(mMoveRepo.getMoves(1)).thenReturn(Arrays.asList(move(1, now), move(2, now), move(3, now), move(4, 1000L)));
        // Message 2 gets status 2, message 3 gets status 1, and messages 1 and 4 get status 3.
        mServer = src -> src.equals("5:2") ? "2" : src.equals("5:3") ? "1" : "3";

        when(mNetwork.getNetworkConnected()).thenReturn(false);
        new MoveMessageDelegate(mFactory, mAccount, mHandler).upsync();
        // Offline, upsync builds no job at all.
        verify(mHandler, never()).createJobMoveSync(any(), any(), anyBoolean());

        when(mNetwork.getNetworkConnected()).thenReturn(true);
        new MoveMessageDelegate(mFactory, mAccount, mHandler).upsync();

        // All four moves go out in one request with the third argument true.
        verify(mHandler).createJobMoveSync(any(), eq(mDst), eq(true));
        // 3: moved, the local copy now points to the server's new id and is marked local
        verify(mMessageRepo).updateMovedMessage("7:1", 8 | 4, 1);
        // 2: back to its source folder
        verify(mMessageRepo).moveMailboxAsFailed(2, 50, false);
        // 1: the source is gone on the server
        verify(mAttachmentRepo).deleteAttachmentFile(1, 3);
        verify(mMessageRepo).deleteMessageById(3, DeleteOptionParam.None);
        // moved but older than the one-week window: deleted, not kept
        verify(mMessageRepo).deleteMessageById(4, DeleteOptionParam.None);
        // Message 4 is deleted even though the server moved it.
        verify(mMessageRepo, never()).updateMovedMessage(anyString(), anyInt(), eq(4L));
        // Status 1 is counted as a success alongside the two status 3 moves; only status 2 fails.
        verify(mMoveRepo).upsyncSuccessful(new long[]{1, 3, 4}, 3);
        verify(mMoveRepo).upsyncFail(new long[]{2}, 1);
        // No move got status 5, so nothing is queued for retry.
        verify(mMoveRepo, never()).upsyncRetry(any(), anyInt());
    }

    @Test
    public void status5InAnEarlierChunkResendsOnlyThatMoveAlone() {
        List<MessageMoveEntity> moves = new ArrayList<>();
        // 51 moves, one more than fits in the first request.
        for (long id = 1; id <= 51; id++) {
            moves.add(move(id, System.currentTimeMillis()));
        }
        when(mMoveRepo.getMoves(1)).thenReturn(moves);
        List<String> asked = new ArrayList<>();
        mServer = src -> {
            // The first answer for an id and any repeat are told apart by whether it was asked
            // before.
            boolean again = asked.contains(src);
            asked.add(src);
            if (src.equals("5:1")) {
                if (again) {
                    return "3";
                }
                // interrupt so that the 10 s retry wait returns at once
                Thread.currentThread().interrupt();
                // Status 5 is returned only on the first ask for 5:1.
                return "5";
            }
            // a real server no longer finds the source of a move it has done
            return again ? "1" : "3";
        };

        try {
            new MoveMessageDelegate(mFactory, mAccount, mHandler).upsync();
        } finally {
            // Clears the interrupt flag even if upsync throws, so it cannot reach later tests.
            Thread.interrupted();
        }

        // chunks of 50 and 1, then message 1 alone
        verify(mHandler, times(2)).createJobMoveSync(any(), eq(mDst), eq(true));
        // The lone resend carries false as the third argument.
        verify(mHandler).createJobMoveSync(any(), eq(mDst), eq(false));
        // 51 ids are asked once each, plus 5:1 a second time, which gives 52.
        assertEquals(52, asked.size());
        verify(mMessageRepo).updateMovedMessage("7:1", 8 | 4, 1);
        verify(mMessageRepo, never()).deleteMessageById(anyLong(), any());
        // These verifications check only that the resend's outcome was recorded; they do not pin
        // every result of the two chunks.
        verify(mMoveRepo).upsyncSuccessful(new long[]{1}, 1);
    }

    @Test
    public void upsyncWithTrashMovesOneDeletedMessage() {
        // Trash is mailbox key 60, type 6, server id "6".
        MailboxEntity trash = mailbox(60, 6, "6");
        // The stubbed move takes the message id, server id, source key and destination id from
        // arguments 0, 1, 4 and 7 and ignores the rest.
        when(mMoveRepo.createEmptyMessageMove(anyLong(), anyString(), anyLong(), anyInt(), anyLong(), anyLong(),
                any(), any(), anyBoolean())).thenAnswer(inv -> {
                    MessageMoveEntity move = move(inv.getArgument(0), 0L);
                    move.setMessageServerId(inv.getArgument(1));
                    move.setSrcFolderKey(inv.getArgument(4));
                    move.setDestFolderId(inv.getArgument(7));
                    return move;
                });
        when(mMessageRepo.getDeletedMessage(9)).thenReturn("5:9");
        MoveMessageDelegate delegate = new MoveMessageDelegate(mFactory, mAccount, mHandler);

        mServer = src -> "3";
        // Status 3 returns true; the reply's new id "6:9" goes to updateDeletedMessage, and the
        // job is built with false.
        assertTrue(delegate.upsyncWithTrash(50, 9, trash));
        verify(mHandler).createJobMoveSync(any(), eq(trash), eq(false));
        verify(mMessageRepo).updateDeletedMessage("6:9", 9);
        verify(mMessageRepo, never()).updateMovedMessage(anyString(), anyInt(), anyLong());

        mServer = src -> "2";
        // Status 2 returns false.
        assertFalse(delegate.upsyncWithTrash(50, 9, trash));
        // a deleted message is not put back into its folder
        verify(mMessageRepo, never()).moveMailboxAsFailed(anyLong(), anyLong(), anyBoolean());

        mServer = src -> {
            throw new IllegalStateException("timeout");
        };
        // An exception from the executor gives false rather than propagating.
        assertFalse(delegate.upsyncWithTrash(50, 9, trash));
    }
}
