/*
 * Wraps the calendar TimeZone value as a TimezoneElement, built from a string or the first child
 * of a parsed node. Any decoding of the text is left to that parent class.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TimezoneElement;

import org.kxml2.kdom.Element;

public final class TimeZoneElement extends TimezoneElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "TimeZone";

    private TimeZoneElement(String value) {
        super(value);
    }

    public static TimeZoneElement createInstance(String value) {
        return (value != null) ? new TimeZoneElement(value) : null;
    }

    public static TimeZoneElement createInstance(final Element element) {
        // A childless node yields an element holding "" rather than null.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
