/*
 * Top-level ItemOperations command element, used both to send requests and to read the server's
 * reply. A request carries an array of Fetch, EmptyFolderContents or Move operations, one kind per
 * public constructor. A parsed response keeps only the Response and Status children. Request XML
 * is written only for protocol 12.0 and later, and it declares the listed namespaces so that
 * nested elements from those namespaces can refer to them. The static getters walk from a possibly
 * null root down to status, response, and the fetch or move arrays, returning null at the first
 * missing level.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class ItemOperationsElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ItemOperations";

    // Request
    public final FetchElement[] mFetch;
    public final EmptyFolderContentsElement[] mEmptyFolderContents;
    public final MoveElement[] mMove;
    // Response
    public final ResponseElement mResponse;
    public final StatusElement mStatus;

    /**
     * Single constructor behind all the others. The arrays and single elements are registered in
     * the order status, response, empty-folder operations, fetches, moves.
     */
    private ItemOperationsElement(
            FetchElement[] fetch,
            EmptyFolderContentsElement[] emptyFolderContents,
            ResponseElement response,
            StatusElement status,
            MoveElement[] move
    ) {
        mStatus = status;
        addChild(mStatus);
        mResponse = response;
        addChild(mResponse);
        mEmptyFolderContents = emptyFolderContents;
        addChild(mEmptyFolderContents);
        mFetch = fetch;
        addChild(mFetch);
        mMove = move;
        addChild(mMove);
    }

    // Request
    public ItemOperationsElement(FetchElement[] fetch) {
        this(fetch, null, null, null, null);
    }

    public ItemOperationsElement(EmptyFolderContentsElement[] emptyFolderContents) {
        this(null, emptyFolderContents, null, null, null);
    }

    public ItemOperationsElement(MoveElement[] move) {
        this(null, null, null, null, move);
    }

    // Response
    private ItemOperationsElement(
            ResponseElement response,
            StatusElement status
    ) {
        this(null, null, response, status, null);
    }

    public static ItemOperationsElement createInstance(Element element) {
        ResponseElement response = null;
        StatusElement status = null;
        // Only Response and Status children are read. Other tags are ignored, and a repeated tag
        // keeps the last one parsed.
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("Response")) {
                response = ResponseElement.createInstance(child);
            } else if (child_tag.equals("Status")) {
                status = StatusElement.createInstance(child);
            }
        }
        return new ItemOperationsElement(response, status);
    }

    public static ItemOperationsElement createInstance(
            StatusElement status,
            ResponseElement response) {
        return new ItemOperationsElement(response, status);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        // Below 12.0 the builder is returned unchanged, so the whole command, nested operations
        // included, is left out of the request.
        if (ver.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            return stringBuilder;
        }
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return new Namespace[] {
            Namespace.AIR_SYNC,
            Namespace.AIR_SYNC_BASE,
            Namespace.CONTACTS,
            Namespace.CONTACTS2,
            Namespace.CAL,
            Namespace.DOCUMENT_LIBRARY,
            Namespace.EMAIL,
            Namespace.TASKS,
            Namespace.SEARCH,
            Namespace.RIGHTS_MANAGEMENT
        };
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    /**
     * Response要素からChild要素を取得する為のメソッド群。
     */
    public static StatusElement getStatus(ItemOperationsElement itemOperationElement) {
        return (itemOperationElement != null) ? itemOperationElement.mStatus : null;
    }

    public static ResponseElement getResponse(ItemOperationsElement itemOperationElement) {
        return (itemOperationElement != null) ? itemOperationElement.mResponse : null;
    }

    /**
     * Returns null when the root, its response or the fetch array is missing, so callers must
     * check before iterating; getMove below follows the same rule.
     */
    public static FetchElement[] getFetch(ItemOperationsElement itemOperationElement) {
        ResponseElement response = getResponse(itemOperationElement);
        return (response != null) ? response.mFetch : null;
    }

    public static MoveElement[] getMove(ItemOperationsElement itemOperationElement) {
        ResponseElement response = getResponse(itemOperationElement);
        return (response != null) ? response.mMove : null;
    }
}
