package com.brivirix.hd3.domain.model;

// Occurrence of a recurring item: the EAS InstanceId and the exception id the app keeps for it
public class InstanceId {
    private final String mInstanceId;
    private final String mExceptionId;

    public InstanceId(String instanceId, String exceptionId) {
        mInstanceId = instanceId;
        mExceptionId = exceptionId;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getExceptionId() {
        return mExceptionId;
    }

    @Override
    public String toString() {
        return mInstanceId + "/" + mExceptionId;
    }
}
