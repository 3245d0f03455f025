package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * The AllowWiFi Element is an optional Element that lets the server administrator determine whether
 * users can configure a mobile device to connect to a Wireless Fidelity (WiFi) network. If this
 * Element specifies that WiFi is allowed, a Command can be sent by the server to disallow a WiFi
 * connection and vice versa.
 */
public final class AllowWiFiElement extends BooleanElement implements TargetNamespace {

    public final static String ELEMENT_TAG = "AllowWiFi";

    private AllowWiFiElement(boolean value) {
        super(value);
    }

    /**
     * Returns null for null or non-integer text, and prints the non-integer case to stderr.
     * Otherwise the result is true for any value but 0. Values beyond int range, such as
     * "2147483648", also fail to parse.
     */
    static AllowWiFiElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowWiFiElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowWiFi: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates and returns an instance of this class from install XML.
     * 
     * @param element the source XML element
     * @return a AllowWiFiElement instance
     */
    public static AllowWiFiElement createInstance(Element element) {
        // An element without children becomes "" and so yields null, not false.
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
