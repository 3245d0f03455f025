/*
 * Holds a non-negative TruncationSize integer in the AirSyncBase namespace, parsed from an
 * Integer, a string or a kdom element. The string and element factories funnel into the Integer
 * factory, which turns null or negative input into null. The tag is written into requests only for
 * protocol 12.0 and later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class TruncationSizeElement extends IntegerElement
                                         implements TargetNamespace {
    public static final String ELEMENT_TAG = "TruncationSize";

    private TruncationSizeElement(int value) {
        super(value);
    }

    public static TruncationSizeElement createInstance(Integer value) {
        // Negative values such as -1 give null rather than an element; 0 is accepted.
        return (value != null) && (value.intValue() >= 0) ?
                  new TruncationSizeElement(Math.min(value.intValue(),
                                                     Integer.MAX_VALUE)): null;
    }

    public static TruncationSizeElement createInstance(String value) {
        try {
            // The text is parsed before the Integer overload runs. Input such as "abc", or the
            // empty string from a childless element, throws NumberFormatException, which is caught
            // below, logged to stderr and returned as null.
            return (value != null)
                ? createInstance(Integer.parseInt(value)): null;
        } catch (NumberFormatException error) {
            System.err.println("Invalid TruncationSize: " + value);
            return null;
        }
    }

    public static TruncationSizeElement createInstance(Element child) {
        // The first child is cast to String, so it must be a text node.
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder xml,
                                          Namespace default_namespace, Namespace[] declared_namespace,
                                          EASVersion version, BaseElement parent) {
        // Below 12.0 the builder is returned unchanged and the tag is omitted.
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
