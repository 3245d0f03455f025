/*
 * Wraps the text of a ServerData element as a string in the autodiscover namespace.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ServerDataElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ServerData";

    public ServerDataElement(String serverData) {
        super(serverData);
    }

    /**
     * Only the first child is read, as the element's text. An element with no children gives an
     * empty string, not null.
     */
    public static ServerDataElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return new ServerDataElement(buf.getChildCount() > 0 ? (String) buf.getChild(0) : "");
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
