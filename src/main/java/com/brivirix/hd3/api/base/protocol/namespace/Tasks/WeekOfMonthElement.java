package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/*
The WeekOfMonth element defines the week in which a recurring set of items occurs, such as the second week. Possible
 values for the WeekOfMonth element are 0x00000001 through 0x00000005, inclusive, where 0x00000005 specifies the
 last week instance. This element is only valid for monthly recurrences (Type equals 0x00000002 or 0x00000003).
Namespace: Tasks
Child Parents:
Recurrence: Recurrence
 */

public final class WeekOfMonthElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "WeekOfMonth";

    private WeekOfMonthElement(int weekOfMonth) {
        super(weekOfMonth);
    }

    /**
     * Null returns null silently. Otherwise the decimal value must lie in 1 to 5, where 5 means
     * the last week. Inputs such as 0, 6, "" or non-numbers are logged and give null. The
     * restriction to monthly Type values in the header is not checked here.
     */
    public static WeekOfMonthElement createInstance(String weekOfMonth) {
        if (weekOfMonth != null) {
            try {
                int value = Integer.parseInt(weekOfMonth);
                if ((value > 0) && (value < 6)) {
                    return new WeekOfMonthElement(value);
                }
            } catch (NumberFormatException e) {
                // Fall Though
            }
            System.err.println("Invalid WeekOfMonth: " + weekOfMonth);
        }
        return null;
    }

    /**
     * An element with no children passes "", which is logged as invalid and yields null.
     */
    public static WeekOfMonthElement createInstance(Element tasks_week_of_month_elem) {
        String value = "";

        if (tasks_week_of_month_elem.getChildCount() > 0) {
            value = (String) tasks_week_of_month_elem.getChild(0);
        }
        return createInstance(value);
    }

    @Override // TargetNamespace
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override // TargetNamespaceElement
    public String tagName() {
        return ELEMENT_TAG;
    }
}
