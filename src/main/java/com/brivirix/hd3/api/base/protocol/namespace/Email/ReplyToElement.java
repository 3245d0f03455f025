package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ReplyToElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "ReplyTo";

    public ReplyToElement(String value) {
        super(value);
    }

    /**
     * Always returns an instance; an element without text holds "" rather than null.
     */
    public static ReplyToElement createInstance(Element e) {
        return new ReplyToElement(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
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
