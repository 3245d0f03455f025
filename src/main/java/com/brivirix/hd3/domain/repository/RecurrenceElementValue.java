/*
 * Declares setters for a recurrence's type, occurrences, interval, day, week and month fields, and
 * its until string.
 */
package com.brivirix.hd3.domain.repository;

public interface RecurrenceElementValue {

    void setType(int type);

    void setOccurrences(int occurrences);

    void setInterval(int interval);

    void setDow(int dayOfWeek);

    void setDom(int dayOfMonth);

    void setWom(int weekOfMonth);

    void setMoy(int monthOfYear);

    void setUntil(String until);
}
