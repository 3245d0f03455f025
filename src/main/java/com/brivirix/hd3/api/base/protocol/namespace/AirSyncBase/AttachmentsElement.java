/*
 * Models the Attachments container, which holds three optional groups of child elements:
 * Attachment, Add and Delete. An instance is built in one of two ways. The list factories build it
 * for outgoing data, and the Element factory builds it by reading a parsed kxml2 tree and sorting
 * children by tag name. The private constructor stores each group and registers it with the
 * ContainerElement base in a fixed order: attachments, then adds, then deletes. matches lets a
 * parser check an element's tag and namespace before calling the Element factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EASAttachmentInfo;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class AttachmentsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Attachments";
    /**
     * Holds the parsed or supplied Attachment entries. It is null when the instance comes from the
     * Add/Delete factory.
     */
    public final AttachmentElement[] mAttachment;
    public final AddElement[] mAdd;
    public final DeleteElement[] mDelete;

    /**
     * Any of the three arrays may be null, because the list factories pass null for groups that
     * are absent or empty.
     */
    private AttachmentsElement(
        final AttachmentElement[] attachment,
        final AddElement[] add,
        final DeleteElement[] delete
    ) {
        super();
        mAttachment = attachment;
        addChild(mAttachment);
        mAdd = add;
        addChild(mAdd);
        mDelete = delete;
        addChild(mDelete);
    }

    /**
     * Returns true only when at least one Add entry reports content. Attachment and Delete entries
     * are never checked, so a container holding only deletes returns false.
     */
    public boolean hasContents() {
        if (mAdd != null) {
            for (AddElement add : mAdd) {
                if (add.hasContent()) return true;
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty container, for a null or empty list. Callers must check the
     * result before using it.
     */
    public static AttachmentsElement createInstance(final List<AttachmentElement> attachment) {
        return (attachment != null && attachment.size() > 0) ?
            new AttachmentsElement(attachment.toArray(new AttachmentElement[0]), null, null) :
            null;
    }

    /**
     * Always returns an instance, even when both lists are null or empty. In that case all three
     * fields are null.
     */
    public static AttachmentsElement createInstance(final List<AddElement> add,
                                                    final List<DeleteElement> delete) {
        return new AttachmentsElement(
            null,
            (add != null && add.size() > 0) ? add.toArray(new AddElement[0]) : null,
            (delete != null && delete.size() > 0) ? delete.toArray(new DeleteElement[0]) : null
        );
    }

    /**
     * Hands back the same Attachment array the field holds, not a copy. The result is null when
     * the Add/Delete factory built this instance.
     */
    public EASAttachmentInfo[] getAttachmentInfos() {
        return mAttachment;
    }

    /**
     * Unlike the list factories, groups with no matching children become zero-length arrays rather
     * than null. Children with any other tag are skipped. Each child is cast to Element, so a text
     * node among the children would throw ClassCastException.
     */
    public static AttachmentsElement createInstance(final Element element) {
        List<AttachmentElement> attachments = Lists.newArrayList();
        List<AddElement> adds = Lists.newArrayList();
        List<DeleteElement> deletes = Lists.newArrayList();

        int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // 1. 자식 엘레멘트를 얻는다.
            Element child = (Element) element.getChild(i);
            // 2. 그 자식의 Tag를 찾는다.
            final String child_tag = child.getName();
            // 3. List에 추가한다.
            if (child_tag.equals("Attachment")) {
                attachments.add(AttachmentElement.createInstance(child));
            } else if (child_tag.equals("Add")) {
                adds.add(AddElement.createInstance(child));
            } else if (child_tag.equals("Delete")) {
                deletes.add(DeleteElement.createInstance(child));
            }
        }
        return new AttachmentsElement(
            attachments.toArray(new AttachmentElement[0]),
            adds.toArray(new AddElement[0]),
            deletes.toArray(new DeleteElement[0])
        );
    }

    /**
     * The element's namespace string must equal the target namespace value followed by a colon.
     * The tag must be exactly "Attachments".
     */
    public static boolean matches(final Element element) {
        return element.getName().equals(ELEMENT_TAG) &&
            element.getNamespace().equals(TARGET_NAMESPACE.value() + ":");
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
