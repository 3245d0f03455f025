/*
 * Wraps a string as the SrcFldId element of the MoveItems target namespace; it has only a public
 * constructor and no createInstance, so it is built for outgoing data and is not parsed from
 * replies.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class SrcFldIdElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "SrcFldId";

    public SrcFldIdElement(String value) {
        super(value);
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
