/*
 * Models the top-level Find command in both directions. The SearchId/ExecuteSearch factory builds
 * an outgoing request whose status and response are null. The Element factory reads a server reply
 * and keeps only its Status and Response children, leaving the request fields null. In both cases
 * all four fields are passed to addChild in the same order: SearchId, ExecuteSearch, Status,
 * Response.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import org.kxml2.kdom.Element;

public class FindElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Find";

    public final SearchIdElement mSearchId;
    public final ExecuteSearchElement mExecuteSearch;
    public final StatusElement mStatus;
    public final ResponseElement mResponse;

    private FindElement(SearchIdElement searchIdElement, ExecuteSearchElement executeSearchElement, StatusElement status, ResponseElement response) {
        super();

        mSearchId = searchIdElement;
        addChild(mSearchId);

        mExecuteSearch = executeSearchElement;
        addChild(mExecuteSearch);

        mStatus = status;
        addChild(mStatus);

        mResponse = response;
        addChild(mResponse);
    }

    /**
     * Request-side factory: Status and Response are null because they only come from a reply.
     */
    public static FindElement createInstance(SearchIdElement searchIdElement, ExecuteSearchElement executeSearchElement) {
        return new FindElement(searchIdElement, executeSearchElement, null, null);
    }

    public static FindElement createInstance(Element root) {
        // Visits each child once and casts it to Element, so the reply is expected to hold only
        // element children. Tags other than Status and Response are skipped. A repeated tag
        // overwrites the earlier one, so for two Status children the last one is kept.
        int i = 0;
        int j = root.getChildCount();
        StatusElement status = null;
        ResponseElement response = null;

        while (i < j) {
            Element element = (Element) root.getChild(i);
            String childTag = element.getName();
            if (childTag.equals("Status")) {
                status = StatusElement.createInstance(element);
            } else if (childTag.equals("Response")) {
                response = ResponseElement.createInstance(element);
            }
            ++i;
        }
        return new FindElement(null, null, status, response);
    }

    /**
     * Builds a new array on each call, so changes a caller makes to the array do not affect later
     * calls.
     */
    public Namespace[] declaredNamespaces() {
        return new Namespace[]{Namespace.AIR_SYNC, Namespace.AIR_SYNC_BASE, Namespace.CONTACTS,
                Namespace.CONTACTS2, Namespace.CAL,
                Namespace.DOCUMENT_LIBRARY, Namespace.EMAIL, Namespace.TASKS, Namespace.RIGHTS_MANAGEMENT};
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return "Find";
    }
}
