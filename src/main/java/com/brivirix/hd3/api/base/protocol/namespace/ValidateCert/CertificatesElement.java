/*
 * Wraps an array of CertificateElement items as a container element tagged Certificates in the
 * ValidateCert namespace; the constructor keeps the array in mCertificate and passes it to
 * addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class CertificatesElement
        extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Certificates";

    public final CertificateElement[] mCertificate;

    public CertificatesElement(CertificateElement[] certificate) {
        this.mCertificate = certificate;
        addChild(certificate);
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
