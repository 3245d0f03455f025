/*
 * Wraps one Street text value in the AirSyncBase namespace. It can be built from a string or from
 * a parsed kdom element, and a null string yields no element. The tag is written into request XML
 * only for protocol 16.0 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public class StreetElement extends StringElement
                           implements TargetNamespace {
    public static final String ELEMENT_TAG = "Street";

    protected StreetElement(String value) {
        super(value);
    }

    public static StreetElement createInstance(String value) {
        // A null value gives null instead of an element, so callers can pass optional fields
        // straight through.
        return (value != null) ? new StreetElement(value): null;
    }

    public static StreetElement createInstance(Element child) {
        // A childless element is read as the empty string, which still produces an element.
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return createInstance(value);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder xml,
                                          Namespace default_namespace, Namespace[] declared_namespace,
                                          EASVersion version, BaseElement parent) {
        // Below 16.0 the builder comes back unchanged, so the tag is left out.
        if (version.compareTo(EASVersion.EAS_16_0) >= 0) {
            return super.makeupRequestXML(xml, default_namespace, declared_namespace, version, parent);
        } else {
            return xml;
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
