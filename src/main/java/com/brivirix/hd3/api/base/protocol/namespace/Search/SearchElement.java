/*
 * Models the Search element both as an outgoing request and as a parsed server response. A request
 * is built from a single StoreElement through the public constructor. A response is built by
 * createInstance, which walks the XML children and keeps only Status and Response. Both forms go
 * through one private constructor that records each part in a public field and registers it as a
 * child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public final class SearchElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Search";

    public final StoreElement mStore;
    public final StatusElement mStatus;
    public final ResponseElement mResponse;

    /**
     * Stores and registers the parts in a fixed order (store, status, response); a part that is
     * not used is passed as null.
     */
    private SearchElement(StoreElement store, StatusElement status, ResponseElement response) {
        mStore = store;
        addChild(store);
        mStatus = status;
        addChild(status);
        mResponse = response;
        addChild(response);
    }

    public SearchElement(StoreElement store) {
        this(store, null, null);
    }

    /**
     * Used only when parsing, so the response form never carries a store; the cast picks the
     * three-argument constructor.
     */
    private SearchElement(StatusElement status, ResponseElement response) {
        this((StoreElement) null, status, response);
    }

    /**
     * Child tags other than Status and Response are skipped. If a tag repeats, the last one wins.
     * reqName is passed to ResponseElement so it can interpret the results of the request.
     */
    public static SearchElement createInstance(NameElement reqName, Element element) {
        StatusElement status = null;
        ResponseElement response = null;

        for (int i = 0, count = element.getChildCount(); i < count; i++) {
            Element child = (Element) element.getChild(i);
            String tag = child.getName();
            if (tag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(child);
            } else if (tag.equals("Response")) {
                response = ResponseElement.createInstance(reqName, child);
            }
        }
        return new SearchElement(status, response);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Lists the namespaces the element declares, so that content from these other namespaces can
     * appear under it.
     */
    @Override
    public Namespace[] declaredNamespaces() {
        return new Namespace[]{
                Namespace.AIR_SYNC,
                Namespace.AIR_SYNC_BASE,
                Namespace.CONTACTS,
                Namespace.CONTACTS2,
                Namespace.CAL,
                Namespace.DOCUMENT_LIBRARY,
                Namespace.EMAIL,
                Namespace.TASKS,
                Namespace.RIGHTS_MANAGEMENT,
        };
    }
}
