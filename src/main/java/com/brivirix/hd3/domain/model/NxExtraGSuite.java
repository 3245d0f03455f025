/*
 * Holds one inbox category integer, fixed when the object is built.
 */
package com.brivirix.hd3.domain.model;

public class NxExtraGSuite {
    private final int mInboxCategory;

    public NxExtraGSuite(int inboxCategory) {
        mInboxCategory = inboxCategory;
    }

    public int getInboxCategory() {
        return mInboxCategory;
    }
}
