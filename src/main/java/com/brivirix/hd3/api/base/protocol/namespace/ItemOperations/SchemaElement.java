package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

// Lists the properties to fetch; each child is written as an empty property tag.
public final class SchemaElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Schema";

    public SchemaElement(BaseElement[] properties) {
        addChild(properties);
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
