/*
 * Declares the store for online calendar search results: calendar and visible folder lookups,
 * folder creation, a ready step, factories for empty element values, addEvent and save. The
 * createEmpty factories return the element types that addEvent receives. The recurrence one
 * reaches addEvent through EventElementValue.setRecurrence, and attendees, attachments and
 * exceptions are passed as ArrayLists.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the events found by an online calendar search.
 */
public interface OnlineSearchCalendarRepository {

    long getCalendarId(long accountId);

    List<String> getVisibleFolderIds(long accountId, long calendarId);

    void createCalendarFolder(long accountId, long mailboxId);

    void ready(AccountEntity account, List<String> visibleFolderServerIds);

    EventElementValue createEmptyEvent();

    ExceptionElementValue createEmptyException();

    AttendeeElementValue createEmptyAttendee();

    AttachmentElementValue createEmptyAttachment();

    RecurrenceElementValue createEmptyRecurrence();

    void addEvent(AccountEntity account, long mailboxId, String serverId, EventElementValue event,
                  ArrayList<AttendeeElementValue> attendees, ArrayList<AttachmentElementValue> attachments,
                  ArrayList<ExceptionElementValue> exceptions);

    void save();
}
