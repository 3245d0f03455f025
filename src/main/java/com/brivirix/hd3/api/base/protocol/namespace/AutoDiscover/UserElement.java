/*
 * Parses a User element into its display name and e-mail address. createInstance scans the direct
 * child elements, matches the tags DisplayName and EMailAddress exactly, and passes both results
 * to the private constructor. The constructor stores them and registers each as a child. Either
 * field stays null when its tag is absent.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class UserElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "User";

    public final DisplayNameElement mDisplayName;
    public final EmailAddressElement mEmailAddress;

    private UserElement(DisplayNameElement displayName, EmailAddressElement emailAddress) {
        mDisplayName = displayName;
        addChild(displayName);
        mEmailAddress = emailAddress;
        addChild(emailAddress);
    }

    public static UserElement createInstance(final Element buf) {
        DisplayNameElement displayName = null;
        EmailAddressElement emailAddress = null;

        final int count = buf.getChildCount();
        // Text nodes are skipped. A tag written with different case, such as "EmailAddress", is
        // not recognised.
        for (int i = 0; i < count; i++) {
            if (buf.getType(i) != Node.ELEMENT) {
                continue;
            }
            final Element child = (Element)buf.getChild(i);
            final String childTag = child.getName();
            if (childTag.equals("DisplayName")) {
                displayName = DisplayNameElement.createInstance(child);
            } else if (childTag.equals("EMailAddress")) {
                emailAddress = EmailAddressElement.createInstance(child);
            }
        }
        return new UserElement(displayName, emailAddress);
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
