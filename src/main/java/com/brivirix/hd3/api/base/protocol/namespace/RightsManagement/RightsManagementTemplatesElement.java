/*
 * Collects any number of rights-management templates under one container element. Parsing keeps
 * only element-typed DOM children whose tag names a single template, and builds each through the
 * template factory. The resulting array is routed through the array factory, which refuses to
 * create an empty container. Output is limited to EAS 14.1 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.RightsManagement;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 *

 <xs:element name="RightsManagementTemplates" type="quedEmptyType" minOccurs="0" maxOccurs="1" nillable="true">
 <xs:complexType>
 <xs:sequence>
 <xs:element ref="RightsManagementTemplate"/>
 </xs:sequence>
 </xs:complexType>
 </xs:element>

 */
public final class RightsManagementTemplatesElement extends ContainerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "RightsManagementTemplates";

    /**
     * This array is never null or empty when built through either factory, and its entries keep
     * document order.
     */
    public final RightsManagementTemplateElement[] mRMTemplate;

    private RightsManagementTemplatesElement(RightsManagementTemplateElement[] rightsManagementTemplate) {
        super();
        mRMTemplate = rightsManagementTemplate;
        addChild(rightsManagementTemplate);
    }

    public static RightsManagementTemplatesElement createInstance(RightsManagementTemplateElement[] rightsManagementTemplate) {
        // Null or zero-length input gives null rather than an empty container. For example,
        // parsing a templates element with no matching child returns null to the caller.
        return (rightsManagementTemplate == null || rightsManagementTemplate.length <= 0) ? null : new RightsManagementTemplatesElement(rightsManagementTemplate);
    }

    public static RightsManagementTemplatesElement createInstance(Element element) {
        List<RightsManagementTemplateElement> categories = Lists.newArrayList();

        final int j = element.getChildCount();
        for (int i = 0; i < j; i++) {
            // Text, whitespace and other non-element nodes are skipped here, so the cast below
            // only sees Element children.
            if (element.getType(i) != Node.ELEMENT) {
                continue;
            }
            Element child_element = (Element) element.getChild(i);
            String child_tag = child_element.getName();
            if (child_tag.equals(RightsManagementTemplateElement.ELEMENT_TAG)) {
                // Children with any other tag are passed over without error.
                categories.add(RightsManagementTemplateElement.createInstance(child_element));
            }
        }

        // The list is converted to an array in document order, and the array factory's empty check
        // is reused.
        return createInstance(categories.toArray(new RightsManagementTemplateElement[0]));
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
