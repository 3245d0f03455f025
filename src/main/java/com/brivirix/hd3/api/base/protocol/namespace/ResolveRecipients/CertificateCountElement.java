/*
 * Parses an integer certificate count out of a reply element, returning null when the text is
 * missing or not a number.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class CertificateCountElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "CertificateCount";

    public CertificateCountElement(int value) {
        super(value);
    }

    private static CertificateCountElement createInstance(final String data) {
        // A parse failure is reported on standard error and turned into null rather than thrown; a
        // null input returns null without a message.
        if (data != null) {
            try {
                return new CertificateCountElement(Integer.parseInt(data));
            } catch (final NumberFormatException ex) {
                System.err.println("Invalid MinDevicePasswordLength: " + data);
                return null;
            }
        }

        return null;
    }

    public static CertificateCountElement createInstance(final Element element) {
        String data = "";
        // With no child the text stays empty, which parseInt rejects, so the result is null;
        // otherwise the first child must be a String.
        if (element.getChildCount() > 0) {
            data = (String)element.getChild(0);
        }

        return createInstance(data);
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
