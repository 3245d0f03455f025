package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * contains the identifier for the folder that the server creates, which is sent to the client by the server.
 */
public final class ServerIdElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ServerId";

    public ServerIdElement(String content) {
        super(content);
    }

    /**
     * An element with no children gives "", not null.
     */
    public static ServerIdElement createInstance(Element element) {
        // The first child must be the text. Any other child type throws ClassCastException.
        return new ServerIdElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
