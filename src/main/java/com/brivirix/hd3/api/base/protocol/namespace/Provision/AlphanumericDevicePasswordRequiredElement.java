package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The AlphanumericDevicePasswordRequired Element SHOULD make the end user choose a password that
 * has at least one letter and one number in it, as well as at least one symbol, uppercase and
 * non-uppercase, if value = 1. Else it should allow the end user create a password with just
 * numbers. This element does not apply if the DevicePasswordEnabled Element is set to 0 or not
 * used. This Element can be used only in a Provisioning Element.
 */
public final class AlphanumericDevicePasswordRequiredElement extends BooleanElement
    implements TargetNamespace {
    
    public final static String ELEMENT_TAG = "AlphanumericDevicePasswordRequired";

    private AlphanumericDevicePasswordRequiredElement(boolean value) {
        super(value);
    }

    /**
     * Parses the text as an int and keeps only whether it is nonzero, so "1" and "5" both mean
     * required. Surrounding spaces are not trimmed, so " 1" fails, is printed to stderr and gives
     * null, as does null input.
     */
    static AlphanumericDevicePasswordRequiredElement createInstance(String value) {
        if (value != null) {
            try {
                return new AlphanumericDevicePasswordRequiredElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AlphanumericDevicePasswordRequired: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return an AlphanumericDevicePasswordRequiredElement instance
     */
    public static AlphanumericDevicePasswordRequiredElement createInstance(Element element) {
        // Empty elements reach the parser as "" and give null. Callers cannot tell that apart from
        // unparseable text.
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
