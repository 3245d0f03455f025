/*
 * Holds the Calendar type as a plain integer element with no fixed set of allowed values, so any
 * integer text is accepted. It is written into requests only when the protocol version is 14.1 or
 * later. Otherwise the buffer passes through untouched.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * CalendarType element
 */
public final class CalendarTypeElement extends IntegerElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "CalendarType";

    public CalendarTypeElement(final int value)
    {
        super(value);
    }

    /**
     * Accepts anything parseInt accepts, including negatives such as "-1" and a leading plus sign.
     * Null returns null without a log. An overflowing value such as "99999999999", or non-numeric
     * text, logs "Invalid value" and returns null.
     */
    public static CalendarTypeElement createInstance(final String string_value)
    {
        if (string_value == null) {
            return null;
        }
        try {
            return new CalendarTypeElement(Integer.parseInt(string_value));
        } catch (final NumberFormatException e) {
        }
        System.err.println("Invalid value: " + string_value);
        return null;
    }

    public static CalendarTypeElement createInstance(final Element element)
    {
        // An element with no text child becomes "", which cannot be parsed and so yields null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public StringBuilder makeupRequestXML(
        final StringBuilder xml,
        final Namespace target_namespace,
        final Namespace[] namespaces,
        final EASVersion version,
        final BaseElement type_element)
    {
        // Any version ordered before 14.1 makes compareTo negative, and the method returns xml as
        // given.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(
                xml,
                target_namespace,
                namespaces,
                version,
                type_element);
        }
        return xml;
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
