/*
 * Maps numeric Sync status codes to element instances. Codes that have a named constant return
 * that shared instance. Any other integer gets a fresh element whose description comes from
 * CommonStatusCodes. Text that cannot be parsed is logged and yields null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSync;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    /**
     * The constants cover only the codes matched in getInstance; codes such as 2, 10 and 11 have
     * none.
     */
    public static final StatusElement SUCCESS =
            new StatusElement(1, "Success.");
    public static final StatusElement INVALID_SYNC_KEY =
            new StatusElement(3, "Invalid synchronization key.");
    public static final StatusElement PROTOCOL_ERROR =
            new StatusElement(4, "Protocol error.");
    public static final StatusElement SERVER_ERROR =
            new StatusElement(5, "Server error.");
    public static final StatusElement CONVERSION_ERROR =
            new StatusElement(6, "Error in client/server conversion.");
    public static final StatusElement CONFLICT =
            new StatusElement(7, "Conflict matching the client and server object.");
    public static final StatusElement OBJECT_NOT_FOUND =
            new StatusElement(8, "Object not found.");
    public static final StatusElement CANNOT_COMPLETE =
            new StatusElement(9, "The Sync command cannot be completed.");
    public static final StatusElement FOLDER_HIERARCHY_CHANGED =
            new StatusElement(12, "The folder hierarchy has changed.");
    public static final StatusElement INCOMPLETE_REQUEST =
            new StatusElement(13, "The Sync command request is not complete.");
    public static final StatusElement INVALID_INTERVAL =
            new StatusElement(14, "Invalid Wait or HeartbeatInterval value.");
    public static final StatusElement INVALID_REQUEST =
            new StatusElement(15, "Invalid Sync command request.");
    public static final StatusElement RETRY =
            new StatusElement(16, "Retry.");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    /**
     * Known codes return the same object on every call, while an unknown code such as 2 builds a
     * new instance each time.
     */
    private static StatusElement getInstance(int code) {
        switch (code) {
            case  1: return SUCCESS;
            case  3: return INVALID_SYNC_KEY;
            case  4: return PROTOCOL_ERROR;
            case  5: return SERVER_ERROR;
            case  6: return CONVERSION_ERROR;
            case  7: return CONFLICT;
            case  8: return OBJECT_NOT_FOUND;
            case  9: return CANNOT_COMPLETE;
            case 12: return FOLDER_HIERARCHY_CHANGED;
            case 13: return INCOMPLETE_REQUEST;
            case 14: return INVALID_INTERVAL;
            case 15: return INVALID_REQUEST;
            case 16: return RETRY;
            default:
                // The description of an unlisted code is looked up in the shared table rather than
                // being defined here.
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    /**
     * A null code returns null without logging. Text such as "abc", " 1" or "" fails
     * Integer.parseInt, prints "Unknown Sync Status: ..." and also returns null.
     */
    public static StatusElement createInstance(String code) {
        if (code != null) {
            try {
                return getInstance(Integer.parseInt(code));
            } catch (NumberFormatException e) {
                System.err.println("Unknown Sync Status: " + code);
            }
        }
        return null;
    }

    public static StatusElement createInstance(Element element) {
        // An empty Status tag passes "", so it is logged and yields null rather than a status.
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
