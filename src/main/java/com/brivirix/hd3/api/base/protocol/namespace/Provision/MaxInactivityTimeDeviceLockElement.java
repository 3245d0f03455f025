package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxInactivityTimeDeviceLock}, which returns
 * a string that represents the maximum inactivity time before the device locks.
 */
public final class MaxInactivityTimeDeviceLockElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MaxInactivityTimeDeviceLock";

  /**
   * Constructs a {@code MaxInactivityTimeDeviceLockElement} that has the given value; note 
   * that this object is used only as part of the static method {@code createInstance}.
   * Therefore this constructor ie declared package protected.
   * 
   * @param value The value.
   */
  MaxInactivityTimeDeviceLockElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MaxInactivityTimeDeviceLockElement}.
   * 
   * @param value The string value from which to construct the element.
   * 
   * @return the constructed {@code MaxInactivityTimeDeviceLockElement} object.
   */
  private static MaxInactivityTimeDeviceLockElement createInstance(final String value) {
    // Text that Integer.parseInt rejects is logged and gives null instead of throwing. This covers
    // padded text such as " 900", fractions and numbers beyond the int range.
    if (value != null) {
      try {
        return new MaxInactivityTimeDeviceLockElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MaxInactivityTimeDeviceLockElement} from the given
   * {@code Element}.
   * 
   * @param element The DOM {@code Element} from which to get the value for the 
   * {@code MaxInactivityTimeDeviceLock} object.
   * 
   * @return the constructed {@code MaxInactivityTimeDeviceLockElement} object.
   */
  public static MaxInactivityTimeDeviceLockElement createInstance(final Element element) {
    // An element without children passes "", so it yields null. Otherwise the first child must be
    // text for the String cast, and "900" gives 900.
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
