/*
 * Boolean Settings EnableOutboundSMS element that can be built directly from a boolean or parsed
 * from the numeric text of a kXML element. Writing through the BooleanElement base happens only
 * for EAS_14_0 and later; for older versions nothing is written.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

/*
 *  Request:
 *  <xs:element name="EnableOutboundSMS" type="xs:boolean"/>
 */
public final class EnableOutboundSMSElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "EnableOutboundSMS";

    public EnableOutboundSMSElement(boolean value) {
        super(value);
    }

    /**
     * Any non-zero integer reads as true, so "1" and "2" give true and "0" gives false. Text that
     * is not an integer, such as "true", is logged to standard error and gives null, as does a
     * null value.
     */
    private static EnableOutboundSMSElement createInstance(String value) {
        if (value == null)
            return null;
        try {
            return new EnableOutboundSMSElement(Integer.parseInt(value) != 0);
        } catch (NumberFormatException e) {
            System.err.println("Invalid value: " + value);
            return null;
        }
    }

    public static EnableOutboundSMSElement createInstance(Element element) {
        return EnableOutboundSMSElement.createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(StringBuilder buffer,
                                          Namespace defaultNamespace,
                                          Namespace[] declaredNamespace,
                                          EASVersion version,
                                          BaseElement parent) {
        // Uses EAS_14_0 as its threshold, not the EAS_14_1 used by the Account elements.
        if (version.compareTo(EASVersion.EAS_14_0) >= 0) {
            return super.makeupRequestXML(buffer, defaultNamespace, declaredNamespace, version, parent);
        }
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
