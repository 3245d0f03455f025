/*
 * Builds the Compliance Calendar container from a parsed node by scanning its child elements for
 * an AllowSync entry. That entry is kept both in a public field and as a registered child of the
 * container.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class CalendarElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Calendar";

    public final AllowSyncElement mAllowSync;

    private CalendarElement(AllowSyncElement allow) {
        // The field and the addChild argument are the same object. It is null when the node had no
        // AllowSync child or that child failed to parse.
        mAllowSync = allow;
        addChild(allow);
    }

    public static CalendarElement createInstance(final Element element) {
        AllowSyncElement allow = null;

        final int initialIndex = 0;
        final int childCount = element.getChildCount();

        // Non-element children such as text are skipped. Names match ignoring case, and a later
        // AllowSync overwrites an earlier one.
        for (int index = initialIndex; index < childCount; ++index) {
            final int childType = element.getType(index);

            if (childType == Node.ELEMENT) {
                final Element attribute = (Element) element.getChild(index);
                final String attributeName = attribute.getName();

                if (attributeName.equalsIgnoreCase(AllowSyncElement.ELEMENT_TAG)) {
                    allow = AllowSyncElement.createInstance(attribute);
                }
            }
        }

        return new CalendarElement(allow);
    }

    protected Namespace targetNamespace() { return TARGET_NAMESPACE; }

    protected String tagName() { return ELEMENT_TAG; }
}
