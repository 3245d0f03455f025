/*
 * Wraps a single boolean support flag as an element in the rights-management namespace. Instances
 * come only from the static factory, which turns a null Boolean into no element at all.
 * Serialisation is skipped for protocol versions before EAS 14.1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

/**
 * "RightsManagementSupport" Rights Management Support
 */
public final class RightsManagementSupportElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RightsManagementSupport";

    private RightsManagementSupportElement(boolean value) {
        super(value);
    }

    public static RightsManagementSupportElement createInstance(Boolean value) {
        // A null Boolean yields null, so callers can leave the element out. A non-null value is
        // unboxed and passed to the private constructor.
        return value == null ? null : new RightsManagementSupportElement(value);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder, Namespace currentNamespace, Namespace[] declaredNamespace, EASVersion mProtocolVersion, BaseElement parent) {
        // Below EAS 14.1 the builder comes back untouched and the flag is not written.
        if (mProtocolVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentNamespace, declaredNamespace, mProtocolVersion, parent);
        }

        return stringBuilder;
    }
}
