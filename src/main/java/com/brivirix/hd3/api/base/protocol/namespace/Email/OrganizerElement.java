/*
 * Stores the organizer text without parsing it, and the private constructor leaves creation to the
 * two factories. A null string gives null, while a childless node gives an element holding ""
 * rather than null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class OrganizerElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Organizer";

    private OrganizerElement(final String value) {
        super(value);
    }

    public static OrganizerElement createInstance(final String value) {
        return (value != null) ? new OrganizerElement(value) : null;
    }

    public static OrganizerElement createInstance(final Element element) {
        // The first child is cast to String, so it must be a text node.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
