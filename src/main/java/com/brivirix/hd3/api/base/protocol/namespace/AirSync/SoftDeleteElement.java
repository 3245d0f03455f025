/*
 * Builds a SoftDelete container from a parsed tag by scanning its children for ServerId and
 * ignoring every other child tag.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class SoftDeleteElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SoftDelete";

    private SoftDeleteElement(ServerIdElement serverId) {
        addChild(serverId);
    }

    public static SoftDeleteElement createInstance(Element element) {
        // <SoftDelete>
        //   <ServerId/>
        // </SoftDelete>
        ServerIdElement serverId = null;

        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child must be a tag, since it is cast to Element.
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(ServerIdElement.ELEMENT_TAG)) {
                // If ServerId appears more than once, the last one wins. If it is absent, serverId
                // stays null and null is handed to the constructor.
                serverId = ServerIdElement.createInstance(child);
            }
        }
        return new SoftDeleteElement(serverId);
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
