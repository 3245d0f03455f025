/*
 * Parses a Certificate element into its list of statuses. createInstance walks the element's
 * children, turns each one named Status into a StatusElement in document order, and passes the
 * collected array to the constructor, which stores it in mStatus and hands it to addChild.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import java.util.ArrayList;

import org.kxml2.kdom.Element;

public class CertificateStatusElement extends ContainerElement
        implements TargetNamespace {
    /**
     * Shares the tag Certificate with CertificateElement, and ValidateCertElement.createInstance
     * sends every Certificate child it meets to this class.
     */
    public static final String ELEMENT_TAG = "Certificate";

    public StatusElement[] mStatus;

    public CertificateStatusElement(StatusElement[] status) {
        this.mStatus = status;
        addChild(status);
    }

    public static CertificateStatusElement createInstance(Element element) {
        ArrayList<StatusElement> statues = new ArrayList<StatusElement>();

        for (int i = 0, j = element.getChildCount(); i < j; i++) {
            // Each child is cast to Element, so a text child here throws ClassCastException;
            // children with any tag other than Status are skipped.
            Element child = (Element)element.getChild(i);
            String child_tag = child.getName();

            if (child_tag.equals("Status"))
                statues.add(StatusElement.createInstance(child));
        }

        return new CertificateStatusElement(statues.toArray(new StatusElement[0]));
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
