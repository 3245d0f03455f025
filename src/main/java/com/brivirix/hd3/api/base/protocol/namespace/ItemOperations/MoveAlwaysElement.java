/*
 * Represents the empty MoveAlways flag in ItemOperations options. Instances come only from
 * createInstance because the constructor is private. The flag is written into request XML only
 * when the protocol version is 14.0 or later; for older versions the builder is returned
 * untouched, so the flag does not appear in the request.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class MoveAlwaysElement extends EmptyElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "MoveAlways";

    private MoveAlwaysElement(){}
    public static MoveAlwaysElement createInstance() {
        return new MoveAlwaysElement();
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder, Namespace currentDefaultNamespace, Namespace[] declaredNamespaces, EASVersion ver, BaseElement parent) {
        if (ver.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentDefaultNamespace, declaredNamespaces, ver, parent);
        } else {
            return stringBuilder;
        }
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
