/*
 * Maps the numeric text of a Provision-level Status element to a status object. Codes 1 to 5
 * resolve to shared constants. Any other integer produces a fresh instance whose description comes
 * from CommonStatusCodes, so parsing never returns null for a numeric code. Only text that is not
 * an integer is logged and turned into null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    public static final StatusElement SUCCESS = new StatusElement(1, "Success");
    /**
     * The description covers both readings of code 2, since this class does not know which parent
     * the Status came from.
     */
    public static final StatusElement PROTOCOL_ERROR = new StatusElement(2, "Protocol error / There is no policy for this client (if child of Policy element)");
    public static final StatusElement SERVER_ERROR = new StatusElement(3, "General server error");
    public static final StatusElement EXTERNALLY_MANAGED = new StatusElement(4, "The device is externally managed.");
    public static final StatusElement WRONG_POLICY_KEY = new StatusElement(5, "The client is acknowledge the wrong policy key");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    private StatusElement(String code, String description) {
        this(Integer.parseInt(code), description);
    }

    /**
     * Known codes return the shared constants; for example, 3 gives SERVER_ERROR, while 42 creates
     * a new StatusElement on every call, so two parses of the same unlisted code give different
     * objects.
     */
    private static StatusElement getInstance(int code) {
        switch(code) {
            case 1:
                return SUCCESS;
            case 2:
                return PROTOCOL_ERROR;
            case 3:
                return SERVER_ERROR;
            case 4:
                return EXTERNALLY_MANAGED;
            case 5:
                return WRONG_POLICY_KEY;
            default:
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    /**
     * Package-private entry used by createInstance; it catches only the parse failure, so empty or
     * non-numeric text gives null after a stderr message.
     */
    static StatusElement getInstance(String code) {
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown Provision Status: " + code);
            return null;
        }
    }

    /**
     * Uses the first child as the text; without children the empty string reaches getInstance and
     * yields null.
     */
    public static StatusElement createInstance(Element element) {
        String status = "";
        if (element.getChildCount() > 0) {
            status = (String) element.getChild(0);
        }
        return getInstance(status);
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
