/*
 * String-valued Settings BodyType element whose schema allows Text or HTML; TEXT and HTML are
 * shared ready-made instances for building requests.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/*
 *  Request:
 *  <xs:simpleType name="BodyType">
 *      <xs:restriction base="xs:string">
 *          <xs:enumeration value="Text"/>
 *          <xs:enumeration value="HTML"/>
 *      </xs:restriction>
 *  </xs:simpleType>
 */
public final class BodyTypeElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "BodyType";
    public static final BodyTypeElement TEXT = new BodyTypeElement("Text");
    public static final BodyTypeElement HTML = new BodyTypeElement("HTML");

    BodyTypeElement(String value) {
        super(value);
    }

    public static BodyTypeElement createInstance(Element element) {
        // Parsing always creates a new instance, never TEXT or HTML, and does not check the value
        // against the two allowed strings. An element with no children gives an empty value.
        return new BodyTypeElement((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
