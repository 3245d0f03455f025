package com.brivirix.hd3.api.base.exception;

import com.brivirix.hd3.domain.model.ProvisionPolicy;

/**
 * Thrown when there are security policies that the device cannot support.
 */
public class NoSupportProvisionPolicyException extends Exception {

    public static final long serialVersionUID = -1;
    /**
     * The policy set given to the constructor, which may be null. It is read through
     * getPolicySet().
     */
    private ProvisionPolicy policySet = null;

    /**
     * Creates a new instance of NoSupportProvisionPolicyException.
     *
     * @param message  The error message.
     * @param policySet The policy set.
     */
    public NoSupportProvisionPolicyException(String message, ProvisionPolicy policySet){
        super(message);

        this.policySet = policySet;
    }

    public ProvisionPolicy getPolicySet() {
        return policySet;
    }
}
