/*
 * Integer element tagged MaxPictures, parsed from a string or a reply element, and written to
 * requests only at EAS_14_1 or later.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.BaseElement;
import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.domain.model.EASVersion;

import org.kxml2.kdom.Element;

public final class MaxPicturesElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "MaxPictures";

    public MaxPicturesElement(int value) {
        super(value);
    }

    public static MaxPicturesElement createInstance(final String value) {
        // Example: "3" yields an element holding 3; "x3" prints an error line on standard error
        // and yields null; null yields null with no message.
        if (value != null) {
            try {
                return new MaxPicturesElement(Integer.parseInt(value));
            } catch (final NumberFormatException ex) {
                System.err.println("Invalid value: " + value);
                return null;
            }
        }

        return null;
    }

    public static MaxPicturesElement createInstance(final Element element) {
        String data = "";
        // No child text leaves data empty, which fails to parse, so an empty element maps to null
        // rather than zero.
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
        // Below EAS_14_1 the option is dropped from the request and sb is returned untouched.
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
