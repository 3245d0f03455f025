/*
 * Carries the text of a RadioTelephoneNumber element in the Contacts namespace, built only through
 * the two factories since the constructor is private.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class RadioPhoneNumberElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "RadioTelephoneNumber";

    private RadioPhoneNumberElement(String value) {
        super(value);
    }

    public static RadioPhoneNumberElement createInstance(String value) {
        // A null number yields null rather than an element.
        return value != null ? new RadioPhoneNumberElement(value) : null;
    }

    public static RadioPhoneNumberElement createInstance(Element createElement) {
        // Only the first child is read, as a String; an element with no children becomes an
        // instance holding "".
        String value = createElement.getChildCount() > 0 ? (String) createElement.getChild(0) : "";
        return createInstance(value);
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
