/*
 * Hex-string data element in the ResolveRecipients namespace, created from a string or from a
 * reply element, and left out of requests below EAS_14_1.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.HexStringElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class DataElement extends HexStringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Data";

    private DataElement(final String data) {
        super(data);
    }

    public static DataElement createInstance(final String mimeSupport) {
        // A null string gives null instead of an element, so an absent value produces no element.
        if (mimeSupport != null) {
            return new DataElement(mimeSupport);
        }

        return null;
    }

    public static DataElement createInstance(final Element element) {
        // Starting from an empty string rather than null means the element path always returns an
        // instance, even when there is no child text.
        String data = "";
        if (element.getChildCount() > 0) {
            data = (String)element.getChild(0);
        }

        return createInstance(data);
    }

    @Override
    public StringBuilder makeupRequestXML(final StringBuilder sb,
                                          final Namespace defaultNS,
                                          final Namespace[] sharedNamespaces,
                                          final EASVersion version, final BaseElement parent) {
        // At or above EAS_14_1 the superclass writes the element; below that the builder is
        // returned unchanged.
        if (version.compareTo(EASVersion.EAS_14_1) >= 0) {
            return super.makeupRequestXML(sb, defaultNS, sharedNamespaces, version, parent);
        }

        return sb;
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
