/*
 * Wraps a YomiFirstName string in the Contacts namespace; the two factories are the only way to
 * create one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class YomiFirstNameElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "YomiFirstName";

    private YomiFirstNameElement(String value) {
        super(value);
    }

    public static YomiFirstNameElement createInstance(String value) {
        // Null input yields a null result, so callers need a null check.
        return value != null ? new YomiFirstNameElement(value) : null;
    }

    public static YomiFirstNameElement createInstance(Element createElement) {
        // Child 0 is taken as a String, and a childless element falls back to the empty string.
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
