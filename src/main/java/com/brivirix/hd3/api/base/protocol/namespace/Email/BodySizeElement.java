package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * {@code BodySize} element.
 * <p>
 * Optional.
 * </p>
 *
 * <pre>Description:
 * The size of the message body, in bytes.
 * </pre>
 */
public final class BodySizeElement extends IntegerElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "BodySize";

  /**
   * Constructor with the specified {@code value}.
   *
   * @param value Value of this element
   */
  public BodySizeElement(int value)
  {
    // Any int is accepted, including zero and negatives.
    super(value);
  }

  /**
   * Creates an instance of this element with the specified {@code value}.<br>
   * If the {@code value} is invalid, {@code null} will be returned.
   *
   * @param value Value of this element
   * @return The created element instance (null if the {@code value} is invalid)
   */
  private static BodySizeElement createInstance(String value)
  {
    // Null returns null without logging. Non-numeric text is logged and also returns null.
    if (value != null) {
      try {
        return new BodySizeElement(Integer.parseInt(value));
      } catch (NumberFormatException ex) {
        System.err.println("Invalid BodySize: " + value);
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
  public static BodySizeElement createInstance(Element xmlElement)
  {
    // An empty element is passed on as "", which fails to parse, so the result is null.
    return createInstance((xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "");
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
