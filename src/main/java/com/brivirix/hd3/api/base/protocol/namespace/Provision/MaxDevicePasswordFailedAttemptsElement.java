package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxDevicePasswordFailedAttempts}, which
 * returns an integer that represents the maximum number of failed password attempts.
 */
public final class MaxDevicePasswordFailedAttemptsElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for the element.
  public static final String ELEMENT_TAG = "MaxDevicePasswordFailedAttempts";

  /**
   * Constructs a {@code MaxDevicePasswordFailedAttemptsElement} that has the given value;
   * additioanlly, this object is used as part of the static method {@code createInstance},
   * therefore this constructor is delcared package protected.
   * 
   * @param value The value.
   * 
   */
  MaxDevicePasswordFailedAttemptsElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MaxDevicePasswordFailedAttemptsElement}.
   * 
   * @param value The string from which to construct the element.
   * 
   * @return the constructed {@code MaxDevicePasswordFailedAttemptsElement} object.
   */
  private static MaxDevicePasswordFailedAttemptsElement createInstance(final String value) {
    // A null value is logged to stderr and returns null, as is any text Integer.parseInt rejects.
    // Rejected text includes blank text, padded text, fractions and numbers beyond the int range.
    if (value != null) {
      try {
        return new MaxDevicePasswordFailedAttemptsElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MaxDevicePasswordFailedAttemptsElement}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code MaxDevicePasswordFailedAttemptsElement} object.
   */
  public static MaxDevicePasswordFailedAttemptsElement createInstance(final Element element) {
    // An empty element passes "", which fails parsing, so callers get null for it. For example,
    // "8" gives an element holding 8.
    return createInstance(
      element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
