package com.brivirix.hd3.domain.utils.mime;

public final class MimeMessage {
    private static final String HEADER_MESSAGE_ID = "Message-ID";

    private MimeMessage() {
    }

    // the Message-ID field value as written (usually with its angle brackets), or null
    public static String getMessageId(MimeHeader header) {
        return header.getFirstHeader(HEADER_MESSAGE_ID);
    }
}
