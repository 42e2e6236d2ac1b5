/*
 * One screening slot with an id, a begin time and an end time, all strings. Only beginTime can be
 * read back here; screeningId and endTime have setters alone.
 */
package com.galdeto.entity.ticket;

public class ResultTicketChangciBeanEntity {
    private String screeningId;
    private String beginTime;
    private String endTime;

    public void setScreeningId(String screeningId) {
        this.screeningId = screeningId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
