/*
 * Lists the sync filter codes 0 to 8 as shared instances, parsed from text or integers, with
 * per-folder-kind checks of which codes are allowed. The checks compare by identity. This works
 * because the constructor is private and the factories return only these constants.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class FilterTypeElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "FilterType";

    /**
     * This value lies outside the 0–8 range that createInstance accepts, so parsing 1000 logs an
     * error and returns null. INVALID_FILTER can be reached only by naming the constant.
     */
    private static final int INVALID_FILTER_VALUE = 1000;

    public static final FilterTypeElement INVALID_FILTER = new FilterTypeElement(INVALID_FILTER_VALUE, "invalid filter");
    public static final FilterTypeElement BY_NO_FILTER = new FilterTypeElement(0, "No filter-synchronize all items");
    public static final FilterTypeElement BY_1_DAY_BACK = new FilterTypeElement(1, "1 day back");
    public static final FilterTypeElement BY_3_DAY_BACK = new FilterTypeElement(2, "3 day back");
    public static final FilterTypeElement BY_1_WEEK_BACK = new FilterTypeElement(3, "1 week back");
    public static final FilterTypeElement BY_2_WEEK_BACK = new FilterTypeElement(4, "2 weeks back");
    public static final FilterTypeElement BY_1_MONTH_BACK = new FilterTypeElement(5, "1 month back");
    public static final FilterTypeElement BY_3_MONTH_BACK = new FilterTypeElement(6, "3 months back");
    public static final FilterTypeElement BY_6_MONTH_BACK = new FilterTypeElement(7, "6 months back");
    public static final FilterTypeElement BY_INCOMPLETE_TASK = new FilterTypeElement(8, "Filter by incomplete tasks");

    private FilterTypeElement(int value, String description) {
        super(value, description);
    }

    public static FilterTypeElement createInstance(String value) {
        try {
            // For example, "5" gives BY_1_MONTH_BACK. "abc" is logged and returns null, and so
            // does "9", through the Integer overload's default branch.
            return (value != null) ? createInstance(Integer.parseInt(value)) : null;
        } catch (NumberFormatException e) {
            System.err.println("Invalid FilterType: " + value);
            return null;
        }
    }

    public static FilterTypeElement createInstance(Integer value) {
        if (value == null) {
            return null;
        }

        switch (value.intValue()) {
            case 0:
                return BY_NO_FILTER;
            case 1:
                return BY_1_DAY_BACK;
            case 2:
                return BY_3_DAY_BACK;
            case 3:
                return BY_1_WEEK_BACK;
            case 4:
                return BY_2_WEEK_BACK;
            case 5:
                return BY_1_MONTH_BACK;
            case 6:
                return BY_3_MONTH_BACK;
            case 7:
                return BY_6_MONTH_BACK;
            case 8:
                return BY_INCOMPLETE_TASK;
            default:
                System.err.println("Invalid FilterType: " + value);
                return null;
        }
    }

    public static boolean isValidForMailFolder(FilterTypeElement filter) {
        // Mail folders accept codes 0 to 5, from no filter up to one month back. Null,
        // INVALID_FILTER and codes 6 to 8 return false.
        return (filter == BY_NO_FILTER || filter == BY_1_DAY_BACK || filter == BY_3_DAY_BACK || filter == BY_1_WEEK_BACK || filter == BY_2_WEEK_BACK || filter == BY_1_MONTH_BACK);
    }

    public static boolean isValidForContactsFolder(FilterTypeElement filter) {
        // Contacts folders accept only the no-filter code 0; everything else, including null, is
        // false.
        return (filter == BY_NO_FILTER);
    }

    public static boolean isValidForCalendarFolder(FilterTypeElement filter) {
        // Calendar folders accept 0 and 4 to 7 (two weeks to six months back). They reject the
        // shorter ranges 1 to 3 and the task filter 8.
        return (filter == BY_NO_FILTER || filter == BY_2_WEEK_BACK || filter == BY_1_MONTH_BACK || filter == BY_3_MONTH_BACK || filter == BY_6_MONTH_BACK);
    }

    public static boolean isValidForTaskFolder(FilterTypeElement filter) {
        // Task folders accept only 0 and the incomplete-task filter 8.
        return (filter == BY_NO_FILTER || filter == BY_INCOMPLETE_TASK);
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
