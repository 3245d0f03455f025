/*
 * Holds the text of a HomeAddressCity element in the Contacts target namespace. The constructor is
 * private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT HomeAddressCity (#PCDATA)>
 */
public final class HomeAddressCityElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "HomeAddressCity";

    private HomeAddressCityElement(String value) {
        super(value);
    }

    public static HomeAddressCityElement createInstance(String value) {
        return (value != null) ? new HomeAddressCityElement(value) : null;
    }

    public static HomeAddressCityElement createInstance(Element element) {
        // An element with no child nodes yields empty text, so parsing never returns null. Only
        // the first child is read, and it is cast to String.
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
