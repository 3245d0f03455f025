package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Indicates whether the calendar item will occur all day
 * Value data type 0: The calendar item occurs during a defined period. 1: The calendar item occurs all day
 */
public final class AllDayEventElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllDayEvent";

    private AllDayEventElement(boolean allDayEvent) {
        super(allDayEvent);
    }

    /**
     * Any nonzero integer counts as all day, so "1" and "2" give true and "0" gives false. Null or
     * non-numeric text gives null.
     */
    public static AllDayEventElement createInstance(final String allDayEvent) {
        if (allDayEvent != null) {
            try {
                return new AllDayEventElement(Integer.valueOf(allDayEvent) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllDayEvent: " + allDayEvent);
            }
        }
        return null; // Invalid parameter
    }

    /**
     * An empty element passes "", which fails to parse and returns null rather than false.
     */
    public static AllDayEventElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return createInstance(buf.getChildCount() > 0 ? (String) buf.getChild(0) : "");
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
