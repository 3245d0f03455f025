/*
 * Wraps the Child entries of a Children element in the Contacts target namespace. One factory
 * takes an array, and the other walks a parsed kXML element, converts each child named Child, and
 * passes the result to the array factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

/**
 * <!ELEMENT Children (Child*)>
 */
public final class ChildrenElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Children";

    public final ChildElement[] mChild;

    private ChildrenElement(ChildElement[] child) {
        mChild = child;

        // Registering the array with the container keeps the serialised children in step with
        // mChild.
        addChild(child);
    }

    public static ChildrenElement createInstance(ChildElement[] child) {
        // A null array gives null instead of an element.
        return (child != null) ? new ChildrenElement(child) : null;
    }

    public static ChildrenElement createInstance(Element element) {
        List<ChildElement> children = Lists.newArrayList();
        final int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            Element child = (Element) element.getChild(i);
            final String child_tag = child.getName();
            if (child_tag.equals("Child")) {
                children.add(ChildElement.createInstance(child));
            }
        }
        // With no Child entries the array is empty but not null, so an element is still returned.
        return createInstance(children.toArray(new ChildElement[0]));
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
