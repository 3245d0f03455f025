/*
 * Parses the day-of-month field of a recurrence. It accepts the field only for monthly or yearly
 * recurrence types, and only for days 1 to 31 or the value 127, which returns the shared
 * LAST_DAY_OF_MONTH constant. Rejected input is logged to standard error and returns null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * てきすと: "Recurrence_DayOfMonth"
 * <p>
 * Use "createInstance (RecurrenceTypeElement, String)" to create a proper instance.
 */
public final class RecurrenceDayOfMonthElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Recurrence_DayOfMonth";

    // 定数値のインスタンス
    public static final RecurrenceDayOfMonthElement LAST_DAY_OF_MONTH = new RecurrenceDayOfMonthElement(127);

    private RecurrenceDayOfMonthElement(int intValue) {
        super(intValue);
    }

    /**
     * 単位Elementのインスタンス作成
     */
    public static RecurrenceDayOfMonthElement createInstance(RecurrenceTypeElement type, String textContent){
        if (textContent != null) {
            // Types are compared by identity with the RecurrenceTypeElement constants, so only
            // those exact instances pass; a null type is logged as "null".
            if (type == RecurrenceTypeElement.RECUR_MONTHLY || type == RecurrenceTypeElement.RECUR_YEARLY) {
                return createInstance(textContent);
            }
            System.err.println("Invalid RecurrenceType: " + type);
        }
        return null;
    }

    /**
     * 単位Elementのインスタンス作成
     */
    static RecurrenceDayOfMonthElement createInstance(String textContent){
        if (textContent != null) {
            try {
                int dayOfMonth = Integer.parseInt(textContent);
                // For example, "15" gives a new element holding 15, while "0", "32" or "abc" fall
                // through to the log line and give null.
                if (1 <= dayOfMonth && dayOfMonth <= 31) {
                    return new RecurrenceDayOfMonthElement(dayOfMonth);
                }
                if (dayOfMonth == 127) {
                    return LAST_DAY_OF_MONTH;
                }
            } catch (NumberFormatException e) {
            }
            System.err.println("Invalid RecurrenceDayOfMonth: " + textContent);
        }
        return null;
    }

    /**
     * EAS header情報からのインスタンス作成
     */
    public static RecurrenceDayOfMonthElement createInstance(Element element) {
        // This path skips the recurrence-type check and treats a childless element as "", which
        // fails to parse and gives null.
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
