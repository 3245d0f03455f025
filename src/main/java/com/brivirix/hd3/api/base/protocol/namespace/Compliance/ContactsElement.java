/*
 * Builds the Compliance Contacts container from a parsed node by picking out its AllowSync and
 * AllowGALShare children. Each is stored in a public field and also registered as a child of the
 * container. Either field stays null when its child is absent or fails to parse.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class ContactsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Contacts";

    public final AllowSyncElement mAllowSync;
    public final AllowGALShareElement mAllowGALShare;

    /**
     * Each field and its registered child are the same object, and children are added in the order
     * AllowSync, then AllowGALShare.
     */
    private ContactsElement(AllowSyncElement allow, AllowGALShareElement allowGal) {
        mAllowSync = allow;
        addChild(allow);
        mAllowGALShare = allowGal;
        addChild(allowGal);
    }

    public static ContactsElement createInstance(final Element element) {
        AllowSyncElement allow = null;
        AllowGALShareElement allowGal = null;

        final int initialIndex = 0;
        final int childCount = element.getChildCount();

        // Only element children are examined, with names compared without regard to case. Other
        // children are ignored, and when a tag repeats, the last occurrence wins.
        for (int index = initialIndex; index < childCount; ++index) {
            final int childType = element.getType(index);

            if (childType == Node.ELEMENT) {
                final Element attribute = (Element) element.getChild(index);
                final String attributeName = attribute.getName();

                if (attributeName.equalsIgnoreCase(AllowSyncElement.ELEMENT_TAG)) {
                    allow = AllowSyncElement.createInstance(attribute);
                } else if (attributeName.equalsIgnoreCase(AllowGALShareElement.ELEMENT_TAG)){
                    allowGal = AllowGALShareElement.createInstance(attribute);
                }
            }
        }

        return new ContactsElement(allow, allowGal);
    }

    protected Namespace targetNamespace() { return TARGET_NAMESPACE; }

    protected String tagName() { return ELEMENT_TAG; }
}
