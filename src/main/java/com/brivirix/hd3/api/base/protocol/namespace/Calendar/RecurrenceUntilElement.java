/*
 * Wraps the end time of a recurrence as a file-time element, built from a string or from a kXML
 * element's first child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.FileTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceUntilElement extends FileTimeElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_Until";

    private RecurrenceUntilElement(String value) {
        super(value);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * No format check here: any non-null string becomes an element, and only null returns null.
     */
    public static RecurrenceUntilElement createInstance(String value) {
        if (value != null) {
            return new RecurrenceUntilElement(value);
        } else {
            return null;
        }
    }

    public static RecurrenceUntilElement createInstance(Element elem) {
        // An empty element yields "", which is non-null, so this path always returns an element.
        String value = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(value);
    }
}
