/*
 * Holds the To string of a ResolveRecipients request or response.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ToElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "To";

    public ToElement(String addr) {
        super(addr);
    }

    /**
     * Never returns null: an element with no children yields an empty string. The first child must
     * be a text node for the cast to succeed.
     */
    public static ToElement createInstance(Element elm) {
        String emailAddrText = "";
        if (elm.getChildCount() > 0) {
            emailAddrText = (String)elm.getChild(0);
        }

        return new ToElement(emailAddrText);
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
