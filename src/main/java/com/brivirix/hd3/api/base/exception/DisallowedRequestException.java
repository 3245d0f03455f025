package com.brivirix.hd3.api.base.exception;

/**
 * Thrown when a request is disallowed.
 */
public class DisallowedRequestException extends Exception {

    /**
     * This one is checked, so methods that throw it must declare it. This differs from the
     * unchecked DisallowedMaxRequestException.
     */
    public static final long serialVersionUID = -1;

    /**
     * Creates a new instance of DisallowedRequestException.
     *
     * @param message  The error message.
     */
    public DisallowedRequestException(String message){
        super(message);
    }

    /**
     * Creates a new instance of DisallowedRequestException.
     *
     * @param message  The error message.
     * @param throwable The chained exception.
     */
    public DisallowedRequestException(String message, Throwable throwable){
        super(message, throwable);
    }

    /**
     * Creates a new instance of DisallowedRequestException.
     *
     * @param throwable The chained exception.
     */
    public DisallowedRequestException(Throwable throwable){
        super(throwable);
    }
}
