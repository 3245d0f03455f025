/*
 * Models a Contacts2 IMAddress2 element whose content is one string. It is built through
 * createInstance from a string or a parsed kXML node, and is serialized by makeupRequestXML only
 * for EAS_2_5 and newer. Its namespace and tag come from targetNamespace and tagName.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class IMAddress2Element extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG				= "IMAddress2";

    private IMAddress2Element(String value) {
        super(value);

    }

    public static IMAddress2Element createInstance(String value) {
        // Passing null returns null, so an absent address produces no element object.
        return (value != null ? new IMAddress2Element(value) : null);
    }

    public static IMAddress2Element createInstance(Element element) {

        // An empty node gives an empty-string value; otherwise the first child is cast to String
        // and used as the value.
        String elementText =
                (element.getChildCount() > 0 ? (String)element.getChild(0) : "");

        return IMAddress2Element.createInstance(elementText);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces,
                                          EASVersion version,
                                          BaseElement parentElement) {
        // Versions earlier in EASVersion order than EAS_2_5 skip the element, and the builder
        // comes back unchanged.
        return (version.compareTo(EASVersion.EAS_2_5) < 0) ? stringBuilder :
                super.makeupRequestXML(stringBuilder, defaultNamespace, declaredNamespaces, version, parentElement);
    }

    @Override
    public Namespace targetNamespace() {
        return Namespace.CONTACTS2;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

}
