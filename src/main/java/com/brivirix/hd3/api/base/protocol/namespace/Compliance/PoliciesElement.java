/*
 * Parses a Policies element into a container with one slot each for the Email, Contacts, Calendar,
 * Tasks and Notes children. createInstance scans the direct child elements once, builds each
 * recognised one through its own createInstance, and hands the five results, any of which may be
 * null, to the private constructor.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.ContainerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class PoliciesElement extends ContainerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Policies";
    public final EmailElement mEmail;
    public final ContactsElement mContacts;
    public final CalendarElement mCalendar;
    public final TasksElement mTasks;
    public final NotesElement mNotes;

    private PoliciesElement(EmailElement email, ContactsElement contacts,
                            CalendarElement calendar, TasksElement tasks,
                            NotesElement notes) {
        // addChild runs in this fixed order, Email, Contacts, Calendar, Tasks, Notes, regardless
        // of the order in the source, and null arguments are passed to it unchanged.
        mEmail = email;
        addChild(email);
        mContacts = contacts;
        addChild(contacts);
        mCalendar = calendar;
        addChild(calendar);
        mTasks = tasks;
        addChild(tasks);
        mNotes = notes;
        addChild(notes);
    }

    public static PoliciesElement createInstance(Element element) {
        EmailElement email = null;
        ContactsElement contacts = null;
        CalendarElement calendar = null;
        TasksElement tasks = null;
        NotesElement notes = null;
        final int count = element.getChildCount();
        // Non-element nodes are skipped. Tags compare case-insensitively, so for example "EMAIL"
        // fills email; a later duplicate overwrites an earlier one and unknown tags are dropped.
        for (int i = 0; i < count; ++i) {
            if (element.getType(i) == Element.ELEMENT) {
                final Element child = (Element) element.getChild(i);
                final String child_tag = child.getName();
                if (child_tag.equalsIgnoreCase("Email")) {
                    email = EmailElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase("Contacts")) {
                    contacts = ContactsElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase("Calendar")) {
                    calendar = CalendarElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase(TasksElement.ELEMENT_TAG)) {
                    tasks = TasksElement.createInstance(child);
                } else
                if (child_tag.equalsIgnoreCase(NotesElement.ELEMENT_TAG)) {
                    notes = NotesElement.createInstance(child);
                }
            }
        }
        return new PoliciesElement(email, contacts, calendar, tasks, notes);
    }

    @Override
    protected Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    protected String tagName() {
        return ELEMENT_TAG;
    }
}
