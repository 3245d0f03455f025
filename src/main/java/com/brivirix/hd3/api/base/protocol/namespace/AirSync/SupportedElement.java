/*
 * Wraps an array of elements as the children of a Supported container. Only a factory from values
 * exists; there is no factory for parsing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

// Initial Sync: the properties the client handles, as empty tags
public final class SupportedElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Supported";

    private SupportedElement(BaseElement[] supported) {
        addChild(supported);
    }

    public static SupportedElement createInstance(BaseElement[] supported) {
        // A null array yields no element at all, while an empty array still yields a container.
        return (supported != null) ? new SupportedElement(supported) : null;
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
