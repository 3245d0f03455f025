/*
 * Wraps one text value for the UmAttDuration tag as an element that writes itself into request XML
 * only when the version is EAS_14_0 or later. Instances come from the two factories, one taking a
 * plain string and one taking a parsed kdom Element. Either way the value goes to StringElement,
 * which does the actual writing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class UmAttDurationElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "UmAttDuration";

    private UmAttDurationElement(String value) {
        super(value);
    }

    /**
     * A null value gives null rather than an element, so an absent optional field yields no
     * element at all.
     */
    public static UmAttDurationElement createInstance(String value) {
        if (value != null) {
            return new UmAttDurationElement(value);
        } else {
            return null;
        }
    }

    /**
     * An element with no children becomes an empty-string value, not null. Otherwise the first
     * child must be a text node, because it is cast to String.
     */
    public static UmAttDurationElement createInstance(Element root) {
        return createInstance(root.getChildCount() > 0 ? (String) root.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer, Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces, EASVersion version, BaseElement parent) {
        // For versions that compare below EAS_14_0, the buffer comes back unchanged, so this tag
        // is dropped from the request while the parent's output carries on.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespaces, version, parent);
        } else {
            return buffer;
        }
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return "UmAttDuration";
    }
}
