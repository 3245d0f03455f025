/*
 * Holds the text of an element tagged HomeTelephoneNumber in the Contacts target namespace. The
 * constructor is private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT HomeTelephoneNumber (#PCDATA)>
 */
public final class HomePhoneNumberElement extends StringElement implements TargetNamespace {
    /**
     * The tag written and matched is HomeTelephoneNumber, not the class name.
     */
    public static final String ELEMENT_TAG = "HomeTelephoneNumber";

    private HomePhoneNumberElement(String value) {
        super(value);
    }

    public static HomePhoneNumberElement createInstance(String value) {
        return (value != null) ? new HomePhoneNumberElement(value) : null;
    }

    public static HomePhoneNumberElement createInstance(Element element) {
        // An element with no child nodes yields empty text, so parsing never returns null. Only
        // the first child is read.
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
