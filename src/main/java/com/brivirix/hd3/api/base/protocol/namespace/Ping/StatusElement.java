/*
 * Maps the numeric status of a Ping response to an enumeration element that carries the code and a
 * readable description. Parsing runs from createInstance through the String getInstance to the int
 * getInstance. That last step returns one of the eight shared constants for codes 1 to 8 and
 * builds a new element for any other code.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

/**
 * Status (Ping)
 * <p>
 * Indicates the status of the Ping command request. Values 1 to 8 map to the
 * shared instances below; any other value gets its description from
 * {@link CommonStatusCodes}.
 */
public final class StatusElement extends EnumerationElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Status";

    /**
     * The int getInstance returns these same objects, so a known code parsed from any response can
     * be compared to them by reference.
     */
    public static final StatusElement INTERVAL_EXPIRED = new StatusElement(
            1, "The heartbeat interval expired before any changes occurred in the folders that "
            + "are being monitored. The client should reissue the Ping command request.");

    public static final StatusElement CHANGES_OCCURRED = new StatusElement(
            2, "Changes occurred in at least one of the folders that were being monitored. "
            + "The response includes the folders in which these changes have occurred.");

    public static final StatusElement NOT_ENOUGH_PARAMETER = new StatusElement(
            3, "The client Ping command request did not specify all the necessary parameters. "
            + "The client is expected to issue a Ping request that includes both the heartbeat "
            + "interval and the folder list.");

    public static final StatusElement REQUEST_ERROR = new StatusElement(
            4, "There is a general error in the Ping request that was issued by the client, "
            + "which can be caused by poorly formatted WAP Binary XML (WBXML).");

    public static final StatusElement INTERVAL_OUT_OF_RANGE = new StatusElement(
            5, "The heartbeat interval that was specified by the client is outside the range "
            + "that was set by the server administrator. If the specified interval was too great, "
            + "the returned interval will be the maximum allowed value. If the specified interval "
            + "was too low, the returned interval will be the minimum allowed value.");

    public static final StatusElement TOO_MANY_FOLDERS = new StatusElement(
            6, "The Ping command request specified more folders to monitor for changes than "
            + "is allowed by the limit that was configured by the server administrator. The "
            + "response specifies the limit in the MaxFolders element.");

    public static final StatusElement FOLDER_SYNC_REQUIRED = new StatusElement(
            7, "The client specified a folder that has been moved or deleted or the server that "
            + "the client has been accessing has been upgraded from Microsoft Exchange "
            + "Server 2003 Service Pack 1 (SP1) to Exchange 2003 SP2. The client should issue "
            + "a FolderSync request.");

    public static final StatusElement ERROR_OCCURRED = new StatusElement(
            8, "An error has occurred. The client should reissue the Ping request.");

    private StatusElement(int value, String description) {
        super(value, description);
    }

    /**
     * Parses the value with Integer.parseInt, so text that is not numeric throws
     * NumberFormatException from inside the constructor.
     */
    private StatusElement(String value, String description) {
        this(Integer.parseInt(value), description);
    }

    /**
     * A code outside 1 to 8, such as 110, gets a new instance on every call, with its description
     * taken from CommonStatusCodes.getDescription. Two such results are therefore never the same
     * object.
     */
    private static StatusElement getInstance(int value) {
        switch (value) {
            case 1:
                return INTERVAL_EXPIRED;
            case 2:
                return CHANGES_OCCURRED;
            case 3:
                return NOT_ENOUGH_PARAMETER;
            case 4:
                return REQUEST_ERROR;
            case 5:
                return INTERVAL_OUT_OF_RANGE;
            case 6:
                return TOO_MANY_FOLDERS;
            case 7:
                return FOLDER_SYNC_REQUIRED;
            case 8:
                return ERROR_OCCURRED;
            default:
                return new StatusElement(value, CommonStatusCodes.getDescription(value));
        }
    }

    /**
     * Text that is not a decimal int, including the empty string produced for an element without
     * children, is logged to standard error and yields null. A null value takes the same path,
     * because Integer.parseInt throws NumberFormatException for it.
     */
    static StatusElement getInstance(String value) {
        try {
            return getInstance(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            System.err.println("Unknown Ping Status: " + value);
            return null;
        }
    }

    /**
     * Only the first child is read, cast to String. For example, the text "2" returns
     * CHANGES_OCCURRED, while "9" returns a new element described by CommonStatusCodes.
     */
    public static StatusElement createInstance(Element element) {
        return getInstance(
                element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
