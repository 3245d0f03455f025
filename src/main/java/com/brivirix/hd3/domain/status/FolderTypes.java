/*
 * Holds int mailbox type constants and predicates that group each PIM kind's system and user
 * variants, such as 65 and 70 for calendars.
 */
package com.brivirix.hd3.domain.status;

// Local mailbox types: mail below 64, PIM folders from 64 on
public final class FolderTypes {
    public static final int TYPE_NOT_EMAIL = 64;
    public static final int TYPE_CALENDAR = 65;
    public static final int TYPE_CONTACTS = 66;
    public static final int TYPE_TASKS = 67;
    public static final int TYPE_USER_CALENDAR = 70;
    public static final int TYPE_USER_TASKS = 71;
    public static final int TYPE_NOTES = 72;
    public static final int TYPE_USER_NOTES = 73;
    public static final int TYPE_USER_CONTACTS = 80;

    private FolderTypes() {
    }

    public static boolean isMailFolder(int type) {
        // Negative types and every value from 64 up return false, so 63 is the last mail type; 64
        // itself matches none of the predicates, and neither do unnamed values such as 68 or 74.
        return type >= 0 && type < TYPE_NOT_EMAIL;
    }

    public static boolean isCalendarFolder(int type) {
        return type == TYPE_CALENDAR || type == TYPE_USER_CALENDAR;
    }

    public static boolean isContactsFolder(int type) {
        return type == TYPE_CONTACTS || type == TYPE_USER_CONTACTS;
    }

    public static boolean isTasksFolder(int type) {
        return type == TYPE_TASKS || type == TYPE_USER_TASKS;
    }

    public static boolean isNotesFolder(int type) {
        return type == TYPE_NOTES || type == TYPE_USER_NOTES;
    }
}
