/*
 * Maps a numeric Find status code to a status element, reusing one shared instance for each known
 * code. createInstance reads the node's first child as text and hands it to getInstance(String),
 * which parses it and then returns the matching constant or builds a new instance for any other
 * code.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    public static final StatusElement SUCCESS =
            new StatusElement(1, "Success.");
    public static final StatusElement INVALID_REQUEST =
            new StatusElement(2, "The request was invalid.");
    public static final StatusElement FOLDER_SYNC_REQUIRED =
            new StatusElement(3, "FolderSync required.");
    public static final StatusElement START_WITH_RANGE_ZERO =
            new StatusElement(4, "The requested range does not begin with 0.");

    private StatusElement(int code, String description) {
        super(code, description);
    }

    private static StatusElement getInstance(int code) {
        // Codes 1 to 4 return the shared constants, so == against them works; e.g. "3" parses to 3
        // and gives FOLDER_SYNC_REQUIRED.
        switch (code) {
            case 1: return SUCCESS;
            case 2: return INVALID_REQUEST;
            case 3: return FOLDER_SYNC_REQUIRED;
            case 4: return START_WITH_RANGE_ZERO;
            default:
                // Any other code gets a fresh instance on each call, described by
                // CommonStatusCodes.getDescription.
                return new StatusElement(code, CommonStatusCodes.getDescription(code));
        }
    }

    static StatusElement getInstance(String code) {
        try {
            return getInstance(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            System.err.println("Unknown Find Status: " + code);
            return null;
        }
    }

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
