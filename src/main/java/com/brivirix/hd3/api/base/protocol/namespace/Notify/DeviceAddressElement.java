package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

/**
 * contains the Jabber ID (JID) to target to send the PUSH notification to the mobile device.
 */
public final class DeviceAddressElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DeviceAddress";

    /**
     * There is no createInstance here, and NotifyElement.createInstance never parses DeviceInfo,
     * so callers only build this element.
     */
    public DeviceAddressElement(String content) {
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
