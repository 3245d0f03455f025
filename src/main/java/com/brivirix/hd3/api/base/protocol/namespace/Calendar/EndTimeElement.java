/*
 * Wraps the Calendar EndTime value as a date-time element, built through the factories from a
 * string or from a parsed element's first child text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * EndTime element
 */
public final class EndTimeElement extends DateTimeElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "EndTime";

    /**
     * Private, so instances come only from the factories below.
     */
    private EndTimeElement(final String value)
    {
        super(value);
    }

    public static EndTimeElement createInstance(final String value)
    {
        // Null gives null. Any other string is handed to the date-time superclass as given.
        return (value == null) ? null : new EndTimeElement(value);
    }

    public static EndTimeElement createInstance(final Element element)
    {
        // With no children the value is the empty string rather than null.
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
