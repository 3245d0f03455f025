/*
 * Maps AirSyncBase Type codes 1 to 4 onto four shared constants, so parsing never creates new
 * instances and results can be compared by reference. Strings and kdom elements are parsed to an
 * integer and routed through the Integer factory. Unknown or unparsable input is logged to stderr
 * and becomes null. Serialization is skipped for protocol versions below 12.0.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class TypeElement extends EnumerationElement
                               implements TargetNamespace {
    public static final String ELEMENT_TAG = "Type";

    /**
     * The constructor is private, so the four constants below are the only instances.
     */
    private TypeElement(int value, String name) {
        super(value, name);
    }

    public static final TypeElement PLAIN_TEXT =
        new TypeElement(1, "Plain text");
    public static final TypeElement HTML =
        new TypeElement(2, "HTML");
    public static final TypeElement RTF =
        new TypeElement(3, "RTF");
    public static final TypeElement MIME =
        new TypeElement(4, "MIME");

    public static TypeElement createInstance(String value) {
        try {
            // For example, "2" becomes HTML through the Integer overload, while "x" or the empty
            // text of a childless element ends in the catch.
            return (value != null)
                ? createInstance(Integer.parseInt(value)): null;
        } catch (NumberFormatException error) {
            System.err.println("Invalid Type: " + value);
            return null;
        }
    }

    public static TypeElement createInstance(Element child) {
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return createInstance(value);
    }

    public static TypeElement createInstance(Integer value) {
        if (value == null) {
            return null;
        }
        // Codes outside 1 to 4, for example 0 or 5, fall to default and give null.
        switch (value.intValue()) {
        case 1:
            return PLAIN_TEXT;
        case 2:
            return HTML;
        case 3:
            return RTF;
        case 4:
            return MIME;
        default:
            System.err.println("Invalid Type: " + value);
            return null;
        }
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder xml,
                                          Namespace default_namespace, Namespace[] declared_namespace,
                                          EASVersion version, BaseElement parent) {
        // Older versions get the builder back unchanged, so no Type tag is written.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(xml, default_namespace, declared_namespace, version, parent);
        } else {
            return xml;
        }
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
