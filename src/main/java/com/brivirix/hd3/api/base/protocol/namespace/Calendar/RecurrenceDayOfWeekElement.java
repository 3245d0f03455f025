/*
 * Parses the day-of-week field of a recurrence as a bitmask over the seven weekday constants,
 * whose values are the powers of two from 1 (Sunday) to 64 (Saturday). The typed factory admits
 * only daily, weekly and the two nth-day recurrence types, then hands the text to the string
 * parser. That parser builds a new element whose description lists every day whose bit is set.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * てきすと: "Recurrence_DayOfWeek"
 * <p>
 * Use "createInstance (RecurrenceTypeElement, String)" to create a proper instance.
 */
public final class RecurrenceDayOfWeekElement extends EnumerationElement implements TargetNamespace  {

    public static final String ELEMENT_TAG = "Recurrence_DayOfWeek";

    // 定数値のインスタンス
    public static final RecurrenceDayOfWeekElement SUNDAY = new RecurrenceDayOfWeekElement(1, "Sunday");
    public static final RecurrenceDayOfWeekElement MONDAY = new RecurrenceDayOfWeekElement(2, "Monday");
    public static final RecurrenceDayOfWeekElement TUESDAY = new RecurrenceDayOfWeekElement(4, "Tuesday");
    public static final RecurrenceDayOfWeekElement WEDNESDAY = new RecurrenceDayOfWeekElement(8, "Wednesday");
    public static final RecurrenceDayOfWeekElement THURSDAY = new RecurrenceDayOfWeekElement(16, "Thursday");
    public static final RecurrenceDayOfWeekElement FRIDAY = new RecurrenceDayOfWeekElement(32, "Friday");
    public static final RecurrenceDayOfWeekElement SATURDAY = new RecurrenceDayOfWeekElement(64, "Saturday");
    /**
     * Fixes the Sunday-first order in which day names appear in built descriptions.
     */
    private static final RecurrenceDayOfWeekElement[] WEEKDAYS = {SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY};

    private RecurrenceDayOfWeekElement(int enumValue, String description) {
        super(enumValue, description);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static RecurrenceDayOfWeekElement createInstance(RecurrenceTypeElement type, String textContent){
        if (textContent != null) {
            // Any other type, such as RECUR_MONTHLY, logs the type and gives null.
            if (type == RecurrenceTypeElement.RECUR_DAILY || type == RecurrenceTypeElement.RECUR_WEEKLY ||
                    type == RecurrenceTypeElement.RECUR_MONTHLY_ON_NTH_DAY || type == RecurrenceTypeElement.RECUR_YEARLY_ON_NTH_DAY) {
                return createInstance(textContent);
            }
            System.err.println("Invalid RecurrenceType: " + type);
        }
        return null;
    }

    /**
     * 単位Elementのインスタンス作成
     */
    static RecurrenceDayOfWeekElement createInstance(String textContent){
        if (textContent != null) {
            try {
                int dayOfWeek = Integer.parseInt(textContent);
                // Zero and negative values are rejected; the whole mask is kept as the element's
                // value.
                if (dayOfWeek > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (RecurrenceDayOfWeekElement weekDay: WEEKDAYS) {
                        // Example: "65" is 1 + 64, so Sunday and Saturday match and the
                        // description becomes "Sunday, Saturday"; "62" yields Monday through
                        // Friday.
                        if ((weekDay.enumValue() & dayOfWeek) != 0) {
                            sb.append(weekDay.description() + ", ");
                        }
                    }
                    // Dropping the last two characters removes the trailing ", " left by the loop.
                    // Even a single-day mask such as "2" produces a new object, not the MONDAY
                    // constant.
                    return new RecurrenceDayOfWeekElement(dayOfWeek, sb.substring(0, sb.length() - 2));
                }
            } catch (NumberFormatException e) {
            }
            System.err.println("Invalid RecurrenceDayOfWeek: " + textContent);
        }
        return null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static RecurrenceDayOfWeekElement createInstance(Element element) {
        // Bypasses the type check; a childless element becomes "", which fails to parse and gives
        // null.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
