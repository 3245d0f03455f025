/*
 * Models one Folder entry in the notify namespace, built either by a client from a server id alone
 * or from a parsed response element that may also carry a status. Both paths end in the private
 * constructor, which adds the status child before the server id child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * a package of data that has a set of items or messages in it.
 */
public final class FolderElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Folder";

    public final StatusElement mStatus;
    public final ServerIdElement mServerId;

    private FolderElement(
        StatusElement status,
        ServerIdElement serverId) {
        super ();

        mStatus = status;
        addChild(mStatus);

        mServerId = serverId;
        addChild(mServerId);
    }

    /**
     * Request-side form: the status is left null and only the server id is supplied.
     */
    public FolderElement(ServerIdElement serverId) {
        this(
            null,                   /* status */
            serverId);
    }

    /*package*/static FolderElement createInstance(Element element) {
        StatusElement status = null;
        ServerIdElement serverId = null;

        // Scans direct children by tag name; unknown tags are skipped, a repeated tag keeps the
        // last value, and a missing one stays null. Each child is cast to Element, so a
        // non-element child node throws ClassCastException.
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals(ServerIdElement.ELEMENT_TAG)) {
                serverId = ServerIdElement.createInstance(child);
            }
        }

        return new FolderElement(
            status,
            serverId);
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
