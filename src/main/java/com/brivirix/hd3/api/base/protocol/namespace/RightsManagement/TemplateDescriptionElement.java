/*
 * Holds a template's free-text description as a string element in the rights-management namespace.
 * One factory builds it from a string and maps null to null. The other reads the first child of a
 * DOM element as the text. Nothing is emitted before EAS 14.1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 *
 * <xs:element name="TemplateDescription" type="xs:string"/>
 */
public final class TemplateDescriptionElement extends StringElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "TemplateDescription";

    private TemplateDescriptionElement(String value) {
        super(value);
    }

    public static TemplateDescriptionElement createInstance(String value) {
        // Null input gives no element, which lets callers drop an absent description.
        if (value != null) {
            return new TemplateDescriptionElement(value);
        } else {
            return null;
        }
    }

    public static TemplateDescriptionElement createInstance(Element element) {
        // An element with no children passes the empty string, so an empty TemplateDescription tag
        // still produces an instance rather than null. Otherwise the first child is cast to
        // String.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
        if (mProtocolVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentNamespace, declaredNamespace, mProtocolVersion, parent);
        }

        return stringBuilder;
    }

}
