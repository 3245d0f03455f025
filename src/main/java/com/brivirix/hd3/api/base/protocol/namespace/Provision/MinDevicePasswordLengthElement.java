package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MinDevicePasswordLength}, which returns
 * a string that represents the minimum password length required.
 */
public final class MinDevicePasswordLengthElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MinDevicePasswordLength";

  /**
   * Constructs a {@code MinDevicePasswordLengthElement} that has the given value; additionally,
   * this object is used as part of the static method {@code createInstance}, therefore
   * this constructor is declared package protected.
   * 
   * @param value The value.
   */
  MinDevicePasswordLengthElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MinDevicePasswordLengthElement}.
   * 
   * @param value The string value from which to construct the element.
   * 
   * @return the constructed {@code MinDevicePasswordLengthElement} object.
   */
  private static MinDevicePasswordLengthElement createInstance(final String value) {
    // Text that Integer.parseInt rejects is logged and gives null instead of an exception. This
    // covers empty text, spaces and numbers beyond the int range.
    if (value != null) {
      try {
        return new MinDevicePasswordLengthElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MinDevicePasswordLengthElement}.
   * 
   * @param element The {@code Element} from which to cosntruct the element.
   * 
   * @return the constructed {@code MinDevicePasswordLengthElement} object.
   */
  public static MinDevicePasswordLengthElement createInstance(final Element element) {
    // An empty element passes "", so the result is null rather than a zero length. For example,
    // "6" gives 6.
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
