/*
 * Maps numeric ValidateCert status codes to StatusElement instances with fixed descriptions.
 * createInstance reads the element's first child as text, getInstance(String) parses it as an int,
 * and getInstance(int) picks the matching constant for codes 0 through 17. Any other code gets a
 * fresh instance whose description comes from CommonStatusCodes, so only codes in that range share
 * identity with the constants.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ValidateCert;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement
        extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    /**
     * The eighteen constants are created once when the class loads; their codes run without gaps
     * from 0 to 17 and must stay in step with the switch in getInstance(int).
     */
    public static final StatusElement INVALID_ENTRY  = new StatusElement(0,  "Invalid entry.");
    public static final StatusElement SUCCESS =
        new StatusElement(1,  "Successful validation.");
    public static final StatusElement PROTOCOL_ERROR  =
        new StatusElement(2,  "Protocol error.");
    public static final StatusElement INVALID_SIGNATURE =
        new StatusElement(3,  "The signature in the digital ID can't be validated.");
    public static final StatusElement UNTRUSTED_SOURCE =
        new StatusElement(4,  "The digital ID was issued by an untrusted source.");
    public static final StatusElement IMPROPER_CERTIFICATE_CHAIN =
        new StatusElement(5,  "The certificate chain that contains the digital ID was not created properly.");
    public static final StatusElement INVALID_ID =
        new StatusElement(6,  "The digital ID is not valid for signing e-mail messages.");
    public static final StatusElement EXPIRED_ID =
        new StatusElement(7,  "The digital ID used to sign the message has expired or is not yet valid.");
    public static final StatusElement INCONSISTENT_PERIOD =
        new StatusElement(8,  "The time periods during which the digital IDs in the certificate chain are not consistent.");
    public static final StatusElement IMPROPER_USAGE =
        new StatusElement(9,  "A certificate is being used for a purpose other than what it was specified for.");
    public static final StatusElement INCORRECT_INFO =
        new StatusElement(10, "Information associated with the digital ID is missing or incorrect.");
    public static final StatusElement NOT_ENOUGH_AUTHORITY =
        new StatusElement(11, "A certificate that can only be used as an end-entity is being used as a certification authority (CA), or a CA that can only be used as an end-entity is being used as a certificate.");
    public static final StatusElement UNMATCHED_ID =
        new StatusElement(12, "The digital ID doesn't match the recipient's e-mail address.");
    public static final StatusElement UNTRUSTED_ID =
        new StatusElement(13, "The digital ID used to sign this message has been revoked. This can indicate that the issuer of the digital ID no longer trusts the sender, the digital ID was reported stolen, or the digital ID was compromised.");
    public static final StatusElement NOT_CONTACTED =
        new StatusElement(14, "The validity of the digital ID can't be determined because the server that provides this information can't be contacted.");
    public static final StatusElement REVOKED_ID =
        new StatusElement(15, "A digital ID in the chain has been revoked by the authority that issued it.");
    public static final StatusElement NOT_DETERMINED =
        new StatusElement(16, "The digital ID can't be validated because its revocation status can't be determined.");
    public static final StatusElement SERVER_ERROR =
        new StatusElement(17, "An unknown server error has occurred.");

    /**
     * Private, so outside this class instances come only from the constants and the getInstance
     * and createInstance factories.
     */
    private StatusElement(int value, String description) {
        super(value, description);
    }

    private StatusElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /**
     * Returns a shared constant for 0 to 17, for example 5 gives IMPROPER_CERTIFICATE_CHAIN, so
     * callers may compare those results with ==; any other value, negatives included, falls to the
     * default branch.
     */
    private static StatusElement getInstance(int value) {
        switch (value) {
        case 0:  return INVALID_ENTRY;
        case 1:  return SUCCESS;
        case 2:  return PROTOCOL_ERROR;
        case 3:  return INVALID_SIGNATURE;
        case 4:  return UNTRUSTED_SOURCE;
        case 5:  return IMPROPER_CERTIFICATE_CHAIN;
        case 6:  return INVALID_ID;
        case 7:  return EXPIRED_ID;
        case 8:  return INCONSISTENT_PERIOD;
        case 9:  return IMPROPER_USAGE;
        case 10: return INCORRECT_INFO;
        case 11: return NOT_ENOUGH_AUTHORITY;
        case 12: return UNMATCHED_ID;
        case 13: return UNTRUSTED_ID;
        case 14: return NOT_CONTACTED;
        case 15: return REVOKED_ID;
        case 16: return NOT_DETERMINED;
        case 17: return SERVER_ERROR;
        // Each call here allocates a new element, so two parses of 42 give the same code but
        // distinct objects.
        default:
            // Codes outside this command's range are described by the common status codes
            return new StatusElement(value, CommonStatusCodes.getDescription(value));
        }
    }

    /**
     * Package-private entry point for text codes: a parsable value such as "15" returns
     * REVOKED_ID, while non-numeric text is caught, logged to standard error and turned into a
     * null result, so callers must handle null.
     */
    static StatusElement getInstance(String value) {
        try {
            // Parsing happens before the switch, so numeric text outside the known range, such as
            // "99", still yields a non-null element.
            return getInstance(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            System.err.println("Unknown FolderSync Status: " + value);
            return null;
        }
    }

    /**
     * Takes the element's first child as the code text, casting it to String, and leaves all
     * parsing and null handling to getInstance(String).
     */
    public static StatusElement createInstance(Element element) {
        return getInstance(element.getChildCount() > 0 ?
                           (String)element.getChild(0) : "");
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
