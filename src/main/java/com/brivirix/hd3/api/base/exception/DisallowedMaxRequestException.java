package com.brivirix.hd3.api.base.exception;

/**
 * Thrown when a request exceeds the allowed maximum.
 *
 */
public class DisallowedMaxRequestException extends RuntimeException {

    /**
     * This one is unchecked, while DisallowedRequestException is checked. Neither class extends
     * the other, so a catch for one does not catch the other.
     */
    public static final long serialVersionUID = -1;

    /**
     * Creates a new instance of DisallowedMaxRequestException.
     *
     * @param message  The error message.
     */
    public DisallowedMaxRequestException(String message){
        super(message);
    }

    /**
     * Creates a new instance of DisallowedMaxRequestException.
     *
     * @param message  The error message.
     * @param throwable The chained exception.
     */
    public DisallowedMaxRequestException(String message, Throwable throwable){
        super(message, throwable);
    }

    /**
     * Creates a new instance of DisallowedMaxRequestException.
     *
     * @param throwable The chained exception.
     */
    public DisallowedMaxRequestException(Throwable throwable){
        super(throwable);
    }
}
