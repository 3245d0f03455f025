/*
 * Holds a Ping heartbeat interval as an integer element and can build one from a parsed kXML DOM
 * element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class HeartbeatIntervalElement extends IntegerElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "HeartbeatInterval";

    public HeartbeatIntervalElement(int value) {
        super(value);
    }

    private static HeartbeatIntervalElement createInstance(String value) {
        if (value != null) {
            try {
                return new HeartbeatIntervalElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid HeartbeatInterval: " + value);
            }
        }
        return null;
    }

    /**
     * Only the first child is read, and it is cast to String, so that child must be a text node.
     * An element with no children is read as the empty string, which fails to parse, is logged to
     * standard error and yields null.
     */
    public static HeartbeatIntervalElement createInstance(Element element) {
        return createInstance(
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
