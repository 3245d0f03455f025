/*
 * Holds a task's DeadOccur flag as a boolean in the Tasks namespace, read from integer text where
 * zero is false and any other value is true. Null or non-integer text gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DeadOccurElement extends BooleanElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "DeadOccur";

    private DeadOccurElement(final boolean _value) {
        super(_value);
    }

    public static DeadOccurElement createInstance(final String _value) {
        if (_value != null) {
            try {
                // "1" gives true and "0" gives false, while "yes" is logged to stderr and returns
                // null.
                return new DeadOccurElement((0 != Integer.parseInt(_value)));
            } catch (NumberFormatException _e) {
                System.err.println("Invalid DeadOccur: " + _value);
            }
        }

        return null;
    }

    public static DeadOccurElement createInstance(final Element _src) {

        // An empty tag becomes "", which fails parsing, so it yields null rather than false.
        final String value = (_src.getChildCount() > 0)
                ? (String)_src.getChild(0)
                : "";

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
