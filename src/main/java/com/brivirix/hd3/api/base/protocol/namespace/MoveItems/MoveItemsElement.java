/*
 * Models the MoveItems top-level element in both directions. A request is built from MoveElement
 * children through the public constructor. A server reply becomes an instance through
 * createInstance, which keeps only the Response children. Both paths end in the private
 * constructor, which registers each array with addChild, so a request instance has a null
 * mResponse and a parsed one has a null mMove. getResponse lets callers read the responses without
 * first checking the MoveItems element for null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public final class MoveItemsElement extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MoveItems";

    // Request
    public final MoveElement[] mMove;
    // Response
    public final ResponseElement[] mResponse;

    private MoveItemsElement(MoveElement[] move, ResponseElement[] response) {
        mMove = move;
        addChild(mMove);
        mResponse = response;
        addChild(mResponse);
    }

    public MoveItemsElement(MoveElement[] move) {
        this(move, null);
    }

    public static MoveItemsElement createInstance(Element element) {
        List<ResponseElement> responses = new ArrayList<>();
        for (int i = 0, j = element.getChildCount(); i < j; ++i) {
            // Text and other non-element nodes between tags are skipped, because only element
            // children can be cast to Element on the next line.
            if (element.getType(i) != Element.ELEMENT) {
                continue;
            }
            Element child = (Element) element.getChild(i);
            if (child.getName().equals(ResponseElement.ELEMENT_TAG)) {
                responses.add(ResponseElement.createInstance(child));
            }
        }
        // An empty list becomes null rather than an empty array, so a reply with no Response
        // children makes getResponse return null.
        return new MoveItemsElement(null,
                responses.isEmpty() ? null : responses.toArray(new ResponseElement[0]));
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return null;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    public static ResponseElement[] getResponse(MoveItemsElement moveItems) {
        return (moveItems != null) ? moveItems.mResponse : null;
    }
}
