/*
 * Holds a category's numeric id and sync id through plain accessors, and offers a static parser
 * that pulls every run of ASCII digits out of a category string as a long.
 */
package com.brivirix.hd3.domain.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryEntity {
    private static final Pattern ID = Pattern.compile("\\d+");

    private long mId;
    private String mSyncId;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getSyncId() {
        return mSyncId;
    }

    public void setSyncId(String syncId) {
        mSyncId = syncId;
    }

    // the local category ids in a message's category string
    public static List<Long> getCategoryIndexList(String categories) {
        final List<Long> ids = new ArrayList<>();
        // A null string yields an empty list rather than null, so callers can loop without a
        // check; an empty string gives the same result because nothing matches.
        if (categories == null) {
            return ids;
        }
        final Matcher m = ID.matcher(categories);
        // Separators are ignored and duplicates are kept in order: "3;12,x3" gives [3, 12, 3].
        while (m.find()) {
            try {
                // A digit run too long for a long, such as twenty nines, throws and is skipped,
                // and the other ids still come back.
                ids.add(Long.parseLong(m.group()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return ids;
    }
}
