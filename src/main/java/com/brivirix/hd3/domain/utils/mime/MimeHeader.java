package com.brivirix.hd3.domain.utils.mime;

import java.util.ArrayList;
import java.util.List;

/**
 * The header fields of a MIME message, in their order.
 */
public class MimeHeader {
    private static final String HEADER_IN_REPLY_TO = "In-Reply-To";
    private static final String HEADER_REFERENCES = "References";
    private static final String HEADER_SENSITIVITY = "Sensitivity";
    private static final String HEADER_READ_RECEIPT = "Disposition-Notification-To";
    private static final String HEADER_DELIVERY_RECEIPT = "Return-Receipt-To";

    private final List<Field> mFields = new ArrayList<>();
    private boolean mTempHeader;

    public void addHeader(String name, String value) {
        mFields.add(new Field(name, value));
    }

    // a header read from incomplete data: used, but not stored with the message
    public void setTempHeader(boolean tempHeader) {
        mTempHeader = tempHeader;
    }

    public boolean isTempHeader() {
        return mTempHeader;
    }

    // the first value of the field (name compared without case), or null
    public String getFirstHeader(String name) {
        for (Field field : mFields) {
            if (field.mName.equalsIgnoreCase(name)) {
                return field.mValue;
            }
        }
        return null;
    }

    public String getInReplyTo() {
        return getFirstHeader(HEADER_IN_REPLY_TO);
    }

    public String getReferences() {
        return getFirstHeader(HEADER_REFERENCES);
    }

    // 0 normal, 1 personal, 2 private, 3 company confidential
    public int getSensitivity() {
        final String value = getFirstHeader(HEADER_SENSITIVITY);
        if (value == null) {
            return 0;
        }
        final String sensitivity = value.trim();
        if (sensitivity.equalsIgnoreCase("Personal")) {
            return 1;
        } else if (sensitivity.equalsIgnoreCase("Private")) {
            return 2;
        } else if (sensitivity.equalsIgnoreCase("Company-Confidential")) {
            return 3;
        }
        return 0;
    }

    public boolean hasTrackingReadReceipt() {
        return getFirstHeader(HEADER_READ_RECEIPT) != null;
    }

    public boolean hasTrackingDelivery() {
        return getFirstHeader(HEADER_DELIVERY_RECEIPT) != null;
    }

    // "Name: value" lines joined by CRLF, or null when there is no field
    public String writeToString() {
        if (mFields.isEmpty()) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (Field field : mFields) {
            sb.append(field.mName).append(": ").append(field.mValue).append("\r\n");
        }
        return sb.toString();
    }

    private static class Field {
        final String mName;
        final String mValue;

        Field(String name, String value) {
            mName = name;
            mValue = value;
        }
    }
}
