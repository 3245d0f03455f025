/*
 * Runs JobFolderHierarchyDelegate against mocked repositories, PIM operations and callback.
 * makeElement sends the account's current sync key, and parseElement applies the FolderSync reply.
 * On status 1, each folder change becomes one BatchType/MailboxEntity pair, and all pairs go to a
 * single applyBatch call. The change count then goes to the callback, and the new key is stored
 * through updateFolderSyncStatus. An initial sync with key "0" first wipes the account's mailboxes
 * and resets the calendar and contacts keys. Status 9 resets the account to "0" without applying
 * changes, and status 6 throws and leaves the key alone.
 */
package com.brivirix.hd3.api.base.job.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.exception.EASResponseException;
import com.brivirix.hd3.api.base.protocol.TestXml;
import com.brivirix.hd3.api.base.protocol.command.CommandInterruptStatus;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.Vendor;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.manager.AppNotificationManager;
import com.brivirix.hd3.domain.manager.PIMManager;
import com.brivirix.hd3.domain.manager.PIMOperations;
import com.brivirix.hd3.domain.model.BatchType;
import com.brivirix.hd3.domain.repository.AccountRepository;
import com.brivirix.hd3.domain.repository.MailboxRepository;
import com.brivirix.hd3.domain.repository.MessageRepository;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.robolectric.RobolectricTestRunner;

// a FolderSync response applied to the mailbox table, the PIM stores and the account's sync key
@RunWith(RobolectricTestRunner.class)
public class JobFolderHierarchyDelegateTest {

    private final DomainFactory mFactory = mock(DomainFactory.class);
    private final MailboxRepository mMailboxRepo = mock(MailboxRepository.class);
    private final MessageRepository mMessageRepo = mock(MessageRepository.class);
    private final AccountRepository mAccountRepo = mock(AccountRepository.class);
    private final AppNotificationManager mNotifications = mock(AppNotificationManager.class);
    /**
     * Separate calendar and contacts mocks let the verifications tell the two stores apart.
     */
    private final PIMOperations mCalendarOps = mock(PIMOperations.class);
    private final PIMOperations mContactsOps = mock(PIMOperations.class);
    private final JobFolderHierarchyDelegate.Callback mCallback = mock(JobFolderHierarchyDelegate.Callback.class);
    private final AccountEntity mAccount = new AccountEntity();

    @Before
    public void setUp() {
        PIMManager pim = mock(PIMManager.class);
        when(pim.createSystemCalendarOperations(mAccount)).thenReturn(mCalendarOps);
        when(pim.createSystemContactsOperation(mAccount)).thenReturn(mContactsOps);
        // This third PIMOperations mock is never verified.
        when(pim.createNineCalendarOperation(mAccount)).thenReturn(mock(PIMOperations.class));
        when(mFactory.getPIMManager()).thenReturn(pim);
        when(mFactory.getMailboxRepository()).thenReturn(mMailboxRepo);
        when(mFactory.getMessageRepository()).thenReturn(mMessageRepo);
        when(mFactory.getAccountRepository()).thenReturn(mAccountRepo);
        when(mFactory.getNotificationManager()).thenReturn(mNotifications);
        when(mFactory.getVendor()).thenReturn(mock(Vendor.class));
        when(mMailboxRepo.createEmptyMailbox()).thenAnswer(inv -> new MailboxEntity());
        // By default no local mailbox of any type is found (-1); the later-sync test overrides
        // type 3 to return 12.
        when(mMailboxRepo.findMailboxOfType(anyLong(), any(int.class))).thenReturn(-1L);
        mAccount.setId(1);
        mAccount.setEmailAddress("a@x");
    }

    private JobFolderHierarchyDelegate delegate() {
        // The second constructor argument is null and the interrupt status is a plain mock.
        return new JobFolderHierarchyDelegate(mAccount, null, mFactory, mCallback, mock(CommandInterruptStatus.class));
    }

    /**
     * Changes is written only when non-empty, so an empty string yields a reply with just Status
     * and SyncKey.
     */
    private static FolderSyncElement response(String status, String syncKey, String changes) throws Exception {
        return FolderSyncElement.createInstance(TestXml.root("<FolderSync xmlns=\"FolderHierarchy:\"><Status>" + status
                + "</Status><SyncKey>" + syncKey + "</SyncKey>"
                + (changes.isEmpty() ? "" : "<Changes>" + changes + "</Changes>") + "</FolderSync>"));
    }

    /**
     * Display names are "F" plus the server id, which makes each Add identifiable in the batch.
     */
    private static String add(String serverId, String parentId, int type) {
        return "<Add><ServerId>" + serverId + "</ServerId><ParentId>" + parentId + "</ParentId>"
                + "<DisplayName>F" + serverId + "</DisplayName><Type>" + type + "</Type></Add>";
    }

    /**
     * Captures the list from the applyBatch call; verify's default count of one fails the test if
     * the batch is applied twice or not at all.
     */
    @SuppressWarnings("unchecked")
    private List<Pair<BatchType, MailboxEntity>> appliedBatch() {
        ArgumentCaptor<List<Pair<BatchType, MailboxEntity>>> batch = ArgumentCaptor.forClass(List.class);
        verify(mMailboxRepo).applyBatch(batch.capture());
        return batch.getValue();
    }

    /**
     * Checks the operation kind, the server id and the local type that the server folder type was
     * mapped to.
     */
    private static void assertOp(Pair<BatchType, MailboxEntity> op, BatchType kind, String serverId, int type) {
        assertSame(kind, op.getFirst());
        assertEquals(serverId, op.getSecond().getServerId());
        assertEquals(type, op.getSecond().getType());
    }

    @Test
    public void initialFolderSyncInsertsMappedFoldersAndStoresTheNewKey() throws Exception {
        // Key "0" marks the first FolderSync, which takes the full reset path.
        mAccount.setSyncKey("0");
        AccountEntity stored = new AccountEntity();
        // The stored flags 0x11 are expected to reach updateFolderSyncStatus as 0x01, with bit
        // 0x10 cleared.
        stored.setFlags(0x11);
        when(mAccountRepo.getAccount(1)).thenReturn(stored);
        JobFolderHierarchyDelegate delegate = delegate();

        // The request carries the account's current key unchanged.
        assertEquals("0", FolderSyncElement.getSyncKey((FolderSyncElement) delegate.makeElement()).value());

        // Seven Adds: server types 2, 3, 4, 5, 12 and 8 at the root, plus one type-12 folder under
        // folder 3.
        int status = delegate.parseElement(response("1", "1", add("1", "0", 2) + add("2", "0", 3)
                + add("3", "0", 4) + add("4", "0", 5) + add("5", "0", 12) + add("6", "3", 12)
                + add("7", "0", 8)));

        assertEquals(1, status);
        List<Pair<BatchType, MailboxEntity>> ops = appliedBatch();
        // Only six operations come back, because the type-12 folder whose parent is folder 3
        // produces none.
        assertEquals(6, ops.size());
        // Mapping traced by these asserts: server type 2 becomes local 0, 3 stays 3, 4 becomes 6,
        // 5 stays 5, a root type 12 becomes 1 and 8 becomes 65.
        assertOp(ops.get(0), BatchType.Insert, "1", 0);
        assertOp(ops.get(1), BatchType.Insert, "2", 3);
        // Only the type-3 folder is checked for bit 0x80.
        assertEquals(0x80, ops.get(1).getSecond().getFlags() & 0x80);
        assertOp(ops.get(2), BatchType.Insert, "3", 6);
        assertOp(ops.get(3), BatchType.Insert, "4", 5);
        assertOp(ops.get(4), BatchType.Insert, "5", 1);
        assertOp(ops.get(5), BatchType.Insert, "7", 65);

        verify(mCalendarOps).setInitialSyncKey();
        verify(mContactsOps).setInitialSyncKey();
        // Pins the sequence: wipe the mailboxes, open the change set, apply the batch, run the
        // calendar operations, restore saved sync options, close the change set, notify the
        // callback, then persist the key.
        InOrder order = inOrder(mMailboxRepo, mCalendarOps, mAccountRepo, mCallback);
        order.verify(mMailboxRepo).deleteAllMailbox(1);
        order.verify(mMailboxRepo).startMailboxChanges(1);
        order.verify(mMailboxRepo).applyBatch(any());
        order.verify(mCalendarOps).execute();
        order.verify(mMailboxRepo).restoreMailboxSyncOption(eq(1L), eq("a@x"), any(), any());
        order.verify(mMailboxRepo).endMailboxChanges(mAccount);
        // true marks the initial sync, and 6 equals the batch size.
        order.verify(mCallback).changedFolders(mAccount, true, 6);
        order.verify(mAccountRepo).updateFolderSyncStatus(mAccount, "1", 0x01);
        // The key from the reply is also written onto the in-memory account.
        assertEquals("1", mAccount.getSyncKey());
    }

    @Test
    public void laterFolderSyncUpdatesDeletesAndReusesTheLocalDrafts() throws Exception {
        mAccount.setSyncKey("5");
        // Folder 9 already exists locally as mailbox 10, folder 8 as mailbox 11 with local type
        // 65, and a local mailbox of type 3 exists as id 12.
        when(mMailboxRepo.findMailboxInfoByServerId(1, "9")).thenReturn(new Triple<>(10L, 1, 0x403));
        when(mMailboxRepo.getMailboxServerId(1, "8")).thenReturn(new Pair<>(11L, 65));
        when(mMailboxRepo.findMailboxOfType(1, 3)).thenReturn(12L);

        int status = delegate().parseElement(response("1", "6",
                "<Update><ServerId>9</ServerId><ParentId>0</ParentId><DisplayName>Renamed</DisplayName>"
                        + "<Type>12</Type></Update><Delete><ServerId>8</ServerId></Delete>" + add("2", "0", 3)));

        assertEquals(1, status);
        List<Pair<BatchType, MailboxEntity>> ops = appliedBatch();
        assertEquals(3, ops.size());
        // The Update becomes a PartialUpdate of row 10 with the new name and flags of 0.
        assertSame(BatchType.PartialUpdate, ops.get(0).getFirst());
        assertEquals(10L, ops.get(0).getSecond().getId());
        assertEquals("Renamed", ops.get(0).getSecond().getDisplayName());
        assertEquals(0, ops.get(0).getSecond().getFlags());
        // The Delete removes row 11 by id.
        assertSame(BatchType.Delete, ops.get(1).getFirst());
        assertEquals(11L, ops.get(1).getSecond().getId());
        // The Add of a type-3 folder reuses the existing local row 12, so it becomes an Update
        // rather than an Insert.
        assertOp(ops.get(2), BatchType.Update, "2", 3);
        assertEquals(12L, ops.get(2).getSecond().getId());

        // Deleting folder 8 also drops its messages. The calendar operations receive the local id,
        // the server id, and type 8, which is what local type 65 came from in the initial test.
        verify(mMailboxRepo).deleteAllMessageByMailboxKey(mAccount, 11L);
        verify(mCalendarOps).deleteFolder(11L, 8, "8");
        // A non-zero key skips the mailbox wipe and the PIM key reset.
        verify(mMailboxRepo, never()).deleteAllMailbox(anyLong());
        verify(mCalendarOps, never()).setInitialSyncKey();
        verify(mCallback).changedFolders(mAccount, false, 3);
        // A later sync passes null flags, unlike the 0x01 of the initial one.
        verify(mAccountRepo).updateFolderSyncStatus(mAccount, "6", null);
    }

    @Test
    public void badSyncKeyResetsEverythingAndOtherStatusesThrow() throws Exception {
        mAccount.setSyncKey("5");

        // Status 9 is returned, not thrown.
        assertEquals(9, delegate().parseElement(response("9", "5", "")));

        // The reply's key "5" is ignored, and the account drops back to "0", the key that triggers
        // the initial path.
        assertEquals("0", mAccount.getSyncKey());
        verify(mCalendarOps).setInitialSyncKey();
        verify(mContactsOps).setInitialSyncKey();
        verify(mMessageRepo).deleteAllMessage(mAccount);
        verify(mMailboxRepo).getMailboxSyncOptions(1);
        verify(mMailboxRepo).deleteAllMailbox(1);
        // The account's notification channel group is removed by its email address.
        verify(mNotifications).removeNotificationChannelGroup("a@x");
        verify(mMailboxRepo, never()).applyBatch(any());
        // The reset key "0" is persisted with no flags.
        verify(mAccountRepo).updateFolderSyncStatus(mAccount, "0", null);

        // The key is set again so the second half starts from "5" rather than the reset "0".
        mAccount.setSyncKey("5");
        try {
            // Status 6 throws EASResponseException even though the reply carries an Add.
            delegate().parseElement(response("6", "5", add("1", "0", 2)));
            fail("status 6 must throw");
        } catch (EASResponseException expected) {
        }
        // After the throw the account keeps its old key, no batch is applied and no status is
        // stored under "5".
        assertEquals("5", mAccount.getSyncKey());
        verify(mMailboxRepo, never()).applyBatch(any());
        verify(mAccountRepo, never()).updateFolderSyncStatus(any(), eq("5"), any());
    }
}
