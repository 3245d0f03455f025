/*
 * Turns the AllowCamera element's text into a boolean element, reading any nonzero integer as
 * true.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowCameraElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowCamera";

    private AllowCameraElement(boolean value) {
        super(value);
    }

    /**
     * Null gives null and "0" gives false, while "1" or "-2" give true. Unparsable text is logged
     * to standard error and returns null. A new instance is made per call.
     */
    static AllowCameraElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowCameraElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowCamera: " + value);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Takes the first child as text. With no children, "" is passed, which fails to parse, so the
     * result is null.
     */
    public static AllowCameraElement createInstance(Element element) {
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
}
