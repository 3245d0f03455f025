/*
 * Wraps a start time as a date-time element. Instances come only from the factories, because the
 * constructor is private.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StartTimeElement extends DateTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "StartTime";

    private StartTimeElement(String value) {
        super(value);
    }

    public static StartTimeElement createInstance(String value) {
        // Null yields null. Any other string is handed to the date-time base as it is.
        return (value == null) ? null : new StartTimeElement(value);
    }

    public static StartTimeElement createInstance(Element e) {
        // Without children the element reads as an empty string, which is non-null and so still
        // produces an element.
        return createInstance(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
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
