/*
 * Wraps an array of CertificateElement items as a container element tagged CertificateChain in the
 * ValidateCert namespace; the constructor keeps the caller's array in mCertificate and passes the
 * same array to addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class CertificateChainElement
        extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "CertificateChain";

    public final CertificateElement[] mCertificate;

    public CertificateChainElement(CertificateElement[] certificate) {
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
