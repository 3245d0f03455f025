/*
 * Holds the text of a ServerId tag as a string element. A null value gives no element, and the
 * Element overload takes the first child as the text, using an empty string when the tag has none.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ServerIdElement extends StringElement implements TargetNamespace {

    // <ServerId>
    public static final String ELEMENT_TAG = "ServerId";

    private ServerIdElement(final String value) {
        super(value);
    }

    public static ServerIdElement createInstance(final String value) {
        return (value != null) ? new ServerIdElement(value) : null;
    }

    public static ServerIdElement createInstance(final Element e) {
        // The first child must be text, because it is cast to String.
        return createInstance((e.getChildCount() > 0) ? (String) e.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
