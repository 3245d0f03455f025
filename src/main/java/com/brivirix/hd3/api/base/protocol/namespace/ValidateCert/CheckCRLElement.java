/*
 * Carries an integer flag tagged CheckCRL in the ValidateCert namespace.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

public final class CheckCRLElement
        extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "CheckCRL";

    /**
     * The two named values are 0 and 1, but the constructor accepts any int and does not check it
     * against them.
     */
    public static final int NO_USE_CHECK_CRL = 0;
    public static final int USE_CHECK_CRL = 1;

    public CheckCRLElement(int value) {
        super(value);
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
