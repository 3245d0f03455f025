package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * {@code Attachment} element.
 * <p>
 * Optional.
 * </p>
 *
 * <pre>Description:
 * A sequence of elements that describes an attachment to an e-mail message.
 *
 * Note:
 * Starting with version 12.0 of the protocol, the Attachments and Email/Attachments elements have
 * been deprecated in favor of AirSyncBase:Attachments.
 * </pre>
 */
public final class AttachmentElement extends ContainerElement implements EASAttachmentInfo, TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "Attachment";

  /** AttMethod element. Required.*/
  public final AttMethodElement mAttMethod;

  /** AttSize element. Required.*/
  public final AttSizeElement mAttSize;

  /** DisplayName element. Required.*/
  public final DisplayNameElement mDisplayName;

  /** AttName element. Required.*/
  public final AttNameElement mAttName;

  /** AttOId element. Required.*/
  public final AttOidElement mContentId;

  /**
   * Constructor with the specified {@code attrName}, {@code attSize}, {@code attOid},
   * {@code attMethod} and {@code displayName}.
   *
   * @param attrName {@code AttName}
   * @param attSize {@code AttSize}
   * @param attOid {@code AttOId}
   * @param attMethod {@code AttMethod}
   * @param displayName {@code DisplayName}
   */
  private AttachmentElement(AttNameElement attrName, AttSizeElement attSize, AttOidElement attOid,
      AttMethodElement attMethod, DisplayNameElement displayName)
  {
    // Children are added in a fixed order: AttMethod, AttSize, DisplayName, AttName, AttOId. Any
    // of them may be null when the source value was missing or invalid.
    mAttMethod = attMethod;
    addChild(mAttMethod);

    mAttSize = attSize;
    addChild(mAttSize);

    mDisplayName = displayName;
    addChild(mDisplayName);

    mAttName = attrName;
    addChild(mAttName);

    mContentId = attOid;
    addChild(mContentId);
  }

  /**
   * Constructor with the specified {@code attName}, {@code attSize}, {@code attOid},
   * {@code attMethod} and {@code displayName}.
   *
   * @param attrName {@code AttName}
   * @param attSize {@code AttSize}
   * @param attOid {@code AttOId}
   * @param attMethod {@code AttMethod}
   * @param displayName {@code DisplayName}
   */
  public AttachmentElement(String attrName, String attSize, String attOid, String attMethod,
      String displayName)
  {
    // A null string gives a null child. AttSize and AttMethod go through their factories, so text
    // that is not a number also gives null.
    this((attrName != null) ? new AttNameElement(attrName) : null, AttSizeElement.createInstance(attSize),
        (attOid != null) ? new AttOidElement(attOid) : null, AttMethodElement.getInstance(attMethod),
        (displayName != null) ? new DisplayNameElement(displayName) : null);
  }
  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static AttachmentElement createInstance(Element xmlElement)
  {
    AttNameElement attrName = null;
    AttSizeElement attSize = null;
    AttOidElement attOid = null;
    AttMethodElement attMethod = null;
    DisplayNameElement displayName = null;
    // Every child is cast to Element, so the block must hold only element children.
    final int count = xmlElement.getChildCount();
    for (int i = 0; i < count; i++) {
      final Element child = (Element)xmlElement.getChild(i);
      final String tag = child.getName();
      // If a tag repeats, the later child replaces the earlier one. Unknown tags are ignored.
      if (tag.equals(AttNameElement.ELEMENT_TAG)) {
        attrName = AttNameElement.createInstance(child);
      } else if (tag.equals(AttSizeElement.ELEMENT_TAG)) {
        attSize = AttSizeElement.createInstance(child);
      } else if (tag.equals(AttOidElement.ELEMENT_TAG)) {
        attOid = AttOidElement.createInstance(child);
      } else if (tag.equals(AttMethodElement.ELEMENT_TAG)) {
        attMethod = AttMethodElement.createInstance(child);
      } else if (tag.equals("DisplayName")) {
        displayName = DisplayNameElement.createInstance(child);
      }
    }

    // Missing children are not checked here; their fields stay null.
    return new AttachmentElement(attrName, attSize, attOid, attMethod, displayName);
  }

  @Override
  public String getContentId() {
    // Requires that an AttOId child was present, because the field is used directly.
    return mContentId.value();
  }

  @Override
  public String getContentLocation() {
    // This element carries no content location, so this is always null.
    return null;
  }

  @Override
  public String getDisplayName() {
    return mDisplayName.value();
  }

  @Override
  public int getMethod() {
    // Returns the protocol integer, for example 6 for ATTACH_OLE.
    return mAttMethod.enumValue();
  }

  @Override
  public String getFileReference() {
    return mAttName.value();
  }

  @Override
  public int getEstimatedDataSize() {
    // The size is parsed again from its value() text, so that text must be a valid int.
    return Integer.parseInt(mAttSize.value());
  }

  @Override
  public boolean isInline() {
    // A reference comparison is enough here because AttMethodElement instances come only from its
    // shared constants.
    return (mAttMethod == AttMethodElement.ATTACH_OLE);
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
