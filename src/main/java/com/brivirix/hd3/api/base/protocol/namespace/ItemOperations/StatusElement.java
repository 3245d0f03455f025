/*
 * Maps the numeric status of an ItemOperations reply to a status element. createInstance(Element)
 * reads the first child's text, createInstance(String) parses it, and getInstance picks a shared
 * constant for a known code or builds a new one; the constructor and both helpers are private, so
 * the node-based factory is the only entry.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    /**
     * Each constant pairs the wire code with a readable description passed to EnumerationElement.
     */
    public static final StatusElement SUCCESS =
            new StatusElement(1, "Success.");
    public static final StatusElement PROTOCOL_ERROR =
            new StatusElement(2, "Protocol error - protocol violation/XML validation error.");
    public static final StatusElement SERVER_ERROR =
            new StatusElement(3, "Server error.");
    public static final StatusElement BAD_URI =
            new StatusElement(4, "Document library access - the specified URI is bad.");
    public static final StatusElement ACCESS_DENIED =
            new StatusElement(5, "Document library - access denied.");
    public static final StatusElement NOT_FOUND =
            new StatusElement(6, "Document library - the object was not found or access denied.");
    public static final StatusElement CONNECTION_FAILED =
            new StatusElement(7, "Document library - failed to connect to the server.");
    public static final StatusElement INVALID_RANGE =
            new StatusElement(8, "The byte-range is invalid or too large.");
    public static final StatusElement UNKNOWN_STORE =
            new StatusElement(9, "The store is unknown or unsupported.");
    public static final StatusElement EMPTY_FILE =
            new StatusElement(10, "The file is empty.");
    public static final StatusElement DATA_TOO_LARGE =
            new StatusElement(11, "The requested data size is too large.");
    public static final StatusElement IO_FAILURE =
            new StatusElement(12, "Failed to download file because of input/output (I/O) failure.");
    /**
     * There is no constant for 13; it and any code below 1 or above 18 take the default branch.
     */
    public static final StatusElement CONVERSION_FAILED =
            new StatusElement(14, "Mailbox fetch provider - the item failed conversion.");
    public static final StatusElement INVALID_ATTACHMENT =
            new StatusElement(15, "Attachment fetch provider - attachment or attachment ID is invalid.");
    public static final StatusElement RESOURCE_ACCESS_DENIED =
            new StatusElement(16, "Access to the resource is denied.");
    public static final StatusElement PARTIAL_SUCCESS =
            new StatusElement(17, "Partial success; the command completed partially.");
    public static final StatusElement CREDENTIALS_REQUIRED =
            new StatusElement(18, "Credentials required.");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    private static StatusElement getInstance(int code) {
        // Known codes return the same instance every time, so == against the constants holds; e.g.
        // "8" gives INVALID_RANGE.
        switch (code) {
            case  1: return SUCCESS;
            case  2: return PROTOCOL_ERROR;
            case  3: return SERVER_ERROR;
            case  4: return BAD_URI;
            case  5: return ACCESS_DENIED;
            case  6: return NOT_FOUND;
            case  7: return CONNECTION_FAILED;
            case  8: return INVALID_RANGE;
            case  9: return UNKNOWN_STORE;
            case 10: return EMPTY_FILE;
            case 11: return DATA_TOO_LARGE;
            case 12: return IO_FAILURE;
            case 14: return CONVERSION_FAILED;
            case 15: return INVALID_ATTACHMENT;
            case 16: return RESOURCE_ACCESS_DENIED;
            case 17: return PARTIAL_SUCCESS;
            case 18: return CREDENTIALS_REQUIRED;
            default:
                // Other codes get a new instance on each call, described by
                // CommonStatusCodes.getDescription, so == against a constant is false and two
                // parses of the same code give distinct objects.
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    private static StatusElement createInstance(String code) {
        try {
            // Integer.parseInt does not trim, so text with surrounding whitespace is treated like
            // non-numeric text.
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            // Non-numeric or empty text is logged and returns null, so callers must allow for a
            // missing status.
            System.err.println("Unknown ItemOperations Status: " + code);
            return null;
        }
    }

    public static StatusElement createInstance(Element element) {
        // A childless node passes the empty string, which the parse rejects.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
