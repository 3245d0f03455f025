/*
 * Gathers the child elements of a task Recurrence into one container, built either from separate
 * strings or from a parsed kXML element. The string factories parse each field with the matching
 * element's createInstance. They require Type and Interval and refuse Occurrences together with
 * Until; when a rule fails they print to standard error and return null. The element factory
 * instead walks the children by tag name and constructs the container directly. Each field is also
 * registered through addChild, so the public final fields and the child list refer to the same
 * objects.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecurrenceElement extends ContainerElement implements TargetNamespace {

  /**
   * Following these markers, Type and Interval are required, and Occurrences and Until may not
   * both be set; only the string factory enforces these rules.
   */
  public final TypeElement             mType;          // Required
  public final OccurrencesElement      mOccurrences;   // Exclusive: Occurrences, Until
  public final IntervalElement         mInterval;      // Required
  public final DayOfWeekElement        mDayOfWeek;
  public final DayOfMonthElement       mDayOfMonth;
  public final WeekOfMonthElement      mWeekOfMonth;
  public final MonthOfYearElement      mMonthOfYear;
  public final StartElement            mStart;
  public final UntilElement            mUntil;         // Exclusive: Occurrences, Until
  public final DeadOccurElement        mDeadOccur;
  public final RegenerateElement       mRegenerate;

  /**
   * Calendar type, leap month and first day of week may stay null; the 11-argument factory always
   * leaves them null.
   */
  public final CalendarTypeElement     mCalendarType;
  public final IsLeapMonthElement      mIsLeapMonth;
  public final FirstDayOfWeekElement   mFirstDayOfWeek;

  /**
   * Private, so every instance comes through one of the factories.
   */
  private RecurrenceElement(
      final TypeElement type, final OccurrencesElement occurrences, final IntervalElement interval, final DayOfWeekElement dayOfWeek, final DayOfMonthElement dayOfMonth,
      final WeekOfMonthElement weekOfMonth, final MonthOfYearElement monthOfYear, final StartElement start, final UntilElement until, final DeadOccurElement deadOccur,
      final RegenerateElement regenerate, final CalendarTypeElement calendarType, final IsLeapMonthElement isLeapMonth, final FirstDayOfWeekElement firstDayOfWeek) {
    super();
    // Children are added in this sequence rather than in field declaration order, with Regenerate
    // and DeadOccur first. If ContainerElement keeps insertion order, reordering these calls
    // changes the child order. Null fields are passed to addChild as they are.
    mRegenerate = regenerate;
    addChild(mRegenerate);
    mDeadOccur = deadOccur;
    addChild(mDeadOccur);
    mType = type;
    addChild(mType);
    mStart = start;
    addChild(mStart);
    mUntil = until;
    addChild(mUntil);
    mOccurrences = occurrences;
    addChild(mOccurrences);
    mInterval = interval;
    addChild(mInterval);
    mDayOfWeek = dayOfWeek;
    addChild(mDayOfWeek);
    mDayOfMonth = dayOfMonth;
    addChild(mDayOfMonth);
    mWeekOfMonth = weekOfMonth;
    addChild(mWeekOfMonth);
    mMonthOfYear = monthOfYear;
    addChild(mMonthOfYear);
    mCalendarType = calendarType;
    addChild(mCalendarType);
    mIsLeapMonth = isLeapMonth;
    addChild(mIsLeapMonth);
    mFirstDayOfWeek = firstDayOfWeek;
    addChild(mFirstDayOfWeek);
  }

  public static final String ELEMENT_TAG = "Recurrence";

  /**
   * This older form lacks the three calendar fields and forwards null for each. The shown
   * IsLeapMonth and FirstDayOfWeek factories return null for null input.
   */
  public static RecurrenceElement createInstance(
      final String type_, String occurrences_, final String interval_, final String dayOfWeek_, final String dayOfMonth_,
      final String weekOfMonth_, final String monthOfYear_, final String start_, final String until_, final String deadOccur_,
      final String regenerate_) {
    return createInstance(type_, occurrences_, interval_, dayOfWeek_, dayOfMonth_, weekOfMonth_, monthOfYear_,
        start_, until_, deadOccur_, regenerate_, null, null, null);
  }

  /**
   * Type and Interval are parsed first so the required check can return before any other field is
   * parsed.
   */
  public static RecurrenceElement createInstance(
      final String type_, String occurrences_, final String interval_, final String dayOfWeek_, final String dayOfMonth_,
      final String weekOfMonth_, final String monthOfYear_, final String start_, final String until_, final String deadOccur_,
      final String regenerate_, String calendarType_, String isLeapMonth_, String firstDayOfWeek_) {
    TypeElement type = TypeElement.createInstance(type_);
    OccurrencesElement occurrences;
    IntervalElement interval = IntervalElement.createInstance(interval_);
    DayOfWeekElement dayOfWeek;
    DayOfMonthElement dayOfMonth;
    WeekOfMonthElement weekOfMonth;
    MonthOfYearElement monthOfYear;
    StartElement start;
    UntilElement until;
    DeadOccurElement deadOccur;
    RegenerateElement regenerate;

    CalendarTypeElement calendarType;
    IsLeapMonthElement isLeapMonth;
    FirstDayOfWeekElement firstDayOfWeek;

    // The message shows the raw inputs. For example, type "1" with interval "x" fails here because
    // IntervalElement returns null for "x".
    if (type == null || interval == null) {
      System.err.println(String.format("Required: Type[%s], Interval[%s]", type_, interval_));
      return null;
    }

    // Among the shown factories, Occurrences, MonthOfYear, IsLeapMonth and FirstDayOfWeek return
    // null on bad text. That leaves the field empty without failing the whole recurrence.
    occurrences  = OccurrencesElement.createInstance(occurrences_);
    dayOfWeek    = DayOfWeekElement.createInstance(dayOfWeek_);
    dayOfMonth   = DayOfMonthElement.createInstance(dayOfMonth_);
    weekOfMonth  = WeekOfMonthElement.createInstance(weekOfMonth_);
    monthOfYear  = MonthOfYearElement.createInstance(monthOfYear_);
    start        = StartElement.createInstance(start_);
    until        = UntilElement.createInstance(until_);
    deadOccur    = DeadOccurElement.createInstance(deadOccur_);
    regenerate   = RegenerateElement.createInstance(regenerate_);

    calendarType = CalendarTypeElement.createInstance(calendarType_);
    isLeapMonth = IsLeapMonthElement.createInstance(isLeapMonth_);
    firstDayOfWeek = FirstDayOfWeekElement.createInstance(firstDayOfWeek_);


    // This check runs after parsing, so text that fails to parse counts as absent. For example,
    // occurrences "abc" alongside a valid until passes.
    if (occurrences != null && until != null) {
      System.err.println(String.format("Exclusive: Occurrences[%s], Until[%s]", occurrences_, until_));
      return null;
    }

    return new RecurrenceElement(type, occurrences, interval, dayOfWeek, dayOfMonth, weekOfMonth,
        monthOfYear, start, until, deadOccur, regenerate, calendarType, isLeapMonth, firstDayOfWeek);
  }

  /**
   * Unlike the string factories, this runs no required or exclusive check and never returns null.
   * The result may therefore lack Type or Interval, or hold both Occurrences and Until.
   */
  public static RecurrenceElement createInstance(Element element) {
    TypeElement          type         = null;
    OccurrencesElement   occurrences  = null;
    IntervalElement      interval     = null;
    DayOfWeekElement     dayOfWeek    = null;
    DayOfMonthElement    dayOfMonth   = null;
    WeekOfMonthElement   weekOfMonth  = null;
    MonthOfYearElement   monthOfYear  = null;
    StartElement         start        = null;
    UntilElement         until        = null;
    DeadOccurElement     deadOccur    = null;
    RegenerateElement    regenerate   = null;

    CalendarTypeElement calendarType = null;
    IsLeapMonthElement isLeapMonth = null;
    FirstDayOfWeekElement firstDayOfWeek = null;

    // Every child is cast to Element, so the children must all be elements; a text node here would
    // throw ClassCastException.
    final int j = element.getChildCount();
    for (int i = 0; i < j; i++) {
      final Element child     = (Element)element.getChild(i);
      final String  child_tag = child.getName();

      // Tags are matched case-sensitively, some against literal strings and some against each
      // class's ELEMENT_TAG. Unknown tags are skipped, and a repeated tag overwrites the earlier
      // one, so the last one wins.
      if (child_tag.equals("Type")) {
        type = TypeElement.createInstance(child);
      } else if (child_tag.equals(OccurrencesElement.ELEMENT_TAG)) {
        occurrences = OccurrencesElement.createInstance(child);
      } else if (child_tag.equals(IntervalElement.ELEMENT_TAG)) {
        interval = IntervalElement.createInstance(child);
      } else if (child_tag.equals("DayOfWeek")) {
        dayOfWeek = DayOfWeekElement.createInstance(child);
      } else if (child_tag.equals("DayOfMonth")) {
        dayOfMonth = DayOfMonthElement.createInstance(child);
      } else if (child_tag.equals("WeekOfMonth")) {
        weekOfMonth = WeekOfMonthElement.createInstance(child);
      } else if (child_tag.equals(MonthOfYearElement.ELEMENT_TAG)) {
        monthOfYear = MonthOfYearElement.createInstance(child);
      } else if (child_tag.equals("Start")) {
        start = StartElement.createInstance(child);
      } else if (child_tag.equals("Until")) {
        until = UntilElement.createInstance(child);
      } else if (child_tag.equals("DeadOccur")) {
        deadOccur = DeadOccurElement.createInstance(child);
      } else if (child_tag.equals(RegenerateElement.ELEMENT_TAG)) {
        regenerate = RegenerateElement.createInstance(child);
      } else if (child_tag.equals("CalendarType")) {
        calendarType = CalendarTypeElement.createInstance(child);
      } else if (child_tag.equals(IsLeapMonthElement.ELEMENT_TAG)) {
        isLeapMonth = IsLeapMonthElement.createInstance(child);
      } else if (child_tag.equals(FirstDayOfWeekElement.ELEMENT_TAG)) {
        firstDayOfWeek = FirstDayOfWeekElement.createInstance(child);
      }
    }
    // Each field is null when its tag was absent or its text did not parse.
    return new RecurrenceElement(type, occurrences, interval, dayOfWeek, dayOfMonth, weekOfMonth, monthOfYear,
        start, until, deadOccur, regenerate, calendarType, isLeapMonth, firstDayOfWeek);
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
