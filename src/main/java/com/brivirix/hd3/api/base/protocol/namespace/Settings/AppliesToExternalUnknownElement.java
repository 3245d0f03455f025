/*
 * Marker element in the Settings namespace that carries no content; it contributes only its tag
 * name, AppliesToExternalUnknown, and the Settings target namespace, leaving the writing to the
 * EmptyElement base.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

// empty
public final class AppliesToExternalUnknownElement extends EmptyElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AppliesToExternalUnknown";

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
