/*
 * Holds a task's completed flag as a boolean in the Tasks namespace, built from a Boolean, from
 * integer text or from a parsed element. Null or non-integer input gives null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class CompleteElement extends BooleanElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Complete";

    private CompleteElement(final boolean _value) {
        super(_value);
    }

    /**
     * Null stays null instead of defaulting to false. A non-null Boolean is unboxed into the
     * element.
     */
    public static CompleteElement createInstance(final Boolean _value) {
        if (_value == null)
            return null;

        return new CompleteElement(_value);
    }

    public static CompleteElement createInstance(final String _value) {
        if (_value != null) {

            try {
                // Zero means false and any other integer means true, so "1" and "-1" are both
                // true. Non-numeric text is logged and falls through to return null.
                return new CompleteElement(0 != Integer.parseInt(_value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid Complete: " + _value);
            }
        }

        return null;
    }

    public static CompleteElement createInstance(final Element _src) {

        // An empty tag yields "", which fails parsing and returns null.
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
