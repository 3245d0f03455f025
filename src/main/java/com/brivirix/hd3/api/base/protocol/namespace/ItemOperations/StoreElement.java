/*
 * Offers the two store names an ItemOperations request can name, as fixed shared elements; the
 * constructor is private and there is no factory, so MAILBOX and DOCUMENT_LIBRARY are the only
 * instances.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class StoreElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Store";

    public static final StoreElement MAILBOX = new StoreElement("Mailbox");
    public static final StoreElement DOCUMENT_LIBRARY = new StoreElement("Document Library");

    private StoreElement(String value) {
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
