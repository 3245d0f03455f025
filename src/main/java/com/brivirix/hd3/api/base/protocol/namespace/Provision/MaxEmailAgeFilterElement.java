package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxEmailAgeFilter}, which
 * returns a string that contains the maximum age of an e-mail item for synchronization.
 */
public final class MaxEmailAgeFilterElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MaxEmailAgeFilter";

  /**
   * Constructs a {@code MaxEmailAgeFilterElement} that has the given value; additioanlly,
   * this object is used as part of the static method {@code createInstance}, therefore
   * this constructor is declared package protected.
   * 
   * @param value The value.
   */
  MaxEmailAgeFilterElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MaxEmailAgeFilterElement}.
   * 
   * @param value The string value from wich to construct the element.
   * 
   * @return the constructed {@code MaxEmailAgeFilterElement} object.
   */
  private static MaxEmailAgeFilterElement createInstance(final String value) {
    // Parse failures are caught and logged, so this never throws NumberFormatException. The caller
    // sees null for null, empty or non-integer text.
    if (value != null) {
      try {
        return new MaxEmailAgeFilterElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MaxEmailAgeFilterElement}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code MaxEmailAgeFilterElement} object.
   */
  public static MaxEmailAgeFilterElement createInstance(final Element element) {
    // The first child must be a text node for the String cast. An element without children becomes
    // "" and therefore null, while "3" gives an element holding 3.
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
