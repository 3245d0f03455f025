/*
 * Models a day-of-week bitmask for the Tasks namespace, where each of the seven constants holds
 * one bit, from 1 for Sunday to 64 for Saturday. Parsing accepts a positive integer and keeps it
 * whole as the enum value. It then builds a description by listing every weekday whose bit is set.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DayOfWeekElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "DayOfWeek";

    public static final DayOfWeekElement SUNDAY     = new DayOfWeekElement( 1, "Sunday");
    public static final DayOfWeekElement MONDAY     = new DayOfWeekElement( 2, "Monday");
    public static final DayOfWeekElement TUESDAY    = new DayOfWeekElement( 4, "Tuesday");
    public static final DayOfWeekElement WEDNESDAY  = new DayOfWeekElement( 8, "Wednesday");
    public static final DayOfWeekElement THURSDAY   = new DayOfWeekElement(16, "Thursday");
    public static final DayOfWeekElement FRIDAY     = new DayOfWeekElement(32, "Friday");
    public static final DayOfWeekElement SATURDAY   = new DayOfWeekElement(64, "Saturday");

    /**
     * The order of this array sets the order of names in built descriptions, starting with Sunday.
     */
    private static final DayOfWeekElement[] WEEKDAYS = { SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY };

    private DayOfWeekElement(final int _enum_value, final String _description) {
        super(_enum_value, _description);
    }

    public static DayOfWeekElement createInstance(final String _value) {

        if (_value != null) {

            try {
                final int tmp = Integer.parseInt(_value);

                // Zero and negative numbers skip the block and are logged as invalid.
                if (tmp > 0) {

                    final StringBuilder sb = new StringBuilder();
                    for (DayOfWeekElement weekDay : WEEKDAYS)
                    {
                        // For example, 42 = 2 + 8 + 32 sets the Monday, Wednesday and Friday bits,
                        // giving "Monday, Wednesday, Friday".
                        if (0 != (weekDay.enumValue() & tmp))
                            sb.append(weekDay.description() + ", ");
                    }

                    // Dropping the last two characters removes the trailing ", " left by the loop.
                    // The result is always a new instance, so "2" gives an element equal in value
                    // to MONDAY but not the MONDAY constant itself.
                    return new DayOfWeekElement(tmp, sb.substring(0, sb.length() - 2));
                }
            } catch (NumberFormatException e) {
                // parse error
            }

            System.err.println("Invalid DayOfWeek: " + _value);
        }

        return null;
    }

    public static DayOfWeekElement createInstance(final Element _src) {

        // An empty tag becomes "", which fails parsing, so it is logged and yields null.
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
