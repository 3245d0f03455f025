/*
 * Wraps the calendar UID as a plain string element, built from a string or from a parsed node's
 * first child, with no checks on its content.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class UidElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "UID";

    private UidElement(String value) {
        super(value);
    }

    public static UidElement createInstance(String value) {
        // Only null input gives null; an empty string still makes an element.
        return (value != null) ? new UidElement(value) : null;
    }

    public static UidElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
