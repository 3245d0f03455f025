/*
 * Models the top-level Ping element, which has up to four parts: status, folder limit, heartbeat
 * interval and folder list. Outgoing requests are built from the interval and the folders alone.
 * createInstance rebuilds all four from a parsed DOM tree, choosing a parser for each child by its
 * tag name.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class PingElement extends TopLevelElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Ping";

    public final StatusElement mStatus;
    public final HeartbeatIntervalElement mHeartbeatInterval;
    public final FoldersElement mFolders;
    public final MaxFoldersElement mMaxFolders;

    /**
     * Children are added in the order status, max folders, heartbeat interval, folders, whatever
     * order they were parsed in. Each argument is passed to addChild, even when it is null.
     */
    private PingElement(StatusElement status, MaxFoldersElement maxFolders
            , HeartbeatIntervalElement heartbeatInterval, FoldersElement folders) {
        super();

        mStatus = status;
        addChild(status);

        mMaxFolders = maxFolders;
        addChild(maxFolders);

        mHeartbeatInterval = heartbeatInterval;
        addChild(heartbeatInterval);

        mFolders = folders;
        addChild(folders);
    }

    public PingElement(HeartbeatIntervalElement heartbeatInterval, FoldersElement folders) {
        this(null, null, heartbeatInterval, folders);
    }

    public static PingElement createInstance(Element element) {
        StatusElement status = null;
        MaxFoldersElement maxFolders = null;
        HeartbeatIntervalElement heartbeatInterval = null;
        FoldersElement folders = null;

        // Every child is cast to Element, so a text node placed directly under Ping throws
        // ClassCastException. Unlisted tags are ignored, and when a tag repeats only its last
        // occurrence is kept.
        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals(MaxFoldersElement.ELEMENT_TAG)) {
                maxFolders = MaxFoldersElement.createInstance(child);
            } else if (child_tag.equals(HeartbeatIntervalElement.ELEMENT_TAG)) {
                heartbeatInterval = HeartbeatIntervalElement.createInstance(child);
            } else if (child_tag.equals(FoldersElement.ELEMENT_TAG)) {
                folders = FoldersElement.createInstance(child);
            }
        }
        // Any part whose tag never appeared stays null here.
        return new PingElement(status, maxFolders, heartbeatInterval, folders);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return null;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
