/*
 * Mutable bean for the flag of one message: each field has a plain getter and setter with no
 * validation, parsing or links between fields. Nothing keeps the dates in order or ties the
 * reminder flag to its time, so callers set and read each field on its own.
 */
package com.brivirix.hd3.domain.model;

// Email Flag of a message; the dates are EAS date strings
public class MessageFlags {
    /**
     * Defaults to 0 until setStatus is called, and any int is stored as given.
     */
    private int mStatus;
    /**
     * Every String field starts as null, so an unset subject or date reads back as null.
     */
    private String mSubject;
    private String mType;
    /**
     * Completion is held twice, in mDateCompleted and mCompletedTime, and each is set separately.
     */
    private String mDateCompleted;
    private String mCompletedTime;
    private String mStartDate;
    private String mDueDate;
    /**
     * The UTC start and end sit beside mStartDate and mDueDate, and setting one pair leaves the
     * other untouched.
     */
    private String mUtcStartDate;
    private String mUtcEndDate;
    /**
     * Defaults to false, and turning it on does not set mReminderTime.
     */
    private boolean mReminderSet;
    private String mReminderTime;
    /**
     * Ordinal and sub-ordinal dates are stored as strings like the other dates.
     */
    private String mOrdinalDate;
    private String mSubOrdinalDate;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getDateCompleted() {
        return mDateCompleted;
    }

    public void setDateCompleted(String dateCompleted) {
        mDateCompleted = dateCompleted;
    }

    public String getCompletedTime() {
        return mCompletedTime;
    }

    public void setCompletedTime(String completedTime) {
        mCompletedTime = completedTime;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public void setDueDate(String dueDate) {
        mDueDate = dueDate;
    }

    public String getUtcStartDate() {
        return mUtcStartDate;
    }

    public void setUtcStartDate(String utcStartDate) {
        mUtcStartDate = utcStartDate;
    }

    public String getUtcEndDate() {
        return mUtcEndDate;
    }

    public void setUtcEndDate(String utcEndDate) {
        mUtcEndDate = utcEndDate;
    }

    public boolean isReminderSet() {
        return mReminderSet;
    }

    public void setReminderSet(boolean reminderSet) {
        mReminderSet = reminderSet;
    }

    public String getReminderTime() {
        return mReminderTime;
    }

    public void setReminderTime(String reminderTime) {
        mReminderTime = reminderTime;
    }

    public String getOrdinalDate() {
        return mOrdinalDate;
    }

    public void setOrdinalDate(String ordinalDate) {
        mOrdinalDate = ordinalDate;
    }

    public String getSubOrdinalDate() {
        return mSubOrdinalDate;
    }

    public void setSubOrdinalDate(String subOrdinalDate) {
        mSubOrdinalDate = subOrdinalDate;
    }
}
