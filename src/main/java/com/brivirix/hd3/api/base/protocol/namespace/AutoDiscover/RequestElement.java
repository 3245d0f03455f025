/*
 * Pairs an email address with an acceptable response schema as an AutoDiscover Request. It can be
 * built directly for an outgoing request or parsed from an element by tag name.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RequestElement extends ContainerElement
                                  implements TargetNamespace {
    public static final String ELEMENT_TAG = "Request";

    public final EmailAddressElement mEmailAddress;
    public final AcceptableResponseSchemaElement mAcceptableResponseSchema;

    public RequestElement(EmailAddressElement emailAddress, AcceptableResponseSchemaElement acceptableResponseSchema) {
        // Children are registered in the order email address, then schema, independent of their
        // order in parsed input. Either may be null.
        addChild(mEmailAddress = emailAddress);
        addChild(mAcceptableResponseSchema = acceptableResponseSchema);
    }

    public static RequestElement createInstance(Element element) {
        EmailAddressElement emailAddress = null;
        AcceptableResponseSchemaElement acceptable = null;
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // 2 is the kdom element node type
            if (element.getType(i) == 2) {
                Element child = (Element) element.getChild(i);
                String child_tag = child.getName();
                // Both tags are matched through their ELEMENT_TAG constants, so the email tag must
                // be spelled EMailAddress. Later duplicates overwrite earlier ones, and unknown
                // tags are ignored.
                if (child_tag.equals(EmailAddressElement.ELEMENT_TAG)) {
                    emailAddress = EmailAddressElement.createInstance(child);
                } else if (child_tag.equals(AcceptableResponseSchemaElement.ELEMENT_TAG)) {
                    acceptable = AcceptableResponseSchemaElement.createInstance(child);
                }
            }
        }
        // A Request containing neither tag still produces an element, with both parts null.
        return new RequestElement(emailAddress, acceptable);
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
