/*
 * Represents the top-level Sync tag, built in two ways. For a request it takes collections, wait,
 * heartbeat, window size and partial. For a response it scans the parsed children for Status,
 * Collections and Limit. Status and window size are held only as children, while the other five
 * are also exposed as public fields.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class SyncElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Sync";

    public final CollectionsElement mCollections;
    public final WaitElement mWait;
    public final HeartbeatIntervalElement mHeartbeatInterval;
    public final PartialElement mPartial;
    public final LimitElement mLimit;

    /**
     * addChild is called for every argument in this fixed sequence, including null ones.
     */
    private SyncElement(StatusElement status, CollectionsElement collections, WaitElement wait,
                        HeartbeatIntervalElement heartbeatInterval, WindowSizeElement windowSize,
                        PartialElement partial, LimitElement limit) {
        super();

        addChild(status);

        mCollections = collections;
        addChild(collections);

        mWait = wait;
        addChild(wait);

        mHeartbeatInterval = heartbeatInterval;
        addChild(heartbeatInterval);

        addChild(windowSize);

        mPartial = partial;
        addChild(partial);

        mLimit = limit;
        addChild(limit);
    }

    public static SyncElement createInstance(CollectionsElement collections, WaitElement wait,
                                             HeartbeatIntervalElement heartbeatInterval,
                                             WindowSizeElement windowSize, PartialElement partial) {
        // Request instances never carry a status or a limit.
        return new SyncElement(null, collections, wait, heartbeatInterval, windowSize, partial, null);
    }

    /**
     * reqKlass is forwarded only to the Collections parser. Unknown child tags are ignored, a
     * repeated tag keeps its last value, and every child must be a tag since it is cast to
     * Element.
     */
    public static SyncElement createInstance(Element element, ClassElement reqKlass) {
        // <Sync>
        //   <Status/>
        //   <Collections/>
        //   <Limit/>
        // </Sync>
        StatusElement status = null;
        CollectionsElement collections = null;
        LimitElement limit = null;

        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (child_tag.equals(CollectionsElement.ELEMENT_TAG)) {
                collections = CollectionsElement.createInstance(child, reqKlass);
            } else if (child_tag.equals(LimitElement.ELEMENT_TAG)) {
                limit = LimitElement.createInstance(child);
            }
        }
        // Wait, HeartbeatInterval, WindowSize and Partial are always null on a parsed response,
        // even if the server sent them.
        return new SyncElement(status, collections, null, null, null, null, limit);
    }

    @Override
    public Namespace[] declaredNamespaces() {
        // A new array is built on each call. When it is passed as the declared set to openTag,
        // tags in these namespaces get a prefix but no xmlns attribute of their own.
        return new Namespace[]{
                Namespace.AIR_SYNC_BASE,
                Namespace.EMAIL,
                Namespace.EMAIL2,
                Namespace.CAL,
                Namespace.CONTACTS,
                Namespace.CONTACTS2,
                Namespace.TASKS,
                Namespace.NOTES,
                Namespace.RIGHTS_MANAGEMENT};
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
