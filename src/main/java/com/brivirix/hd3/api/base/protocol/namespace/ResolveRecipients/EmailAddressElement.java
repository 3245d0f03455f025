/*
 * Holds an email address string, taken from a reply element or given directly through the public
 * constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class EmailAddressElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EmailAddress";

    public EmailAddressElement(String value) {
        super(value);
    }

    public static EmailAddressElement createInstance(Element element) {
        String value = "";
        // The first child must be text and later children are ignored. An element with no children
        // yields an empty address rather than null.
        if (element.getChildCount() > 0) {
            value = (String) element.getChild(0);
        }

        return new EmailAddressElement(value);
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
