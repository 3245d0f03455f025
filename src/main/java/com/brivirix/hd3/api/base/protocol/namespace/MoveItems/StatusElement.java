/*
 * Maps the numeric text of a MoveItems Status element to a StatusElement. createInstance(Element)
 * takes the first child as text, the String overload parses it as an int, and getInstance returns
 * one of the shared constants for a known code or a fresh instance described by CommonStatusCodes
 * for any other code.
 */
package com.brivirix.hd3.api.base.protocol.namespace.MoveItems;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    public static final StatusElement INVALID_SOURCE =
            new StatusElement(1, "Invalid source collection ID or invalid source item ID.");
    public static final StatusElement INVALID_DESTINATION =
            new StatusElement(2, "Invalid destination collection ID.");
    public static final StatusElement SUCCESS =
            new StatusElement(3, "Success.");
    public static final StatusElement SAME_FOLDER =
            new StatusElement(4, "Source and destination collection IDs are the same.");
    public static final StatusElement FAILURE =
            new StatusElement(5, "The item cannot be moved to more than one item at a time, or the source or destination item was locked.");
    public static final StatusElement LOCKED =
            new StatusElement(7, "Source or destination item was locked.");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    /**
     * Codes 1 to 5 and 7 return the same static objects every time, so those can be compared with
     * ==. Any other code, such as 6, gets a new object on each call, so comparing it with ==
     * against a constant is always false.
     */
    private static StatusElement getInstance(int code) {
        switch (code) {
            case 1: return INVALID_SOURCE;
            case 2: return INVALID_DESTINATION;
            case 3: return SUCCESS;
            case 4: return SAME_FOLDER;
            case 5: return FAILURE;
            case 7: return LOCKED;
            default:
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    private static StatusElement createInstance(String code) {
        // Integer.parseInt does not trim, so text like " 3" fails here just as letters do. The
        // failure is printed to standard error, and null is returned instead of an exception.
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown MoveItems Status: " + code);
            return null;
        }
    }

    public static StatusElement createInstance(Element element) {
        // An element with no children is treated as empty text, which fails to parse and so yields
        // null.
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
