/*
 * Wraps the text of an OtherAddressPostalCode element in the Contacts namespace; the private
 * constructor means instances come only from the two factories.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class OtherAddressPostalCodeElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "OtherAddressPostalCode";

    private OtherAddressPostalCodeElement(String value) {
        super(value);
    }

    public static OtherAddressPostalCodeElement createInstance(String value) {
        // A null value yields null rather than an element, so callers must check the result.
        return value != null ? new OtherAddressPostalCodeElement(value) : null;
    }

    public static OtherAddressPostalCodeElement createInstance(Element createElement) {
        // Only the first child is read, cast to String; an element with no children yields an
        // instance holding "" rather than null.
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
