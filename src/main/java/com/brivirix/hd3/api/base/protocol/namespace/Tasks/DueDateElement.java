/*
 * Holds a task's due date for the Tasks namespace, handing the text unchanged to DateTimeElement.
 * Only null text yields no element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Tasks;

import com.brivirix.hd3.api.base.protocol.namespace.DateTimeElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class DueDateElement extends DateTimeElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "DueDate";

    private DueDateElement(final String _value) {
        super(_value);
    }

    public static DueDateElement createInstance(final String _value) {
        if (_value != null)
            return new DueDateElement(_value);
        else
            return null;
    }

    public static DueDateElement createInstance(final Element _src) {

        // An empty DueDate tag becomes "", so an element is still created with an empty value.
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
