/*
 * Represents the Class child of a Ping folder entry as one of five shared instances, reached
 * either from the value's text or from a numeric folder type. The constructor is private, so every
 * ClassElement is one of these constants and the same value always yields the same object.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;
import com.brivirix.hd3.domain.status.FolderTypes;

public final class ClassElement extends StringElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "Class";
    public static final ClassElement EMAIL = new ClassElement("Email");
    public static final ClassElement CALENDAR = new ClassElement("Calendar");
    public static final ClassElement CONTACTS = new ClassElement("Contacts");
    public static final ClassElement TASKS = new ClassElement("Tasks");
    public static final ClassElement NOTES = new ClassElement("Notes");

    /**
     * The match is exact and case-sensitive, so "email" is not recognized: it is logged to
     * standard error and null is returned. A null value throws NullPointerException at the first
     * equals call.
     */
    public static ClassElement getInstance(String value) {
        if (value.equals("Email")) {
            return ClassElement.EMAIL;
        } else if (value.equals("Contacts")) {
            return ClassElement.CONTACTS;
        } else if (value.equals("Calendar")) {
            return ClassElement.CALENDAR;
        } else if (value.equals("Tasks")) {
            return ClassElement.TASKS;
        } else if (value.equals("Notes")) {
            return ClassElement.NOTES;
        } else {
            System.err.println("Unknown Class: " + value);
            return null;
        }
    }

    /**
     * Tries the FolderTypes predicates in the order mail, calendar, contacts, tasks, notes and
     * returns the first match. A type that matches none gives null without logging.
     */
    public static ClassElement getInstnace(int folderType) {
        if (FolderTypes.isMailFolder(folderType)) {
            return EMAIL;
        } else if (FolderTypes.isCalendarFolder(folderType)) {
            return CALENDAR;
        } else if (FolderTypes.isContactsFolder(folderType)) {
            return CONTACTS;
        } else if (FolderTypes.isTasksFolder(folderType)) {
            return TASKS;
        } else if (FolderTypes.isNotesFolder(folderType)) {
            return NOTES;
        }

        return null;
    }

    private ClassElement(String value) {
        super(value);
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
