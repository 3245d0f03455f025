/*
 * Holds the text of an Email1Address element in the Contacts target namespace. The constructor is
 * private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT Email1Address (#PCDATA)>
 */
public final class Email1AddressElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Email1Address";

    private Email1AddressElement(String value) {
        super(value);
    }

    public static Email1AddressElement createInstance(String value) {
        return (value != null) ? new Email1AddressElement(value) : null;
    }

    public static Email1AddressElement createInstance(Element element) {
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
