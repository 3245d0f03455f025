/*
 * Holds a destination message id parsed from a MoveItems node; the constructor is private, so
 * parsing is the only way to build one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class DstMsgIdElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DstMsgId";

    private DstMsgIdElement(String value) {
        super(value);
    }

    public static DstMsgIdElement createInstance(Element element) {
        // A childless node gives an empty id, never null; the first child is expected to be text.
        return new DstMsgIdElement((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
