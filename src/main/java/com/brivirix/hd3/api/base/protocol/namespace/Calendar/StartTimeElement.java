/*
 * Wraps the StartTime calendar value as a date-time element, built from a string or from the first
 * child of a parsed node. Any conversion of the text is left to DateTimeElement.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StartTimeElement extends DateTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "StartTime";

    private StartTimeElement(String value) {
        super(value);
    }

    public static StartTimeElement createInstance(String value) {
        return (value != null) ? new StartTimeElement(value) : null;
    }

    public static StartTimeElement createInstance(final Element element) {
        // A node with no children becomes an element holding the empty string, not null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
