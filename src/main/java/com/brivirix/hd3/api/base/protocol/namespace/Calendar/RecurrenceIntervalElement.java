/*
 * Holds a recurrence interval as an integer element and offers two parsing paths. The type-aware
 * path, used when building new rules, enforces positivity and caps the value per recurrence type.
 * The package-private plain path, used by the XML reader, accepts any integer.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceIntervalElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_Interval";

    private RecurrenceIntervalElement(int value) {
        super(value);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Caps applied by the type-aware factory; MAX_WEEKS also covers both monthly types.
     */
    private static final int MAX_DAYS = 999;
    private static final int MAX_WEEKS = 99;
    private static final int MAX_YEARS = 999;

    /**
     * A value above the cap is clamped rather than rejected: "2000" with a daily type gives 999.
     * Non-numbers, zero, negatives and a null or unlisted type all reach the error print and
     * return null, while a null string returns null silently.
     */
    public static RecurrenceIntervalElement createInstance(
            final RecurrenceTypeElement type, String str) {
        if (str != null) {
            try {
                int value = Integer.parseInt(str);
                if (value > 0) {
                    if (type == RecurrenceTypeElement.RECUR_DAILY) {
                        return new RecurrenceIntervalElement(Math.min(value, MAX_DAYS));
                    } else if (type == RecurrenceTypeElement.RECUR_WEEKLY
                            || type == RecurrenceTypeElement.RECUR_MONTHLY
                            || type == RecurrenceTypeElement.RECUR_MONTHLY_ON_NTH_DAY) {
                        return new RecurrenceIntervalElement(Math.min(value, MAX_WEEKS));
                    } else if (type == RecurrenceTypeElement.RECUR_YEARLY
                            || type == RecurrenceTypeElement.RECUR_YEARLY_ON_NTH_DAY) {
                        return new RecurrenceIntervalElement(Math.min(value, MAX_YEARS));
                    }
                }
            } catch (NumberFormatException ex) {
            }
            System.err.println("Invalid RecurrenceInterval: " + str);
        }

        return null;
    }

    /**
     * No sign or range check: "0" or "-7" yield elements, and only non-numeric text is rejected.
     */
    static RecurrenceIntervalElement createInstance(String str) {
        if (str != null) {
            try {
                int value = Integer.parseInt(str);
                return new RecurrenceIntervalElement(value);
            } catch (NumberFormatException ex) {
                System.err.println("Invalid RecurrenceInterval: " + str);
            }
        }

        return null;
    }

    public static RecurrenceIntervalElement createInstance(final Element elem) {
        // An empty element gives "", which fails to parse and returns null after the error print.
        String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(str);
    }
}
