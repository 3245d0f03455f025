/*
 * Represents which week of the month an nth-day recurrence falls in, as five shared constants
 * where code 5 stands for the last week. The type-aware factory accepts a value only for the
 * monthly and yearly nth-day types. The XML path looks the code up with no type check.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceWeekOfMonthElement extends EnumerationElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_WeekOfMonth";

    /**
     * These are the only instances because the constructor is private, so callers may compare them
     * with ==.
     */
    public static final RecurrenceWeekOfMonthElement
        FIRST_WEEK_OF_MONTH = new RecurrenceWeekOfMonthElement(1, "1st Week of Month");
    public static final RecurrenceWeekOfMonthElement
        SECOND_WEEK_OF_MONTH = new RecurrenceWeekOfMonthElement(2, "2nd Week of Month");
    public static final RecurrenceWeekOfMonthElement
        THIRD_WEEK_OF_MONTH = new RecurrenceWeekOfMonthElement(3, "3rd Week of Month");
    public static final RecurrenceWeekOfMonthElement
        FOURTH_WEEK_OF_MONTH = new RecurrenceWeekOfMonthElement(4, "4th Week of Month");
    public static final RecurrenceWeekOfMonthElement
        LAST_WEEK_OF_MONTH = new RecurrenceWeekOfMonthElement(5, "last Week of Month");

    private RecurrenceWeekOfMonthElement(int code, String desc) {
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
     * A null string returns null silently. Otherwise any type other than the two nth-day types,
     * including null, prints the type and returns null, so week "2" with a plain monthly type is
     * dropped.
     */
    public static RecurrenceWeekOfMonthElement createInstance(
            final RecurrenceTypeElement type, final String str) {
        if (str != null) {
            if (type == RecurrenceTypeElement.RECUR_MONTHLY_ON_NTH_DAY
                    || type == RecurrenceTypeElement.RECUR_YEARLY_ON_NTH_DAY) {
                return createInstance(str);
            } else {
                System.err.println("Invalid RecurrenceType: " + type);
            }
        }

        return null;
    }

    /**
     * Codes 1 to 5 map to constants; "6", "0" or non-numeric text print an error and return null.
     */
    static RecurrenceWeekOfMonthElement createInstance(String str) {
        if (str != null) {
            try {
                final int code = Integer.parseInt(str);
                switch (code) {
                case 1:
                    return FIRST_WEEK_OF_MONTH;
                case 2:
                    return SECOND_WEEK_OF_MONTH;
                case 3:
                    return THIRD_WEEK_OF_MONTH;
                case 4:
                    return FOURTH_WEEK_OF_MONTH;
                case 5:
                    return LAST_WEEK_OF_MONTH;
                }
            } catch (NumberFormatException ex) {
            }

            System.err.println("Invalid RecurrenceWeekOfMonth: " + str);
        }

        return null;
    }

    public static RecurrenceWeekOfMonthElement createInstance(final Element elem) {
        String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        // Reached from the Recurrence parser, this path skips the type check, so a week is kept
        // whatever the rule type.
        return createInstance(str);
    }
}
