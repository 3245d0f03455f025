/*
 * Holds one category name of a task as a string in the Tasks namespace. It is created from a
 * string or from a parsed element's first child, and only a null string gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class CategoryElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Category";

    private CategoryElement(final String _value) {
        super(_value);
    }

    public static CategoryElement createInstance(final String _value) {
        if (_value != null)
            return new CategoryElement(_value);
        else
            return null;
    }

    public static CategoryElement createInstance(final Element _src) {

        // An empty Category tag becomes "", so parsing always yields an element.
        // CategoriesElement.toStringList later drops such empty values.
        final String value = (_src.getChildCount() > 0)
                ? (String)_src.getChild(0)
                : "";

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
