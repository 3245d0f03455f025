/*
 * Declares a holder for one calendar event that is filled one setter at a time. Only description,
 * body type and meeting status can be read back. Boxed Integer parameters, such as body type, busy
 * status, reminder minutes and response type, accept null. The int ones, such as all-day, response
 * requested and online meeting flags, cannot take null.
 */
package com.brivirix.hd3.domain.repository;

import com.brivirix.hd3.domain.model.event.EventExtraInfo;

public interface EventElementValue {

    void setCalendarId(long calendarId);

    void setOrgFolderServerId(String folderServerId);

    void setTitle(String title);

    void setAllDay(int allDay);

    void setEventExtraInfo(EventExtraInfo extraInfo);

    void setTimezone(String timezone);

    String getDescription();

    void setDescription(String description);

    Integer getBodyType();

    void setBodyType(Integer bodyType);

    void setCategories(String categories);

    void setBusyStatus(Integer busyStatus);

    void setDtstamp(String dtstamp);

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    String getMeetingStatus();

    void setMeetingStatus(String meetingStatus);

    void setOrganizer(String organizerEmail);

    void setOrganizerName(String organizerName);

    void setLocation(String location);

    void setNewLocation(String packedLocation);

    /**
     * A recurrence can be set both as a RecurrenceElementValue and as raw rrule, exrule, rdate and
     * exdate strings, and nothing in the interface ties the two forms together.
     */
    void setRecurrence(RecurrenceElementValue recurrence);

    void setRrule(String rrule);

    void setExrule(String exrule);

    void setRdate(String rdate);

    void setExdate(String exdate);

    void setReminderMins(Integer minutes);

    void setAccessLevel(Integer accessLevel);

    void setCustomUid(String uid);

    void setDisallowNewTimeProposal(int disallow);

    void setResponseRequested(int responseRequested);

    void setResponseType(Integer responseType);

    void setOnlineMeetingFlags(int flags);

    void setOnlineMeetingConfLink(String link);

    void setOnlineMeetingConfExtraData(String extraData);

    void setOnlineMeetingExternalLink(String link);
}
