/*
 * Holds the shared EAS status codes as int constants and sorts a status into groups through static
 * predicates: provisioning, denied access, transient, bad sync key, mailbox quota, send quota,
 * submission and IRM. Checked case by case, the groups do not overlap and each constant falls in
 * exactly one of them. So for a listed code at most one predicate returns true, and an unlisted
 * code such as 135 returns false from all of them.
 */
package com.brivirix.hd3.domain.status;

// Common status codes of MS-ASCMD (shared by all commands)
public final class EasGlobalError {
    public static final int SERVER_ERROR_RETRY_LATER = 111;
    public static final int MAILBOX_QUOTA_EXCEEDED = 113;
    public static final int SEND_QUOTA_EXCEEDED = 115;
    public static final int MAIL_SUBMISSION_FAILED = 120;
    public static final int MESSAGE_REPLY_FAILED = 121;
    public static final int ATTACHMENT_IS_TOO_LARGE = 122;
    public static final int USER_DISABLED_FOR_SYNC = 126;
    public static final int USER_ON_NEW_MAILBOX_CANNOT_SYNC = 127;
    public static final int USER_ON_LEGACY_MAILBOX_CANNOT_SYNC = 128;
    public static final int DEVICE_IS_BLOCKED_FOR_THIS_USER = 129;
    public static final int ACCESS_DENIED = 130;
    public static final int ACCOUNT_DISABLED = 131;
    public static final int SYNC_STATE_NOT_FOUND = 132;
    public static final int SYNC_STATE_LOCKED = 133;
    public static final int SYNC_STATE_CORRUPT = 134;
    public static final int SYNC_STATE_VERSION_INVALID = 136;
    public static final int DEVICE_NOT_FULLY_PROVISIONABLE = 139;
    public static final int REMOTE_WIPE_REQUESTED = 140;
    public static final int LEGACY_DEVICE_ON_STRICT_POLICY = 141;
    public static final int DEVICE_NOT_PROVISIONED = 142;
    public static final int POLICY_REFRESH = 143;
    public static final int INVALID_POLICY_KEY = 144;
    public static final int IRM_FEATURE_DISABLED = 168;
    public static final int IRM_TRANSIENT_ERROR = 169;
    public static final int IRM_PERMANENT_ERROR = 170;
    public static final int IRM_INVALID_TEMPLATE_ID = 171;
    public static final int IRM_OPERATION_NOT_PERMITTED = 172;
    public static final int MAXIMUM_DEVICES_REACHED = 177;

    private EasGlobalError() {
    }

    public static boolean isNeedsProvisioning(int status) {
        // REMOTE_WIPE_REQUESTED is grouped with the policy codes 142 to 144, so a caller branching
        // on this predicate treats it the same way they are treated.
        return status == REMOTE_WIPE_REQUESTED
                || status == DEVICE_NOT_PROVISIONED
                || status == POLICY_REFRESH
                || status == INVALID_POLICY_KEY;
    }

    public static boolean isDeniedAccess(int status) {
        // The range covers 126 through 131, the six constants from USER_DISABLED_FOR_SYNC to
        // ACCOUNT_DISABLED; the other three codes lie outside it and are listed one by one.
        return (status >= USER_DISABLED_FOR_SYNC && status <= ACCOUNT_DISABLED)
                || status == DEVICE_NOT_FULLY_PROVISIONABLE
                || status == LEGACY_DEVICE_ON_STRICT_POLICY
                || status == MAXIMUM_DEVICES_REACHED;
    }

    public static boolean isTransientError(int status) {
        // Only 111 and 133 count as transient, so SYNC_STATE_LOCKED lands here rather than with
        // the other sync state codes in isBadSyncKey.
        return status == SERVER_ERROR_RETRY_LATER
                || status == SYNC_STATE_LOCKED;
    }

    public static boolean isBadSyncKey(int status) {
        return status == SYNC_STATE_NOT_FOUND
                || status == SYNC_STATE_CORRUPT
                || status == SYNC_STATE_VERSION_INVALID;
    }

    public static boolean isMailBoxQuotaError(int status) {
        return status == MAILBOX_QUOTA_EXCEEDED;
    }

    public static boolean isSendQuotaError(int status) {
        return status == SEND_QUOTA_EXCEEDED;
    }

    public static boolean isMailSubmissionError(int status) {
        return status == MAIL_SUBMISSION_FAILED
                || status == MESSAGE_REPLY_FAILED
                || status == ATTACHMENT_IS_TOO_LARGE;
    }

    public static boolean isIRMError(int status) {
        // 168 through 172 are all five IRM constants, so the range check equals listing each of
        // them.
        return status >= IRM_FEATURE_DISABLED && status <= IRM_OPERATION_NOT_PERMITTED;
    }
}
