/*
 * Maps the numeric text of a Status element to a status value. Codes 1 and 2 resolve to shared
 * constants, and any other integer gets a new instance labelled as an unknown error. Text that is
 * not an integer yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Provide status information.
 */
public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    private StatusElement(int status, String description) {
        super(status, description);
    }

    /**
     * Examples: "1" returns SUCCESS, and "7" returns a new status 7 described as "Unknown error".
     * "abc" prints a message and returns null, while null returns null without a message.
     */
    static StatusElement createInstance(String statusStr) {
        if (statusStr != null) {
            try {
                StatusElement status = null;
                switch(Integer.parseInt(statusStr)) {
                    case 1:
                        status = SUCCESS;
                        break;
                    case 2:
                        status = PROTOCOL_ERROR;
                        break;
                    default:
                        status = new StatusElement(Integer.parseInt(statusStr), "Unknown error");
                        break;
                }
                return status;
            } catch (NumberFormatException e) {
                System.err.println("Invalid Status: " + statusStr);
            }
        }
        return null; // Invalid parameter
    }

    /**
     * An element with no children is treated as "", which fails to parse and so yields null.
     */
    public static StatusElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return createInstance((buf.getChildCount() > 0 ? (String) buf.getChild(0) : ""));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    // Static members
    public static final StatusElement SUCCESS = new StatusElement(1, "Success.");
    public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol error");
}
