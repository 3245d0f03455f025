/*
 * Resolves the numeric text of a RequireSignedSMIMEAlgorithm element to one of two shared
 * constants. The text goes from the element's first child through getInstance(String) to
 * getInstance(int). Unknown codes and non-numeric text are both logged to stderr and return null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Signature algorithm used for digitally signing S/MIME messages.
 *
 * There are two algorithms:
 * 0: SHA algorithm
 * 1: MD5 algorithm
 */
public final class RequireSignedSMIMEAlgorithmElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "RequireSignedSMIMEAlgorithm";

    /**
     * These are the only objects the lookups hand out, so identity comparison against them works
     * for parsed values.
     */
    public static final RequireSignedSMIMEAlgorithmElement SHA_ALGORITHM = new RequireSignedSMIMEAlgorithmElement(0, "SHA algorithm");
    public static final RequireSignedSMIMEAlgorithmElement MD5_ALGORITHM = new RequireSignedSMIMEAlgorithmElement(1, "MD5 algorithm");

    private RequireSignedSMIMEAlgorithmElement(int code, String description) {
        super(code, description);
    }

    private RequireSignedSMIMEAlgorithmElement(String code, String description) {
        this(Integer.parseInt(code), description);
    }

    /**
     * Code 0 gives SHA_ALGORITHM and 1 gives MD5_ALGORITHM; for example, 2 hits the default
     * branch, is logged and returns null.
     */
    private static RequireSignedSMIMEAlgorithmElement getInstance(int code) {
        switch (code) {
            case 0:
                return SHA_ALGORITHM;
            case 1:
                return MD5_ALGORITHM;
            default:
                System.err.println("Unknown RequireSignedSMIMEAlgorithm: " + code);
                return null;
        }
    }

    /**
     * Turns parse failures into the same log message and null result as an out-of-range code.
     */
    static RequireSignedSMIMEAlgorithmElement getInstance(String code) {
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown RequireSignedSMIMEAlgorithm: " + code);
            return null;
        }
    }

    /**
     * Reads only the first child as text; an empty element fails to parse and yields null.
     */
    public static RequireSignedSMIMEAlgorithmElement createInstance(Element element) {
        String code = "";
        if (element.getChildCount() > 0) {
            code = (String) element.getChild(0);
        }
        return RequireSignedSMIMEAlgorithmElement.getInstance(code);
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
