/*
 * Wraps the DayOfMonth integer. Parsing goes from an XML element's first text child through a
 * string factory that returns null, instead of throwing, when the text is missing or not a number.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DayOfMonthElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DayOfMonth";

    public DayOfMonthElement(int value) {
        super(value);
    }

    /**
     * Null input and text that Integer.parseInt rejects, such as "" or "3rd", return null after a
     * line is logged to standard error. No range check is made, so "0" or "40" still produce an
     * element.
     */
    static DayOfMonthElement createInstance(final String stringValue) {
        if (stringValue != null) {
            try {
                int value = Integer.parseInt(stringValue);
                return new DayOfMonthElement(value);
            } catch (NumberFormatException e) {
                System.err.println("Invalid DayOfMonth: " + stringValue);
            }
        }
        return null;
    }

    public static DayOfMonthElement createInstance(Element elementDayOfMonth) {
        // A childless element passes an empty string, which fails to parse, so the result is null.
        return createInstance((elementDayOfMonth.getChildCount() > 0) ? (String)elementDayOfMonth.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
