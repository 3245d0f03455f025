/*
 * Parses a Notes element into a container that keeps its AllowSync child in mAllowSync and also
 * registers it with addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class NotesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Notes";
    public final AllowSyncElement mAllowSync;

    private NotesElement(AllowSyncElement allowSync) {
        mAllowSync = allowSync;
        addChild(allowSync);
    }

    /**
     * Only a child tagged AllowSync, matched case-insensitively, is used; a later AllowSync
     * replaces an earlier one, and with none present null reaches the constructor and addChild.
     */
    public static NotesElement createInstance(Element element) {
        AllowSyncElement allowSync = null;
        final int count = element.getChildCount();
        for (int i = 0; i < count; ++i) {
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element) element.getChild(i);
                final String child_tag = child.getName();
                if (child_tag.equalsIgnoreCase("AllowSync")) {
                    allowSync = AllowSyncElement.createInstance(child);
                }
            }
        }
        return new NotesElement(allowSync);
    }

    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }
}
