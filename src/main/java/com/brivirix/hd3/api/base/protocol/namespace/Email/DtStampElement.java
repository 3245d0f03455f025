/*
 * Wraps the DTStamp date-time text. The string factory maps null to null, and the XML factory
 * passes the first child's text, or "" when there is none.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DtStampElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DTStamp";

    private DtStampElement(String dateString) {
        super(dateString);
    }

    public static DtStampElement createInstance(final String dateString) {
        // The private constructor makes this the only way to build from a string, and it rejects
        // only null.
        return (dateString != null) ? new DtStampElement(dateString) : null;
    }

    public static DtStampElement createInstance(Element elementStamp) {
        // A missing child becomes "" rather than null, so this factory returns an instance instead
        // of null.
        return createInstance((elementStamp.getChildCount() > 0) ? (String)elementStamp.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
