/*
 * Maps HTTP 507 onto a mailbox quota test and 413 onto a submission test, named like the matching
 * checks in EasGlobalError.
 */
package com.brivirix.hd3.domain.status;

public final class NxHTTP {
    public static final int SC_REQUEST_TOO_LONG = 413;
    public static final int SC_INSUFFICIENT_STORAGE = 507;

    private NxHTTP() {
    }

    public static boolean isMailBoxQuotaError(int status) {
        return status == SC_INSUFFICIENT_STORAGE;
    }

    public static boolean isMailSubmissionError(int status) {
        return status == SC_REQUEST_TOO_LONG;
    }
}
