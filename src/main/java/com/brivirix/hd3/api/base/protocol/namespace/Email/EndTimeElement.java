/*
 * Wraps the EndTime date-time text. The string factory maps null to null, and the XML factory
 * passes the first child's text, or "" when there is none.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class EndTimeElement extends DateTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EndTime";

    private EndTimeElement(String dateString) {
        super(dateString);
    }

    public static EndTimeElement createInstance(final String dateString) {
        // The private constructor leaves this factory as the only way to build from a string, and
        // it rejects only null.
        return (dateString != null) ? new EndTimeElement(dateString) : null;
    }

    public static EndTimeElement createInstance(Element elementEndTime) {
        // A childless element yields "", so an instance is still returned here, holding an empty
        // value.
        return createInstance((elementEndTime.getChildCount() > 0) ? (String)elementEndTime.getChild(0) : "");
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
