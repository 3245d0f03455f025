package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * History Element that is an integer value specifying the number of passwords that are stored. If
 * this Element is not used, users can use the same password multiple times. If DevicePasswordHistory
 * is enabled and the end user tries to use the same password, the device rejects the password and
 * prompts the end user to create a new password.
 * If it is set to 0, the history Element is disabled.
 */
public final class DevicePasswordHistoryElement extends IntegerElement
    implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "DevicePasswordHistory";

    private DevicePasswordHistoryElement(int value) {
        super(value);
    }

    /**
     * Stores the parsed count unchanged, so 0 and negative values pass through. Null gives null.
     * Text that parseInt rejects, including values beyond int range, also gives null, after a
     * stderr message.
     */
    static DevicePasswordHistoryElement createInstance(String value) {
        if (value != null) {
            try {
                return new DevicePasswordHistoryElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid DevicePasswordHistory: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return a DevicePasswordHistoryElement instance
     */
    public static DevicePasswordHistoryElement createInstance(Element element) {
        // The default for a missing child is "", not "0", so an empty element yields null instead
        // of a count of 0.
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
