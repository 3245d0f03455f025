/*
 * Models a calendar recurrence rule as a container element whose children are the per-rule
 * elements: type, interval, occurrences, until, the month, week and day fields, and three calendar
 * settings. Instances come only from the createInstance overloads. Two of them validate raw
 * strings field by field, one wraps just a list of recurrence strings, and one reads the children
 * of a parsed kXML element. Each child factory returns null for absent or rejected input, so any
 * child field may be null. The private constructor stores whatever it is given and passes each
 * child to addChild, while the recurrences list is kept beside the children rather than added as
 * one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Calendar;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * The definition of RecurrenceElement and composite pattern.
 */
public final class RecurrenceElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recurrence";

    /**
     * Child elements. Each is null wherever its factory omitted or rejected a value, and all are
     * null in the list-only instance, so readers must null-check each one.
     */
    public final RecurrenceTypeElement mType;
    public final RecurrenceOccurrencesElement mOccurrences;
    public final RecurrenceIntervalElement mInterval;
    public final RecurrenceDayOfWeekElement mDayOfWeek;
    public final RecurrenceDayOfMonthElement mDayOfMonth;
    public final RecurrenceWeekOfMonthElement mWeekOfMonth;
    public final RecurrenceMonthOfYearElement mMonthOfYear;
    public final RecurrenceUntilElement mUntil;
    public final CalendarTypeElement  mCalendarType;
    public final IsLeapMonthElement  mIsLeapMonth;
    public final FirstDayOfWeekElement  mFirstDayOfWeek;

    /**
     * The 11-string factory and the Element parser store null here; the other two factories store
     * the caller's list.
     */
    public final List<String> mRecurrences;

    /**
     * Assigns each child to its field and hands it to addChild, null values included. No
     * validation happens here, so the factories are the only place where input is checked.
     */
    private RecurrenceElement(final RecurrenceTypeElement type,
                              final RecurrenceOccurrencesElement occurrences,
                              final RecurrenceIntervalElement interval,
                              final RecurrenceDayOfWeekElement dayOfWeek,
                              final RecurrenceDayOfMonthElement dayOfMonth,
                              final RecurrenceWeekOfMonthElement weekOfMonth,
                              final RecurrenceMonthOfYearElement monthOfYear,
                              final RecurrenceUntilElement until,
                              final CalendarTypeElement calendarType,
                              final IsLeapMonthElement isLeapMonth,
                              final FirstDayOfWeekElement firstDayOfWeek,
                              final List<String> recurrences) {
        // The addChild calls follow a fixed sequence that differs from the parameter order: Type,
        // Occurrences, Interval, Until, MonthOfYear, WeekOfMonth, DayOfMonth, DayOfWeek, then
        // CalendarType, IsLeapMonth and FirstDayOfWeek. Reordering these lines changes the order
        // in which the container receives its children.
        mType = type;
        addChild(mType);
        mOccurrences = occurrences;
        addChild(mOccurrences);
        mInterval = interval;
        addChild(mInterval);
        mUntil = until;
        addChild(mUntil);
        mMonthOfYear = monthOfYear;
        addChild(mMonthOfYear);
        mWeekOfMonth = weekOfMonth;
        addChild(mWeekOfMonth);
        mDayOfMonth = dayOfMonth;
        addChild(mDayOfMonth);
        mDayOfWeek = dayOfWeek;
        addChild(mDayOfWeek);
        mCalendarType = calendarType;
        addChild(mCalendarType);
        mIsLeapMonth = isLeapMonth;
        addChild(mIsLeapMonth);
        mFirstDayOfWeek = firstDayOfWeek;
        addChild(mFirstDayOfWeek);
        // The list is stored by reference and is not added as a child.
        mRecurrences = recurrences;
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
     * Creates an instance of RecurrenceElement. Only RecurrenceType is
     * required; the other elements are left out when invalid.
     *
     * return null if RecurrenceType is invalid.
     */
    public static RecurrenceElement createInstance(final String type,
                                                   final String occurrences, final String interval,
                                                   final String dayOfWeek, final String dayOfMonth,
                                                   final String weekOfMonth, final String monthOfYear,
                                                   final String until
            , final String CalendarType, final String IsLeapMonth, final String FirstDayOfWeek) {
        // The type is parsed first because the interval, day, week and month factories take the
        // parsed type and validate against it. An unparseable or unmapped type such as "4" makes
        // the whole call return null.
        RecurrenceTypeElement typeElem = RecurrenceTypeElement.createInstance(type);
        if (typeElem != null) {
            // Unlike the nine-argument overload, a null or rejected interval does not fail the
            // call here; the element is simply built without it. For example, type "1" with
            // interval "150" gives a weekly rule whose interval is capped at 99.
            RecurrenceIntervalElement intervalElem
                    = RecurrenceIntervalElement.createInstance(typeElem, interval);

            RecurrenceOccurrencesElement occElem
                    = RecurrenceOccurrencesElement.createInstance(occurrences);

            RecurrenceDayOfWeekElement dayOfWeekElem
                    = RecurrenceDayOfWeekElement.createInstance(typeElem, dayOfWeek);

            RecurrenceDayOfMonthElement dayOfMonthElem
                    = RecurrenceDayOfMonthElement.createInstance(typeElem, dayOfMonth);

            RecurrenceWeekOfMonthElement weekOfMonthElem
                    = RecurrenceWeekOfMonthElement.createInstance(typeElem, weekOfMonth);

            RecurrenceMonthOfYearElement monthOfYearElem
                    = RecurrenceMonthOfYearElement.createInstance(typeElem, monthOfYear);

            // This overload does not check occurrences and until against each other, so both may
            // be present.
            RecurrenceUntilElement untilElem
                    = RecurrenceUntilElement.createInstance(until);

            // The three calendar settings are parsed without reference to the recurrence type.
            final CalendarTypeElement CalendarTypeElem =
                    CalendarTypeElement.createInstance(CalendarType);
            final IsLeapMonthElement IsLeapMonthElem =
                    IsLeapMonthElement.createInstance(IsLeapMonth);
            final FirstDayOfWeekElement FirstDayOfWeekElem =
                    FirstDayOfWeekElement.createInstance(FirstDayOfWeek);

            // No recurrence list is attached by this overload.
            return new RecurrenceElement(typeElem, occElem,
                    intervalElem, dayOfWeekElem, dayOfMonthElem,
                    weekOfMonthElem, monthOfYearElem, untilElem,
                    CalendarTypeElem, IsLeapMonthElem, FirstDayOfWeekElem, null);
        }

        // Reached only when the type string is null or is not one of the mapped codes.
        return null;
    }

    /**
     * Stricter string factory: both type and interval must be valid, and occurrences and until are
     * mutually exclusive. The three calendar settings are always null, and the caller's recurrence
     * list is attached.
     */
    public static RecurrenceElement createInstance(final String type,
                                                   final String occurrences,
                                                   String interval,
                                                   String dayOfWeek,
                                                   String dayOfMonth,
                                                   String weekOfMonth,
                                                   String monthOfYear,
                                                   String until,
                                                   List<String> recurrences) {
        RecurrenceTypeElement typeElem = RecurrenceTypeElement.createInstance(type);
        RecurrenceIntervalElement intervalElem
                = RecurrenceIntervalElement.createInstance(typeElem, interval);
        // The interval is created before this check with a possibly null type, and its factory
        // returns null for a null type, so a bad type fails here either way. Example: type "0"
        // with interval "0" is rejected because intervals must be positive.
        if (typeElem == null || intervalElem == null) {
            System.err.println(String.format("Required: RecurrenceType[%s], RecurrenceInterval[%s]", type, interval));
            return null;
        }

        RecurrenceOccurrencesElement occElem
                = RecurrenceOccurrencesElement.createInstance(occurrences);

        RecurrenceDayOfWeekElement dayOfWeekElem
                = RecurrenceDayOfWeekElement.createInstance(typeElem, dayOfWeek);

        RecurrenceDayOfMonthElement dayOfMonthElem
                = RecurrenceDayOfMonthElement.createInstance(typeElem, dayOfMonth);

        RecurrenceWeekOfMonthElement weekOfMonthElem
                = RecurrenceWeekOfMonthElement.createInstance(typeElem, weekOfMonth);

        RecurrenceMonthOfYearElement monthOfYearElem
                = RecurrenceMonthOfYearElement.createInstance(typeElem, monthOfYear);

        RecurrenceUntilElement untilElem
                = RecurrenceUntilElement.createInstance(until);

        // Only non-null results count. An occurrences string such as "0" that its factory rejects
        // becomes null and does not trip this check, while any non-null until string always yields
        // an element.
        if (occElem != null && untilElem != null) {
            System.err.println(String.format("Exclusive: RecurrenceOccurrences[%s], RecurrenceUntil[%s]",
                    occurrences, until));
            return null;
        }

        return new RecurrenceElement(typeElem, occElem,
                intervalElem, dayOfWeekElem, dayOfMonthElem,
                weekOfMonthElem, monthOfYearElem, untilElem,
                null, null, null, recurrences);
    }

    /**
     * Builds an instance that carries only the recurrence list, with every child null.
     */
    public static RecurrenceElement createInstance(List<String> recurrences) {
        return new RecurrenceElement(null, null,
                null, null, null,
                null, null, null,
                null, null, null, recurrences);
    }

    /**
     * Rebuilds an instance from a parsed element without the cross-field checks the string
     * factories apply. The type may be missing, and occurrences and until may both be set. The
     * interval, week and month factories used here take no type, so those values are not checked
     * against it.
     */
    public static RecurrenceElement createInstance(final Element elem) {
        RecurrenceTypeElement type = null;
        RecurrenceOccurrencesElement occurrences = null;
        RecurrenceIntervalElement interval = null;
        RecurrenceDayOfWeekElement dayOfWeek = null;
        RecurrenceDayOfMonthElement dayOfMonth = null;
        RecurrenceWeekOfMonthElement weekOfMonth = null;
        RecurrenceMonthOfYearElement monthOfYear = null;
        RecurrenceUntilElement until = null;
        CalendarTypeElement CalendarType = null;
        IsLeapMonthElement IsLeapMonth = null;
        FirstDayOfWeekElement FirstDayOfWeek = null;

        int childCount = elem.getChildCount();
        for (int idx = 0; idx < childCount; ++idx) {
            // Every child node is cast to Element, so the method assumes the container holds only
            // element children.
            Element child = (Element)elem.getChild(idx);
            String localName = child.getName();
            // Children are matched by local name. Names not listed are skipped, and a repeated
            // name keeps the last occurrence.
            if (localName.equals(RecurrenceTypeElement.ELEMENT_TAG)) {
                type = RecurrenceTypeElement.createInstance(child);
            } else if (localName.equals(
                    RecurrenceOccurrencesElement.ELEMENT_TAG)) {
                occurrences = RecurrenceOccurrencesElement.createInstance(child);
            } else if (localName.equals(
                    RecurrenceIntervalElement.ELEMENT_TAG)) {
                interval = RecurrenceIntervalElement.createInstance(child);
            } else if (localName.equals("Recurrence_DayOfWeek")) {
                // The day-of-week and day-of-month children are matched by literal tag names
                // rather than an ELEMENT_TAG constant.
                dayOfWeek = RecurrenceDayOfWeekElement.createInstance(child);
            } else if (localName.equals("Recurrence_DayOfMonth")) {
                dayOfMonth = RecurrenceDayOfMonthElement.createInstance(child);
            } else if (localName.equals(
                                RecurrenceWeekOfMonthElement.ELEMENT_TAG)) {
                weekOfMonth = RecurrenceWeekOfMonthElement.createInstance(child);
            } else if (localName.equals(
                    RecurrenceMonthOfYearElement.ELEMENT_TAG)) {
                monthOfYear = RecurrenceMonthOfYearElement.createInstance(child);
            } else if (localName.equals(
                                    RecurrenceUntilElement.ELEMENT_TAG)) {
                until = RecurrenceUntilElement.createInstance(child);
            } else if (localName.equals("CalendarType")) {
                CalendarType = CalendarTypeElement.createInstance(child);
            } else if (localName.equals("IsLeapMonth")) {
                IsLeapMonth = IsLeapMonthElement.createInstance(child);
            } else if (localName.equals("FirstDayOfWeek")) {
                FirstDayOfWeek = FirstDayOfWeekElement.createInstance(child);
            }


        }

        // The recurrence list is not read from XML, so it is null here.
        return new RecurrenceElement(type, occurrences, interval,
                dayOfWeek, dayOfMonth, weekOfMonth, monthOfYear, until, CalendarType, IsLeapMonth,
                FirstDayOfWeek, null);
    }
}
