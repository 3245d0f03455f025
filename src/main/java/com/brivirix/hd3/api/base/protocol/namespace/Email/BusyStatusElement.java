package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * {@code IntDBusyStatus} element.
 *
 * <pre>Description:
 * <u>Enumeration value</u>    <u>Description</u>
 *   0:         FREE           Free.
 *   1:         TENTATIVE      Tentative.
 *   2:         BUSY           Busy
 *   3:         OUT_OF_OFFICE  Out of Office (OOF).
 *   4:         WORKING_ELSEWHERE Working Elsewhere.
 * </pre>
 */
public final class BusyStatusElement extends EnumerationElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "IntDBusyStatus";

  /** {@code BusyStatus} element constant of "0". Free. */
  public static final BusyStatusElement FREE = new BusyStatusElement(0, "Free");

  /** {@code BusyStatus} element constant of "1". Tentative. */
  public static final BusyStatusElement TENTATIVE = new BusyStatusElement(1, "Tentative");

  /** {@code BusyStatus} element constant of "2". Busy. */
  public static final BusyStatusElement BUSY = new BusyStatusElement(2, "Busy");

  /** {@code BusyStatus} element constant of "3". Out of Office. */
  public static final BusyStatusElement OUT_OF_OFFICE = new BusyStatusElement(3, "Out of Office (OOF)");

  /** {@code BusyStatus} element constant of "4". Working Elsewhere. */
  public static final BusyStatusElement WORKING_ELSEWHERE = new BusyStatusElement(4, "Working ElseWhere");

  /**
   * Constructor with the specified {@code enumValue} and {@code description}.
   *
   * @param enumValue The integer value corresponding to this element
   * @param description The description of this enumeration element
   */
  private BusyStatusElement(int enumValue, String description)
  {
    // Instances exist only as the five constants below, so == comparisons between them are
    // reliable.
    super(enumValue, description);
  }

  /**
   * Returns the {@code BusyStatus} element corresponding to the {@code enumValue}. <br>
   * If the value is undefined, return null.
   *
   * @param enumValue Value corresponding to this element
   * @return the {@code BusyStatus} instance (null if the {@code enumValue} is invalid)
   */
  public static BusyStatusElement createInstance(String enumValue)
  {
    // Null returns null without logging.
    if (enumValue != null) {
      try {
        // Non-numeric text and numbers outside 0 to 4 both reach the same log line below. For
        // example "7" and "x" both give null.
        switch (Integer.parseInt(enumValue)) {
        case 0:
          return FREE;
        case 1:
          return TENTATIVE;
        case 2:
          return BUSY;
        case 3:
          return OUT_OF_OFFICE;
        case 4:
          return WORKING_ELSEWHERE;
        }
      } catch (NumberFormatException ex) {
      }
      // Reached after an unmatched number or after a swallowed NumberFormatException.
      System.err.println("Invalid BusyStatus: " + enumValue);
    }
    // Also the result when enumValue is null.
    return null;
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static BusyStatusElement createInstance(Element xmlElement)
  {
    final String text = (xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "";
    return createInstance(text);
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
