/*
 * Builds one Server entry of autodiscover settings from a DOM node: its type, URL, name and server
 * data. createInstance scans the direct child elements and sends each known tag to its element
 * factory. It then gives the four results to the private constructor, which stores them as public
 * fields and registers each as a child. Unrecognised tags are ignored, and missing ones leave
 * their field null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public final class ServerElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Server";

    /**
     * Holds one of the shared TypeElement constants, or null when the Type text was unknown or
     * absent. ResponseElement.getServer compares this field by reference.
     */
    public final TypeElement mType;
    public final UrlElement mUrl;
    public final NameElement mName;
    public final ServerDataElement mServerData;

    private ServerElement(final TypeElement type, final UrlElement url,
                          final NameElement name, final ServerDataElement serverData) {
        mType = type;
        addChild(type);
        mUrl = url;
        addChild(url);
        mName = name;
        addChild(name);
        mServerData = serverData;
        addChild(serverData);
    }

    public static ServerElement createInstance(final Element buf) {
        TypeElement type = null;
        UrlElement url = null;
        NameElement name = null;
        ServerDataElement serverData = null;

        final int count = buf.getChildCount();
        // Only element nodes are considered, and a repeated tag replaces the earlier result.
        for (int i = 0; i < count; i++) {
            if (buf.getType(i) != Node.ELEMENT) {
                continue;
            }
            final Element child = (Element)buf.getChild(i);
            final String childTag = child.getName();
            if (childTag.equals(TypeElement.ELEMENT_TAG)) { // Type
                type = TypeElement.createInstance(child);
            } else if (childTag.equals(UrlElement.ELEMENT_TAG)) { // Url
                url = UrlElement.createInstance(child);
            } else if (childTag.equals("Name")) {
                name = NameElement.createInstance(child);
            } else if (childTag.equals(ServerDataElement.ELEMENT_TAG)) { // ServerData
                serverData = ServerDataElement.createInstance(child);
            }
        }
        return new ServerElement(type, url, name, serverData);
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
