/*
 * Assembles WBXML responses byte by byte with the Wbxml builder, wrapped in multipart() framing
 * where needed, and feeds them as streams to MimeParser, MimeHeaderParserByItemOperations and
 * FileItemOperationParser. It then checks the files those parsers write and the ids, statuses and
 * content types they report. Files go under a TemporaryFolder through the TestFiles that setUp
 * creates, so each test starts empty. Progress calls land in mEvents through mProgress, so exact
 * begin and copy sequences can be asserted. Each test calls parse() before reading results.
 */
package com.brivirix.hd3.api.base.protocol.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.brivirix.hd3.api.base.protocol.TestFiles;
import com.brivirix.hd3.domain.manager.EmlManager;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.platform.IEmlEmail;
import com.brivirix.hd3.domain.utils.mime.MimeHeader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// WBXML response streams through the streaming parsers, writing files
@RunWith(RobolectricTestRunner.class)
public class StreamParserTest {

    // code pages and tokens (MS-ASWBXML)
    static final int AIR_SYNC = 0, EMAIL = 2, AIR_SYNC_BASE = 17, ITEM_OPERATIONS = 20;
    /**
     * Makes FileItemOperationParser read a multipart body, where part 0 is the WBXML response and
     * file contents follow as further parts; the inline test passes the plain WBXML type instead.
     */
    static final String MULTIPART = "application/vnd.ms-sync.multipart";

    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    private TestFiles mFiles;
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Records each call in order; copy reports the requested length back as handled without
     * touching either stream.
     */
    private final FileManager.IAttachmentResponse mProgress = new FileManager.IAttachmentResponse() {
        @Override public boolean begin(long length) { return mEvents.add("begin " + length); }

        @Override
        public int copy(int offset, int length, InputStream in, OutputStream out, long total) {
            mEvents.add("copy " + length);
            return length;
        }
    };

    @Before
    public void setUp() {
        mFiles = new TestFiles(mTemp.getRoot());
    }

    // WBXML written by hand: open() has content, empty() has none, str() is a string-valued element
    static final class Wbxml {
        final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

        /**
         * WBXML header: version 1.3, unknown public identifier, UTF-8 charset and a zero-length
         * string table.
         */
        Wbxml() { bytes(0x03, 0x01, 0x6A, 0x00); }
        /**
         * SWITCH_PAGE (0x00) plus the page number; the tokens that follow are read from that page.
         */
        Wbxml page(int page) { return bytes(0x00, page); }
        /**
         * Bit 0x40 marks an element with content, which needs a later END byte from end() or
         * str().
         */
        Wbxml open(int token) { return bytes(token | 0x40); }
        Wbxml empty(int token) { return bytes(token); }
        Wbxml str(int token, String text) { return str(token, text.getBytes(StandardCharsets.UTF_8)); }
        byte[] toBytes() { return mOut.toByteArray(); }
        InputStream in() { return new ByteArrayInputStream(toBytes()); }

        /**
         * Writes the element, STR_I (0x03), the raw bytes, the 0x00 terminator and END (0x01). A
         * zero byte in the text would end the string early; Base64 and the ASCII test bodies have
         * none.
         */
        Wbxml str(int token, byte[] text) {
            open(token).bytes(0x03);
            mOut.writeBytes(text);
            return bytes(0x00, 0x01);
        }

        /**
         * One END per element still open; the count must match the opens that str() has not
         * already closed.
         */
        Wbxml end(int count) {
            for (int i = 0; i < count; i++) {
                bytes(0x01);
            }
            return this;
        }

        Wbxml bytes(int... values) {
            for (int value : values) {
                mOut.write(value);
            }
            return this;
        }
    }

    // Sync/Collections/Collection/Responses/Fetch with ApplicationData holding Email:MIMEData
    static Wbxml syncFetch(byte[] mime) {
        // Six elements are opened outside str(): Sync, Collections, Collection, Responses, Fetch
        // and ApplicationData, hence end(6). Both Status values are 1, and the Fetch ServerId 5:1
        // is what getServerId reports.
        return new Wbxml().page(AIR_SYNC).open(0x05).open(0x1C).open(0x0F).str(0x0B, "4").str(0x12, "5")
                .str(0x0E, "1").open(0x06).open(0x0A).str(0x0D, "5:1").str(0x0E, "1").open(0x1D)
                .page(EMAIL).str(0x14, "subject").str(0x36, mime).end(6);
    }

    // ItemOperations/Status/Response/Fetch/Status/ServerId/Properties with the given properties
    static Wbxml itemOperationsFetch() {
        // Leaves ItemOperations, Response, Fetch and Properties open, so callers append properties
        // and close with end(4), adding one END for each further element they open. Both Status
        // values are 1, and ServerId 5:1 comes from the AirSync page.
        return new Wbxml().page(ITEM_OPERATIONS).open(0x05).str(0x0D, "1").open(0x0E).open(0x06).str(0x0D, "1")
                .page(AIR_SYNC).str(0x0D, "5:1").page(ITEM_OPERATIONS).open(0x0B);
    }

    static byte[] read(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void mimeParserWritesTheMime() throws Exception {
        byte[] mime = "Subject: s\r\n\r\nbody\r\n".getBytes(StandardCharsets.UTF_8);
        MimeParser parser = new MimeParser(mFiles, null, syncFetch(mime).in());

        assertTrue(parser.parse());
        assertArrayEquals(mime, read(parser.getMimeData()));
        assertEquals("5:1", parser.getServerId());
        assertEquals(1, parser.getFetchStatus());
        assertEquals(1, parser.getSyncStatus());
        assertEquals(-1, parser.getMimeSize());
    }

    @Test
    public void mimeHeaderParserCopiesBodyDataIntoTarget() throws Exception {
        byte[] mime = "Content-Type: multipart/signed\r\n\r\n--b\r\n".getBytes(StandardCharsets.UTF_8);
        File target = mTemp.newFile("target.eml");
        // The Body opens one element more than itemOperationsFetch, hence end(5); its Data carries
        // the MIME, which lands in the supplied target file, whose path getFilePath then returns.
        InputStream in = itemOperationsFetch().page(AIR_SYNC_BASE).open(0x0A).str(0x06, "4").str(0x0B, mime)
                .end(5).in();
        MimeHeaderParserByItemOperations parser =
                new MimeHeaderParserByItemOperations(mFiles, new TestFiles.PlainFile(target), in, -1);

        assertTrue(parser.parse());
        assertArrayEquals(mime, read(parser.getFilePath()));
        assertEquals(target.getAbsolutePath(), parser.getFilePath());
        assertEquals("5:1", parser.getServerId());
        assertEquals(1, parser.getFetchStatus());
    }

    @Test
    public void fileItemOperationParserWritesInlineData() throws Exception {
        byte[] base64 = Base64.getEncoder().encode(new byte[4000]); // 5336 characters, as the server sends them
        // With the plain WBXML type the Data is inline and is stored as the Base64 text itself, so
        // isBinaryContents is false.
        InputStream in = itemOperationsFetch().page(AIR_SYNC_BASE).str(0x17, "image/png")
                .page(ITEM_OPERATIONS).str(0x0C, base64).end(4).in();
        String outDir = new File(mTemp.getRoot(), "att").getPath();
        FileItemOperationParser parser =
                new FileItemOperationParser(mFiles, outDir, in, "application/vnd.ms-sync.wbxml", mProgress);

        assertTrue(parser.parse());
        assertArrayEquals(base64, read(parser.getFilePath()));
        assertEquals(outDir, new File(parser.getFilePath()).getParent());
        assertFalse(parser.isBinaryContents());
        assertEquals("image/png", parser.getContentType());
        assertEquals("5:1", parser.getServerId());
        assertEquals(1, parser.getFetchStatus());
        // Progress starts with an unknown length of -1, then reports one 4096-byte copy and a
        // final copy of -1.
        assertEquals(Arrays.asList("begin -1", "copy 4096", "copy -1"), mEvents);
    }

    @Test
    public void fileItemOperationParserStoresMultipartPart() throws Exception {
        // Properties hold only Part 1, the attachment passed as the second entry to multipart().
        byte[] response = itemOperationsFetch().str(0x11, "1").end(4).toBytes();
        byte[] attachment = new byte[5000];
        // Byte 0 stays zero and the rest are 0xA5, so a dropped or shifted first byte would not
        // match.
        Arrays.fill(attachment, 1, 5000, (byte) 0xA5);
        FileItemOperationParser parser = new FileItemOperationParser(mFiles, mTemp.getRoot().getPath(),
                multipart(new int[]{0, 1}, response, attachment), MULTIPART, mProgress);

        assertTrue(parser.parse());
        assertTrue(parser.isBinaryContents());
        assertArrayEquals(attachment, read(parser.getFilePath()));
        assertEquals("5:1", parser.getServerId());
        // begin gets the 5000 bytes declared in the multipart header, and the data arrives as 4096
        // + 904.
        assertEquals(Arrays.asList("begin 5000", "copy 4096", "copy 904"), mEvents);
        parser.cleanup(); // the stored part outlives the response
        assertTrue(new File(parser.getFilePath()).exists());
    }

    @Test
    public void mimeParserStopsAtTwoMegabytes() throws Exception {
        // 2 MiB plus 100 bytes with no text part; the written file stops at exactly 2,097,152
        // bytes.
        byte[] mime = new byte[2 * 1024 * 1024 + 100];
        Arrays.fill(mime, (byte) 'm');
        // the app's EmlManager looks for a text part in the cache file written so far
        EmlManager eml = new EmlManager() {
            @Override public IEmlEmail parse(Context c, long a, String t, double v, BufferedInputStream in) { return null; }
            @Override public String getHtml(BufferedInputStream in) { return null; }
            @Override public MimeHeader getMessageHeader(BufferedInputStream in) { return null; }
            @Override
            public boolean isHasHtmlOrText(InputStream in) throws IOException {
                // ISO-8859-1 maps each byte to one char, so the search for text/plain works on any
                // content.
                return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("text/plain");
            }
            @Override public String getICalendarFromMIME(long accountId, BodyData data) { return null; }
        };
        MimeParser parser = new MimeParser(mFiles, eml, syncFetch(mime).in());

        assertTrue(parser.parse());
        assertEquals(2 * 1024 * 1024, new File(parser.getMimeData()).length());
        // a text part first: the parser stops at 300 KB
        System.arraycopy("Content-Type: text/plain\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0, mime, 0, 28);
        // The 28 bytes copied over the start are exactly the text/plain header and a blank line;
        // the input is cut to 409,600 bytes, so the 300 KB stop at 307,200 bytes falls inside it.
        parser = new MimeParser(mFiles, eml, syncFetch(Arrays.copyOf(mime, 400 * 1024)).in());
        assertTrue(parser.parse());
        assertEquals(307200, new File(parser.getMimeData()).length());
    }

    @Test
    public void itemOperationsDataIsBase64DecodedWithinTheLimit() throws Exception {
        byte[] content = new byte[9000];
        new java.util.Random(7).nextBytes(content);
        byte[] base64 = Base64.getEncoder().encode(content);
        assertArrayEquals(content, fetchData(base64, -1));
        // With a 4096 limit the output is a true prefix of at least 3072 bytes, which is what 4096
        // Base64 characters decode to, and shorter than all 9000.
        byte[] head = fetchData(base64, 4096);
        assertTrue(head.length >= 3072 && head.length < content.length);
        assertArrayEquals(Arrays.copyOf(content, head.length), head);
    }

    byte[] fetchData(byte[] base64, int limit) throws Exception {
        File target = mTemp.newFile();
        new MimeHeaderParserByItemOperations(mFiles, new TestFiles.PlainFile(target),
                itemOperationsFetch().str(0x0C, base64).end(4).in(), limit).parse();
        return read(target.getPath());
    }

    @Test
    public void parserSkipsEmptyNestedAndOpaqueContentAndReportsTruncation() throws Exception {
        byte[] mime = "Subject: s\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        // MoreAvailable without content; Commands/Add with an opaque value holding END and STR_I bytes
        InputStream in = new Wbxml().page(AIR_SYNC).open(0x05).open(0x1C).open(0x0F).empty(0x14).open(0x16)
                .open(0x07).str(0x0D, "5:9").open(0x1D).page(EMAIL).open(0x14).bytes(0xC3, 0x03, 0x01, 0x03, 0x00)
                .end(4).page(AIR_SYNC).open(0x06).open(0x0A).str(0x0D, "5:1").str(0x0E, "1").open(0x1D)
                .page(EMAIL).str(0x36, mime).end(6).in();
        // Subject holds OPAQUE (0xC3) with length 3 and the bytes 01 03 00, which read as tokens
        // would close an element and start a string, so they must be skipped by length. end(4)
        // closes Subject, ApplicationData, Add and Commands, and the 5:9 inside Commands is not
        // the id reported.
        MimeParser parser = new MimeParser(mFiles, null, in);

        assertTrue(parser.parse());
        assertEquals("5:1", parser.getServerId());
        assertArrayEquals(mime, read(parser.getMimeData()));

        // Cutting mime.length + 20 = 34 bytes removes the six ENDs, the 18-byte MIMEData element
        // and all of Subject but its opening token, so the stream stops inside open elements and
        // parse throws rather than returning.
        byte[] whole = syncFetch(mime).toBytes();
        MimeParser truncated = new MimeParser(mFiles, null,
                new ByteArrayInputStream(Arrays.copyOf(whole, whole.length - mime.length - 20)));
        try {
            truncated.parse();
            fail();
        } catch (Parser.EofException expected) {
        }
    }

    @Test
    public void multipartPartsOutOfOrderAndTruncatedBody() throws Exception {
        byte[] response = itemOperationsFetch().str(0x11, "2").end(4).toBytes();
        byte[] first = {1, 2, 3};
        byte[] second = {4, 5, 6, 7};
        // Order {2, 1, 0} writes the parts in reverse while the header lists offsets by part
        // number; Part 2 in the response selects second.
        FileItemOperationParser parser = new FileItemOperationParser(mFiles, mTemp.getRoot().getPath(),
                multipart(new int[]{2, 1, 0}, response, first, second), MULTIPART, null);

        assertTrue(parser.parse());
        assertArrayEquals(second, read(parser.getFilePath()));
        // properties without a part number point at no file
        FileItemOperationParser noPart = new FileItemOperationParser(mFiles, mTemp.getRoot().getPath(),
                multipart(new int[]{0}, itemOperationsFetch().end(4).toBytes()), MULTIPART, null);
        // This response has no Part and the body no further parts; a null progress callback is
        // accepted here.
        noPart.parse();
        assertNull(noPart.getFilePath());
        // Dropping 2 bytes leaves part 1 shorter than its declared 4, and parse fails with an
        // IOException.
        byte[] cut = multipart(new int[]{0, 1}, response, second).readAllBytes();
        try {
            new FileItemOperationParser(mFiles, mTemp.getRoot().getPath(),
                    new ByteArrayInputStream(Arrays.copyOf(cut, cut.length - 2)), MULTIPART, null).parse();
            fail();
        } catch (IOException expected) {
        }
    }

    // MS-ASCMD multipart body: PartsCount, {Offset, Length} per part (int32 LE), then the parts in the given order
    static InputStream multipart(int[] order, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] offsets = new int[parts.length];
        // Header size is 4 bytes for the count plus 8 per part. With order {2, 1, 0}, a response
        // of r bytes and parts of 3 and 4 bytes, part 2 lands at 28, part 1 at 32 and part 0 at
        // 35.
        int offset = 4 + 8 * parts.length;
        // Each index must appear exactly once in order; one left out keeps offset 0 and its bytes
        // are never written.
        for (int index : order) {
            offsets[index] = offset;
            offset += parts[index].length;
        }
        writeInt32(out, parts.length);
        for (int i = 0; i < parts.length; i++) {
            writeInt32(out, offsets[i]);
            writeInt32(out, parts[i].length);
        }
        for (int index : order) {
            out.writeBytes(parts[index]);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Little-endian, low byte first: 5000 (0x1388) is written as 88 13 00 00.
     */
    static void writeInt32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
