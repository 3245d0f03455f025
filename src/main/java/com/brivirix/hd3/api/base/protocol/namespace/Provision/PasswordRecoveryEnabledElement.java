package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element whose name is given here by the constant
 * {@code ELEMENT_TAG} field. A return value of zero in this element, indicates that the
 * feature is off, while a non-zero value indictes that the feature is on.
 */
public final class PasswordRecoveryEnabledElement
  extends BooleanElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "PasswordRecoveryEnabled";

  /**
   * Constructs a {@code PasswordRecoveryEnabledElement} that has the given value; additioannly,
   * this object is used as part of the static method {@code createInstance}, therefore this
   * constructor is declared private.
   * 
   * @param value The value.
   */
  private PasswordRecoveryEnabledElement(final boolean value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code PasswordRecoveryEnabledElement}.
   * 
   * @param value The string value from which to construct the element.
   * 
   * @return the constructed {@code PasswordRecoveryEnabledElement} object.
   */
  static PasswordRecoveryEnabledElement createInstance(final String value) {
    // A null value, or text that is not a decimal int, is logged and gives null.
    if (value != null) {
      try {
        // Any non-zero integer counts as enabled. So "1", "2" and "-1" all give true, and only "0"
        // gives false.
        return new PasswordRecoveryEnabledElement(Integer.parseInt(value) != 0);
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**** FACTORY ****/

  /**
   * Returns a newly-constructed {@code PasswordRecoveryEnabledElement} object based on its
   * {@code Element}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code PasswordRecoveryEnabledElement} object.
   */
  public static PasswordRecoveryEnabledElement createInstance(final Element element) {
    // An empty element passes "", which cannot be parsed, so the result is null rather than false.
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
