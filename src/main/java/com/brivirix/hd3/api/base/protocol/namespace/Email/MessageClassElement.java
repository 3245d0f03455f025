/*
 * Holds the MessageClass text of an email item. createInstance takes the first child node, which
 * must be a text node since it is cast to String. A node with no children gives an element holding
 * "", so createInstance never returns null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class MessageClassElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MessageClass";

    public MessageClassElement(String value) {
        super(value);
    }

    public static MessageClassElement createInstance(Element element) {
        return new MessageClassElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
