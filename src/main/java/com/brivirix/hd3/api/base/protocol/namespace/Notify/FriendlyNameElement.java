package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

/**
 * specifies the name of the device that the protocol will associate to the device address.
 */
public final class FriendlyNameElement extends StringElement implements TargetNamespace {
    /**
     * There is no createInstance here. Callers build this element only for DeviceInfoElement.
     */
    public static final String ELEMENT_TAG = "FriendlyName";

    public FriendlyNameElement(String content) {
        super(content);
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
