package com.brivirix.hd3.api.base.exception;

import com.brivirix.hd3.domain.model.ProvisionPolicy;

/**
 * Thrown when there is a problem with the security policy.
 */
public class ProvisionPolicyException extends Exception {

    public static final long serialVersionUID = -1;
    /**
     * Each constructor sets at most one of policySet and errorCode. The other keeps its default of
     * null or 0.
     */
    private ProvisionPolicy policySet = null;
    private int errorCode = 0;

    /**
     * Creates a new instance of ProvisionPolicyException.
     *
     * @param message  The error message.
     */
    public ProvisionPolicyException(String message){
        super(message);
    }

	/**
     * Creates a new instance of ProvisionPolicyException.
     *
     * @param message  The error message.
     * @param error The error code.
     */
	public ProvisionPolicyException(String message, int error){
		super(message);
		errorCode = error;
	}

    /**
     * Creates a new instance of ProvisionPolicyException.
     *
     * @param message  The error message.
     * @param throwable The chained exception.
     */
    public ProvisionPolicyException(String message, Throwable throwable){
        super(message, throwable);
    }

    /**
     * Creates a new instance of ProvisionPolicyException.
     *
     * @param message  The error message.
     * @param policySet The policy set.
     */
    public ProvisionPolicyException(String message, ProvisionPolicy policySet){
        super(message);

        this.policySet = policySet;
    }
    
    public ProvisionPolicy getPolicySet() {
    	return policySet;
    }

	/**
	 * Returns 0 unless the (message, int) constructor was used, so 0 also means no code was given.
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
