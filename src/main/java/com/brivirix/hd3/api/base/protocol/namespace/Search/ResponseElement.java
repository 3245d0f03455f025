/*
 * Parses a response element from kXML into a container holding its store child. The request name
 * is passed unchanged to the store's factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    public final StoreElement mStore;

    private ResponseElement(StoreElement store) {
        mStore = store;
        addChild(store);
    }

    public static ResponseElement createInstance(
            NameElement reqName, Element element) {

        StoreElement store = null;

        // Every child is cast to Element. Non-Store children are skipped, a repeated Store
        // replaces the earlier one, and a missing Store leaves mStore null.
        for (int i = 0, n =  element.getChildCount(); i < n; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("Store")) {
                store = StoreElement.createInstance(reqName, child);
            }
        }

        return new ResponseElement(store);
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
