/*
 * Parses an autodiscover Response node from a kXML2 DOM tree into typed culture, user, action and
 * error children, and offers lookups into the parsed action. createInstance walks the node's
 * direct children and hands each recognised tag to that child type's factory. It then passes the
 * four results to the private constructor, which keeps them as public fields and registers each as
 * a child. Any tag that is absent leaves its field null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    public final CultureElement mCulture;
    public final UserElement mUser;
    public final ActionElement mAction;
    public final ErrorElement mError;

    private ResponseElement(CultureElement culture, UserElement user,
                    ActionElement action, ErrorElement error) {
        mCulture = culture;
        addChild(culture);
        mUser = user;
        addChild(user);
        mAction = action;
        addChild(action);
        mError = error;
        addChild(error);
    }

    public static ResponseElement createInstance(final Element buf) {
        CultureElement culture = null;
        UserElement user = null;
        ActionElement action = null;
        ErrorElement error = null;

        final int count = buf.getChildCount();
        // Text and other non-element nodes between tags are skipped. If a tag appears more than
        // once, the last occurrence wins.
        for (int i = 0; i < count; i++) {
            if (buf.getType(i) != Node.ELEMENT) {
                continue;
            }
            final Element child = (Element)buf.getChild(i);
            final String childTag = child.getName();
            if (childTag.equals("Culture")) {
                culture = CultureElement.createInstance(child);
            } else if (childTag.equals(UserElement.ELEMENT_TAG)) { // User
                user = UserElement.createInstance(child);
            } else if (childTag.equals("Action")) {
                action = ActionElement.createInstance(child);
            } else if (childTag.equals("Error")) {
                error = ErrorElement.createInstance(child);
            }
        }
        return new ResponseElement(culture, user, action, error);
    }

    public ServerElement getServer(final TypeElement type) {
        if (mAction != null && mAction.mSettings != null) {
            for (final ServerElement server:mAction.mSettings.mServer) {
                // Comparing by reference works because TypeElement has a private constructor and
                // resolves each recognised type to one shared constant. For example, a server
                // parsed from "MobileSync" matches TypeElement.MOBILE_SYNC. The first match in
                // document order is returned.
                if (server.mType == type) {
                    return server;
                }
            }
        }
        // Reached when there is no action, no settings, or no server of the requested type.
        return null;
    }

    public RedirectElement getRedirect() {
        if (mAction != null && mAction.mRedirect != null) {
            return mAction.mRedirect;
        }
        return null;
    }

    public UserElement getUser() {
        return (mUser != null) ? mUser:null;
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
