/*
 * Parses and represents the AllowSMIMEEncryptionAlgorithmNegotiation setting as one of three
 * shared values with codes 0, 1 and 2. An XML element flows through createInstance, then the
 * String form of getInstance, then the int form, which picks the constant.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowSMIMEEncryptionAlgorithmNegotiationElement extends EnumerationElement implements TargetNamespace {
    // Do not negotiate
    //noinspection WeakerAccess
    public static final AllowSMIMEEncryptionAlgorithmNegotiationElement NONE = new AllowSMIMEEncryptionAlgorithmNegotiationElement(
            0,
            "Do not negotiate");
    // Negotiate a strong algorithm
    //noinspection WeakerAccess
    public static final AllowSMIMEEncryptionAlgorithmNegotiationElement STRONG_ONLY = new AllowSMIMEEncryptionAlgorithmNegotiationElement(
            1,
            "negotiate a strong algorithm");
    // Negotiate any algorithm
    //noinspection WeakerAccess
    public static final AllowSMIMEEncryptionAlgorithmNegotiationElement ALL = new AllowSMIMEEncryptionAlgorithmNegotiationElement(
            2,
            "negotiate any algorithm");
    public static final String ELEMENT_TAG = "AllowSMIMEEncryptionAlgorithmNegotiation";

    private AllowSMIMEEncryptionAlgorithmNegotiationElement(int value, String description) {
        super(value, description);
    }

    private AllowSMIMEEncryptionAlgorithmNegotiationElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /**
     * Returns the shared constants, so results can be compared with ==. For example, 0 gives NONE
     * and 2 gives ALL. Any other code, such as 4, is logged to standard error as "Unknown
     * AllowSMIMEEncryption", a label shorter than the tag, and yields null.
     */
    private static AllowSMIMEEncryptionAlgorithmNegotiationElement getInstance(int value) {
        switch (value) {
            case 0:
                return NONE;

            case 1:
                return STRONG_ONLY;

            case 2:
                return ALL;

            default:
                System.err.println("Unknown AllowSMIMEEncryption: " + value);
                return null;
        }
    }

    /**
     * Catches NumberFormatException, so text such as "strong" gives a log line and null rather
     * than an exception.
     */
    static AllowSMIMEEncryptionAlgorithmNegotiationElement getInstance(String value) {
        try {
            return getInstance(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            System.err.println("Unknown AllowSMIMEEncryption: " + value);
            return null;
        }
    }

    /**
     * Treats the first child as text. With no children the empty string is passed, which fails to
     * parse and so produces null.
     */
    public static AllowSMIMEEncryptionAlgorithmNegotiationElement createInstance(Element element) {
        return getInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
