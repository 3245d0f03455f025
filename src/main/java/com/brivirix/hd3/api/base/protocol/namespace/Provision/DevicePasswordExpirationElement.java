package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The DevicePasswordExpiration Element is an integer value that specifies the number of days that
 * the device password is valid. After this period (in days), the device prompts the end user to
 * change the password during the next connection. The client SHOULD immediately require users to
 * start creating a password and as soon as the password expiration value is reached, the device
 * SHOULD wipe itself.
 */
public final class DevicePasswordExpirationElement extends IntegerElement
    implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "DevicePasswordExpiration";

    private DevicePasswordExpirationElement(int value) {
        super(value);
    }

    /**
     * Keeps the parsed int as is, with no range check, so negative day counts are accepted.
     * Out-of-range or non-numeric text is printed to stderr and gives null. The element overload
     * supplies "0" for an element with no children, so that case yields 0 days rather than null.
     */
    static DevicePasswordExpirationElement createInstance(String value) {
        if (value != null) {
            try {
                return new DevicePasswordExpirationElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid DevicePasswordExpiration: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return a DevicePasswordExpirationElement instance
     */
    public static DevicePasswordExpirationElement createInstance(Element element) {
        // instead of a default value, throw a Protocol Error?
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "0");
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
