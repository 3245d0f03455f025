/*
 * Holds the text of an OtherAddressCity element in the Contacts target namespace. The constructor
 * is private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT OtherAddressCity (#PCDATA)>
 */
public final class OtherAddressCityElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "OtherAddressCity";

    private OtherAddressCityElement(String value) {
        super(value);
    }

    public static OtherAddressCityElement createInstance(String value) {
        // A null value gives null instead of an element.
        return (value != null) ? new OtherAddressCityElement(value) : null;
    }

    public static OtherAddressCityElement createInstance(Element element) {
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
