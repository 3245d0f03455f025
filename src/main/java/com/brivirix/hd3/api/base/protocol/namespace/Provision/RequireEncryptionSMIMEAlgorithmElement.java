/*
 * Maps the numeric text of a RequireEncryptionSMIMEAlgorithm element onto five shared constants,
 * one per code. createInstance extracts the element's first child as text, getInstance(String)
 * parses it, and getInstance(int) picks the constant. Each failure path writes a message to stderr
 * and returns null rather than throwing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Encryption algorithm used for S/MIME messages.
 *
 * This RequireEncryptionSMIMEAlgorithm tag can have five values:
 * 0: 3DES algorithm
 * 1: DES algorithm
 * 2: RC2128bit
 * 3: RC264bit
 * 4: RC240bit
 */
public final class RequireEncryptionSMIMEAlgorithmElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RequireEncryptionSMIMEAlgorithm";

    /**
     * The lookups hand out only these shared instances, so a parsed element is always one of these
     * objects or null, never a new instance.
     */
    public static final RequireEncryptionSMIMEAlgorithmElement _3DES_ALGORITHM = new RequireEncryptionSMIMEAlgorithmElement(0, "3DES algorithm");
    public static final RequireEncryptionSMIMEAlgorithmElement DES_ALGORITHM = new RequireEncryptionSMIMEAlgorithmElement(1, "DES algorithm");
    public static final RequireEncryptionSMIMEAlgorithmElement RC2128BIT = new RequireEncryptionSMIMEAlgorithmElement(2, "RC2128bit");
    public static final RequireEncryptionSMIMEAlgorithmElement RC264BIT = new RequireEncryptionSMIMEAlgorithmElement(3, "RC264bit");
    public static final RequireEncryptionSMIMEAlgorithmElement RC240BIT = new RequireEncryptionSMIMEAlgorithmElement(4, "RC240bit");

    private RequireEncryptionSMIMEAlgorithmElement(int code, String description) {
        super(code, description);
    }

    private RequireEncryptionSMIMEAlgorithmElement(String code, String description) {
        this(Integer.parseInt(code), description);
    }

    /**
     * Switches over 0 to 4; for example, code 2 returns RC2128BIT, while 5 or -1 falls to the
     * default branch, is logged, and gives null.
     */
    private static RequireEncryptionSMIMEAlgorithmElement getInstance(int code) {
        switch (code) {
            case 0:
                return _3DES_ALGORITHM;
            case 1:
                return DES_ALGORITHM;
            case 2:
                return RC2128BIT;
            case 3:
                return RC264BIT;
            case 4:
                return RC240BIT;
            default:
                System.err.println("Unknown RequireEncryptionSMIMEAlgorithm: " + code);
                return null;
        }
    }

    /**
     * Package-private; catches the NumberFormatException from non-numeric text and reports it with
     * the same message as an unknown code, so callers cannot tell the two apart from the result.
     */
    static RequireEncryptionSMIMEAlgorithmElement getInstance(String code) {
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown RequireEncryptionSMIMEAlgorithm: " + code);
            return null;
        }
    }

    /**
     * An element with no children leaves code empty, which fails to parse and yields null through
     * the catch in getInstance(String).
     */
    public static RequireEncryptionSMIMEAlgorithmElement createInstance(Element element) {
        String code = "";
        if (element.getChildCount() > 0) {
            code = (String) element.getChild(0);
        }
        return RequireEncryptionSMIMEAlgorithmElement.getInstance(code);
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
