/*
 * Exception with an optional integer status code; getStatusCode returns 0 unless the
 * message-and-code constructor set it.
 */
package com.brivirix.hd3.api.base.exception;

public class EASResponseException extends Exception {

    public static final long serialVersionUID = -1;
    private int mStatusCode = 0;


    public EASResponseException(String message) {
        super(message);
    }

    public EASResponseException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }


    /**
     * With a chained cause the status code stays at 0.
     */
    public EASResponseException(String message, Throwable throwable){
        super(message, throwable);

    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
