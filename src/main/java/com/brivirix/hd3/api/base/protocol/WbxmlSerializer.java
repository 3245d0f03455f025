/*
 * Implements the XmlPull XmlSerializer interface to encode serializer calls as WBXML bytes for
 * ActiveSync requests. A static table built once maps each namespace-plus-tag string to a code
 * page and token. startTag only records the tag as pending, and its token is written when the next
 * call shows whether the element has content. Text is either buffered and written as one inline
 * string at endTag, or, for tags and attribute values picked by getDataType, written at once as
 * opaque bytes or streamed from a file or content URI. setOutput must come before startDocument,
 * and endDocument closes the stream.
 */
package com.brivirix.hd3.api.base.protocol;

import android.text.TextUtils;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.TypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.io.IOUtils;
import org.xmlpull.v1.XmlSerializer;

public class WbxmlSerializer implements XmlSerializer {

    private static final String TAG = WbxmlSerializer.class.getSimpleName();

    /**
     * Supplies file lengths, plain or encrypted file wrappers and content-URI streams for data
     * streamed into the output.
     */
    private final FileManager fileManager;

    /**
     * Charset for inline strings; setOutput sets it (UTF-8 when null) and startDocument may
     * override it, accepting only UTF-8 or ISO-8859-1.
     */
    private String encoding;

    /**
     * Codes returned by getDataType that decide how text under the current tag is written:
     * buffered inline string, opaque bytes from memory or hex text, opaque file or content-URI
     * data, unconverted MIME text, or an inline string streamed from a plain or encrypted file.
     */
    static final int NOT_OPAQUE = 0;

    static final int OPAQUE_DATA_MEMORY = 1;

    static final int OPAQUE_DATA_HEX_FORMATTED_MEMORY = 2;

    static final int OPAQUE_DATA_FILE_PATH = 3;

    static final int OPAQUE_DATA_CONTENT_URI = 4;

    static final int NOT_OPAQUE_MIME_DATA = 5;

    static final int NOT_OPAQUE_FILE_PATH = 6;

    static final int NOT_OPAQUE_ENCRYPTED_FILE_PATH = 7;

    /**
     * Byte sink assigned only by setOutput, so every write path requires that call first.
     */
    BufferedOutputStream out;

    /**
     * Code page of the last token written; it starts at 0, WBXML's initial page, so page-0 tags
     * need no switch until another page has been used.
     */
    private int tagPage;

    /**
     * Name of a start tag seen but not yet written; its token waits until the next call shows
     * whether the element has content.
     */
    String pending;

    /**
     * Plain text collected for the current element, written as one inline string at endTag and
     * then cleared.
     */
    StringBuilder accumulated = new StringBuilder();

    int depth;

    String name;

    /**
     * Namespace of the pending tag, prefixed to its name for the table lookup in checkPending.
     */
    String namespace;

    /**
     * Maps a namespace string followed by a tag name to an int pair of code page and token.
     */
    static Hashtable sTagTable = new Hashtable();

    static {
        // Page numbers here must match indices into WbxmlHelper.NAMESPACE_TABLE, since setTagTable
        // reads each page's namespace from that array.
        setTagTable(0, WbxmlHelper.TAGS_FOR_AIR_SYNC);
        setTagTable(1, WbxmlHelper.TAGS_FOR_CONTACTS);
        setTagTable(2, WbxmlHelper.TAGS_FOR_EMAIL);
        setTagTable(3, WbxmlHelper.TAGS_FOR_AIR_NOTIFY);
        setTagTable(4, WbxmlHelper.TAGS_FOR_CALENDAR);
        setTagTable(5, WbxmlHelper.TAGS_FOR_MOVE);
        setTagTable(6, WbxmlHelper.TAGS_FOR_ITEM_ESTIMATE);
        setTagTable(7, WbxmlHelper.TAGS_FOR_FOLDER_HIERARCHY);
        setTagTable(8, WbxmlHelper.TAGS_FOR_MEETING_RESPONSE);
        setTagTable(9, WbxmlHelper.TAGS_FOR_TASKS);
        setTagTable(10, WbxmlHelper.TAGS_FOR_RESOLVE_RECIPIENTS);
        setTagTable(11, WbxmlHelper.TAGS_FOR_VALIDATE_CERT);
        setTagTable(12, WbxmlHelper.TAGS_FOR_CONTACTS2);
        setTagTable(13, WbxmlHelper.TAGS_FOR_PING);
        setTagTable(14, WbxmlHelper.TAGS_FOR_PROVISION);
        setTagTable(15, WbxmlHelper.TAGS_FOR_SEARCH);
        setTagTable(16, WbxmlHelper.TAGS_FOR_GAL);
        setTagTable(17, WbxmlHelper.TAGS_FOR_AIR_SYNC_BASE);
        setTagTable(18, WbxmlHelper.TAGS_FOR_SETTINGS);
        setTagTable(19, WbxmlHelper.TAGS_FOR_DOCUMENT_LIBRARY);
        setTagTable(20, WbxmlHelper.TAGS_FOR_ITEM_OPERATIONS);
        setTagTable(21, WbxmlHelper.TAGS_FOR_COMPOSE_MAIL);
        setTagTable(22, WbxmlHelper.TAGS_FOR_MAIL2);
        setTagTable(23, WbxmlHelper.TAGS_FOR_NOTES);
        setTagTable(24, WbxmlHelper.TAGS_FOR_RIGHTS_MANAGEMENT);
        setTagTable(25, WbxmlHelper.TAGS_FOR_FIND);
    }

    // namespace, tag name, attribute name, attribute value of the current tag
    Vector<String> tagInfo = new Vector<String>();


    /**
     * Resets to four empty strings so getDataType never sees an attribute left over from an
     * earlier tag.
     */
    private void initTagInfo() {
        tagInfo.clear();
        tagInfo.addElement("");
        tagInfo.addElement("");
        tagInfo.addElement("");
        tagInfo.addElement("");
    }

    public WbxmlSerializer(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    /**
     * Attributes are never written to the output; only the last name and value are kept, solely to
     * steer getDataType. A call before any startTag fails, because tagInfo is still empty and
     * setElementAt has no slot to set.
     */
    public XmlSerializer attribute(String namespace, String name, String value) {
        tagInfo.setElementAt(name, 2);
        tagInfo.setElementAt(value, 3);
        return this;
    }

    /**
     * CDATA is written as ordinary text, so it goes through the same data-type choice.
     */
    public void cdsect(String cdsect) throws IOException {
        text(cdsect);
    }

    public void comment(String comment) {
    }

    public void docdecl(String docdecl) {
        throw new RuntimeException("Cannot write docdecl for WBXML");
    }

    public void entityRef(String er) {
        throw new RuntimeException("EntityReference not supported for WBXML");
    }

    public int getDepth() {
        return depth;
    }

    public boolean getFeature(String name) {
        return false;
    }

    public String getNamespace() {
        throw new RuntimeException("NYI");
    }

    public String getName() {
        throw new RuntimeException("NYI");
    }

    public String getPrefix(String nsp, boolean create) {
        throw new RuntimeException("NYI");
    }

    public Object getProperty(String name) {
        return null;
    }

    public void ignorableWhitespace(String sp) {
    }

    /**
     * Closing the buffered stream also closes the stream given to setOutput.
     */
    public void endDocument() throws IOException {
        out.flush();
        out.close();
    }

    /**
     * Does nothing; bytes reach the underlying stream when the buffer fills, during file
     * streaming, or at endDocument.
     */
    public void flush() {
    }

    // Writes the pending start tag, switching code page if needed; content flag 0x40 unless empty
    public void checkPending(boolean degenerated) throws IOException {
        if (pending == null) {
            return;
        }

        // The key is namespace plus name, e.g. "AirSyncBase:" and "Content" give
        // "AirSyncBase:Content"; a tag missing from every page table fails here.
        int[] idx = (int[]) sTagTable.get(namespace + pending);
        if (idx == null) {
            throw new RuntimeException("Unknown tag: " + namespace + pending);
        }
        // A page change writes SWITCH_PAGE (0) and then the new page number ahead of the token.
        if (idx[0] != tagPage) {
            tagPage = idx[0];
            out.write(0);
            out.write(tagPage);
        }
        // Example: token 0x0A is written as 0x4A when content follows and as 0x0A for an empty
        // element.
        out.write(degenerated ? idx[1] : idx[1] | 64);
        // Clearing pending marks the token as written, so endTag writes END rather than a second
        // token.
        pending = null;
    }

    public void processingInstruction(String pi) {
        throw new RuntimeException("PI NYI");
    }

    public void setFeature(String name, boolean value) {
    }

    public void setOutput(Writer writer) {
        throw new RuntimeException("Wbxml requires an OutputStream!");
    }

    /**
     * Wraps the stream only when it is not already buffered.
     */
    public void setOutput(OutputStream out, String encoding) throws IOException {
        this.encoding = encoding == null ? "UTF-8" : encoding;
        this.out = out instanceof BufferedOutputStream
            ? (BufferedOutputStream) out
            : new BufferedOutputStream(out);
    }

    public void setPrefix(String prefix, String nsp) {
    }

    public void setProperty(String property, Object value) {
        throw new IllegalArgumentException("unknown property " + property);
    }

    public void startDocument(String s, Boolean b) throws IOException {
        // Header: version byte 3 (WBXML 1.3), public identifier 1 (unknown), then the charset as
        // an IANA MIBenum.
        out.write(3);
        out.write(1);
        if (s != null) {
            encoding = s;
        }
        // 106 is the MIBenum for UTF-8 and 4 for ISO-8859-1; the upper-casing makes the match
        // case-insensitive, and any other charset throws before the string-table byte is written.
        if (encoding.toUpperCase().equals("UTF-8")) {
            out.write(106);
        } else if (encoding.toUpperCase().equals("ISO-8859-1")) {
            out.write(4);
        } else {
            throw new UnsupportedEncodingException(s);
        }
        // String table length 0, so every string is written inline and none by table reference.
        out.write(0);
    }

    public XmlSerializer startTag(String namespace, String name) throws IOException {
        // tagInfo is reset before the new tag is recorded, and checkPending(false) writes the
        // parent's token with the content flag, since a child proves the parent is not empty.
        initTagInfo();
        checkPending(false);
        this.namespace = namespace;
        pending = name;
        depth++;
        tagInfo.setElementAt(namespace, 0);
        tagInfo.setElementAt(name, 1);
        return this;
    }

    /**
     * Returns NOT_OPAQUE while tagInfo is empty, as it is before any startTag, and an attribute
     * counts only when both its name and value are non-empty. Example: startTag("AirSyncBase:",
     * "Data") then attribute(null, "NxDataType", "FilePath") gives NOT_OPAQUE_FILE_PATH.
     */
    private int getDataType(Vector<String> tag) {
        if (!tag.isEmpty()) {
            String[] info = {null, null, null, null};

            for (int i = 0; i < tag.size(); i++)
                info[i] = tag.elementAt(i);

            boolean hasAttribute = !TextUtils.isEmpty(info[2]) && !TextUtils.isEmpty(info[3]);
            if (!hasAttribute) {
                if ("ComposeMail:".equals(info[0]) && "MIME".equals(info[1]))
                    return OPAQUE_DATA_MEMORY;
                if ("Email2:".equals(info[0]) && "ConversationId".equals(info[1]) ||
                        "Email2:".equals(info[0]) && "ConversationIndex".equals(info[1]) ||
                        "Search:".equals(info[0]) && "ConversationId".equals(info[1]) ||
                        "ItemOperations:".equals(info[0]) && "ConversationId".equals(info[1]) ||
                        "AirSyncBase:".equals(info[0]) && "Content".equals(info[1]))
                    return OPAQUE_DATA_HEX_FORMATTED_MEMORY;
            } else {
                // For Content only the attribute value is compared, so FilePath or ContentUri
                // under any attribute name selects streaming; any other value falls to NOT_OPAQUE,
                // not to the hex form used when Content has no attribute.
                if ("AirSyncBase:".equals(info[0]) && "Content".equals(info[1])) {
                    if ("FilePath".equals(info[3]))
                        return OPAQUE_DATA_FILE_PATH;
                    if ("ContentUri".equals(info[3]))
                        return OPAQUE_DATA_CONTENT_URI;
                } else if ("AirSyncBase:".equals(info[0]) && "Data".equals(info[1])) {
                    if ("NxBodyType".equals(info[2]) && TypeElement.MIME.value().equals(info[3]))
                        return NOT_OPAQUE_MIME_DATA;
                    if ("NxDataType".equals(info[2])) {
                        if ("EncryptFilePath".equals(info[3]))
                            return NOT_OPAQUE_ENCRYPTED_FILE_PATH;
                        if ("FilePath".equals(info[3]))
                            return NOT_OPAQUE_FILE_PATH;
                    }
                }
            }
        }

        return NOT_OPAQUE;
    }

    public XmlSerializer text(char[] chars, int start, int len) throws IOException {
        // Writes a pending start tag with the content flag before any data; the opaque and file
        // cases then write straight to the stream, while the MIME and default cases only buffer
        // text until endTag.
        checkPending(false);
        int dataType = getDataType(tagInfo);
        switch (dataType) {
            case OPAQUE_DATA_MEMORY: {
                // getBytes() here uses the platform default charset, not the encoding chosen in
                // startDocument.
                writeWapExtensionMemory(0xC3, new String(chars, start, len).getBytes());
                break;
            }
            case OPAQUE_DATA_HEX_FORMATTED_MEMORY: {
                writeWapExtensionMemory(0xC3,
                        HexStringElement.convertHexStringToByteArray(new String(chars, start, len)));
                break;
            }
            case OPAQUE_DATA_FILE_PATH: {
                writeWapExtensionFilePath(0xC3, new String(chars, start, len));
                break;
            }
            case OPAQUE_DATA_CONTENT_URI: {
                writeWapExtensionContentUri(0xC3, new String(chars, start, len));
                break;
            }
            case NOT_OPAQUE_MIME_DATA: {
                writeStrWithoutCRLF(new String(chars, start, len));
                break;
            }
            case NOT_OPAQUE_FILE_PATH: {
                writeFilePath(false, new String(chars, start, len));
                break;
            }
            case NOT_OPAQUE_ENCRYPTED_FILE_PATH: {
                writeFilePath(true, new String(chars, start, len));
                break;
            }
            default: {
                writeStr(new String(chars, start, len));
                break;
            }
        }

        return this;
    }

    /**
     * Same dispatch as the char-array form, applied to the whole string.
     */
    public XmlSerializer text(String text) throws IOException {
        checkPending(false);
        int dataType = getDataType(tagInfo);
        switch (dataType) {
            case OPAQUE_DATA_MEMORY: {
                writeWapExtensionMemory(0xC3, text.getBytes());
                break;
            }
            case OPAQUE_DATA_HEX_FORMATTED_MEMORY: {
                writeWapExtensionMemory(0xC3, HexStringElement.convertHexStringToByteArray(new String(text)));
                break;
            }
            case OPAQUE_DATA_FILE_PATH: {
                writeWapExtensionFilePath(0xC3, new String(text));
                break;
            }
            case OPAQUE_DATA_CONTENT_URI: {
                writeWapExtensionContentUri(0xC3, new String(text));
                break;
            }
            case NOT_OPAQUE_MIME_DATA: {
                writeStrWithoutCRLF(text);
                break;
            }
            case NOT_OPAQUE_FILE_PATH: {
                writeFilePath(false, text);
                break;
            }
            case NOT_OPAQUE_ENCRYPTED_FILE_PATH: {
                writeFilePath(true, text);
                break;
            }
            default: {
                writeStr(text);
                break;
            }
        }

        return this;
    }

    private void writeStrWithoutCRLF(String text)
            throws IOException {
        accumulated.append(text);
    }

    private void writeStr(String text)
            throws IOException {
        // Normalises line endings to CRLF: "a\nb" and "a\r\nb" both become "a\r\nb", because the
        // first replace stops an existing CRLF from gaining a second CR.
        accumulated.append(text.replace("\r\n", "\n").replace("\n", "\r\n"));
    }

    public XmlSerializer endTag(String namespace, String name) throws IOException {
        // A tag still pending means the element had no content, so only its token without the
        // content flag is written and no END follows; otherwise buffered text goes out as STR_I
        // (3) with a null-terminated body, then END (1).
        if (pending != null) {
            checkPending(true);
        } else {
            if (accumulated.length() > 0) {
                out.write(3);
                writeStrI(out, accumulated.toString());
                accumulated.setLength(0);
            }
            out.write(1);
        }
        depth--;
        return this;
    }

    /**
     * Writes OPAQUE (0xC3), a multi-byte length, then the raw bytes; any type other than 0xC3
     * throws after the type byte has already been written.
     */
    private void writeWapExtensionMemory(int type, Object data)
            throws IOException {
        checkPending(false);
        out.write(type);
        switch (type) {
            case 0xC3:
                byte[] bytes = (byte[]) data;
                writeInt(out, bytes.length);
                out.write(bytes);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    private void writeWapExtensionFilePath(int type, String path)
            throws IOException {
        checkPending(false);
        out.write(type);
        switch (type) {
            case 0xC3: {
                File file = new File(path);
                // The declared length comes from FileManager while the bytes come from reading the
                // file, so the two must agree or the reader misparses everything after this block.
                int length = fileManager.getFileLength(file);
                writeInt(out, length);
                InputStream instream = new BufferedInputStream(new FileInputStream(file));
                try {
                    byte[] tmp = new byte[4096];
                    int l;
                    int flushSize = 0;
                    while ((l = instream.read(tmp)) != -1) {
                        out.write(tmp, 0, l);
                        flushSize += l;

                        // Flushes only when the running total lands exactly on a multiple of
                        // 524288 bytes, e.g. after 128 full 4096-byte reads; the flush after the
                        // loop sends whatever remains.
                        if (flushSize % (1024 * 1024 / 2) == 0) {
                            out.flush();
                        }
                    }
                    out.flush();
                } finally {
                    instream.close();
                }
                break;
            }

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Writes STR_I (3), the file's raw bytes and a 0 terminator, so the file's contents become an
     * inline string with no charset conversion or line-ending change. The encrypted flag picks
     * newMasterFile over newFile to open the data.
     */
    private void writeFilePath(boolean encrypted, String path)
            throws IOException {

        out.write(3);

        File file = new File(path);

        IFile iFile;
        if (encrypted) {
            iFile = fileManager.newMasterFile(file);
        } else {
            iFile = fileManager.newFile(file);
        }

        InputStream instream = iFile.newBufferedInputStream();
        try {
            byte[] tmp = new byte[4096];
            int l;
            int flushSize = 0;
            while ((l = instream.read(tmp)) != -1) {
                out.write(tmp, 0, l);
                flushSize += l;

                if (flushSize % (1024 * 1024 / 2) == 0) {
                    out.flush();
                }
            }
            // The file must contain no 0 byte, since a reader treats the first 0 as the end of the
            // string.
            out.write(0);
            out.flush();
        } finally {
            instream.close();
        }
    }

    private void writeWapExtensionContentUri(int type, String uri)
            throws IOException {
        checkPending(false);
        out.write(type);
        switch (type) {
            case 0xC3: {
                InputStream instream = null;
                try {
                    // The stream is opened before the length is read, and closeQuietly also copes
                    // with a null stream if opening throws.
                    instream = new BufferedInputStream(fileManager.getInputStream(uri));
                    int length = fileManager.getUriFileLength(uri);
                    writeInt(out, length);
                    byte[] tmp = new byte[4096];
                    int l;
                    int flushSize = 0;
                    while ((l = instream.read(tmp)) != -1) {
                        out.write(tmp, 0, l);
                        flushSize += l;

                        if (flushSize % (1024 * 1024 / 2) == 0) {
                            out.flush();
                        }
                    }
                    out.flush();
                } finally {
                    IOUtils.closeQuietly(instream);
                }
                break;
            }

            default:
                throw new IllegalArgumentException();
        }
    }

    // WBXML multi-byte integer: 7 bits per byte, high bit set on all but the last byte
    static void writeInt(OutputStream out, int i) throws IOException {
        // Example: 300 splits into a low group of 44 (0x2C) and a high group of 2, written as 0x82
        // 0x2C; 0 writes a single 0 byte. Five bytes cover any non-negative int, while a negative
        // value never reaches zero under the signed shift and runs past the buffer.
        byte[] buf = new byte[5];
        int idx = 0;
        do {
            buf[idx++] = (byte) (i & 127);
            i >>= 7;
        } while (i != 0);

        while (idx > 1) {
            --idx;
            out.write(128 | buf[idx]);
        }
        out.write(buf[0]);
    }

    void writeStrI(OutputStream out, String s) throws IOException {
        // Encodes with the current encoding and appends the 0 byte that ends an inline string.
        byte[] data = s.getBytes(encoding);
        out.write(data);
        out.write(0);
    }

    private static void setTagTable(int page, String[] tagTable) {
        // Each token is its index plus 5 because tokens 0 to 4 are WBXML global codes; null
        // entries are skipped but still use up their index, so position alone fixes each token.
        // Example: entry 3 on page 2 maps to {2, 8}.
        int j = tagTable.length;
        int i;
        for (i = 0; i < j; i++) {
            if (tagTable[i] != null) {
                int[] idx = {page, i + 5};
                Object key = WbxmlHelper.NAMESPACE_TABLE[page] + tagTable[i];
                sTagTable.put(key, idx);
            }
        }
    }
}
