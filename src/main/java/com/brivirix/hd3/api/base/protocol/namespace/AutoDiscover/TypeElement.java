/*
 * Turns the text of a Type element into one of two shared constants, so that callers can compare
 * types by reference. Any other text is reported on standard error and yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class TypeElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Type";

    private TypeElement(String type) {
        super(type);
    }

    /**
     * Matching is exact and case-sensitive, so "mobilesync" returns null. An empty element passes
     * "" and so also returns null.
     */
    static TypeElement getInstance(String typeString) {
        if (typeString.equals("MobileSync")) {
            return MOBILE_SYNC;
        } else if (typeString.equals("CertEnroll")) {
            return CERT_ENROLL;
        }
        System.err.println("Unknown Type: " + typeString);
        return null;
    }

    public static TypeElement createInstance(final Element buf) {
        // The container complexType can have child element of zero or 1.
        return getInstance((buf.getChildCount() > 0 ? (String) buf.getChild(0) : ""));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    // Static members
    public static final TypeElement MOBILE_SYNC = new TypeElement("MobileSync");
    public static final TypeElement CERT_ENROLL = new TypeElement("CertEnroll");
}
