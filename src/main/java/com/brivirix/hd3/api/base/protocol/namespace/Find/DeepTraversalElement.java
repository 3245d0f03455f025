/*
 * Marks a Find search as deep traversal with an empty, valueless element. It is written into the
 * request only when the version is EAS_16_1 or later; for older versions it adds nothing.
 * OptionsElement holds it beside the range.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

public class DeepTraversalElement extends EmptyElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DeepTraversal";

    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version, BaseElement parent) {
        // Below EAS_16_1, returning the buffer untouched omits the flag entirely instead of
        // writing an empty tag.
        if (version.compareTo(EASVersion.EAS_16_1) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespaces, version, parent);
        } else {
            return buffer;
        }
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return "DeepTraversal";
    }

}
