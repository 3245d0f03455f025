/*
 * Attendee fields filled in through setters; only the email can be read back through this
 * interface.
 */
package com.brivirix.hd3.domain.repository;

public interface AttendeeElementValue {

    void setName(String name);

    String getEmail();

    void setEmail(String email);

    void setStatus(int status);

    void setType(int type);

    void setRelationShip(int relationship);
}
