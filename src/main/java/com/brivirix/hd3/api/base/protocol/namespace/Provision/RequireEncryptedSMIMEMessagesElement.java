/*
 * Reads a RequireEncryptedSMIMEMessages element as a boolean flag, treating its text as an integer
 * where zero is false and anything else is true; bad or absent text gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RequireEncryptedSMIMEMessagesElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RequireEncryptedSMIMEMessages";

    private RequireEncryptedSMIMEMessagesElement(boolean requireDeviceEncryption) {
        super(requireDeviceEncryption);
    }

    /**
     * Parses with Integer.parseInt, so surrounding whitespace makes it fail; for example "-1" is
     * true, "0" is false, and "abc" is logged and returns null.
     */
    static RequireEncryptedSMIMEMessagesElement createInstance(String value) {
        if (value != null) {
            try {
                boolean intValue = Integer.parseInt(value) != 0;
                return new RequireEncryptedSMIMEMessagesElement(intValue);
            } catch (NumberFormatException e) {
                System.err.println("Invalid RequireEncryptedSMIMEMessages: " + value);
                return null;
            }
        }
        return null;
    }

    /**
     * Uses only the first child as text and ignores any further children.
     */
    public static RequireEncryptedSMIMEMessagesElement createInstance(Element element) {
        String value = "";
        if (element.getChildCount() > 0) {
            value = (String) element.getChild(0);
        }
        return createInstance(value);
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
