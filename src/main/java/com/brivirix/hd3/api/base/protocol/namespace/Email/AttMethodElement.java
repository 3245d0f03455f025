package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 * {@code AttMethod} element.
 * <p>
 * Required.
 * </p>
 *
 * <pre>Description:
 * The method of attachment for a file associated with a message.
 *
 * Note:
 * Starting with version 12.0 of the protocol, the Attachments and Email/Attachments elements have
 * been deprecated in favor of AirSyncBase:Attachments.
 * </pre>
 */
public final class AttMethodElement extends EnumerationElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "AttMethod";

  /**
   * {@code AttMethod} element constant of "1".
   * The attachment is a regular attachment. This is the most common value.
   */
  public static final AttMethodElement REGULAR_ATTACHMENT = new AttMethodElement(1,
      "The attachment is a regular attachment. This is the most common value.");

  /**
   * Values 2 to 4 are reserved, but they still get constants so that parsing keeps them instead of
   * returning null.
   */
  public static final AttMethodElement RESERVED_1 = new AttMethodElement(2, "Do not use.");

  public static final AttMethodElement RESERVED_2 = new AttMethodElement(3, "Do not use.");

  public static final AttMethodElement RESERVED_3 = new AttMethodElement(4, "Do not use.");

  /**
   * {@code AttMethod} element constant of "5".
   * Indicates that the attachment is an e-mail message, and the attachment file has an .eml extension.
   */
  public static final AttMethodElement ATTACH_EMBEDDED_MSG = new AttMethodElement(5,
      "Indicates that the attachment is an e-mail message, and the attachment file has an .eml extension.");

  /**
   * {@code AttMethod} element constant of "6".
   * Indicates that the attachment is an embedded OLE object, such as an inline image.
   */
  public static final AttMethodElement ATTACH_OLE = new AttMethodElement(6,
      "Indicates that the attachment is an embedded OLE object, such as an inline image.");

  /**
   * Constructor with the specified {@code enumValue} and {@code description}.
   *
   * @param enumValue The integer value corresponding to this element
   * @param description The description of this enumeration element
   */
  private AttMethodElement(int enumValue, String description)
  {
    super(enumValue, description);
  }

  /**
   * Constructor with the specified {@code enumValue} and {@code description}.
   *
   * @param enumValue The integer value corresponding to this element
   * @param description The description of this enumeration element
   */
  private AttMethodElement(String enumValue, String description)
  {
    // Integer.parseInt throws NumberFormatException on text that is not an integer; this
    // constructor does not catch it.
    this(Integer.parseInt(enumValue), description);
  }

  /**
   * Returns the {@code AttMethodElement} corresponding to the {@code enumValue}.<br>
   * If the value is undefined, you'll get {@code null}.
   *
   * @param enumValue Value corresponding to this element
   * @return the {@code AttMethodElement} instance (null if the {@code enumValue} is invalid)
   */
  private static AttMethodElement getInstance(int enumValue)
  {
    // Always returns one of the shared constants, never a new instance. This lets callers compare
    // results with == as well as equals.
    switch (enumValue) {
    case 1:
      return REGULAR_ATTACHMENT;
    case 2:
      return RESERVED_1;
    case 3:
      return RESERVED_2;
    case 4:
      return RESERVED_3;
    case 5:
      return ATTACH_EMBEDDED_MSG;
    case 6:
      return ATTACH_OLE;
    }

    // Any value outside 1 to 6 is logged and yields null.
    System.err.println("Unknown AttMethod: " + enumValue);
    return null;
  }

  /**
   * Returns the {@code AttMethodElement} corresponding to the {@code enumValue}.<br>
   * If the number cannot be parsed from the character string, you'll get {@code null}.
   *
   * @param enumValue Value corresponding to this element
   * @return the {@code AttMethodElement} instance (null if the {@code enumValue} is invalid)
   */
  public static AttMethodElement getInstance(String enumValue)
  {
    // Integer.parseInt throws NumberFormatException for null, "" and non-numeric text, so all
    // three end up here and return null.
    try {
      return getInstance(Integer.parseInt(enumValue));
    } catch (NumberFormatException ex) {
      System.err.println("Unknown AttMethod: " + enumValue);
      return null;
    }
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static AttMethodElement createInstance(Element xmlElement)
  {
    // An empty element becomes "", which takes the NumberFormatException path and gives null.
    final String text = (xmlElement.getChildCount() > 0) ? (String)xmlElement.getChild(0) : "";
    return getInstance(text);
  }

  /** {@inheritDoc} */
  @Override
  public StringBuilder makeupRequestXML(final StringBuilder buffer,
      final Namespace inheritedDefaultNamespace, Namespace[] declaredNamespace, EASVersion version, BaseElement parent)
  {
    // For versions below 12.0 the element is written normally. For 12.0 and later the buffer comes
    // back unchanged, so the element is left out of the request.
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
