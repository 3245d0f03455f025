package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxAttachmentSize}, which returns a
 * string that contains the maximum size of an e-mail attachment.
 */
public final class MaxAttachmentSizeElement
  extends IntegerElement implements TargetNamespace {

  // Tag name of this element.
  public static final String ELEMENT_TAG = "MaxAttachmentSize";

  /**
   * Constructs a {@code MaxAttachmentSizeElement} that has the given value; additionally, this
   * constructor is only used by the static method {@code createInstance}.
   * 
   * @param value The value.
   * 
   */
  private MaxAttachmentSizeElement(final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MaxAttachmentSizeElement}.
   * 
   * @param value The string value from wich to construct the element.
   * 
   * @return the constructed {@code MaxAttachmentSizeElement} object.
   * 
   */
  private static MaxAttachmentSizeElement createInstance(final String value) {
    // A null value, or text that is not a decimal int, is logged to stderr and gives null. Values
    // beyond the int range, such as "3000000000", count as not a decimal int.
    if (value != null) {
      try {
        return new MaxAttachmentSizeElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }
    return null;
  }

  /**
   * Factory method: constructs the {@code MaxAttachmentSizeElement}.
   * 
   * @param element The DOM {@code Element} with this element's DOM {@code Element}.
   * 
   * @return the constructed {@code MaxAttachmentSizeElement} object.
   * 
   */
  public static MaxAttachmentSizeElement createInstance(final Element element) {
    // An empty element is read as "-1", so it gives an element holding -1 rather than null. The
    // sibling policy elements pass "" instead and get null.
    return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "-1");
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
