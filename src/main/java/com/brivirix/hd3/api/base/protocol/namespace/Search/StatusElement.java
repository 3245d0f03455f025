/*
 * Maps the numeric Search status codes to shared enumeration instances, each with a readable
 * description. Codes 1 to 14 resolve to the constants. Other numbers get a new instance whose
 * description comes from CommonStatusCodes. Parsing reads the element's first child as text and
 * returns null when that text is not an integer.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    /**
     * Each known code has one shared instance, so callers can compare a parsed status against
     * these constants by reference.
     */
    public static final StatusElement SUCCESS =
            new StatusElement(1, "Success.");
    public static final StatusElement PROTOCOL_ERROR =
            new StatusElement(2, "Protocol violation/XML validation error.");
    public static final StatusElement SERVER_ERROR =
            new StatusElement(3, "Server error.");
    public static final StatusElement BAD_LINK =
            new StatusElement(4, "A bad link was supplied.");
    public static final StatusElement ACCESS_DENIED =
            new StatusElement(5, "Access was denied to the resource.");
    public static final StatusElement NOT_FOUND =
            new StatusElement(6, "Resource was not found.");
    public static final StatusElement CONNECTION_FAILED =
            new StatusElement(7, "Failed to connect to the resource.");
    public static final StatusElement TOO_COMPLEX_QUERY =
            new StatusElement(8, "The search query is too complex.");
    public static final StatusElement CONTENT_INDEXING_NOT_LOADED =
            new StatusElement(9, "Unable to execute this query because Content Indexing is not loaded.");
    public static final StatusElement TIME_OUT =
            new StatusElement(10, "Search timed out.");
    public static final StatusElement BAD_COLLECTION_ID =
            new StatusElement(11, "Bad CollectionId (must do a FolderSync Command).");
    public static final StatusElement END_OF_RANGE =
            new StatusElement(12, "Server reached the end of the range that is retrievable by synchronization.");
    public static final StatusElement ACCESS_BLOCKED =
            new StatusElement(13, "Access is blocked to the specified resource.");
    public static final StatusElement CREDENTIALS_REQUIRED =
            new StatusElement(14, "To complete this request, basic credentials are required.");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    private StatusElement(String code, String description) {
        this(Integer.parseInt(code), description);
    }

    /**
     * Codes 1 to 14 return the shared constant. Any other code, for example 110, builds a new
     * instance each call using the common description, so it never equals a constant by reference.
     */
    private static StatusElement getInstance(int code) {
        switch (code) {
            case  1: return SUCCESS;
            case  2: return PROTOCOL_ERROR;
            case  3: return SERVER_ERROR;
            case  4: return BAD_LINK;
            case  5: return ACCESS_DENIED;
            case  6: return NOT_FOUND;
            case  7: return CONNECTION_FAILED;
            case  8: return TOO_COMPLEX_QUERY;
            case  9: return CONTENT_INDEXING_NOT_LOADED;
            case 10: return TIME_OUT;
            case 11: return BAD_COLLECTION_ID;
            case 12: return END_OF_RANGE;
            case 13: return ACCESS_BLOCKED;
            case 14: return CREDENTIALS_REQUIRED;
            default:
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    /**
     * Non-numeric text, such as "abc", or padded text such as " 1", makes Integer.parseInt throw.
     * In that case an error is printed to stderr and the method returns null, so callers must
     * handle a null status.
     */
    static StatusElement getInstance(String code) {
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown Search Status: " + code);
            return null;
        }
    }

    /**
     * An element with no children yields "", which cannot be parsed and so gives null. Otherwise
     * the first child is cast to String and is expected to be the element's text.
     */
    public static StatusElement createInstance(Element element) {
        return getInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
