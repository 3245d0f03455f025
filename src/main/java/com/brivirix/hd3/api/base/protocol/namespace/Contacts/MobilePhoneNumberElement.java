/*
 * Holds the text of an element tagged MobileTelephoneNumber in the Contacts target namespace. The
 * constructor is private, so instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT MobileTelephoneNumber (#PCDATA)>
 */
public final class MobilePhoneNumberElement extends StringElement implements TargetNamespace {
    /**
     * The tag written and matched is MobileTelephoneNumber, not the class name.
     */
    public static final String ELEMENT_TAG = "MobileTelephoneNumber";

    private MobilePhoneNumberElement(String value) {
        super(value);
    }

    public static MobilePhoneNumberElement createInstance(String value) {
        return (value != null) ? new MobilePhoneNumberElement(value) : null;
    }

    public static MobilePhoneNumberElement createInstance(Element element) {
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
