/*
 * Turns iCalendar meeting text into proposed new times and on-behalf sender details.
 */
package com.brivirix.hd3.domain.manager;

import com.brivirix.hd3.domain.model.NewTimeProposeAndBehalfInfo;

public interface ICalendarMeetingManager {

    NewTimeProposeAndBehalfInfo getNewTimeProposeAndBehalfInfoFromICalMeeting(String meetingInfo);
}
