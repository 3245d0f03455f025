/*
 * Stores the text of a Contacts2 IMAddress3 element. Callers use createInstance with either a
 * string or a kXML node, because the constructor is private. On output, makeupRequestXML defers to
 * StringElement only when the version is at least EAS_2_5.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Contacts2;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class IMAddress3Element extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG				= "IMAddress3";

    private IMAddress3Element(String value) {
        super(value);

    }

    public static IMAddress3Element createInstance(String value) {
        // Null stays null, so the result must be checked before use.
        return (value != null ? new IMAddress3Element(value) : null);
    }

    public static IMAddress3Element createInstance(Element element) {

        // With no children the value is an empty string, not null; with children, only the first
        // one is read, as a String.
        String elementText =
                (element.getChildCount() > 0 ? (String)element.getChild(0) : "");

        return IMAddress3Element.createInstance(elementText);
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder stringBuilder,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespaces,
                                          EASVersion version,
                                          BaseElement parentElement) {
        // For any version ordered below EAS_2_5, the same builder is returned and nothing is added
        // to it.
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
