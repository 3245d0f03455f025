/*
 * Immutable pair of a Gmail label id and its name, both set once in the constructor.
 */
package com.brivirix.hd3.domain.model;

public class GmailLabel {
    private final String mLabelId;
    private final String mName;

    public GmailLabel(String labelId, String name) {
        mLabelId = labelId;
        mName = name;
    }

    public String getLabelId() {
        return mLabelId;
    }

    public String getName() {
        return mName;
    }
}
