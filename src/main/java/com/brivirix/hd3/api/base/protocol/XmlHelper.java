/*
 * Holds two index-aligned tables of short prefixes and namespace strings for ten ActiveSync
 * namespaces, plus factories that create kXML parsers and serializers with a single feature set.
 */
package com.brivirix.hd3.api.base.protocol;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlHelper {

    public static final String[] PREFIX_TABLE = new String[]{
            "air_sync",
            "contacts",
            "email",
            "cal",
            "tasks",
            "contacts2",
            "search",
            "gal",
            "air_sync_base",
            "document_library"
    };

    /**
     * Entry i here pairs with entry i of PREFIX_TABLE, e.g. "cal" with "Calendar:", and each
     * namespace string ends in a colon.
     */
    public static final String[] NAMESPACE_TABLE = new String[]{
            "AirSync:",
            "Contacts:",
            "Email:",
            "Calendar:",
            "Tasks:",
            "Contacts2:",
            "Search:",
            "Gal:",
            "AirSyncBase:",
            "DocumentLibrary:",
    };

    public static KXmlParser createParser(boolean withNamespace)   {
        KXmlParser xp = new KXmlParser();
        try {
            // If the parser rejects the feature, the exception is ignored and the parser keeps its
            // default namespace setting.
            xp.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", withNamespace);
        } catch(XmlPullParserException e) {
        }
        return xp;
    }

    public static KXmlSerializer createSerializer(boolean withIndentation) {
        KXmlSerializer xs = new KXmlSerializer();
        xs.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", withIndentation);
        return xs;
    }

}
