package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * {@code AttSize} element.
 * <p>
 * Required.
 * </p>
 *
 * <pre>Description:
 * The size, in bytes, of the attachment.
 *
 * Note:
 * Starting with version 12.0 of the protocol, the Attachments and Email/Attachments elements have
 * been deprecated in favor of AirSyncBase:Attachments.
 * </pre>
 */
public final class AttSizeElement extends IntegerElement implements TargetNamespace
{

  /** Tag of this element. */
  public static final String ELEMENT_TAG = "AttSize";

  /**
   * Private constructor. Only {@link #createInstance(String)} and
   * {@link #createInstance(Element)} can be used to create an element.
   *
   * @param value Value of this element
   */
  private AttSizeElement(int value)
  {
    super(value);
  }

  /**
   * Creates an instance of this element with the specified {@code value}.<br>
   * If the {@code value} is invalid, {@code null} will be returned.
   *
   * @param value Value of this element
   * @return The created element instance (null if the {@code value} is invalid)
   */
  public static AttSizeElement createInstance(String value)
  {
    // Null returns null without logging.
    if (value != null) {
      try {
        // "2048" becomes 2048. Values above Integer.MAX_VALUE, such as "3000000000", fail to parse
        // and are logged.
        return new AttSizeElement(Integer.parseInt(value));
      } catch (NumberFormatException ex) {
        System.err.println("Invalid AttSize: " + value);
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
  public static AttSizeElement createInstance(Element xmlElement)
  {
    // An empty element is passed on as "", which fails to parse, so the result is null.
    return createInstance((xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "");
  }

  /** {@inheritDoc} */
  @Override
  public StringBuilder makeupRequestXML(final StringBuilder buffer,
      final Namespace inheritedDefaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent)
  {
    // The size is written only for versions below 12.0. For 12.0 and later nothing is appended to
    // the buffer.
    if (version.compareTo(EASVersion.EAS_12_0) < 0) {
      return super.makeupRequestXML(buffer, inheritedDefaultNamespace, declaredNamespace, version, parent);
    }

    // not written to the request for EAS 12.0 and later
    return buffer;
  }


  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
