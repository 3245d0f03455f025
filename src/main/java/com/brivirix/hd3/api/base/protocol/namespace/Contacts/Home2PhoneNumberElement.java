/*
 * Holds the text of an element tagged Home2TelephoneNumber in the Contacts target namespace. The
 * constructor is private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT Home2TelephoneNumber (#PCDATA)>
 */
public final class Home2PhoneNumberElement extends StringElement implements TargetNamespace {
    /**
     * The tag written and matched is Home2TelephoneNumber, not the class name.
     */
    public static final String ELEMENT_TAG = "Home2TelephoneNumber";

    private Home2PhoneNumberElement(String value) {
        super(value);
    }

    public static Home2PhoneNumberElement createInstance(String value) {
        return (value != null) ? new Home2PhoneNumberElement(value) : null;
    }

    public static Home2PhoneNumberElement createInstance(Element element) {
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
