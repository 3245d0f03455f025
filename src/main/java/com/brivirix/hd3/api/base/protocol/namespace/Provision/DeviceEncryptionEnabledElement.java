package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The DeviceEncryptionEnabled Element is a Boolean value. If it is set to 1, encryption is enabled.
 * If this Element is set to 0, encryption is not enabled.
 */
public final class DeviceEncryptionEnabledElement extends BooleanElement
    implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "DeviceEncryptionEnabled";

    private DeviceEncryptionEnabledElement(boolean value) {
        super(value);
    }

    /**
     * Gives null for null input and for text that is not an int, printing a stderr message for the
     * latter. Otherwise the result is true unless the value is exactly 0.
     */
    static DeviceEncryptionEnabledElement createInstance(String value) {
        if (value != null) {
            try {
                return new DeviceEncryptionEnabledElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid DeviceEncryptionEnabled: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return a DeviceEncryptionEnabledElement instance
     */
    public static DeviceEncryptionEnabledElement createInstance(Element element) {
        // An empty element is passed as "" and therefore yields null.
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
