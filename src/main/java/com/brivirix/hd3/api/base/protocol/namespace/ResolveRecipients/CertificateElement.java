/*
 * Wraps the text of a certificate reply element as a string element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class CertificateElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Certificate";

    CertificateElement(String value) {
        super(value);
    }

    public static CertificateElement createInstance(Element element) {
        String value = "";
        // Only the first child is read, and it must be a String. An element with no children gives
        // an empty value rather than null, so this factory always returns an instance.
        if (element.getChildCount() > 0) {
            value = (String) element.getChild(0);
        }

        return new CertificateElement(value);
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
