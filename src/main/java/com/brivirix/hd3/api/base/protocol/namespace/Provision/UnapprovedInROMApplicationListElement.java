package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Container element for:
 * ApplicationName tag (ApplicationNameElement)
 */
public final class UnapprovedInROMApplicationListElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "UnapprovedInROMApplicationList";

    public final ApplicationNameElement mApplicationName;

    private UnapprovedInROMApplicationListElement(ApplicationNameElement applicationName) {
        mApplicationName = applicationName;
        addChild(applicationName);
    }

    public static UnapprovedInROMApplicationListElement createInstance(Element element) {
        ApplicationNameElement applicationName = null;
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals("ApplicationName")) {
                applicationName = ApplicationNameElement.createInstance(child);
            }
        }
        return new UnapprovedInROMApplicationListElement(applicationName);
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
