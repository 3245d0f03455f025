/*
 * Encodes a FolderSync request as XML, re-encodes it as WBXML in toWbxml, and POSTs it with basic
 * credentials, query parameters and the protocol-version header. main reads the reply only when
 * isWbxml accepts its Content-Type; readWbxml then decodes it against the FolderHierarchy code
 * page, and the resulting tree is turned back into element objects. The connection is disconnected
 * in the finally block on every path after it is obtained, including early returns and exceptions.
 */
package com.brivirix.hd3.example;

import com.brivirix.hd3.api.base.http.NxBasicCredentials;
import com.brivirix.hd3.api.base.http.NxByteArrayEntity;
import com.brivirix.hd3.api.base.http.NxConnection;
import com.brivirix.hd3.api.base.http.NxConnectionManager;
import com.brivirix.hd3.api.base.protocol.EAS;
import com.brivirix.hd3.api.base.protocol.WbxmlHelper;
import com.brivirix.hd3.api.base.protocol.WbxmlSerializer;
import com.brivirix.hd3.api.base.protocol.XmlHelper;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.AddElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.StatusElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.SyncKeyElement;
import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.platform.cypher.SecureString;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.wap.WbxmlParser;
import org.xmlpull.v1.XmlPullParser;

// Sends one FolderSync with sync key 0 to an Exchange ActiveSync server and prints the folder hierarchy.
public class FolderSyncExample {
    private static final String PROTOCOL_VERSION = "14.1";
    private static final String DEVICE_ID = "hd3example0001";
    private static final String DEVICE_TYPE = "Hd3Example";

    public static void main(String[] args) throws Exception {
        // Arguments are taken by position as URL, user and password; with fewer than three the
        // usage line is printed and no request is built.
        if (args.length < 3) {
            System.out.println("usage: FolderSyncExample <eas-url> <user> <password>");
            return;
        }
        final String user = args[1];

        // The XML text is only an intermediate form: toWbxml re-parses it event by event to
        // produce the WBXML request body.
        final String xml = new FolderSyncElement(new SyncKeyElement("0"))
                .makeupRequestXML(new StringBuilder(), null, null, null, null).toString();
        final NxByteArrayEntity entity = new NxByteArrayEntity(toWbxml(xml));
        entity.setContentType(EAS.WBXML_TYPE);

        // Of the query values, only the user name is URL-encoded; the device id and type are fixed
        // constants used as they are.
        final URL url = new URL(args[0] + "?" + EAS.COMMAND + "=" + EAS.FOLDER_SYNC
                + "&" + EAS.USER + "=" + URLEncoder.encode(user, StandardCharsets.UTF_8)
                + "&" + EAS.DEVICE_ID + "=" + DEVICE_ID + "&" + EAS.DEVICE_TYPE + "=" + DEVICE_TYPE);
        final NxConnectionRequestBase request = new NxConnectionRequestBase("POST", url.toURI());
        new NxBasicCredentials(null, user, new SecureString(args[2])).prepare(request);
        request.addHeader(EAS.PROTOCOL_VERSION, PROTOCOL_VERSION);
        request.setEntity(entity);

        final NxConnection connection = NxConnectionManager.getConnection(null, url, false, null, null, false);
        try {
            final NxConnectionResponseBase response = connection.execute(request);
            System.out.println(response.getStatusLine());
            // A reply without a WBXML Content-Type, such as an HTML error page, ends the run after
            // its status line is printed.
            if (!isWbxml(response)) {
                return;
            }

            final FolderSyncElement folderSync =
                    FolderSyncElement.createInstance(readWbxml(response.getEntity().getContent()).getRootElement());
            final StatusElement status = FolderSyncElement.getStatus(folderSync);
            System.out.println("Status: " + status.value());
            // Any status other than the SUCCESS constant prints its value and stops before folders
            // are read.
            if (status != StatusElement.SUCCESS) {
                return;
            }
            final AddElement[] folders = FolderSyncElement.getAdd(folderSync);
            // The loop is bounded by getAddCount rather than folders.length, so only that many
            // entries of the array are read.
            for (int i = 0; i < FolderSyncElement.getAddCount(folderSync); i++) {
                System.out.println("Folder: " + folders[i].mDisplayName.value()
                        + " (type " + folders[i].mType.value() + ", server id " + folders[i].mServerId.value() + ")");
            }
            System.out.println("New sync key: " + FolderSyncElement.getSyncKey(folderSync).value());
        } finally {
            connection.disconnect();
        }
    }

    // Replays the request XML into the WBXML serializer; null: no file-backed content in a FolderSync
    private static byte[] toWbxml(String xml) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final WbxmlSerializer serializer = new WbxmlSerializer(null);
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        final KXmlParser parser = XmlHelper.createParser(true);
        parser.setInput(new StringReader(xml));
        // Only START_TAG, TEXT and END_TAG events are forwarded, each tag with its namespace and
        // name; any other event is dropped.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                serializer.startTag(parser.getNamespace(), parser.getName());
            } else if (event == XmlPullParser.TEXT) {
                serializer.text(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                serializer.endTag(parser.getNamespace(), parser.getName());
            }
        }
        // The bytes are taken only after endDocument has ended the WBXML document.
        serializer.endDocument();
        return out.toByteArray();
    }

    private static boolean isWbxml(NxConnectionResponseBase response) {
        // The first header named Content-Type, compared without case, decides; a prefix match lets
        // values with parameters such as a charset pass, and a reply with no such header gives
        // false.
        for (NxConnectionHeader header : response.getAllHeaders()) {
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                return header.getValue().startsWith(EAS.WBXML_TYPE);
            }
        }
        return false;
    }

    // FolderSync responses use the FolderHierarchy code page only
    private static Document readWbxml(InputStream in) throws Exception {
        final WbxmlParser parser = new WbxmlParser();
        // The code page is the position of "FolderHierarchy:" in NAMESPACE_TABLE: it is the eighth
        // entry, so page 7, and TAGS_FOR_FOLDER_HIERARCHY is the table for that page.
        parser.setTagTable(Arrays.asList(WbxmlHelper.NAMESPACE_TABLE).indexOf("FolderHierarchy:"),
                WbxmlHelper.TAGS_FOR_FOLDER_HIERARCHY);
        parser.setInput(in, null);
        final Document document = new Document();
        // The root of the parsed tree is the FolderSync element that main hands to
        // FolderSyncElement.createInstance.
        document.parse(parser);
        return document;
    }
}
