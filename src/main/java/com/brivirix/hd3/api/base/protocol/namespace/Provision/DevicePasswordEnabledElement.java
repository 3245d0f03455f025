package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The DevicePasswordEnabled Element Element makes the end user on his mobile device create a phone
 * password of some minimum length that is chosen by the administrator. The minimum password length
 * is defined in the MinDevicePasswordLength Element. If DevicePasswordEnabled Element is set to 1,
 * users are made to create a device password. This must be set to 1 if any other Device password
 * policy Elements are used. This Element can be used only in a Provisioning Element.
 */
public final class DevicePasswordEnabledElement extends BooleanElement implements TargetNamespace {

    public final static String ELEMENT_TAG = "DevicePasswordEnabled";

    private DevicePasswordEnabledElement(boolean value) {
        super(value);
    }

    /**
     * Any nonzero int means a password is required, and "0" means it is not. Null and unparseable
     * input both give null, and only the unparseable case prints to stderr.
     */
    static DevicePasswordEnabledElement createInstance(String value) {
        if (value != null) {
            try {
                return new DevicePasswordEnabledElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid DevicePasswordEnabled: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return a DevicePasswordEnabledElement instance
     */
    public static DevicePasswordEnabledElement createInstance(Element element) {
        // DevicePasswordExpiration defaults to "0", but an empty element here parses "" and yields
        // null.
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
