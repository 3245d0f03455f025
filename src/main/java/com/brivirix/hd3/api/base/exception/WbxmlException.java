package com.brivirix.hd3.api.base.exception;

/**
 * Thrown when WBXML data cannot be handled.
 *
 */
public class WbxmlException extends Exception{
   public static final long serialVersionUID = -1;   
    /**
     * Defaults to 128 << 10 = 131072. The constructors that take no type keep this default.
     */
    private int mErrorType = 128 << 10; //128k
    
	/**
	 * Creates a new instance of WbxmlException.
	 *
	 * @param message  The error message.
	 */
	public WbxmlException(String message){
		super(message);
	}
	
	/**
	 * Creates a new instance of WbxmlException.
	 *
	 * @param message  The error message.
	 * @param exceptiontype The error type.
	 */
	public WbxmlException(String message, int exceptiontype){
		super(message);
		mErrorType = exceptiontype;
	}
	
	
	/**
	 * Creates a new instance of WbxmlException.
	 *
	 * @param message  The error message.
	 * @param throwable The chained exception.
	 */
	public WbxmlException(String message, Throwable throwable){
	   super(message, throwable);	   
	}
	
	/**
	 * Creates a new instance of WbxmlException.
	 *
	 * @param throwable The chained exception.
	 */
	public WbxmlException(Throwable throwable){
	   super(throwable);	   
	}
	
	
	/**
	 * Creates a new instance of WbxmlException.
	 *
	 * @param throwable The chained exception.
	 * @param exceptionType The error type.
	 */
	public WbxmlException(Throwable throwable, int exceptionType){
	   super(throwable);
	   mErrorType = exceptionType;
	}
	
	/**
	 * A default value cannot be told apart from an explicitly passed 131072.
	 */
	public int getErrorType() {
		return mErrorType;
	}
}
