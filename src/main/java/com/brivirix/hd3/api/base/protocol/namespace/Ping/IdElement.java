/*
 * Wraps a folder identifier as the string-valued Id element of the Ping namespace, which
 * FolderElement holds as its first child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

public final class IdElement extends StringElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Id";

    public IdElement(String value) {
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
