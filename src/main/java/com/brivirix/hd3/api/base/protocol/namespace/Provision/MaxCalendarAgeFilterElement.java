package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxCalendarAgeFilterElement}, which
 * returns a string that contains the maximum age of a calendar item for synchronization.
 */
public final class MaxCalendarAgeFilterElement
  extends EnumerationElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MaxCalendarAgeFilter";

  // Enumeration items.
  public static final MaxCalendarAgeFilterElement ALL_DAYS =
    new MaxCalendarAgeFilterElement(0, "all days");

  public static final MaxCalendarAgeFilterElement TWO_WEEKS =
    new MaxCalendarAgeFilterElement(4, "2 weeks");

  public static final MaxCalendarAgeFilterElement ONE_MONTH =
    new MaxCalendarAgeFilterElement(5, "1 month");

  public static final MaxCalendarAgeFilterElement THREE_MONTHS =
    new MaxCalendarAgeFilterElement(6, "3 months");

  public static final MaxCalendarAgeFilterElement SIX_MONTHS =
    new MaxCalendarAgeFilterElement(7, "6 months");

  /**
   * Constructs the {@code MaxCalendarAgeFilterElement}. Used as a helper method for
   * {@code MaxCalendarAgeFilterElement}.
   * 
   * @param value The integer value.
   * 
   * @param description The value's description.
   */
  private MaxCalendarAgeFilterElement(final int value, final String description) {
    super(value, description);
  }

  /**
   * Constructs the {@code MaxCalendarAgeFilterElement}. Used as a helper method for
   * {@code MaxCalendarAgeFilterElement}.
   * 
   * @param value The string whose integer value is to be interpreted.
   * 
   * @param description The string value's description.
   */
  private MaxCalendarAgeFilterElement(final String value, final String description) {
    this(Integer.parseInt(value), description);
  }

  /**
   * This instance retrieval method of the class returns an object that has the specif
   * {@code value}; note that the constructor has been declared private.
   */
  private static MaxCalendarAgeFilterElement getInstance(final int value) {
    // Only the five shared constants are ever returned, so callers can compare results with ==.
    // Codes 1, 2 and 3 fall to the default branch and give null, as does anything below 0 or above
    // 7.
    switch (value) {
    case 0:
      return ALL_DAYS;
    case 4:
      return TWO_WEEKS;
    case 5:
      return ONE_MONTH;
    case 6:
      return THREE_MONTHS;
    case 7:
      return SIX_MONTHS;
    default:
      System.err.println("Unknown MaxCalnendarAgeFilter: " + value);
      return null;
    }
  }

  /**
   * This instance retrieval method of the class returns an object that has the specif
   * {@code value}; note that the constructor has been declared private.
   */
  static MaxCalendarAgeFilterElement getInstance(final String value) {
    // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so each
    // of these is logged and mapped to null. For example, "" gives null and "4" gives TWO_WEEKS.
    try {
      return getInstance(Integer.parseInt(value));
    } catch (final NumberFormatException e) {
      System.err.println("Unknown MaxCalnendarAgeFilter: " + value);
      return null;
    }
  }

  /**
   * Constructs the {@code MaxCalendarAgeFilterElement}. Noet that the constructor has been declared
   * private.
   * 
   * @param element The {@code Element} from which to construct the {@code
   * MaxCalendarAgeFilterElement} object.
   * 
   * @return the constructed {@code MaxCalendarAgeFilterElement} object.
   * 
   */
  public static MaxCalendarAgeFilterElement createInstance(final Element element) {
    // An empty element passes "", which the lookup turns into null. Otherwise the first child must
    // be a text node for the cast to String.
    return getInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
