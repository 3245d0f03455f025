package com.brivirix.hd3.api.base.exception;

/**
 * Thrown when a request is canceled.
 *
 */
public class CanceledRequestException extends RuntimeException {

    /**
     * This exception is unchecked, so methods that throw it need not declare it. It passes up
     * through any caller that does not catch it.
     */
    public static final long serialVersionUID = -1;

    /**
     * Creates a new instance of CanceledRequestException.
     *
     * @param message  The error message.
     */
    public CanceledRequestException(String message){
        super(message);
    }

    /**
     * Creates a new instance of CanceledRequestException.
     *
     * @param message  The error message.
     * @param throwable The chained exception.
     */
    public CanceledRequestException(String message, Throwable throwable){
        super(message, throwable);
    }

    /**
     * Creates a new instance of CanceledRequestException.
     *
     * @param throwable The chained exception.
     */
    public CanceledRequestException(Throwable throwable){
        super(throwable);
    }
}
