package com.brivirix.hd3.api.base.protocol.namespace.Notify;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 * specifies the name of the carrier for the device.
 * The valid values are defined in the value defined in element <ValidCarrierProfiles> sent by the server.
 * Since this value is matched using a case-sensitive binary comparison, you SHOULD use an exact string comparison
 * with the values of <Carrier> in <ValidCarrierProfiles>.
 */
public final class CarrierElement extends StringElement implements TargetNamespace {
    /**
     * Also the tag that ValidCarrierProfilesElement.createInstance matches when it collects
     * carriers.
     */
    public static final String ELEMENT_TAG = "Carrier";

    public CarrierElement(String content) {
        super(content);
    }

    public static CarrierElement createInstance(Element element) {
        // Takes the first child as the text. An empty element gives "". Any first child that is
        // not a String throws ClassCastException.
        return new CarrierElement(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
