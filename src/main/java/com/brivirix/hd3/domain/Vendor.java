package com.brivirix.hd3.domain;

/**
 * Build flavour settings of the app.
 */
public interface Vendor {

    boolean isAllowDownloadAttachment();

    boolean isCalendarColorIsPrimaryColor();

    int getAccentColor();
}
