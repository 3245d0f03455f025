/*
 * Maps the numeric Status code of a Notify message to shared constant instances, each pairing the
 * code with a text description. Parsing goes from createInstance, which takes the element's first
 * child as text, through getInstance(String), which parses it as a decimal int, to
 * getInstance(int), which picks the matching constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * specifies the status of the Notify event.
 */
public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    private StatusElement(int value, String description) {
        super(value, description);
    }

    private StatusElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    private static StatusElement getInstance(int value) {
        // Codes 1 to 10 return the shared constants, so identity comparison against them works
        // only for those codes; any other value gets a new instance on each call labelled Unknown
        // status, for example 42 yields a fresh StatusElement with value 42.
        switch (value) {
        case 1: return StatusElement.SUCCESS;
        case 2: return StatusElement.INCORRECT_REQUEST;
        case 3: return StatusElement.BINDING_ALL_FAILURE;
        case 4: return StatusElement.DEVICE_INFO_LOAD_SAVE_FAILURE;
        case 5: return StatusElement.INVALID_PROFILE_NAME;
        case 6: return StatusElement.BINDING_FAILURE;
        case 7: return StatusElement.NOT_SUPPORTED;
        case 8: return StatusElement.SERVER_ERROR;
        case 9: return StatusElement.DEVICE_PROVISION_INFO_SAVE_FAILURE;
        case 10: return StatusElement.NOT_PROVISIONED;
        default: return new StatusElement(value, "Unknown status");
        }
    }

    /*package*/static StatusElement getInstance(String content) {
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and an empty
        // string is what createInstance passes when the element has no children.
        return getInstance(Integer.parseInt(content));
    }
    public static StatusElement createInstance(Element element) {
        return getInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * These constants are initialized when the class loads, before any outside call to getInstance
     * can run, so the switch never returns them as null.
     */
    public static final StatusElement SUCCESS = new StatusElement(1, "Successful.");
    public static final StatusElement INCORRECT_REQUEST = new StatusElement(2, "Incorrectly formatted protocol request.");
    public static final StatusElement BINDING_ALL_FAILURE = new StatusElement(3, "Failed to set all folder bindings.");
    public static final StatusElement DEVICE_INFO_LOAD_SAVE_FAILURE = new StatusElement(4, "Failed to load or save device information. ");
    public static final StatusElement INVALID_PROFILE_NAME = new StatusElement(5, "The specified profile name was invalid.");
    public static final StatusElement BINDING_FAILURE = new StatusElement(6, "Failed to set the binding on a folder.");
    public static final StatusElement NOT_SUPPORTED = new StatusElement(7, "The Exchange server does not support notifications.");
    public static final StatusElement SERVER_ERROR = new StatusElement(8, "Internal server error.");
    public static final StatusElement DEVICE_PROVISION_INFO_SAVE_FAILURE = new StatusElement(9, "Failed to save device provisioning information.");
    public static final StatusElement NOT_PROVISIONED = new StatusElement(10, "The device has not been provisioned yet.");
}
