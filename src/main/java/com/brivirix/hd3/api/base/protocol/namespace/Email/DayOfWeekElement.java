/*
 * Represents DayOfWeek as a bit mask, where each of the seven constants holds one power of two.
 * Parsed text goes through getInstance(String), which parses an integer and builds a new instance
 * whose description lists the names of the days that are set. Non-numeric or non-positive input is
 * logged to standard error and yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DayOfWeekElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DayOfWeek";

    /**
     * Each day has its own bit, from Sunday 1 to Saturday 64, so several days can be combined into
     * one value with a bitwise OR.
     */
    public static final DayOfWeekElement SUNDAY = new DayOfWeekElement(1, "Sunday");
    public static final DayOfWeekElement MONDAY = new DayOfWeekElement(2, "Monday");
    public static final DayOfWeekElement TUESDAY = new DayOfWeekElement(4, "Tuesday");
    public static final DayOfWeekElement WEDNESDAY = new DayOfWeekElement(8, "Wednesday");
    public static final DayOfWeekElement THURSDAY = new DayOfWeekElement(16, "Thursday");
    public static final DayOfWeekElement FRIDAY = new DayOfWeekElement(32, "Friday");
    public static final DayOfWeekElement SATURDAY = new DayOfWeekElement(64, "Saturday");

    /**
     * Gives the order used when building descriptions, so combined days are listed from Sunday to
     * Saturday.
     */
    private static final DayOfWeekElement[] WEEKDAYS = new DayOfWeekElement[] { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY };

    private DayOfWeekElement(int value, String descriptionString) {
        super(value, descriptionString);
    }

    private DayOfWeekElement(String xmlString, String descriptionString) {
        super(Integer.parseInt(xmlString), descriptionString);
    }

    /**
     * A positive mask always produces a fresh instance, even when it equals one constant's value,
     * so the result is never identical to SUNDAY through SATURDAY. Example: 6 matches MONDAY (2)
     * and TUESDAY (4), giving the description "Monday, Tuesday".
     */
    private static DayOfWeekElement getInstance(int dayOfWeekInt) {
        if (dayOfWeekInt > 0) {
            // The value is a bit mask; describe it by the names of all days it contains
            StringBuilder sbDesc = new StringBuilder();
            for (DayOfWeekElement weekDay : WEEKDAYS) {
                if ((weekDay.enumValue() & dayOfWeekInt) != 0) {
                    sbDesc.append(weekDay.description() + ", ");
                }
            }
            // Cuts off the ", " appended after the last day name.
            return new DayOfWeekElement(dayOfWeekInt, sbDesc.substring(0, sbDesc.length() - 2));
        }
        // Zero and negative masks end here.
        System.err.println("Invalid DayOfWeek: " + dayOfWeekInt);
        return null;
    }

    /**
     * Text that is not an integer, including null or the empty string from a childless element, is
     * logged and returns null.
     */
    public static DayOfWeekElement getInstance(final String stringValue) {
        try {
            return getInstance(Integer.parseInt(stringValue));
        } catch (NumberFormatException e) {
            System.err.println("Unknown DayOfWeek: " + stringValue);
        }
        return null;
    }

    public static DayOfWeekElement createInstance(Element elementDayOfWeek) {
        return getInstance((elementDayOfWeek.getChildCount() > 0) ? (String)elementDayOfWeek.getChild(0) : "");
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
