/*
 * Holds a WeekOfMonth integer parsed from XML text. The Element factory pulls the first child's
 * text and hands it to the String factory, which does the numeric conversion.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class WeekOfMonthElement extends IntegerElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "WeekOfMonth";

    public WeekOfMonthElement(int value) {
        super(value);
    }

    /**
     * Returns null for null input and for text that Integer.parseInt rejects, such as "" or "2a".
     * The bad text is logged to standard error instead of being thrown.
     */
    static WeekOfMonthElement createInstance(String value_string) {
        if (value_string != null) {
            try {
                int value = Integer.parseInt(value_string);
                return new WeekOfMonthElement(value);
            } catch (NumberFormatException e) {
                System.err.println("Invalid WeekOfMonth: " + value_string);
            }
        }
        return null;
    }

    public static WeekOfMonthElement createInstance(Element root) {
        String value = "";
        if (root.getChildCount() > 0) {
            value = (String) root.getChild(0);
        }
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
