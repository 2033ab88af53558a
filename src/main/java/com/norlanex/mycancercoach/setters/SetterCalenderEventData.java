/*
 * Mutable holder for one calendar event's id, name, start, end, all-day flag, duration and
 * description; the setters store values as given without checks.
 */
package com.norlanex.mycancercoach.setters;

/**
 * One event read from the device calendar; start and end are epoch milliseconds as text.
 */
public class SetterCalenderEventData {

    private int eventID;
    private String eventName;
    /**
     * Epoch milliseconds kept as text, so callers parse it before doing any date arithmetic.
     */
    private String startDate;
    private String endDate;
    private int isAllDay;
    /**
     * Stored separately from start and end; nothing here keeps the three consistent.
     */
    private long duration;
    private String description;

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(int isAllDay) {
        this.isAllDay = isAllDay;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
