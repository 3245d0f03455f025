package com.brivirix.hd3.api.base.exception;

public class SetURIException extends Exception{
	/**
	 * This is a checked exception, so methods that throw it must declare it. It carries only a
	 * message and a cause, with no error code.
	 */
	public static final long serialVersionUID = -1;

	   
	
	/**
	 * Creates a new instance of SetURIException.
	 *
	 * @param message  The error message.
	 */
	public SetURIException(String message){
		super(message);
	}

	/**
	 * Creates a new instance of SetURIException.
	 *
	 * @param message  The error message.
	 * @param throwable The chained exception.
	 */
	public SetURIException(String message, Throwable throwable){
	   super(message, throwable);
	}

	/**
	 * Creates a new instance of SetURIException.
	 *
	 * @param throwable The chained exception.
	 */
	public SetURIException(Throwable throwable){
	   super(throwable);
	}

}
