/*
 * Holds the text of an OfficeLocation element in the Contacts target namespace. The constructor is
 * private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT OfficeLocation (#PCDATA)>
 */
public final class OfficeLocationElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "OfficeLocation";

    private OfficeLocationElement(String value) {
        super(value);
    }

    public static OfficeLocationElement createInstance(String value) {
        // A null value gives null instead of an element.
        return (value != null) ? new OfficeLocationElement(value) : null;
    }

    public static OfficeLocationElement createInstance(Element element) {
        // An element with no child nodes yields empty text, so parsing never returns null. Only
        // the first child is read, as a String.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
