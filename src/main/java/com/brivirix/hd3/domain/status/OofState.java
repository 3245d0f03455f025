/*
 * Maps the three OofState ints to enum constants and back.
 */
package com.brivirix.hd3.domain.status;

// Settings OofState values (MS-ASCMD)
public enum OofState {
    DISABLED(0),
    GLOBAL(1),
    TIME_BASED(2);

    private final int mValue;

    OofState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans values() in order; any int other than 0, 1 or 2, for example 3, yields null.
     */
    public static OofState of(int value) {
        for (OofState state : values()) {
            if (state.mValue == value) {
                return state;
            }
        }
        return null;
    }
}
