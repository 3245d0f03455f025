/*
 * Request container grouping the certificate retrieval, max certificates, max ambiguous
 * recipients, availability and picture options. The full constructor stores each option in a
 * public final field and registers it with addChild in that fixed sequence. The shorter
 * constructor delegates to it with availability and picture set to null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class OptionsElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Options";

    public final CertificateRetrievalElement mCertificateRetrieval;

    public final MaxCertificatesElement mMaxCertificates;

    public final  MaxAmbiguousRecipientsElement mMaxAmbiguousRecipients;

    public final AvailabilityElement mAvailability;

    public final PictureElement mPicture;

    public OptionsElement(final CertificateRetrievalElement certificateRetrieval,
                          final MaxCertificatesElement maxCertificates,
                          final MaxAmbiguousRecipientsElement maxAmbiguousRecipients,
                          final AvailabilityElement availability,
                          final PictureElement picture) {
        // Any argument may be null; it is still stored and passed to addChild. For availability, a
        // null can come from AvailabilityElement's string factory when both times are absent.
        mCertificateRetrieval = certificateRetrieval;
        addChild(mCertificateRetrieval);

        mMaxCertificates = maxCertificates;
        addChild(mMaxCertificates);

        mMaxAmbiguousRecipients = maxAmbiguousRecipients;
        addChild(mMaxAmbiguousRecipients);

        mAvailability = availability;
        addChild(mAvailability);

        mPicture = picture;
        addChild(mPicture);
    }


    public OptionsElement(final CertificateRetrievalElement certificateRetrieval,
                          final MaxCertificatesElement maxCertificates,
                          final MaxAmbiguousRecipientsElement maxAmbiguousRecipients) {
        // Example: new OptionsElement(CertificateRetrievalElement.X509_CERTIFICATE, maxCerts,
        // maxAmbiguous) leaves mAvailability and mPicture null.
        this(certificateRetrieval, maxCertificates, maxAmbiguousRecipients, null, null);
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
