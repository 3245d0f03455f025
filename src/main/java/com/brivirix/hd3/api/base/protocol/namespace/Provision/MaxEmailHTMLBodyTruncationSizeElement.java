package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * This final class represents the Airsync element {@code MaxEmailHTMLBodyTruncationSize},
 * which returns a string that contains the maximum size, in bytes, of the HTML email body.
 */
public final class MaxEmailHTMLBodyTruncationSizeElement
  extends IntegerElement implements TargetNamespace {

  // Tag name for this element.
  public static final String ELEMENT_TAG = "MaxEmailHTMLBodyTruncationSize";

  /**
   * Constructs a {@code MaxEmailHTMLBodyTruncationSizeElement} that has the given value;
   * additionally, this object is used as part of the static method
   * {@code createInstance}, therefore this constructor is declared package protected.
   * 
   * @param value The value.
   */
  MaxEmailHTMLBodyTruncationSizeElement (final int value) {
    super(value);
  }

  /**
   * Factory method: constructs the {@code MaxEmailHTMLBodyTruncationSizeElement} that contains the
   * given value.
   * 
   * @param value The value.
   * 
   * @return the constructed {@code MaxEmailHTMLBodyTruncationSizeElement} object.
   */
  private static MaxEmailHTMLBodyTruncationSizeElement createInstance(final String value) {
    // Missing or invalid text is logged and gives null, so callers must test the result. "-1" and
    // "0" parse normally and select the special descriptions below.
    if (value != null) {
      try {
        return new MaxEmailHTMLBodyTruncationSizeElement(Integer.parseInt(value));
      }
      catch (final NumberFormatException ex) {
        System.err.println("Invalid " + ELEMENT_TAG + ": " + value);
      }
    }

    return null;
  }

  /**
   * Factory method: constructs a {@code MaxEmailHTMLBodyTruncationSizeElement}.
   * 
   * @param element The DOM {@code Element} wiht this element's DOM {@code Element}.
   * 
   * @return the constructed {@code MaxEmailHTMLBodyTruncationSizeElement} object.
   */
  public static MaxEmailHTMLBodyTruncationSizeElement createInstance(final Element element) {
    // An empty element passes "", which yields null rather than the -1 no-truncation value.
    return createInstance(
      element.getChildCount() > 0 ? (String)element.getChild(0) : "");
  }

  @Override
  protected String description() {
    // Only -1 and 0 are special. Any other value is described as a byte limit, for example 10240,
    // and so is any other negative such as -3.
    if (mValue == -1) {
      return "no truncation";
    }
    if (mValue == 0) {
      return "truncate only the header";
    }
    return "maximum size, in bytes (the e-mail is truncated to this size)";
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
