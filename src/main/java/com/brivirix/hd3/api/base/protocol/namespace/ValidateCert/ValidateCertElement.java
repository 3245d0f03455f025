/*
 * Models the top-level ValidateCert element in two shapes. The public constructor fills the
 * certificate chain, certificates and CheckCRL fields and leaves the status fields null;
 * createInstance parses a kXML element into the overall Status and one CertificateStatusElement
 * per Certificate child and leaves the other three null. Both shapes go through one private
 * constructor that assigns every field and hands each to addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.TopLevelElement;

import java.util.List;

import org.kxml2.kdom.Element;

public final class ValidateCertElement
        extends TopLevelElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ValidateCert";

    public final StatusElement mStatus;
    public final CertificateStatusElement[] mCertificate;
    public final CertificateChainElement mCertificateChain;
    public final CertificatesElement mCertificates;
    public final CheckCRLElement mCheckCRL;

    private ValidateCertElement(StatusElement status,
                                CertificateStatusElement[] certificate,
                                CertificateChainElement certificateChain,
                                CertificatesElement certificates,
                                CheckCRLElement checkCRL) {
        // Fields are assigned and handed to addChild in a fixed order (status, certificate
        // statuses, chain, certificates, CheckCRL), and null arguments reach addChild unchanged.
        this.mStatus = status;
        addChild(status);

        this.mCertificate = certificate;
        addChild(certificate);

        this.mCertificateChain = certificateChain;
        addChild(certificateChain);

        this.mCertificates = certificates;
        addChild(certificates);

        this.mCheckCRL = checkCRL;
        addChild(checkCRL);
    }

    public ValidateCertElement(CertificateChainElement certificateChain,
                               CertificatesElement certificates,
                               CheckCRLElement checkCRL) {
        this(null, null, certificateChain, certificates, checkCRL);
    }

    private ValidateCertElement(StatusElement status,
                                CertificateStatusElement[] certificate) {
        this(status, certificate, null, null, null);
    }

    public static ValidateCertElement createInstance(Element element) {
        StatusElement status = null;
        List<CertificateStatusElement> certificates = Lists.newArrayList();

        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            Element child = (Element)element.getChild(i);
            String child_tag = child.getName();

            // If several Status children appear, each overwrites the last, so only the final one
            // is kept; with none, mStatus stays null. Children with other tags are skipped.
            if (child_tag.equals("Status"))
                status = StatusElement.createInstance(child);
            else if (child_tag.equals("Certificate")) {
                certificates.add(CertificateStatusElement.createInstance(child));
            }
        }

        // The array is always non-null and holds zero entries when no Certificate child is
        // present.
        return new ValidateCertElement(status, certificates.toArray(new CertificateStatusElement[0]));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public Namespace[] declaredNamespaces() {
        return null;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
