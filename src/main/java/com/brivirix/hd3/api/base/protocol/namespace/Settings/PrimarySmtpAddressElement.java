/*
 * Wraps the primary SMTP address string of the Settings namespace and leaves it out of request XML
 * below EAS_14_1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Settings;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class PrimarySmtpAddressElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "PrimarySmtpAddress";

    /**
     * Private, so instances come only from the two createInstance methods.
     */
    private PrimarySmtpAddressElement(final String aContent) {
        super(aContent);
    }

    public static PrimarySmtpAddressElement createInstance(final String aContent) {
        // Null content yields null, not an element.
        return (aContent != null) ? new PrimarySmtpAddressElement(aContent) : null;
    }

    public static PrimarySmtpAddressElement createInstance(final Element aElement) {
        final int child_count = aElement.getChildCount();

        // No children means empty content, so this path returns an element rather than null.
        return PrimarySmtpAddressElement.createInstance((child_count > 0) ? (String) aElement.getChild(0) : "");
    }

    @Override
    public StringBuilder makeupRequestXML(
            StringBuilder aBuffer,
            Namespace aDefNS, Namespace[] aNSs,
            EASVersion aEASVersion,
            BaseElement aParent) {
        // Below EAS_14_1 the buffer comes back unchanged and nothing is written; at 14.1 or above
        // the inherited writer appends the element.
        if (aEASVersion.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(aBuffer, aDefNS, aNSs, aEASVersion, aParent);
        } else {
            return aBuffer;
        }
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
