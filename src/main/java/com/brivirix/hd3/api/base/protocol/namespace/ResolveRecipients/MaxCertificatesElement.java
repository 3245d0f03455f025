/*
 * Integer element tagged MaxCertificates that can be built from an int or from its decimal text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class MaxCertificatesElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "MaxCertificates";

    public MaxCertificatesElement(int value) {
        super(value);
    }

    public MaxCertificatesElement(final String value) {
        // Unlike the other string factories here, bad text is not caught: "5" gives 5, while null
        // or "abc" throws NumberFormatException to the caller.
        this(Integer.parseInt(value));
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
