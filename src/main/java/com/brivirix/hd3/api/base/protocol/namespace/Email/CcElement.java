package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * {@code CC} element.
 *
 * <pre>Description:
 * The list of CC: e-mail addresses for the meeting.
 * </pre>
 */
public final class CcElement extends StringElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "CC";

  /**
   * Constructor with the specified {@code value}.
   *
   * @param value Value of this element
   */
  public CcElement(String value)
  {
    // The value is passed on as given; null is not rejected here.
    super(value);
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static CcElement createInstance(Element xmlElement)
  {
    // An empty element gives an instance holding "", never null.
    final String value = (xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "";
    return new CcElement(value);
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
