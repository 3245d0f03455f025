/*
 * Checks that MessageFetchHandler exports a whole message into a cache file and then skips the
 * server once that export exists. It also checks that unsupported mailbox types and protocol
 * versions never reach the server, and how the executor's outcome is mapped to the handler's
 * result code. The mocked callback supplies the executor. runWith stubs the callback and runs a
 * fresh handler on mMessage. The file manager is a TestFiles rooted at the temporary folder, so
 * exported files appear under mTmp's root.
 */
package com.brivirix.hd3.api.base.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brivirix.hd3.api.base.JobExecutor;
import com.brivirix.hd3.api.base.protocol.TestFiles;
import com.brivirix.hd3.domain.DomainFactory;
import com.brivirix.hd3.domain.entity.AccountEntity;
import com.brivirix.hd3.domain.entity.MailboxEntity;
import com.brivirix.hd3.domain.entity.MessageEntity;
import com.brivirix.hd3.domain.exception.JobCommonException;
import com.brivirix.hd3.domain.http.CommandAlarm;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// export a whole message to <cacheDir>/<id>.export; also the handlers' shared status code table
public class MessageFetchHandlerTest {

    /**
     * Each test gets a new, empty root folder, so an export left by one test cannot satisfy the
     * "already exported" check in another.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private final DomainFactory mFactory = mock(DomainFactory.class);
    @SuppressWarnings("unchecked")
    private final BaseSyncHandler.Callback<MessageFetchHandler.Param> mCallback = mock(BaseSyncHandler.Callback.class);
    private final CommandAlarm mAlarm = mock(CommandAlarm.class);
    private final AccountEntity mAccount = new AccountEntity();
    private final MailboxEntity mMailbox = new MailboxEntity();
    private final MessageEntity mMessage = new MessageEntity();

    /**
     * Message id 42 decides the export name 42.export. Protocol "14.1" and mailbox type 0 are
     * values the handler accepts; the tests change them to reach the rejecting paths.
     */
    @Before
    public void setUp() {
        when(mFactory.getFileManager()).thenReturn(new TestFiles(mTmp.getRoot()));
        mAccount.setId(1);
        mAccount.setProtocolVersion("14.1");
        mMailbox.setType(0);
        mMessage.setId(42);
        mMessage.setServerId("5:12");
    }

    private MessageFetchHandler handler() {
        return new MessageFetchHandler(null, mAccount, mMailbox, mAlarm, mFactory, mCallback);
    }

    /**
     * Stubs createExecutor for any arguments, so it returns the given executor, then syncs with a
     * new handler. The handler's int result is returned so it can be compared with the status
     * table.
     */
    private int runWith(JobExecutor executor) throws Exception {
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenReturn(executor);
        return handler().performSync(mMessage);
    }

    // what the app's executor does with the fetched message: writes it to the handed-in file
    static void writingExecutor(BaseSyncHandler.Callback<MessageFetchHandler.Param> callback, String content)
            throws Exception {
        // Argument index 4 is the Param the handler passes to createExecutor. The executor
        // therefore writes into exactly the file the handler chose, and the test can then look for
        // that file on disk.
        when(callback.createExecutor(any(), any(), any(), any(), any())).thenAnswer(inv -> {
            MessageFetchHandler.Param param = inv.getArgument(4);
            return (JobExecutor) (account, prop) -> write(param.getFile(), content);
        });
    }

    /**
     * Returns 1, which the status table maps to result 0. The IOException is rethrown unchecked so
     * this method needs no throws clause and fits inside executor lambdas.
     */
    static int write(IFile file, String content) {
        try (OutputStream out = file.newBufferedOutputStream()) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return 1;
    }

    @Test
    public void exportWritesCacheFileOnceThenSkipsServer() throws Exception {
        writingExecutor(mCallback, "MIME-Version: 1.0\r\n\r\nhi");

        MessageFetchHandler handler = handler();
        // The first sync returns 0 and leaves <root>/42.export, the same path that
        // handler.getFile() reports.
        assertEquals(0, handler.performSync(mMessage));
        File export = new File(mTmp.getRoot(), "42.export");
        assertTrue(export.exists());
        assertEquals(export.getAbsolutePath(), handler.getFile().getAbsolutePath());
        assertEquals("MIME-Version: 1.0\r\n\r\nhi", new String(Files.readAllBytes(export.toPath()), StandardCharsets.US_ASCII));
        // Every sync that reaches the executor is expected to ask for auth info with true.
        verify(mCallback).getAuthInfo(true);

        // already exported (plain or encrypted): no second exchange
        assertEquals(0, handler().performSync(mMessage));
        // An empty 42.export.secure with no plain 42.export still counts as an existing export.
        assertTrue(export.delete());
        assertTrue(new File(mTmp.getRoot(), "42.export.secure").createNewFile());
        assertEquals(0, handler().performSync(mMessage));
        // One createExecutor call across three syncs proves that only the first sync went to the
        // server.
        verify(mCallback, times(1)).createExecutor(any(), any(), any(), any(), any());
    }

    @Test
    public void unsupportedMailboxOrProtocolNeverReachesServer() throws Exception {
        // Type 65 yields 5. A protocol of "2.5", or none at all, yields 7. Neither path creates an
        // executor.
        mMailbox.setType(65);
        assertEquals(5, handler().performSync(mMessage));

        mMailbox.setType(0);
        mAccount.setProtocolVersion("2.5");
        assertEquals(7, handler().performSync(mMessage));

        mAccount.setProtocolVersion(null);
        assertEquals(7, handler().performSync(mMessage));
        verify(mCallback, never()).createExecutor(any(), any(), any(), any(), any());
    }

    // The four handlers map the executor's outcome with the same table; it is checked here once.
    @Test
    public void statusCodeTable() throws Exception {
        // Each row is {executor return value, expected result}. For example, 142 maps to 6 and 129
        // to 7; 2, like other unlisted values, maps to 5.
        int[][] statuses = {{1, 0}, {142, 6}, {129, 7}, {2, 5}};
        for (int[] row : statuses) {
            // Each runWith call re-stubs createExecutor, so every row runs against its own
            // executor.
            assertEquals("status " + row[0], row[1], runWith((account, prop) -> row[0]));
        }

        // Each row is {JobCommonException code, expected result}. For example, 0x20001 (131073)
        // maps to 10, 131090 maps to 13 and 0x10020 (65568) maps to 14. 401 gives 4, while 500,
        // 111 and 403 all give 3.
        int[][] exceptions = {{65667, 6}, {65668, 6}, {401, 4}, {500, 3}, {131090, 13}, {0x20001, 10},
                {144, 6}, {130, 7}, {111, 3}, {0x10020, 14}, {403, 3}};
        for (int[] row : exceptions) {
            assertEquals("exception " + row[0], row[1], runWith((account, prop) -> {
                throw new JobCommonException(row[0]);
            }));
        }

        // The executor would succeed with 1, but a 401 thrown while fetching auth info still turns
        // the result into 4.
        when(mCallback.getAuthInfo(true)).thenThrow(new JobCommonException(401));
        assertEquals(4, runWith((account, prop) -> 1));

        // An IOException thrown while creating the executor gives 5 rather than one of the
        // exception-code results.
        when(mCallback.createExecutor(any(), any(), any(), any(), any())).thenThrow(new IOException("no route"));
        assertEquals(5, handler().performSync(mMessage));
    }
}
