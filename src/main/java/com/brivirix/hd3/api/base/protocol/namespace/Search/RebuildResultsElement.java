/*
 * Represents an empty flag element that is written into requests only when the protocol version is
 * 12.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public final class RebuildResultsElement extends EmptyElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RebuildResults";

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace, Namespace[] declaredNamespace,
                                          EASVersion version, BaseElement parent) {
        // For older versions the buffer is returned unchanged, so the request omits the flag.
        if (version.compareTo(EASVersion.EAS_12_0) >= 0)
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);

        return buffer;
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
