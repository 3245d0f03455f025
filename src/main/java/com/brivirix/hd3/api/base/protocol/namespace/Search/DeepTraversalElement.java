package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

/**
 * This element is valid only in EAS 12.0 or higher versions.
 * If version is lower than EAS 12.0, then does not need to generate an element.
 */
public final class DeepTraversalElement extends EmptyElement implements TargetNamespace {
    public final static String ELEMENT_TAG = "DeepTraversal";

    // 다음 코드는 수정하지 않는다.
    @Override
    public StringBuilder makeupRequestXML(StringBuilder sb, Namespace defaultNS,
                                          Namespace[] declaredNS, EASVersion version, BaseElement parent) {
        // Before EAS 12.0 nothing is appended and the builder is returned as passed in. A parent
        // can therefore call this without checking the version itself.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, declaredNS, version, parent);
        }
        return sb;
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
