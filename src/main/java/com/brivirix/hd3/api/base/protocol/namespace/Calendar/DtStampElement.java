/*
 * Wraps the Calendar DTStamp value as a date-time element, built from a string or from a parsed
 * element's first child text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * DTStamp element
 */
public final class DtStampElement extends DateTimeElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "DTStamp";

    /**
     * Public, so callers may construct it directly without the null check in the factory.
     */
    public DtStampElement(final String value)
    {
        super(value);
    }

    public static DtStampElement createInstance(final String value)
    {
        // Returns null only for null input. Any other string is passed on to the date-time
        // superclass as given.
        return (value == null) ? null : new DtStampElement(value);
    }

    public static DtStampElement createInstance(final Element element)
    {
        // An empty element gives the empty string, not null.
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
