package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * {@code Attachments} element.
 * <p>
 * Required.
 * </p>
 *
 * <pre>Description:
 * A container element for a sequence of Attachment elements.
 *
 * Note:
 * Starting with version 12.0 of the protocol, the Attachments and Email/Attachments elements have
 * been deprecated in favor of AirSyncBase:Attachments.
 * </pre>
 */
public final class AttachmentsElement extends ContainerElement implements TargetNamespace
{
  /** Tag of this element. */
  public static final String ELEMENT_TAG = "Attachments";

  /** Attachment element. */
  public final AttachmentElement[] mAttachment;

  /**
   * Constructor with the specified {@code attachment}.
   *
   * @param attachment {@code Attachment}
   */
  private AttachmentsElement(AttachmentElement[] attachment)
  {
    // The array is stored as passed, not copied.
    mAttachment = attachment;
    addChild(mAttachment);
  }

  /**
   * Constructor with the specified {@code attachment}.
   *
   * @param attachment {@code Attachment}
   */
  public AttachmentsElement(List<AttachmentElement> attachment)
  {
    // A null list throws here. An empty list gives a zero-length array.
    this(attachment.toArray(new AttachmentElement[0]));
  }

  /**
   * Returns the attachments of this element as attachment infos.
   *
   * @return the {@code Attachment} elements
   */
  public EASAttachmentInfo[] getAttachmentInfos()
  {
    // Returns the stored array itself, so changes by the caller are visible in this element.
    return mAttachment;
  }

  /**
   * Creates an instance from the XML document block.
   *
   * @param xmlElement XML document block corresponding to this element
   * @return The created element instance (null if the {@code xmlElement} is invalid)
   */
  public static AttachmentsElement createInstance(Element xmlElement)
  {
    // Only Attachment children are kept, in document order; other tags are skipped. With no
    // Attachment children the result is an empty array, not null.
    List<AttachmentElement> attList = Lists.newArrayList();
    final int count = xmlElement.getChildCount();
    for (int i = 0; i < count; i++) {
      // Every child is cast to Element, so text nodes in the block are not expected.
      final Element child = (Element)xmlElement.getChild(i);
      final String tag = child.getName();
      if (tag.equals(AttachmentElement.ELEMENT_TAG)) {
        attList.add(AttachmentElement.createInstance(child));
      }
    }

    return new AttachmentsElement(attList.toArray(new AttachmentElement[0]));
  }

  /** {@inheritDoc} */
  public Namespace targetNamespace() { return TARGET_NAMESPACE; }
  /** {@inheritDoc} */
  @Override
  public String tagName() { return ELEMENT_TAG; }
}
