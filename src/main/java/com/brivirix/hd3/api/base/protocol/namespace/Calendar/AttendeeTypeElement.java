/*
 * Represents the Calendar attendee type as three fixed instances numbered 1 to 3, so parsing never
 * creates new instances. A parsed DOM element's first child text goes to the string factory, which
 * maps the number to one of the constants or logs and returns null. When a request is built, the
 * element is passed to the superclass writer only for protocol version 12.0 or later. For earlier
 * versions the buffer comes back unchanged.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * AttendeeType element
 */
public final class AttendeeTypeElement extends EnumerationElement implements TargetNamespace
{
    public static final String ELEMENT_TAG = "Attendee_Type";

    public static final AttendeeTypeElement REQUIRED = new AttendeeTypeElement(1, "Required");

    public static final AttendeeTypeElement OPTIONAL = new AttendeeTypeElement(2, "Optional");

    public static final AttendeeTypeElement RESOURCE = new AttendeeTypeElement(3, "Resource");

    /**
     * Private, so the three constants are the only instances that can exist.
     */
    private AttendeeTypeElement(final int value, final String description)
    {
        super(value, description);
    }

    /**
     * Maps decimal text to a constant, so "2" gives OPTIONAL. "7" falls to default, and "abc", ""
     * or null make parseInt throw NumberFormatException. Each of those cases logs "Unknown
     * AttendeeType" and returns null.
     */
    public static AttendeeTypeElement createInstance(final String string_value)
    {
        try {
            final int value = Integer.parseInt(string_value);
            switch (value) {
                case 1:
                    return REQUIRED;
                case 2:
                    return OPTIONAL;
                case 3:
                    return RESOURCE;
                default:
                    break;
            }
        } catch (final NumberFormatException e) {
        }
        System.err.println("Unknown AttendeeType: " + string_value);
        return null;
    }

    public static AttendeeTypeElement createInstance(final Element element)
    {
        // An element with no children is read as the empty string, which fails to parse and so
        // yields null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public StringBuilder makeupRequestXML(
        final StringBuilder xml,
        final Namespace target_namespace,
        final Namespace[] namespaces,
        final EASVersion version,
        final BaseElement type_element)
    {
        //  To request AttendeeType, the protocol version must be 12.0 or later.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(
                xml,
                target_namespace,
                namespaces,
                version,
                type_element);
        }
        // Returning the buffer untouched leaves the element out of requests for protocol versions
        // before 12.0.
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
