package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * {@code Body} element.
 * <p>
 * Optional.
 * </p>
 *
 * <pre>Description:
 * The body data of the message.
 *
 * Note:
 * Starting with version 12.0 of the protocol, the Body and Email/Body elements have been deprecated in favor of the
 * AirSyncBase:Body element.
 * </pre>
 */
public final class BodyElement extends StringElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "Body";

  /**
   * Constructor with the specified {@code value}.
   *
   * @param value Value of this element
   */
  public BodyElement(String value)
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
  public static BodyElement createInstance(Element xmlElement)
  {
    // An empty element gives an instance holding "", never null.
    final String value = (xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "";
    return new BodyElement(value);
  }

  /** {@inheritDoc} */
  @Override
  public StringBuilder makeupRequestXML(final StringBuilder buffer,
      final Namespace inheritedDefaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent)
  {
    // The body is written only for versions below 12.0. For 12.0 and later the buffer is returned
    // unchanged.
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
  /** {@inheritDoc} */
  @Override
  public String outline() { return " ... (omitted) ... "; }

}
