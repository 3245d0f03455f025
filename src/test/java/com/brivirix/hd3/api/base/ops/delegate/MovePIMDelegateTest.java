/*
 * Runs MovePIMDelegate.upsync for item kind 2, reusing mailbox() and reply() from
 * MoveMessageDelegateTest, with an executor that drives the real JobMovePIMSyncDelegates. Four
 * pending moves cover a success, a refusal, a destination folder that cannot be resolved, and an
 * executor failure. The test checks the returned set of destination mailbox ids, the PIMManager
 * calls and how the move repository records each outcome.
 */
package com.brivirix.hd3.api.base.ops.delegate;

import static com.brivirix.hd3.api.base.ops.delegate.MoveMessageDelegateTest.mailbox;
import static com.brivirix.hd3.api.base.ops.delegate.MoveMessageDelegateTest.reply;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.api.base.job.delegate.JobMovePIMSyncDelegates;
import com.brivirix.hd3.api.base.protocol.namespace.MoveItems.MoveItemsElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.PIMItemMoveEntity;
import com.brivirix.hd3.domain.manager.NetworkManager;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.PIMMoveRepository;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// pending calendar moves sent one at a time; the destinations with a successful move come back
@RunWith(RobolectricTestRunner.class)
public class MovePIMDelegateTest {

    /**
     * Every move comes from mailbox key 50 with server id "5:id" and kind 2, and goes to the given
     * destination folder server id.
     */
    private static PIMItemMoveEntity move(long id, String dst) {
        PIMItemMoveEntity move = new PIMItemMoveEntity();
        move.setItemId(id);
        move.setServerId("5:" + id);
        move.setMailboxKind(2);
        move.setSrcMailboxKey(50);
        move.setDstFolderServerId(dst);
        return move;
    }

    @Test
    public void upsyncReturnsTheDestinationsOfSuccessfulMoves() throws Exception {
        DomainFactory factory = mock(DomainFactory.class);
        PIMMoveRepository moveRepo = mock(PIMMoveRepository.class);
        MailboxRepository mailboxRepo = mock(MailboxRepository.class);
        AccountRepository accountRepo = mock(AccountRepository.class);
        PIMManager pim = mock(PIMManager.class);
        NetworkManager network = mock(NetworkManager.class);
        MovePIMDelegate.JobHandler handler = mock(MovePIMDelegate.JobHandler.class);
        when(factory.getPIMMoveRepository()).thenReturn(moveRepo);
        when(factory.getMailboxRepository()).thenReturn(mailboxRepo);
        when(factory.getAccountRepository()).thenReturn(accountRepo);
        when(factory.getPIMManager()).thenReturn(pim);
        when(factory.getNetworkManager()).thenReturn(network);
        AccountEntity account = new AccountEntity();
        account.setId(1);
        account.setEmailAddress("a@x");
        // The account manager type "eas" is expected back in the PIMManager calls.
        account.setAccountManagerType("eas");
        account.setProtocolVersion("16.0");
        MailboxEntity src = mailbox(50, 65, "5");
        // The destination's id 70 is the value upsync returns for a successful move.
        MailboxEntity dst = mailbox(70, 70, "7");
        when(mailboxRepo.getMailbox(50)).thenReturn(src);
        when(mailboxRepo.getAccountIdAndServerId(1, "7")).thenReturn(dst);
        // Folders "7" and "9" resolve, but "8" is not stubbed, so its lookup returns the mock
        // default null.
        when(mailboxRepo.getAccountIdAndServerId(1, "9")).thenReturn(mailbox(90, 65, "9"));
        when(network.getNetworkConnected()).thenReturn(true);
        // Matches the kind 2 passed to upsync.
        when(accountRepo.isSyncAutomatically(account, 2)).thenReturn(true);
        PIMItemMoveEntity moved = move(1, "7");
        PIMItemMoveEntity refused = move(2, "9");
        // With no destination mailbox, this move never reaches createJobMoveSync; the three job
        // calls cover the other items.
        PIMItemMoveEntity toUnknownFolder = move(3, "8");
        PIMItemMoveEntity interrupted = move(4, "7");
        // Pending moves for account id 1 and kind 2.
        when(moveRepo.getMoves(1, 2)).thenReturn(Arrays.asList(moved, refused, toUnknownFolder, interrupted));
        when(handler.createJobMoveSync(any(), any(), anyBoolean(), anyInt())).thenAnswer(inv -> {
            JobMovePIMSyncDelegates job = new JobMovePIMSyncDelegates(RuntimeEnvironment.getApplication(), null,
                    account, inv.getArgument(0), inv.getArgument(1), inv.getArgument(2), inv.getArgument(3), factory);
            // run returns whatever parseElement yields for the reply.
            return (JobExecutor) (acct, prop) -> {
                MoveItemsElement request;
                try {
                    request = (MoveItemsElement) job.makeElement();
                    // Only the first Move is inspected, since each request carries a single move.
                    if (request.mMove[0].mSrcMsgId.value().equals("5:4")) {
                        // Item 4's request fails before any answer is parsed.
                        throw new IllegalStateException("timeout");
                    }
                    // the server moves into folder 7 and refuses folder 9
                    return job.parseElement(reply(request, move -> move.mDstFldId.value().equals("7") ? "3" : "2"));
                } catch (RuntimeException e) {
                    // Runtime exceptions pass through unchanged, so the delegate sees the
                    // "timeout" itself; checked ones are wrapped.
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
        });

        // Only item 1 succeeds, so the set holds just its destination 70.
        assertEquals(Collections.singleton(70L), new MovePIMDelegate(factory, account, handler).upsync(2));

        // Three jobs for items 1, 2 and 4, each built with false and kind 2.
        verify(handler, times(3)).createJobMoveSync(any(), any(), eq(false), eq(2));
        // "7:1" is the new id that reply() builds from folder "7" and "5:1".
        verify(pim).successMoveItem("a@x", "eas", moved, "7:1");
        // The moved item is fetched for account 1 into destination mailbox 70.
        verify(pim).fetchItemIfNeed(moved, 1, 70);
        // The refused item is handed back to its source mailbox for remediation.
        verify(pim).remediationMoveItem("a@x", "eas", refused, src);
        verify(pim, never()).successMoveItem(any(), any(), eq(refused), any());
        verify(moveRepo).upsyncSuccessful(new long[]{1}, 1);
        verify(moveRepo).upsyncFail(new long[]{2}, 1);
        // The failed request is queued for retry; item 3 appears in none of the verified outcome
        // arrays.
        verify(moveRepo).upsyncRetry(new long[]{4}, 1);
    }
}
