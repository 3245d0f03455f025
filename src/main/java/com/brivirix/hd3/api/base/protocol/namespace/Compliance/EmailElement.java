/*
 * Builds the Compliance Email container from a parsed node by collecting three boolean children:
 * AllowSync, AllowSaveAttachment and AllowShareAttachment. Each is kept in a public field and also
 * passed to addChild in that order, so the field and the registered child are one object. A child
 * that is missing, or whose text does not parse, leaves its field null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class EmailElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Email";

    public final AllowSyncElement mAllowSync;
    public final AllowSaveAttachmentElement mAllowSaveAttachment;
    public final AllowShareAttachmentElement mAllowShareAttachment;

    /**
     * Takes the three values as found by the factory, and any of them may be null.
     */
    private EmailElement(AllowSyncElement allow, AllowSaveAttachmentElement saveAttach, AllowShareAttachmentElement shareAttach) {
        mAllowSync = allow;
        addChild(allow);
        mAllowSaveAttachment = saveAttach;
        addChild(saveAttach);
        mAllowShareAttachment = shareAttach;
        addChild(shareAttach);
    }

    public static EmailElement createInstance(final Element element) {
        AllowSyncElement allow = null;
        AllowSaveAttachmentElement allowSaveAttachment = null;
        AllowShareAttachmentElement allowShareAttachment = null;

        final int initialIndex = 0;
        final int childCount = element.getChildCount();

        // Text and other non-element children are skipped. Tags are matched case-insensitively, so
        // "allowsync" counts. If a tag repeats, the later value replaces the earlier, and unknown
        // tags are ignored.
        for (int index = initialIndex; index < childCount; ++index) {
            final int childType = element.getType(index);

            if (childType == Node.ELEMENT) {
                final Element attribute = (Element) element.getChild(index);
                final String attributeName = attribute.getName();

                if (attributeName.equalsIgnoreCase(AllowSyncElement.ELEMENT_TAG)) {
                    allow = AllowSyncElement.createInstance(attribute);
                } else if (attributeName.equalsIgnoreCase(AllowSaveAttachmentElement.ELEMENT_TAG)){
                    allowSaveAttachment = AllowSaveAttachmentElement.createInstance(attribute);
                } else if (attributeName.equalsIgnoreCase(AllowShareAttachmentElement.ELEMENT_TAG)){
                    allowShareAttachment = AllowShareAttachmentElement.createInstance(attribute);
                }
            }
        }

        return new EmailElement(allow, allowSaveAttachment, allowShareAttachment);
    }

    protected Namespace targetNamespace() { return TARGET_NAMESPACE; }

    protected String tagName() { return ELEMENT_TAG; }
}
