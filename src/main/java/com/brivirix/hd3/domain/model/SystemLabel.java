/*
 * Gmail system folders, each mapped to the label id string that getValue() returns.
 */
package com.brivirix.hd3.domain.model;

// Gmail system label ids
public enum SystemLabel {
    Sent("SENT"),
    Junk("SPAM"),
    Trash("TRASH");

    private final String mValue;

    SystemLabel(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
