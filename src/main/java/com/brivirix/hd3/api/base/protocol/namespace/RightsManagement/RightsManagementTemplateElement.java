/*
 * Represents one rights-management template, holding an ID, a name and a description parsed from a
 * kXML DOM element. The package-private factory scans the DOM children and delegates each
 * recognised tag to the matching string element's factory. It passes the three results to the
 * private constructor, which keeps them in public final fields and registers them as children in
 * schema order. Output is produced only for EAS 14.1 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/**
 *

 <xs:element name="RightsManagementTemplate" type="quedEmptyType" minOccurs="0" maxOccurs="unbounded" nillable="true">
 <xs:complexType>
 <xs:sequence>
 <xs:element name="TemplateID" type="xs:string"/>
 <xs:element name="TemplateName" type="xs:string"/>
 <xs:element name="TemplateDescription" type="xs:string"/>
 </xs:sequence>
 </xs:complexType>
 </xs:element>

 */
public final class RightsManagementTemplateElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RightsManagementTemplate";

    /**
     * Each of these is null when the corresponding tag was missing from the parsed input.
     */
    public final TemplateIDElement mTemplateID;
    public final TemplateNameElement mTemplateName;
    public final TemplateDescriptionElement mTemplateDescription;

    /**
     * The constructor is private, so instances come only from createInstance. Nulls for absent
     * children are stored and passed to addChild without any check.
     */
    private RightsManagementTemplateElement(TemplateIDElement templateIDElement, TemplateNameElement templateNameElement, TemplateDescriptionElement templateDescriptionElement) {
        super();
        mTemplateID = templateIDElement;
        addChild(templateIDElement);
        mTemplateName = templateNameElement;
        addChild(templateNameElement);
        mTemplateDescription = templateDescriptionElement;
        addChild(templateDescriptionElement);
    }

    /**
     * This factory is package-private, so the plural templates container in this package can build
     * entries while code outside the package cannot. A repeated tag overwrites the earlier value,
     * and unknown tags are ignored. For example, two TemplateName children leave the second one's
     * name in place.
     */
    static RightsManagementTemplateElement createInstance(Element element) {
        TemplateIDElement templateIDElement = null;
        TemplateNameElement templateNameElement = null;
        TemplateDescriptionElement templateDescriptionElement = null;

        final int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            Element child_element = (Element) element.getChild(i);
            String child_tag = child_element.getName();
            if (child_tag.equals(TemplateIDElement.ELEMENT_TAG)) {
                templateIDElement = TemplateIDElement.createInstance(child_element);
            } else if (child_tag.equals(TemplateNameElement.ELEMENT_TAG)) {
                templateNameElement = TemplateNameElement.createInstance(child_element);
            } else if (child_tag.equals(TemplateDescriptionElement.ELEMENT_TAG)) {
                templateDescriptionElement = TemplateDescriptionElement.createInstance(child_element);
            }
        }

        // Missing children arrive here as null and are kept as null fields.
        return new RightsManagementTemplateElement(templateIDElement, templateNameElement, templateDescriptionElement);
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
        // Before EAS 14.1 the builder is returned unchanged, so neither this template nor its
        // children are written from here.
        if (mProtocolVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(stringBuilder, currentNamespace, declaredNamespace, mProtocolVersion, parent);
        }

        return stringBuilder;
    }

}
