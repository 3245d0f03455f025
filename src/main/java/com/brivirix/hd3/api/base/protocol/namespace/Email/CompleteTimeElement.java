package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * {@code CompleteTime} element.
 * <p>
 * Optional.
 * </p>
 *
 * <pre>Description:
 * This optional element indicates the date and time when the recipient pressed the finish flag button on the task.
 * Clients that do not support flags do not set this element.
 * </pre>
 */
public final class CompleteTimeElement extends DateTimeElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "CompleteTime";

  /**
   * Private constructor. Only {@link #createInstance(String)} and
   * {@link #createInstance(Element)} can be used to create an element.
   *
   * @param value Value of this element
   */
  private CompleteTimeElement(String value)
  {
    // The value is passed on as given to DateTimeElement.
    super(value);
  }

  /**
   * Creates an instance of this element with the specified {@code value}.<br>
   * If the {@code value} is null, {@code null} will be returned.
   *
   * @param value Value of this element
   * @return The created element instance (null if the {@code value} is null)
   */
  public static CompleteTimeElement createInstance(String value)
  {
    // Only null is rejected here. Text that is not a valid date still produces an instance.
    if (value != null) {
      return new CompleteTimeElement(value);
    }
    return null;
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static CompleteTimeElement createInstance(Element xmlElement)
  {
    // An empty element is passed on as "", which is not null, so this returns an instance holding
    // "" rather than null.
    return createInstance((xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "");
  }

  /** {@inheritDoc} */
  @Override
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }

}
