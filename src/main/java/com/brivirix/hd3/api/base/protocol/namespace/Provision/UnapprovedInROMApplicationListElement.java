/*
 * Parses an UnapprovedInROMApplicationList element by collecting every ApplicationName child in
 * document order. The first name is passed to the constructor and exposed as mApplicationName, and
 * the rest are appended with addChild. The child list therefore holds all the names, while the
 * field holds only the first.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Container element for:
 * ApplicationName tag (ApplicationNameElement)
 */
public final class UnapprovedInROMApplicationListElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "UnapprovedInROMApplicationList";

    /**
     * Null when the list had no ApplicationName children.
     */
    public final ApplicationNameElement mApplicationName;

    private UnapprovedInROMApplicationListElement(ApplicationNameElement applicationName) {
        mApplicationName = applicationName;
        addChild(applicationName);
    }

    public static UnapprovedInROMApplicationListElement createInstance(Element element) {
        List<ApplicationNameElement> applicationNames = new ArrayList<ApplicationNameElement>();
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals("ApplicationName")) {
                applicationNames.add(ApplicationNameElement.createInstance(child));
            }
        }
        // With three names A, B and C, A becomes the field and first child, then the loop starting
        // at index 1 adds B and C, keeping their order.
        UnapprovedInROMApplicationListElement result = new UnapprovedInROMApplicationListElement(
                applicationNames.isEmpty() ? null : applicationNames.get(0));
        for (int i = 1; i < applicationNames.size(); i++) {
            result.addChild(applicationNames.get(i));
        }
        return result;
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
