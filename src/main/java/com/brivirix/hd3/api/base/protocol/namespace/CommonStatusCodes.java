/*
 * Translates a numeric status into a fixed English sentence through a single switch that returns
 * from each case. Numbers with no case, such as 157–159, 180–182 or anything below 101, produce a
 * generic text that carries the number, never null.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

// Descriptions of the status codes (101 and up) that every EAS command may return
public final class CommonStatusCodes {

    /**
     * The class holds only a static lookup, so the private constructor keeps anyone from creating
     * an instance.
     */
    private CommonStatusCodes() {
    }

    /**
     * Every int input, zero and negatives included, yields a non-null string. Example: 144 gives
     * "Invalid policy key", while 100 falls to the default and gives "Unknown status code: 100".
     */
    public static String getDescription(int code) {
        switch (code) {
            // Each case returns at once, so no case falls through and no break is needed; adding a
            // code means adding one case line.
            case 101: return "Invalid content: the request body is empty or malformed";
            case 102: return "Invalid WBXML";
            case 103: return "Invalid XML";
            case 104: return "Invalid date/time value";
            case 105: return "Invalid combination of IDs";
            case 106: return "Invalid IDs";
            case 107: return "Invalid MIME";
            case 108: return "Device ID missing or invalid";
            case 109: return "Device type missing or invalid";
            case 110: return "Server error";
            // 111 differs from 110 only in telling the caller that a later retry may succeed.
            case 111: return "Server error, retry later";
            case 112: return "Active Directory access denied";
            case 113: return "Mailbox quota exceeded";
            case 114: return "Mailbox server offline";
            case 115: return "Send quota exceeded";
            case 116: return "Message recipient unresolved";
            case 117: return "Reply to the message not allowed";
            case 118: return "Message previously sent";
            case 119: return "Message has no recipient";
            case 120: return "Mail submission failed";
            case 121: return "Message reply failed";
            case 122: return "Attachment is too large";
            case 123: return "User has no mailbox";
            case 124: return "User cannot be anonymous";
            case 125: return "User principal could not be found";
            case 126: return "User disabled for sync";
            case 127: return "User on a new mailbox server cannot sync";
            case 128: return "User on a legacy mailbox server cannot sync";
            case 129: return "Device is blocked for this user";
            case 130: return "Access denied";
            case 131: return "Account disabled";
            case 132: return "Sync state not found";
            case 133: return "Sync state locked";
            case 134: return "Sync state corrupt";
            case 135: return "Sync state already exists";
            case 136: return "Sync state version invalid";
            case 137: return "Command not supported";
            case 138: return "Protocol version not supported";
            case 139: return "Device not fully provisionable";
            case 140: return "Remote wipe requested";
            case 141: return "Legacy device on a strict policy";
            case 142: return "Device not provisioned";
            case 143: return "Policy refresh required";
            case 144: return "Invalid policy key";
            case 145: return "Externally managed devices not allowed";
            case 146: return "No recurrence in calendar item";
            case 147: return "Unexpected item class";
            case 148: return "Remote server has no SSL";
            case 149: return "Invalid stored request";
            case 150: return "Item not found";
            case 151: return "Too many folders";
            case 152: return "No folders found";
            case 153: return "Items lost after move";
            case 154: return "Failure in move operation";
            case 155: return "Move command disallowed for a non-persistent move action";
            case 156: return "Move command has an invalid destination folder";
            // 157, 158 and 159 have no case and reach the default; 160–163 share the
            // "Availability:" prefix.
            case 160: return "Availability: too many recipients";
            case 161: return "Availability: distribution list limit reached";
            case 162: return "Availability: transient failure";
            case 163: return "Availability: failure";
            case 164: return "Body part preference type not supported";
            case 165: return "Device information required";
            case 166: return "Invalid account ID";
            case 167: return "Account send disabled";
            case 168: return "IRM feature disabled";
            case 169: return "IRM transient error";
            case 170: return "IRM permanent error";
            case 171: return "IRM invalid template ID";
            case 172: return "IRM operation not permitted";
            case 173: return "No picture";
            case 174: return "Picture too large";
            case 175: return "Picture limit reached";
            case 176: return "Body part: conversation too large";
            case 177: return "Maximum number of devices reached";
            case 178: return "Invalid MIME body combination";
            case 179: return "Invalid SmartForward parameters";
            // 180, 181 and 182 have no case here, so they reach the default branch like any other
            // unlisted code.
            case 183: return "Invalid recipients";
            case 184: return "One or more exceptions failed";
            // Keeping the raw number in the text lets an unlisted code still be told apart, e.g.
            // 181 gives "Unknown status code: 181".
            default: return "Unknown status code: " + code;
        }
    }
}
