/*
 * Holds app-level network status codes in a nested GeneralErrors class with one fatal-error test.
 */
package com.brivirix.hd3.domain.status;

// App status codes: 0x10000 plus the service status
public final class EmailServiceStatus {

    private EmailServiceStatus() {
    }

    public static final class GeneralErrors {
        /**
         * Following the rule above, 0x10020 is 0x10000 plus 0x20, and 0x10057 is 0x10000 plus
         * 0x57.
         */
        public static final int CONNECTION_ERROR = 0x10020;
        public static final int SERVER_NOT_RESPONDING = 0x10057;

        private GeneralErrors() {
        }

        public static boolean isFatalNetworkError(int status) {
            return status == CONNECTION_ERROR
                    || status == SERVER_NOT_RESPONDING;
        }
    }
}
