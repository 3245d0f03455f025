package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

/**
 * specifies the time frame (in minutes) that the device wants the Exchange server
 * to send push notifications to the device for the specified folders.
 */
public final class LifetimeElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Lifetime";

    public LifetimeElement(int content) {
        super(content);
    }

    /**
     * Parses base-10 text, for example "30" becomes 30 minutes. Empty or non-numeric text throws
     * NumberFormatException.
     */
    public LifetimeElement(String content) {
        this(Integer.parseInt(content));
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
