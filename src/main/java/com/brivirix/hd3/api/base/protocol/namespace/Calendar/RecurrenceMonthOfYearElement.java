/*
 * Represents the month of a yearly recurrence as one of twelve shared constants coded 1 to 12. The
 * factory that takes a recurrence type accepts a month only for the two yearly types and then
 * defers to the code lookup. The XML path calls that lookup directly with no type check. Invalid
 * input is reported on standard error and yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceMonthOfYearElement extends EnumerationElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_MonthOfYear";

    /**
     * The constructor is private, so these twelve instances are the only ones, and the factories
     * return them by identity.
     */
    public static final RecurrenceMonthOfYearElement
        JANUARY = new RecurrenceMonthOfYearElement(1, "January");
    public static final RecurrenceMonthOfYearElement
        FEBRUARY = new RecurrenceMonthOfYearElement(2, "February");
    public static final RecurrenceMonthOfYearElement
        MARCH = new RecurrenceMonthOfYearElement(3, "March");
    public static final RecurrenceMonthOfYearElement
        APRIL = new RecurrenceMonthOfYearElement(4, "April");
    public static final RecurrenceMonthOfYearElement
        MAY = new RecurrenceMonthOfYearElement(5, "May");
    public static final RecurrenceMonthOfYearElement
        JUNE = new RecurrenceMonthOfYearElement(6, "June");
    public static final RecurrenceMonthOfYearElement
        JULY = new RecurrenceMonthOfYearElement(7, "July");
    public static final RecurrenceMonthOfYearElement
        AUGUST = new RecurrenceMonthOfYearElement(8, "August");
    public static final RecurrenceMonthOfYearElement
        SEPTEMBER = new RecurrenceMonthOfYearElement(9, "September");
    public static final RecurrenceMonthOfYearElement
        OCTOBER = new RecurrenceMonthOfYearElement(10, "October");
    public static final RecurrenceMonthOfYearElement
        NOVEMBER = new RecurrenceMonthOfYearElement(11, "November");
    public static final RecurrenceMonthOfYearElement
        DECEMBER = new RecurrenceMonthOfYearElement(12, "December");

    private RecurrenceMonthOfYearElement(int code, String desc) {
        super(code, desc);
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
     * A null string returns null without a message. A non-null string with any non-yearly type,
     * including a null type, prints the type and returns null; for example, month "3" with a
     * weekly type.
     */
    public static RecurrenceMonthOfYearElement createInstance(
            final RecurrenceTypeElement type, final String str) {
        if (str != null) {
            if (type == RecurrenceTypeElement.RECUR_YEARLY
                    || type == RecurrenceTypeElement.RECUR_YEARLY_ON_NTH_DAY) {
                return createInstance(str);
            } else {
                System.err.println("Invalid RecurrenceType: " + type);
            }
        }

        return null;
    }

    /**
     * Maps codes 1 to 12 to their constants. Anything else, such as "13", "0" or "Mar", falls out
     * of the switch or into the catch, then reaches the error print and returns null.
     */
    static RecurrenceMonthOfYearElement createInstance(String str) {
        if (str != null) {
            try {
                final int code = Integer.parseInt(str);
                switch (code) {
                case 1:
                    return JANUARY;
                case 2:
                    return FEBRUARY;
                case 3:
                    return MARCH;
                case 4:
                    return APRIL;
                case 5:
                    return MAY;
                case 6:
                    return JUNE;
                case 7:
                    return JULY;
                case 8:
                    return AUGUST;
                case 9:
                    return SEPTEMBER;
                case 10:
                    return OCTOBER;
                case 11:
                    return NOVEMBER;
                case 12:
                    return DECEMBER;
                }
            } catch (NumberFormatException ex) {
            }

            System.err.println("Invalid RecurrenceMonthOfYear: " + str);
        }

        return null;
    }

    public static RecurrenceMonthOfYearElement createInstance(final Element elem) {
        // The Recurrence parser reaches this path, which skips the type check, so a month is kept
        // even when the rule type is not yearly.
        final String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(str);
    }
}
