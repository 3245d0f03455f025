/*
 * Holds one nullable Boolean, so shared can be true, false or unset.
 */
package com.brivirix.hd3.domain.model;

public class NxExtraDav {
    private final Boolean mShared;

    public NxExtraDav(Boolean shared) {
        mShared = shared;
    }

    public Boolean getShared() {
        return mShared;
    }
}
