/*
 * Defines the recurrence kinds as six shared constants and maps numeric code strings to them.
 * Other recurrence elements compare a parsed type against these constants with ==. That works
 * because the private constructor leaves these the only instances.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceTypeElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence_Type";

    /**
     * Codes run 0, 1, 2, 3, 5, 6; there is no constant for 4.
     */
    public static final RecurrenceTypeElement RECUR_DAILY = new RecurrenceTypeElement(0,
            "Recurs daily");
    public static final RecurrenceTypeElement RECUR_WEEKLY = new RecurrenceTypeElement(1,
            "Recurs weekly");
    public static final RecurrenceTypeElement RECUR_MONTHLY = new RecurrenceTypeElement(2,
            "Recurs monthly");
    public static final RecurrenceTypeElement RECUR_MONTHLY_ON_NTH_DAY = new RecurrenceTypeElement(3,
            "Recurs monthly on the nth day");
    public static final RecurrenceTypeElement RECUR_YEARLY = new RecurrenceTypeElement(5,
            "Recurs yearly");
    public static final RecurrenceTypeElement RECUR_YEARLY_ON_NTH_DAY = new RecurrenceTypeElement(6,
            "Recurs yearly on the nth day");

    private RecurrenceTypeElement(int code, String desc) {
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
     * Returns the matching constant. "4", "7", negative or non-numeric input prints an error and
     * returns null, and null input returns null silently.
     */
    public static RecurrenceTypeElement createInstance(final String str) {
        if (str != null) {
            try {
                int code = Integer.parseInt(str);
                switch (code) {
                case 0:
                    return RECUR_DAILY;
                case 1:
                    return RECUR_WEEKLY;
                case 2:
                    return RECUR_MONTHLY;
                case 3:
                    return RECUR_MONTHLY_ON_NTH_DAY;
                case 5:
                    return RECUR_YEARLY;
                case 6:
                    return RECUR_YEARLY_ON_NTH_DAY;
                }
            } catch (NumberFormatException ex) {
            }

            System.err.println("Invalid RecurrenceType: " + str);
        }

        return null;
    }

    public static RecurrenceTypeElement createInstance(final Element elem) {
        // An empty element yields "", which fails parsing and so gives null after the error print.
        String str = (elem.getChildCount() > 0) ? (String)elem.getChild(0) : "";
        return createInstance(str);
    }
}
