package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * {@code AllDayEvent} element.
 *
 * <pre>Description:
 * A flag that indicates that the calendar entry
 * is an all-day event, if nonzero.
 * </pre>
 */
public final class AllDayEventElement extends BooleanElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "AllDayEvent";

  /**
   * Private constructor. Only {@link #createInstance(String)} and
   * {@link #createInstance(Element)} can be used to create an element.
   *
   * @param value Value of this element
   */
  private AllDayEventElement(boolean value)
  {
    super(value);
  }

  /**
   * Creates an instance of this element with the specified {@code value}.<br>
   * If the {@code value} is invalid, {@code null} will be returned.
   *
   * @param value Value of this element
   * @return The created element instance (null if the {@code value} is invalid)
   */
  public static AllDayEventElement createInstance(String value)
  {
    // Null returns null without logging. An empty string or any non-integer text such as "true" is
    // logged and also returns null.
    if (value != null) {
      try {
        // Any nonzero integer counts as set, so "1", "2" and "-1" all give true and only "0" gives
        // false.
        return new AllDayEventElement(Integer.parseInt(value) != 0);
      } catch (NumberFormatException ex) {
        System.err.println("Invalid AllDayEvent: " + value);
      }
    }
    return null;
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static AllDayEventElement createInstance(Element xmlElement)
  {
    // An element with no child text is passed on as "", which fails to parse, so the result is
    // null.
    return createInstance((xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "");
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
