/*
 * Picks one id from References first, then In-Reply-To, then the message's own Message-ID,
 * stopping at the first header that yields one. It returns null when none does.
 */
package com.brivirix.hd3.domain.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Root Message-ID of a thread, taken from the References / In-Reply-To headers
public class PrimaryMessageId {
    private static final Pattern MESSAGE_ID = Pattern.compile("<[^<>\\s]+>");

    private final String mPrimaryId;

    private PrimaryMessageId(String primaryId) {
        mPrimaryId = primaryId;
    }

    public static PrimaryMessageId create(String messageId, String inReplyTo, String references) {
        String id = firstId(references);
        if (id == null) {
            id = firstId(inReplyTo);
        }
        if (id == null) {
            id = firstId(messageId);
        }
        return id != null ? new PrimaryMessageId(id) : null;
    }

    private static String firstId(String header) {
        if (header == null) {
            return null;
        }
        // The first bracketed token wins, so "<a@x> <b@y>" gives "<a@x>".
        final Matcher m = MESSAGE_ID.matcher(header);
        if (m.find()) {
            return m.group();
        }
        final String trimmed = header.trim();
        // A blank header counts as absent, so the next header in order is tried.
        if (trimmed.isEmpty()) {
            return null;
        }
        // Without brackets, the first whitespace-separated word is used as it stands, so " a@x
        // b@y" gives "a@x".
        return trimmed.split("\\s+")[0];
    }

    public String getPrimaryId() {
        return mPrimaryId;
    }
}
