/*
 * Collects each Server child of a Settings node, in document order, into an array and registers
 * that array as this container's children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class SettingsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Settings";

    /**
     * Not null for instances made by createInstance, since the constructor is private and that
     * factory always passes an array. The array is empty when the node has no Server children.
     */
    public final ServerElement[] mServer;

    private SettingsElement(final ServerElement[] server) {
        mServer = server;
        addChild(server);
    }

    public static SettingsElement createInstance(final Element buf) {
        final List<ServerElement> server = Lists.newArrayList();

        final int count = buf.getChildCount();
        for (int i = 0; i < count; i++) {
            if (buf.getType(i) != Node.ELEMENT) {
                continue;
            }
            final Element child = (Element)buf.getChild(i);
            final String childTag = child.getName();
            if (childTag.equals(ServerElement.ELEMENT_TAG)) { // Server
                server.add(ServerElement.createInstance(child));
            }
        }
        // Passing a zero-length array lets toArray allocate a new array of the right size.
        return new SettingsElement(server.toArray(new ServerElement[0]));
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
