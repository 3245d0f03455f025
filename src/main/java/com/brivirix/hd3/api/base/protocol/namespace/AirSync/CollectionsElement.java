/*
 * Wraps a set of Collection child elements as one container. One factory takes an array directly;
 * the other walks a parsed XML node, turns each child named "Collection" into a CollectionElement
 * using the request's class element, and then passes the result to the array factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class CollectionsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Collections";

    public final CollectionElement[] mCollection;

    private CollectionsElement(CollectionElement[] collection) {
        mCollection = collection;
        addChild(collection);
    }

    public static CollectionsElement createInstance(CollectionElement[] collection) {
        // A null array yields null rather than an empty container, but an empty array still builds
        // one.
        return collection != null ? new CollectionsElement(collection) : null;
    }

    public static CollectionsElement createInstance(Element element, ClassElement reqKlass) {
        List<CollectionElement> collections = Lists.newArrayList();
        int count = element.getChildCount();
        for (int i = 0; i < count; i++) {
            Element child = (Element) element.getChild(i);
            String child_tag = child.getName();
            if (child_tag.equals("Collection")) {
                collections.add(CollectionElement.createInstance(child, reqKlass));
            }
        }

        // toArray never returns null, so parsing always returns an instance; when no Collection
        // child is found it holds a zero-length array, and other tags are skipped.
        return createInstance(collections.toArray(new CollectionElement[0]));
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
