/*
 * Represents one certificate as a text element tagged Certificate in the ValidateCert namespace,
 * built either from a string or from a parsed kXML element by createInstance.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class CertificateElement
        extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Certificate";

    public CertificateElement(String value) {
        super(value);
    }

    /**
     * Reads only the first child, cast to String, so a non-String first child throws
     * ClassCastException; an element with no children yields an empty value.
     */
    public static CertificateElement createInstance(Element element) {
        return new CertificateElement(
                element.getChildCount() > 0 ? (String)element.getChild(0) : "");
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
