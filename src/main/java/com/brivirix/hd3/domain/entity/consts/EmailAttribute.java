/*
 * Enum of message attribute bits, where each constant carries its int mask, read through getValue.
 */
package com.brivirix.hd3.domain.entity.consts;

// Bits of MessageEntity.getMessageAttribute()
public enum EmailAttribute {
    NewsLetter(0x01);

    private final int mValue;

    EmailAttribute(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
