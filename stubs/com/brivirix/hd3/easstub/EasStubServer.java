/*
 * Runs a local HTTP server that checks a fixed Basic login, decodes a WBXML FolderSync request and
 * encodes a FolderSync answer listing the "name:type" folders from the command line, with ids
 * numbered from 1.
 */
package com.brivirix.hd3.easstub;

import com.brivirix.hd3.api.base.protocol.EAS;
import com.brivirix.hd3.api.base.protocol.WbxmlHelper;
import com.brivirix.hd3.api.base.protocol.WbxmlSerializer;
import com.brivirix.hd3.api.base.protocol.XmlHelper;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.AddElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.ChangesElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.CountElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.FolderSyncElement;
import com.brivirix.hd3.api.base.protocol.namespace.FolderHierarchy.StatusElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.wap.WbxmlParser;
import org.xmlpull.v1.XmlPullParser;

// Stand-in for an Exchange ActiveSync server, for trying the library on 127.0.0.1: it answers FolderSync only.
public class EasStubServer {
    private final String mAuthorization;
    private final String[] mFolders;

    private EasStubServer(String user, String password, String[] folders) {
        mAuthorization = EAS.AUTHORIZATION_BASIC
                + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        mFolders = folders;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 4) {
            System.out.println("usage: EasStubServer <port> <user> <password> <name:type,name:type,...>");
            return;
        }
        final EasStubServer stub = new EasStubServer(args[1], args[2], args[3].split(","));
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext(EAS.ACTIVESYNC_DEFAULT_PATH, exchange -> {
            try {
                stub.handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("EAS stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + EAS.ACTIVESYNC_DEFAULT_PATH);
    }

    private void handle(HttpExchange exchange) throws Exception {
        if (!mAuthorization.equals(exchange.getRequestHeaders().getFirst(EAS.AUTHORIZATION))) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"EAS\"");
            exchange.sendResponseHeaders(401, -1);
            return;
        }
        final String query = exchange.getRequestURI().getQuery();
        // A real ActiveSync server also answers OPTIONS with its supported versions and commands;
        // this stub gives 400 to every method but POST.
        if (!"POST".equals(exchange.getRequestMethod()) || query == null
                || !Arrays.asList(query.split("&")).contains(EAS.COMMAND + "=" + EAS.FOLDER_SYNC)) {
            exchange.sendResponseHeaders(400, -1);
            return;
        }

        final FolderSyncElement request = FolderSyncElement.createInstance(readWbxml(exchange).getRootElement());
        final String syncKey = FolderSyncElement.getSyncKey(request).value();
        final List<AddElement> adds = new ArrayList<>();
        // A real server refuses a sync key it never issued; this stub accepts any number, sends
        // the folders only for "0", otherwise no changes, and always reports success with the key
        // plus one.
        if ("0".equals(syncKey)) {
            for (int i = 0; i < mFolders.length; i++) {
                final String[] folder = mFolders[i].split(":");
                adds.add(new AddElement(String.valueOf(i + 1), "0", folder[0], folder[1],
                        null, null, null, null, null, null, null));
            }
        }
        final FolderSyncElement answer = FolderSyncElement.createInstance(StatusElement.SUCCESS,
                String.valueOf(Integer.parseInt(syncKey) + 1),
                new ChangesElement(new CountElement(adds.size()), adds, Collections.emptyList(), Collections.emptyList()));

        final byte[] body = toWbxml(answer.makeupRequestXML(new StringBuilder(), null, null, null, null).toString());
        exchange.getResponseHeaders().add("Content-Type", EAS.WBXML_TYPE);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // FolderSync requests use the FolderHierarchy code page only
    private static Document readWbxml(HttpExchange exchange) throws Exception {
        final WbxmlParser parser = new WbxmlParser();
        parser.setTagTable(Arrays.asList(WbxmlHelper.NAMESPACE_TABLE).indexOf("FolderHierarchy:"),
                WbxmlHelper.TAGS_FOR_FOLDER_HIERARCHY);
        parser.setInput(exchange.getRequestBody(), null);
        final Document document = new Document();
        document.parse(parser);
        return document;
    }

    private static byte[] toWbxml(String xml) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final WbxmlSerializer serializer = new WbxmlSerializer(null);
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        final KXmlParser parser = XmlHelper.createParser(true);
        parser.setInput(new StringReader(xml));
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                serializer.startTag(parser.getNamespace(), parser.getName());
            } else if (event == XmlPullParser.TEXT) {
                serializer.text(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                serializer.endTag(parser.getNamespace(), parser.getName());
            }
        }
        serializer.endDocument();
        return out.toByteArray();
    }
}
