/*
 * Builds the Response block of an ItemOperations reply, which may hold several Fetch, Move and
 * EmptyFolderContents entries. createInstance collects each kind into its own list in document
 * order, then the private constructor adds the three arrays as children and keeps the fetch and
 * move arrays in fields.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public final class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    /**
     * Null, not zero-length, when the reply had no entry of that kind.
     */
    public final FetchElement[] mFetch;
    public final MoveElement[] mMove;

    private ResponseElement(
            EmptyFolderContentsElement[] emptyFolderContents,
            FetchElement[] fetch,
            MoveElement[] move
    ) {
        // The children go in as three groups, empty-folder entries first, then fetches, then
        // moves, however they were interleaved in the reply.
        addChild(emptyFolderContents);
        mFetch = fetch;
        addChild(mFetch);
        mMove = move;
        addChild(mMove);
    }

    public static ResponseElement createInstance(Element element) {
        List<EmptyFolderContentsElement> emptyFolderContents = new ArrayList<>();
        List<FetchElement> fetches = new ArrayList<>();
        List<MoveElement> moves = new ArrayList<>();
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            // Non-element nodes are skipped before the cast to Element.
            if (element.getType(i) != Element.ELEMENT) {
                continue;
            }
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            // Tags other than these three are ignored.
            if (child_tag.equals(FetchElement.ELEMENT_TAG)) {
                fetches.add(FetchElement.createInstance(child));
            } else if (child_tag.equals(MoveElement.ELEMENT_TAG)) {
                moves.add(MoveElement.createInstance(child));
            } else if (child_tag.equals(EmptyFolderContentsElement.ELEMENT_TAG)) {
                emptyFolderContents.add(EmptyFolderContentsElement.createInstance(child));
            }
        }
        // Empty lists become null arrays; e.g. two Fetch children and no Move give mFetch of
        // length 2 and mMove null.
        return new ResponseElement(
                emptyFolderContents.isEmpty() ? null : emptyFolderContents.toArray(new EmptyFolderContentsElement[0]),
                fetches.isEmpty() ? null : fetches.toArray(new FetchElement[0]),
                moves.isEmpty() ? null : moves.toArray(new MoveElement[0]));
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
