/*
 * Wraps a single Calendar category string for use inside the categories container. It is created
 * from a string or from a parsed element's first child text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * Category element
 */
public final class CategoryElement extends StringElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Category";

    private CategoryElement(final String value)
    {
        super(value);
    }

    /**
     * Null gives null. The empty string still yields an element, which toStringList in the
     * categories element later drops.
     */
    public static CategoryElement createInstance(final String value)
    {
        return (value == null) ? null : new CategoryElement(value);
    }

    public static CategoryElement createInstance(final Element element)
    {
        // With no children the value is the empty string.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace()
    {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName()
    {
        return ELEMENT_TAG;
    }
}
