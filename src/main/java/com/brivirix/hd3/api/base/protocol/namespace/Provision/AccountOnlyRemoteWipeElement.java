/*
 * Models an element whose single Status child reports whether an account-only remote wipe
 * succeeded. Parsing walks the incoming kxml2 tree and hands any Status child to the nested
 * enumeration. The result is then wrapped. The constructor keeps the status in a field and also
 * registers it as a child, so both views hold the same object.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class AccountOnlyRemoteWipeElement extends ContainerElement implements
        TargetNamespace {
    public static final String ELEMENT_TAG = "AccountOnlyRemoteWipe";
    /**
     * Same object the constructor adds as a child; it stays null when parsing finds no Status
     * child or an unknown code.
     */
    public final StatusElement mStatus;

    public AccountOnlyRemoteWipeElement(StatusElement status) {
        this.mStatus = status;
        this.addChild(status);
    }

    /**
     * Each child is cast to Element, so every child node is expected to be an element. If several
     * Status children appear, the last one wins. With none, the wrapper is still built around a
     * null status.
     */
    static AccountOnlyRemoteWipeElement createInstance(Element element) {
        StatusElement status = null;
        int childCount = element.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            }
        }

        return new AccountOnlyRemoteWipeElement(status);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    public static final class StatusElement extends EnumerationElement implements
            TargetNamespace {
        public static final StatusElement SUCCESS = new StatusElement(1, "Success");
        public static final StatusElement FAILURE = new StatusElement(2, "Failure");

        public static final String ELEMENT_TAG = "Status";

        private StatusElement(int value, String description) {
            super(value, description);
        }

        private StatusElement(String value, String description) {
            this(Integer.parseInt(value), description);
        }

        /**
         * Code 1 gives SUCCESS and code 2 gives FAILURE, and callers may compare these shared
         * instances with ==. Any other code, such as 3, is written to standard error and yields
         * null.
         */
        private static StatusElement getInstance(int value) {
            switch (value) {
                case 1:
                    return StatusElement.SUCCESS;

                case 2:
                    return StatusElement.FAILURE;

                default:
                    System.err.println("Unknown Status: " + value);
                    return null;
            }
        }

        private static StatusElement getInstance(String value) {
            return StatusElement.getInstance(Integer.parseInt(value));
        }

        /**
         * Reads the first child as the text value. Parse failures are not caught on this path, so
         * an element with no children (which passes "") or non-numeric text throws
         * NumberFormatException to the caller.
         */
        public static StatusElement createInstance(Element element) {
            return StatusElement.getInstance(
                    element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
