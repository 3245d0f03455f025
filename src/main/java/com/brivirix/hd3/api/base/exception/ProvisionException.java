package com.brivirix.hd3.api.base.exception;

/**
 * Thrown when provisioning fails.
 *	
 */
public class ProvisionException extends Exception {

    public static final long serialVersionUID = -1;   
    
    /**
     * False unless set by the (message, noSupportError) constructor. The message-only constructor
     * passes false, and the cause constructor leaves the default.
     */
    private boolean mNoSupportError;
	
	
	/**
	 * Creates a new instance of ProvisionException.
	 *
	 * @param message  The error message.
	 */
	public ProvisionException(String message){
		this(message, false);
	}
	
	public ProvisionException(String message, boolean noSupportError){
		super(message);
		mNoSupportError = noSupportError;
	}	

	/**
	 * Creates a new instance of ProvisionException.
	 *
	 * @param message  The error message.
	 * @param throwable The chained exception.
	 */
	public ProvisionException(String message, Throwable throwable){
	   super(message, throwable);
	}        
	
	public boolean isNoSupportError() {
		return mNoSupportError;
	}
}
