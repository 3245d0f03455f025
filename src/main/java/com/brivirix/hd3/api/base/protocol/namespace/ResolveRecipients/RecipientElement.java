/*
 * Parses one resolved recipient from a received DOM element into typed sub-elements: type, display
 * name, email address, availability, and any number of certificate and picture blocks. The single
 * factory walks the children once and hands each tag to that sub-element's own factory. It then
 * passes the results to the private constructor, which registers them as children of the
 * container. Repeated single-valued tags keep their last occurrence.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.google.common.collect.Lists;
import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.List;

import org.kxml2.kdom.Element;

public final class RecipientElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Recipient";

    public final TypeElement mType;
    public final DisplayNameElement mDisplayName;
    public final EmailAddressElement mEmailAddress;
    /**
     * Empty rather than null when the parsed element had no Certificates children, because the
     * factory always passes an array.
     */
    public final CertificatesElement[] mCertificates;
    public final AvailabilityElement mAvailability;
    public final PictureElement[] mPicture;

    private RecipientElement(TypeElement type, DisplayNameElement displayName,
            EmailAddressElement emailAddress,
            CertificatesElement[] certificates,
            AvailabilityElement availability,
            PictureElement[] picture) {

        mType = type;
        addChild(mType);
        mDisplayName = displayName;
        addChild(mDisplayName);
        mEmailAddress = emailAddress;
        addChild(mEmailAddress);
        mAvailability = availability;
        addChild(mAvailability);
        mCertificates = certificates;
        // Availability is registered before certificates, so the child order differs from the
        // field declaration order.
        addChild(mCertificates);
        mPicture = picture;
        addChild(mPicture);
    }

    static RecipientElement createInstance(Element elm) {
        TypeElement type = null;
        DisplayNameElement displayName = null;
        EmailAddressElement emailAddr = null;

        // Lists collect the repeatable tags and become arrays at construction; for example, two
        // Picture children give mPicture a length of 2.
        List<CertificatesElement> certificates = Lists.newArrayList();
        AvailabilityElement availability = null;
        List<PictureElement> pictures = Lists.newArrayList();

        int count = elm.getChildCount();
        for (int i = 0; i < count; ++ i) {
            // Assumes every child is an Element node; a text node here would throw
            // ClassCastException.
            Element c = (Element)elm.getChild(i);
            String tag_name = c.getName();

            if (tag_name.equals(TypeElement.ELEMENT_TAG)) {
                type = TypeElement.createInstance(c);
            } else if (tag_name.equals("DisplayName")) {
                displayName = DisplayNameElement.createInstance(c);
            } else if (tag_name.equals("EmailAddress")) {
                emailAddr = EmailAddressElement.createInstance(c);
            } else if (tag_name.equals("Availability")) {
                availability = AvailabilityElement.createInstance(c);
            } else if (tag_name.equals("Certificates")) {
                certificates.add(CertificatesElement.createInstance(c));
            } else if (tag_name.equals(PictureElement.ELEMENT_TAG)) {
                pictures.add(PictureElement.createInstance(c));
            }
        }

        return new RecipientElement(type, displayName, emailAddr,
                certificates.toArray(new CertificatesElement[0]),
                availability,
                pictures.toArray(new PictureElement[0]));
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
