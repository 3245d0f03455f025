package com.brivirix.hd3.api.base.protocol;

import java.io.StringReader;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;

// A response document read as the app's executor reads it: namespace-aware kdom
public class TestXml {

    /**
     * Parses the whole document before returning. Malformed XML throws here rather than inside a
     * command's createInstance.
     */
    public static Element root(String xml) throws Exception {
        KXmlParser parser = XmlHelper.createParser(true);
        parser.setInput(new StringReader(xml));
        Document document = new Document();
        document.parse(parser);
        return document.getRootElement();
    }
}
