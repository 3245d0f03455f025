/*
 * Stores the characters in a private array copied from the given sequence, so later changes to the
 * source do not reach it. subSequence copies the range into a new instance through the private
 * constructor, which keeps the array as given. toString shows only the length, for example
 * SecureString[8].
 */
package com.brivirix.hd3.domain.platform.cypher;

import java.util.Arrays;

/**
 * Holder of a password or token. toString() does not reveal it; toInsecureString() does.
 */
public final class SecureString implements CharSequence {
    private final char[] mValue;

    public SecureString(final CharSequence value) {
        mValue = new char[value.length()];
        for (int i = 0; i < mValue.length; i++) {
            mValue[i] = value.charAt(i);
        }
    }

    private SecureString(final char[] value) {
        mValue = value;
    }

    public String toInsecureString() {
        return new String(mValue);
    }

    @Override
    public int length() {
        return mValue.length;
    }

    @Override
    public char charAt(final int index) {
        return mValue[index];
    }

    @Override
    public CharSequence subSequence(final int start, final int end) {
        return new SecureString(Arrays.copyOfRange(mValue, start, end));
    }

    @Override
    public String toString() {
        return "SecureString[" + mValue.length + "]";
    }
}
