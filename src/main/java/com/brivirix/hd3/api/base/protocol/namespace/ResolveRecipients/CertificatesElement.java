/*
 * Collects the certificate part of a reply: a status, a certificate count, a recipient count, and
 * any number of mini certificates and full certificates. The package-level factory walks the
 * children of a kXML element once, keeping single values in locals and repeated ones in lists. It
 * then converts the lists to arrays and passes everything to the private constructor, which stores
 * each part and registers it with addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class CertificatesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Certificates";

    public final StatusElement mStatus;

    public final CertificateCountElement mCertificateCount;

    public final RecipientCountElement mRecipientCount;

    /**
     * Never null after parsing: when the tag is absent, the array has length zero.
     */
    public final CertificateElement[] mCertificate;

    public final  MiniCertificateElement[] mMiniCertificate;

    private CertificatesElement(final StatusElement statusElement,
                               final CertificateCountElement certificateCountElement,
                               final RecipientCountElement recipientCountElement,
                               final MiniCertificateElement[] miniCertificateElements,
                               final CertificateElement[] certificateElements) {

        mStatus = statusElement;
        addChild(mStatus);

        mCertificateCount = certificateCountElement;
        addChild(mCertificateCount);

        mRecipientCount = recipientCountElement;
        addChild(mRecipientCount);

        // Mini certificates are registered before full certificates, the reverse of the field
        // declaration order.
        mMiniCertificate = miniCertificateElements;
        addChild(mMiniCertificate);

        mCertificate = certificateElements;
        addChild(mCertificate);
    }

    static CertificatesElement createInstance(final Element element) {
        StatusElement statusElement = null;
        CertificateCountElement certificateCountElement = null;
        RecipientCountElement recipientCountElement = null;
        final List<MiniCertificateElement> miniCertificateElements = Lists.newArrayList();
        final List<CertificateElement> certificateElements = Lists.newArrayList();

        final int childCount = element.getChildCount();
        // Unknown tags are skipped. Status, CertificateCount and RecipientCount keep only their
        // last occurrence, while every MiniCertificate and Certificate is appended in document
        // order.
        for (int i = 0; i < childCount; i++) {
            final Element child = (Element) element.getChild(i);
            final String tag = child.getName();

            if (tag.equals("Status")) {
                statusElement = StatusElement.createInstance(child);
            } else if (tag.equals(CertificateCountElement.ELEMENT_TAG)) {
                // This may store null when the count text is absent or not numeric.
                certificateCountElement = CertificateCountElement.createInstance(child);
            } else if (tag.equals("RecipientCount")) {
                recipientCountElement = RecipientCountElement.createInstance(child);
            } else if (tag.equals(MiniCertificateElement.ELEMENT_TAG)) {
                final MiniCertificateElement miniCertificate = MiniCertificateElement.createInstance(child);
                miniCertificateElements.add(miniCertificate);
            } else if (tag.equals(CertificateElement.ELEMENT_TAG)) {
                final CertificateElement certificate = CertificateElement.createInstance(child);
                certificateElements.add(certificate);
            }
        }

        // toArray sizes the result to the list, so two Certificate children give a two-element
        // array and none gives an empty one.
        MiniCertificateElement[] arMiniCertificate = miniCertificateElements.toArray(new MiniCertificateElement[0]);
        CertificateElement[] arCertificateElement = certificateElements.toArray(new CertificateElement[0]);

        return new CertificatesElement(statusElement, certificateCountElement, recipientCountElement, arMiniCertificate, arCertificateElement);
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
