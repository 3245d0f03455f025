/*
 * Models a recurrence rule as a container of eleven optional child elements, built from ready-made
 * children, from raw strings, or by reading a parsed XML element. The string and XML paths convert
 * each value with the child type's own factory and then funnel into the first constructor. That
 * constructor stores each child in a public final field and adds it to the container. Only the
 * string-based static factory rejects its input as a whole, returning null when the type code does
 * not resolve.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.CalendarTypeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.FirstDayOfWeekElement;
import com.brivirix.hd3.api.base.protocol.namespace.Email2.IsLeapMonthElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Recurrence";

    /**
     * Any of these fields may be null, because the XML reader leaves unmatched children null and
     * the constructors pass their arguments through unchecked.
     */
    public final TypeElement      mType;
    public final OccurrencesElement mOccurrences;
    public final IntervalElement    mInterval;
    public final DayOfWeekElement   mDayOfWeek;
    public final DayOfMonthElement  mDayOfMonth;
    public final WeekOfMonthElement mWeekOfMonth;
    public final MonthOfYearElement mMonthOfYear;
    public final UntilElement       mUntil;
    public final CalendarTypeElement mCalendarType;
    public final IsLeapMonthElement mIsLeapMonth;
    public final FirstDayOfWeekElement mFirstDayOfWeek;

    public RecurrenceElement(
            TypeElement type,
            OccurrencesElement occurrences,
            IntervalElement interval,
            DayOfWeekElement dayOfWeek,
            DayOfMonthElement dayOfMonth,
            WeekOfMonthElement weekOfMonth,
            MonthOfYearElement monthOfYear,
            UntilElement until,
            CalendarTypeElement calendarType,
            IsLeapMonthElement isLeapMonth,
            FirstDayOfWeekElement firstDayOfWeek) {

        // Children are added in this fixed order, which differs from the parameter order: type,
        // interval, occurrences, until, then the day, week and month parts, then the three
        // calendar fields. Reordering these calls changes the child order held by the container.
        // Assigning inside the addChild argument keeps the field and the container pointing at the
        // same object.
        addChild(mType = type);
        addChild(mInterval = interval);
        addChild(mOccurrences = occurrences);
        addChild(mUntil = until);
        addChild(mDayOfWeek = dayOfWeek);
        addChild(mDayOfMonth = dayOfMonth);
        addChild(mWeekOfMonth = weekOfMonth);
        addChild(mMonthOfYear = monthOfYear);

        addChild(mCalendarType = calendarType);
        addChild(mIsLeapMonth = isLeapMonth);
        addChild(mFirstDayOfWeek = firstDayOfWeek);
    }

    /**
     * Builds a recurrence without calendar type, leap month or first day of week, passing null for
     * those three. An unknown type code such as "4" leaves the type null instead of failing,
     * unlike the static string factory. The until string is wrapped in a new UntilElement even
     * when it is null.
     */
    public RecurrenceElement(
            String type,
            String occurrences,
            String interval,
            String dayOfWeek,
            String dayOfMonth,
            String weekOfMonth,
            String monthOfYear,
            String until) {

        this(
                TypeElement.getInstance(type),
                OccurrencesElement.createInstance(occurrences),
                IntervalElement.createInstance(interval),
                DayOfWeekElement.getInstance(dayOfWeek),
                DayOfMonthElement.createInstance(dayOfMonth),
                WeekOfMonthElement.createInstance(weekOfMonth),
                MonthOfYearElement.createInstance(monthOfYear),
                new UntilElement(until),
                null,
                null,
                null
        );
    }

    /**
     * Converts the same way as the eight-string constructor, and also runs the three calendar
     * fields through their own factories.
     */
    public RecurrenceElement(
            String type,
            String occurrences,
            String interval,
            String dayOfWeek,
            String dayOfMonth,
            String weekOfMonth,
            String monthOfYear,
            String until,
            String calendarType,
            String isLeapMonth,
            String firstDayOfWeek) {

        this(
                TypeElement.getInstance(type),
                OccurrencesElement.createInstance(occurrences),
                IntervalElement.createInstance(interval),
                DayOfWeekElement.getInstance(dayOfWeek),
                DayOfMonthElement.createInstance(dayOfMonth),
                WeekOfMonthElement.createInstance(weekOfMonth),
                MonthOfYearElement.createInstance(monthOfYear),
                new UntilElement(until),
                CalendarTypeElement.createInstance(calendarType),
                IsLeapMonthElement.createInstance(isLeapMonth),
                FirstDayOfWeekElement.createInstance(firstDayOfWeek)
        );
    }

    /**
     * Reads a Recurrence element in one pass over its direct children, dispatching on each tag
     * name. Every child must be an Element, since each is cast without a check. Unlisted tags are
     * skipped, absent tags leave their part null, and a repeated tag overwrites the earlier value,
     * so the last one wins. This method never returns null: a missing or unreadable Type still
     * yields a recurrence whose type is null.
     */
    public static RecurrenceElement createInstance(Element e) {

        TypeElement type = null;
        OccurrencesElement occurrences = null;
        IntervalElement interval = null;
        DayOfWeekElement dayOfWeek = null;
        DayOfMonthElement dayOfMonth = null;
        WeekOfMonthElement weekOfMonth = null;
        MonthOfYearElement monthOfYear = null;
        UntilElement until = null;
        CalendarTypeElement calendarType = null;
        IsLeapMonthElement isLeapMonthElement = null;
        FirstDayOfWeekElement firstDayOfWeekElement = null;

        final int size = e.getChildCount();
        for (int i = 0; i < size; i++) {

            Element child = (Element)e.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals(TypeElement.ELEMENT_TAG)) {
                type = TypeElement.createInstance(child);

            } else if (child_tag.equals("Occurrences")) {
                occurrences = OccurrencesElement.createInstance(child);

            } else if (child_tag.equals("Interval")) {
                interval = IntervalElement.createInstance(child);

            } else if (child_tag.equals("DayOfWeek")) {
                dayOfWeek = DayOfWeekElement.createInstance(child);

            } else if (child_tag.equals("DayOfMonth")) {
                dayOfMonth = DayOfMonthElement.createInstance(child);

            } else if (child_tag.equals("WeekOfMonth")) {
                weekOfMonth = WeekOfMonthElement.createInstance(child);

            } else if (child_tag.equals("MonthOfYear")) {
                monthOfYear = MonthOfYearElement.createInstance(child);

            } else if (child_tag.equals("Until")) {
                until = UntilElement.createInstance(child);

            } else if (child_tag.equals("CalendarType")) {
                calendarType = CalendarTypeElement.createInstance(child);

            } else if (child_tag.equals("IsLeapMonth")) {
                isLeapMonthElement = IsLeapMonthElement.createInstance(child);

            } else if (child_tag.equals("FirstDayOfWeek")) {
                firstDayOfWeekElement = FirstDayOfWeekElement.createInstance(child);

            }
        }
        // Arguments follow the parameter order, not the order in which tags appeared in the input;
        // the constructor then adds them in its own fixed order.
        return new RecurrenceElement(type, occurrences, interval, dayOfWeek, dayOfMonth, weekOfMonth, monthOfYear, until, calendarType, isLeapMonthElement, firstDayOfWeekElement);
    }

    /**
     * Returns null as soon as the type string fails to resolve, before converting anything else.
     * For example, "5" resolves to RECUR_YEARLY and the build proceeds, while "4" or "x" is
     * reported on System.err by TypeElement and yields null here. Every other value passes through
     * its factory unchecked.
     */
    public static RecurrenceElement createInstance(
            String type_,
            String occurrences_,
            String interval_,
            String dayOfWeek_,
            String dayOfMonth_,
            String weekOfMonth_,
            String monthOfYear_,
            String until_,
            String calendarType_,
            String isLeapMonth_,
            String firstDayOfWeek_) {

        final TypeElement type = TypeElement.getInstance(type_);
        if (type == null) {
            return null;
        }

        final IntervalElement interval = IntervalElement.createInstance( interval_);
        final OccurrencesElement occurrences = OccurrencesElement.createInstance( occurrences_);
        final DayOfWeekElement dayOfWeek = DayOfWeekElement.getInstance(dayOfWeek_);
        final DayOfMonthElement dayOfMonth = DayOfMonthElement.createInstance(dayOfMonth_);
        final WeekOfMonthElement weekOfMonth = WeekOfMonthElement.createInstance(weekOfMonth_);
        final MonthOfYearElement monthOfYear = MonthOfYearElement.createInstance(monthOfYear_);
        final UntilElement until = new UntilElement(until_);
        final CalendarTypeElement calendarType = CalendarTypeElement.createInstance(calendarType_);
        final IsLeapMonthElement isLeapMonthElement = IsLeapMonthElement.createInstance(isLeapMonth_);
        final FirstDayOfWeekElement firstDayOfWeekElement = FirstDayOfWeekElement.createInstance(firstDayOfWeek_);

        return new RecurrenceElement(type, occurrences, interval, dayOfWeek, dayOfMonth, weekOfMonth, monthOfYear, until, calendarType, isLeapMonthElement, firstDayOfWeekElement);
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
