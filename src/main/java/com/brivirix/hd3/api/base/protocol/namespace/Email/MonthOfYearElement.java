/*
 * Integer element for MonthOfYear, read from the first text child of a node.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class MonthOfYearElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MonthOfYear";

    public MonthOfYearElement(int value) {
        super(value);
    }

    /**
     * Returns null instead of throwing when the text is not a decimal int, after printing it to
     * standard error; no range is checked, so "13" still parses to 13.
     */
    static MonthOfYearElement createInstance(final String stringValue) {
        if (stringValue != null) {
            try {
                return new MonthOfYearElement(Integer.parseInt(stringValue));
            } catch (NumberFormatException e) {
                System.err.println("Invalid MonthOfYear: " + stringValue);
            }
        }
        return null;
    }

    public static MonthOfYearElement createInstance(Element element) {
        // A node with no children passes "", which fails to parse and therefore yields null rather
        // than an element.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
