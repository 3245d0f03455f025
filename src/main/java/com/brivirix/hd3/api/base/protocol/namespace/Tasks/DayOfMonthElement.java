/*
 * Holds a day-of-month number in the Tasks namespace, accepting only integers from 1 to 31 and
 * giving null for anything else.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DayOfMonthElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "DayOfMonth";

    private DayOfMonthElement(final int _value) {
        super(_value);
    }

    public static DayOfMonthElement createInstance(final String _value) {
        if (_value != null) {
            try {
                final int tmp = Integer.parseInt(_value);

                // Both bounds are exclusive, so 1 through 31 pass. "0", "32" and unparseable text
                // all reach the log line below and give null. The check does not depend on the
                // month, so 31 is always accepted.
                if (0 < tmp && tmp < 32)
                    return new DayOfMonthElement(tmp);
            } catch (NumberFormatException e) {
                // parse error
            }

            System.err.println("Invalid DayOfMonth: " + _value);
        }

        return null;
    }

    public static DayOfMonthElement createInstance(final Element _src) {

        // An empty tag becomes "", which fails parsing, so it yields null.
        final String value = (_src.getChildCount() > 0)
                ? (String)_src.getChild(0)
                : "";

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
