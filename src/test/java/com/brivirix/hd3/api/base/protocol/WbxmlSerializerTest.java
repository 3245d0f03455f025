/*
 * Checks the WBXML bytes produced for request XML by parsing that XML with a namespace-aware pull
 * parser and replaying each start tag, attribute, text and end tag into WbxmlSerializer. Requests
 * are first rendered by the element classes' makeupRequestXML, then encoded, and the result is
 * compared as spaced hex so a mismatch shows the differing token. Where elements carry a FilePath
 * hint, a TestFiles rooted in the JUnit temporary folder lets the serializer read the file;
 * otherwise the file manager is null. Expected strings splice in hex of literal text and data, so
 * only protocol tokens are written by hand.
 */
package com.brivirix.hd3.api.base.protocol;

import static org.junit.Assert.assertEquals;

import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AddElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.AttachmentsElement;
import com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase.BodyElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.ClientIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.MIMEElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SaveInSentItemsElement;
import com.brivirix.hd3.api.base.protocol.namespace.ComposeMail.SendMailElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.SyncKeyElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.ConversationIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.DstFldIdElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.ItemOperationsElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.MoveAlwaysElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.MoveElement;
import com.brivirix.hd3.api.base.protocol.namespace.ItemOperations.OptionsElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.RightsManagement.TemplateIDElement;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.model.EASVersion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.kxml2.io.KXmlParser;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

// request XML read with XmlHelper.createParser(true) and replayed into WbxmlSerializer
@RunWith(RobolectricTestRunner.class)
public class WbxmlSerializerTest {

    /**
     * Each test gets a fresh folder that JUnit deletes afterwards; TestFiles is rooted there so
     * attachment and body files resolve.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    // The XML -> WBXML driver the app needs; nothing in main code has it
    static byte[] wbxml(String xml, FileManager files) throws Exception {
        // Namespace-aware parsing makes getNamespace return the resolved URI rather than a prefix,
        // and the page switches in the expected bytes follow those URIs, so the lowercase prefixes
        // of the published sample encode the same as any other spelling.
        KXmlParser parser = XmlHelper.createParser(true);
        parser.setInput(new StringReader(xml));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WbxmlSerializer serializer = new WbxmlSerializer(files);
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        // Only start tags, text and end tags are forwarded; any other event, such as a comment, is
        // dropped.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                serializer.startTag(parser.getNamespace(), parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // Attributes are forwarded by name only, with a null namespace.
                    serializer.attribute(null, parser.getAttributeName(i), parser.getAttributeValue(i));
                }
            } else if (event == XmlPullParser.TEXT) {
                serializer.text(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                serializer.endTag(parser.getNamespace(), parser.getName());
            }
        }
        serializer.endDocument();
        return out.toByteArray();
    }

    static String xml(TopLevelElement request, EASVersion version) {
        // With no parent namespace the request's root writes its own xmlns declarations, just as a
        // top-level request is written.
        return request.makeupRequestXML(new StringBuilder(), null, null, version, null).toString();
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps negative bytes to two digits, e.g. (byte) 0xC3 prints C3
            // rather than FFFFFFC3; a space goes before every byte but the first.
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    static String hex(String text) {
        // Lets expected strings embed literal text as its UTF-8 bytes, e.g. "c1" gives 63 31.
        return hex(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void folderSyncRequestBytes() throws Exception {
        // Page 7 is not the page 0 a document starts on, so even the root needs a SWITCH_PAGE
        // before its tag.
        String xml = xml(new FolderSyncElement(new SyncKeyElement("0")), EASVersion.EAS_14_0);

        // header, SWITCH_PAGE 7, FolderSync|content, SyncKey|content, STR_I "0", END, END
        assertEquals("03 01 6A 00 00 07 56 52 03 30 00 01 01", hex(wbxml(xml, null)));
    }

    // The MS-ASWBXML example encoding (a Sync response adding a contact), namespace URIs in the "Page:" form
    @Test
    public void publishedSyncExampleEncoding() throws Exception {
        // Here the root is on page 0, so the bytes open with 45 and no switch; each move into
        // Contacts or AirSyncBase and back emits 00 plus the page, while END tokens carry no page
        // and need no switch.
        String published = "<Sync xmlns=\"AirSync:\" xmlns:airsyncbase=\"AirSyncBase:\" xmlns:contacts=\"Contacts:\">"
                + "<Collections><Collection><Class>Contacts</Class><SyncKey>2</SyncKey><CollectionId>2</CollectionId>"
                + "<Status>1</Status><Commands><Add><ServerId>2:1</ServerId><ApplicationData><airsyncbase:Body>"
                + "<airsyncbase:Type>1</airsyncbase:Type><airsyncbase:EstimatedDataSize>0</airsyncbase:EstimatedDataSize>"
                + "<airsyncbase:Truncated>1</airsyncbase:Truncated></airsyncbase:Body>"
                + "<contacts:FileAs>Funk, Don</contacts:FileAs><contacts:FirstName>Don</contacts:FirstName>"
                + "<contacts:LastName>Funk</contacts:LastName><airsyncbase:NativeBodyType>1</airsyncbase:NativeBodyType>"
                + "</ApplicationData></Add></Commands></Collection></Collections></Sync>";
        String encoding = "03 01 6A 00 45 5C 4F 50 03 43 6F 6E 74 61 63 74 73 00 01 4B 03 32 00 01 52 03 32 00 01 "
                + "4E 03 31 00 01 56 47 4D 03 32 3A 31 00 01 5D 00 11 4A 46 03 31 00 01 4C 03 30 00 01 4D 03 31 00 01 01 "
                + "00 01 5E 03 46 75 6E 6B 2C 20 44 6F 6E 00 01 5F 03 44 6F 6E 00 01 69 03 46 75 6E 6B 00 01 "
                + "00 11 56 03 31 00 01 01 01 01 01 01 01";
        assertEquals(encoding, hex(wbxml(published, null)));
    }

    @Test
    public void sendMailMimeIsOpaqueAcrossPageSwitch() throws Exception {
        // é takes two UTF-8 bytes, so the OPAQUE length counts bytes: 11 + 2 + 2 + 1 + 2 + 2 = 20,
        // written 14.
        String mime = "Subject: hi\r\n\r\nb\u00e9\r\n";
        SendMailElement request = new SendMailElement(ClientIdElement.createInstance("c1"),
                SaveInSentItemsElement.createInstance(), MIMEElement.createInstance(mime), null,
                TemplateIDElement.createInstance("t-1"));
        // Writing the length as a single %02X byte holds only while the MIME stays under 128
        // bytes; longer data takes a multi-byte integer.
        byte[] mimeBytes = mime.getBytes(StandardCharsets.UTF_8);

        // page 21: SendMail, ClientId, SaveInSentItems (no content), MIME as OPAQUE; page 24: TemplateID
        assertEquals("03 01 6A 00 00 15 45 51 03 " + hex("c1") + " 00 01 08 50 C3 "
                        + String.format("%02X", mimeBytes.length) + " " + hex(mimeBytes)
                        + " 01 00 18 54 03 " + hex("t-1") + " 00 01 01",
                hex(wbxml(xml(request, EASVersion.EAS_14_1), null)));
    }

    @Test
    public void opaqueContentFromFileAndFromHex() throws Exception {
        // Seed 7 gives the same 200 bytes every run; 81 has the continuation bit set, so the
        // length reads (0x01 << 7) + 0x48 = 128 + 72 = 200.
        byte[] data = new byte[200];
        new Random(7).nextBytes(data);
        File file = mTemp.newFile("att.bin");
        Files.write(file.toPath(), data);
        // The NxDataType and FilePath hint arguments with the file's absolute path make Content
        // carry the file's bytes rather than the path text, so this encoding needs a FileManager
        // instead of null.
        AttachmentsElement attachments = AttachmentsElement.createInstance(Collections.singletonList(
                AddElement.createInstanceMetaAttach(null, null, "c1", file.getAbsolutePath(), "NxDataType", "FilePath",
                        null, "a.bin", false, null)), null);
        // AirSync as the parent namespace leaves the Attachments fragment in AirSyncBase, hence
        // the opening switch to page 17 (0x11).
        String xml = attachments.makeupRequestXML(new StringBuilder(), Namespace.AIR_SYNC, null,
                EASVersion.EAS_16_0, null).toString();

        // Content: OPAQUE, length 200 as the multi-byte integer 81 48, then the file's bytes
        assertEquals("03 01 6A 00 00 11 4E 5C 5E 03 " + hex("c1") + " 00 01 5F C3 81 48 " + hex(data) + " 01 50 03 "
                        + hex("a.bin") + " 00 01 52 03 31 00 01 01 01",
                hex(wbxml(xml, new TestFiles(mTemp.getRoot()))));

        // hex text without a hint becomes the bytes it spells
        ItemOperationsElement move = new ItemOperationsElement(new MoveElement[]{new MoveElement(
                ConversationIdElement.createInstance("0A0BFF"), DstFldIdElement.createInstance("7"),
                new OptionsElement(MoveAlwaysElement.createInstance()))});
        // "0A0BFF" spells three bytes, so it becomes OPAQUE C3, length 03, then 0A 0B FF, on page
        // 20 (0x14).
        assertEquals("03 01 6A 00 00 14 45 56 58 C3 03 0A 0B FF 01 57 03 37 00 01 48 19 01 01 01",
                hex(wbxml(xml(move, EASVersion.EAS_14_1), null)));
    }

    @Test
    public void bodyDataLineEndsAndFileStreaming() throws Exception {
        // The file already ends in CRLF and the last case expects it unchanged, so streamed file
        // text gets no line-end rewriting.
        File file = mTemp.newFile("body.txt");
        Files.write(file.toPath(), "from file\r\n".getBytes(StandardCharsets.UTF_8));
        TestFiles files = new TestFiles(mTemp.getRoot());

        // MIME body data is sent as given; other text gets CRLF line ends; a FilePath hint streams the file
        assertEquals("03 01 6A 00 00 11 4A 46 03 34 00 01 4B 03 " + hex("a\r\nb") + " 00 01 01",
                hex(wbxml(body(null, null, "4", "a\r\nb"), files)));
        // Type 1 turns the lone LF into CRLF, and ]]> passes through unchanged inside the inline
        // string.
        assertEquals("03 01 6A 00 00 11 4A 46 03 31 00 01 4B 03 " + hex("a\r\nb ]]> c") + " 00 01 01",
                hex(wbxml(body(null, null, "1", "a\nb ]]> c"), files)));
        // Text that already uses CRLF is not doubled to CR CR LF.
        assertEquals("03 01 6A 00 00 11 4A 46 03 32 00 01 4B 03 " + hex("<p>A</p>\r\n<p>B</p>") + " 00 01 01",
                hex(wbxml(body(null, null, "2", "<p>A</p>\r\n<p>B</p>"), files)));
        assertEquals("03 01 6A 00 00 11 4A 46 03 32 00 01 4B 03 " + hex("from file\r\n") + " 00 01 01",
                hex(wbxml(body("NxDataType", "FilePath", "2", file.getAbsolutePath()), files)));
    }

    /**
     * Type and data go in as strings; the two hint arguments stay null unless the body is to be
     * read from a file.
     */
    static String body(String attrName, String attrValue, String type, String data) {
        return BodyElement.createInstance(attrName, attrValue, type, data).makeupRequestXML(new StringBuilder(),
                Namespace.AIR_SYNC, null, EASVersion.EAS_14_0, null).toString();
    }
}
