/*
 * Wraps one Notes Category string. Both factories lead to the String overload, which maps null to
 * null, so a missing value produces no element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notes;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class CategoryElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Category";

    private CategoryElement(String value) {
        super(value);
    }

    public static CategoryElement createInstance(String value) {
        return (value != null) ? new CategoryElement(value) : null;
    }

    public static CategoryElement createInstance(Element element) {
        // A Category tag with no text child yields an element whose value is the empty string, not
        // null. This relies on child 0 being text when it exists.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
