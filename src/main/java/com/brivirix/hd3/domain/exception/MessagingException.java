package com.brivirix.hd3.domain.exception;

/**
 * A failure while building, signing or reading a message; the type tells what failed.
 */
public class MessagingException extends Exception {

    private static final int UNSPECIFIED_EXCEPTION = 0;

    private final int mExceptionType;

    public MessagingException(String message) {
        this(UNSPECIFIED_EXCEPTION, message);
    }

    public MessagingException(int exceptionType, String message) {
        super(message);
        mExceptionType = exceptionType;
    }

    public int getExceptionType() {
        return mExceptionType;
    }
}
