package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * The <Supported> element of an initial Sync: lists, as empty tags, the properties the client
 * handles, so that the server does not delete the ones it leaves out.
 */
public final class SupportedElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Supported";

    public final BaseElement[] mSupported;

    private SupportedElement(BaseElement[] supported) {
        mSupported = supported;
        addChild(supported);
    }

    public static SupportedElement createInstance(BaseElement[] supported) {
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
