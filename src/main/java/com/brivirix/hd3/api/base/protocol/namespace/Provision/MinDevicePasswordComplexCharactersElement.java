package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MinDevicePasswordComplexCharacters},
 * which returns a string that represents the minimum number of complex characters required
 * in a password.
 */
public final class MinDevicePasswordComplexCharactersElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MinDevicePasswordComplexCharacters";

  /**
   * Constructs a {@code MinDevicePasswordComplexCharactersElement} that has the given value; 
   * additionally, this object is used only as part of the static method {@code createInstance}.
   * Therefore this constructor is declared package protected.
   * 
   * @param value The value.
   */
  MinDevicePasswordComplexCharactersElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MinDevicePasswordComplexCharactersElement}.
   * 
   * @param value The string value from which to construct the element object.
   * 
   * @return the constructed {@code MinDevicePasswordComplexCharactersElement} object.
   */
  private static MinDevicePasswordComplexCharactersElement createInstance(final String value) {
    // Null, empty, padded or non-integer text is logged to stderr and returns null, so callers
    // must test the result. A leading sign is accepted by parseInt, so "-2" gives -2.
    if (value != null) {
      try {
        return new MinDevicePasswordComplexCharactersElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MinDevicePasswordComplexCharactersElement}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code MinDevicePasswordComplexCharactersElement} object.
   */
  public static MinDevicePasswordComplexCharactersElement createInstance(final Element element) {
    // An element without children passes "", which fails parsing and gives null. The first child
    // otherwise must be a text node for the String cast.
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
