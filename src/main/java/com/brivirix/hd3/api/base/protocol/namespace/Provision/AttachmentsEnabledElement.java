package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The presence of the AttachmentsEnabled Element specifies whether a user can download attachments
 * on a mobile device. If the AttachmentsEnabled Element is set to 0, the user is not able to
 * download attachments. If the AttachmentsEnabled Element is set to 1, the user is able to download
 * attachments. The AttachmentsEnabled Element can be used only in a Provisioning document.
 */
public final class AttachmentsEnabledElement extends BooleanElement implements TargetNamespace {

    public final static String ELEMENT_TAG = "AttachmentsEnabled";

    private AttachmentsEnabledElement(boolean value) {
        super(value);
    }

    static AttachmentsEnabledElement createInstance(String value) {
        if (value != null) {
            try {
                return new AttachmentsEnabledElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AttachmentsEnabled: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an AttachmentsEnabledElement instance
     */
    public static AttachmentsEnabledElement createInstance(Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
