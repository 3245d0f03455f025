package com.brivirix.hd3.domain.model;

public class NewTimeProposeAndBehalfInfo {
    // {start, end} in millis, or null
    private final long[] mNewTimeProposeValues;
    // {sent by, organizer}, or null
    private final String[] mBehalfInfo;

    public NewTimeProposeAndBehalfInfo(long[] newTimeProposeValues, String[] behalfInfo) {
        mNewTimeProposeValues = newTimeProposeValues;
        mBehalfInfo = behalfInfo;
    }

    public long[] getNewTimeProposeValues() {
        return mNewTimeProposeValues;
    }

    public String[] getBehalfInfo() {
        return mBehalfInfo;
    }
}
