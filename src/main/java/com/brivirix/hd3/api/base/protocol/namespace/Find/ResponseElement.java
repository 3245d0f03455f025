/*
 * Parses a Find Response node into an element whose children are its Status and Range, in that
 * order, and ignores any other child tags.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class ResponseElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Response";

    private ResponseElement(StatusElement status, RangeElement range) {
        super();

        addChild(status);
        addChild(range);
    }

    public static ResponseElement createInstance(Element root) {
        StatusElement status = null;
        RangeElement range = null;

        // A repeated Status or Range replaces the earlier one, so only the last is kept; either
        // may stay null and is then not added as a child.
        for (int i = 0, j = root.getChildCount(); i < j; i++) {
            // Each child node is cast to Element, so the node must contain only element children.
            Element element = (Element) root.getChild(i);
            String childTag = element.getName();
            if (childTag.equals(StatusElement.ELEMENT_TAG)) {
                status = StatusElement.createInstance(element);
            } else if (childTag.equals(RangeElement.ELEMENT_TAG)) {
                range = RangeElement.createInstance(element);
            }
        }
        return new ResponseElement(status, range);
    }

    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    protected String tagName() {
        return ELEMENT_TAG;
    }
}
