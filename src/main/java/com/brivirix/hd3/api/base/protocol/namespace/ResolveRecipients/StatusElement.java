package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * ResolveRecipients Status values. Codes 1 to 9 map to the shared constants below. Other codes get
 * their description from CommonStatusCodes.
 */
public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    private StatusElement(int value, String description) {
        super(value, description);
    }

    /**
     * Throws NumberFormatException for text that is not a plain decimal integer.
     */
    private StatusElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /*
     * 1      The operation was successful.
     * 2      The recipient was found to be ambiguous. The returned list of recipients are suggestions. No certificate nodes were returned.
     * 3      The recipient was found to be ambiguous. The returned list is a partial list of suggestions. The total count of recipients can be obtained from the RecipientCount element. No certificate nodes were returned.
     * 4      The recipient did not resolve to any contact or GAL entry.
     * 5      Protocol error. Either an invalid parameter was specified or the range exceeded limits.
     * 6      An error on the server occurred. The client should retry.
     * 7      The recipient does not have a valid S/MIME certificate. No certificates were returned.
     * 8      The global certificate limit was reached and the recipient's certificate could not be returned. The count of certificates not returned can be obtained from the CertificateCount element.
     * 9      Expansion or enumeration of certificates for the members of the distribution list failed. The distribution list may have membership over the limit that is set on the server.
     */
    public static final StatusElement SUCCESS = new StatusElement(1, "Success.");
    /**
     * Each constant's code must match its case in getInstance(int), or parsed statuses will not
     * return these shared instances.
     */
    public static final StatusElement LIST_SUGGESTIONS = new StatusElement(2, "The recipient was found to be ambiguous. The returned list of recipients are suggestions. " +
            "No certificate nodes were returned.");
    public static final StatusElement PARTIAL_LIST_SUGGESTIONS = new StatusElement(3, "The recipient was found to be ambiguous. " +
            "The returned list is a partial list of suggestions. The total count of recipients can be obtained from the RecipientCount element. " +
            "No certificate nodes were returned.");
    public static final StatusElement NOT_RESOLVED = new StatusElement(4, "The recipient did not resolve to any contact or GAL entry.");
    public static final StatusElement PROTOCOL_ERROR = new StatusElement(5, "Protocol error. Either an invalid parameter was specified or the range exceeded limits.");
    public static final StatusElement SERVER_ERROR = new StatusElement(6, "An error on the server occurred. The client should retry.");
    public static final StatusElement INVALID_CERTIFICATE = new StatusElement(7, "The recipient does not have a valid S/MIME certificate. No certificates were returned.");
    public static final StatusElement CERTIFICATE_LIMIT_REACHED = new StatusElement(8, "The global certificate limit was reached and the recipient's certificate could not be returned. " +
            "The count of certificates not returned can be obtained from the CertificateCount element.");
    public static final StatusElement DISTRIBUTION_LIST_FAILURE = new StatusElement(9, "Expansion or enumeration of certificates for the members of " +
            "the distribution list failed. The distribution list may have membership over the limit that is set on the server.");

    /**
     * Codes 1 to 9 return the same shared instance every time, so == works for them. Any other
     * code, such as 12, builds a new instance on each call, so == against a constant never matches
     * it.
     */
    private static StatusElement getInstance(int value) {
        switch (value) {
        case 1: return SUCCESS;
        case 2: return LIST_SUGGESTIONS;
        case 3: return PARTIAL_LIST_SUGGESTIONS;
        case 4: return NOT_RESOLVED;
        case 5: return PROTOCOL_ERROR;
        case 6: return SERVER_ERROR;
        case 7: return INVALID_CERTIFICATE;
        case 8: return CERTIFICATE_LIMIT_REACHED;
        case 9: return DISTRIBUTION_LIST_FAILURE;
        default: return new StatusElement(value, CommonStatusCodes.getDescription(value));
        }
    }

    /**
     * Returns null and logs when the text is not an integer, including the empty string. For
     * example, "3" maps to PARTIAL_LIST_SUGGESTIONS.
     */
    static StatusElement getInstance(String valueString) {
        int value = 0;

        try {
            value = Integer.parseInt(valueString);
        } catch (NumberFormatException e) {
            // Unparsable status value
            System.err.println("Unknown ResolveRecipients Status: " + valueString);

            return null;
        }

        return getInstance(value);
    }

    /**
     * An empty Status element passes "", so the result is null rather than a status.
     */
    public static StatusElement createInstance(Element elm) {
        String statStr = "";
        if (elm.getChildCount() > 0) {
            statStr = (String)elm.getChild(0);
        }

        return getInstance(statStr);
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
