/*
 * Parses and builds the RemoteWipe container, whose only recognised child is a Status carrying a
 * numeric code. createInstance scans the children, hands any Status child to the nested
 * StatusElement, and wraps the result. A RemoteWipe with no Status, or with an unknown code,
 * therefore ends up with a null mStatus. The nested StatusElement maps text codes to two shared
 * constants instead of creating new objects.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * RemoteWipe element of a Provision command; may carry a Status child.
 */
public final class RemoteWipeElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RemoteWipe";

    /**
     * Knows only codes 1 and 2, unlike the top-level Provision status class with the same simple
     * name.
     */
    public final StatusElement mStatus;

    public RemoteWipeElement(StatusElement status) {
        mStatus = status;
        addChild(status);
    }

    /**
     * Package-private, so only code in this package can call it; a repeated Status child replaces
     * the earlier one, and other children are ignored.
     */
    static RemoteWipeElement createInstance(Element element) {
        StatusElement status = null;
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            }
        }
        return new RemoteWipeElement(status);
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
     * Inside RemoteWipeElement this nested class shadows the package's top-level StatusElement.
     */
    public static final class StatusElement extends EnumerationElement implements TargetNamespace {
        public static final String ELEMENT_TAG = "Status";

        public static final StatusElement SUCCESS = new StatusElement(1, "Success");
        public static final StatusElement FAILURE = new StatusElement(2, "Failure");

        private StatusElement(int code, String description) {
            super(code, description);
        }

        private StatusElement(String code, String description) {
            this(Integer.parseInt(code), description);
        }

        /**
         * Returns a shared constant, so parsed values can be compared by identity; any other code
         * is logged to stderr and yields null. For example, "3" parses to 3, hits the default
         * branch and returns null.
         */
        private static StatusElement getInstance(int code) {
            switch(code) {
                case 1:
                    return SUCCESS;
                case 2:
                    return FAILURE;
                default:
                    System.err.println("Unknown Status: " + code);
                    return null;
            }
        }

        private static StatusElement getInstance(String code) {
            return getInstance(Integer.parseInt(code));
        }

        /**
         * Reads the first child as the text value; with no children the empty string is passed to
         * getInstance.
         */
        public static StatusElement createInstance(Element element) {
            String value = "";
            if (element.getChildCount() > 0) {
                value = (String) element.getChild(0);
            }
            return StatusElement.getInstance(value);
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
}
