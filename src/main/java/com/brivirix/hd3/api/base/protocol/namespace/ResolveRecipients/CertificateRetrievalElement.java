/*
 * Integer option element for certificate retrieval with three shared preset instances; it has no
 * parsing factory and is built only from an int.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class CertificateRetrievalElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "CertificateRetrieval";

    /**
     * The presets carry the values 1, 2 and 3; the public constructor also accepts any other int
     * without checking its range.
     */
    public static final CertificateRetrievalElement NO_CERTIFICATE = new CertificateRetrievalElement(1);
    public static final CertificateRetrievalElement X509_CERTIFICATE = new CertificateRetrievalElement(2);
    public static final CertificateRetrievalElement CERTIFICATE = new CertificateRetrievalElement(3);

    public CertificateRetrievalElement(int value) {
        super(value);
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
