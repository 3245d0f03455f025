/*
 * Wraps a time zone value in the shared timezone base type. Instances come only from the two
 * factories, because the constructor is private.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TimezoneElement;

import org.kxml2.kdom.Element;

public final class TimeZoneElement extends TimezoneElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "TimeZone";

    private TimeZoneElement(String value) {
        super(value);
    }

    public static TimeZoneElement createInstance(String value) {
        // Null yields null. Any other string is passed to the base as it is.
        return (value == null) ? null : new TimeZoneElement(value);
    }

    public static TimeZoneElement createInstance(Element e) {
        // An element with no children reads as an empty string and still produces an element
        // rather than null.
        return createInstance(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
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
