/*
 * Declares the setters for one exception of a recurring event, including its exception start time,
 * instance id and deleted value. Description is the only field that can be read back. Unlike
 * EventElementValue, access level and busy status take int here, while body type, reminder and
 * response type stay boxed.
 */
package com.brivirix.hd3.domain.repository;

import java.util.ArrayList;

public interface ExceptionElementValue {

    void setDeleted(int deleted);

    void setExceptionStartTime(String exceptionStartTime);

    void setInstanceId(String instanceId);

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    void setSubject(String subject);

    String getDescription();

    void setDescription(String description);

    void setBodyType(Integer bodyType);

    void setNewBodyEstimatedDataSize(int size);

    void setLocation(String location);

    void setNewLocation(String packedLocation);

    void setAppointmentReplyTime(String replyTime);

    void setCategories(String categories);

    void setAccessLevel(int accessLevel);

    void setBusyStatus(int busyStatus);

    void setAllDayEvent(int allDay);

    void setReminder(Integer minutes);

    void setResponseType(Integer responseType);

    void setMeetingStatus(String meetingStatus);

    void setOnlineMeetingConfLink(String link);

    void setOnlineMeetingConfExtraData(String extraData);

    /**
     * Attachments and attendees arrive as whole ArrayLists of the other element value types, not
     * one item at a time.
     */
    void setAttachments(ArrayList<AttachmentElementValue> attachments);

    void setAttendees(ArrayList<AttendeeElementValue> attendees);
}
