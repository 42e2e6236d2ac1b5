/*
 * Describes a single message: its id, title, content, an outside link, and several send and read
 * markers, all kept as strings. Instances are filled either through the no-argument constructor
 * and setters or through the all-field constructor, and ResultMyMessage1 carries them in its items
 * list. No field is parsed or checked here, so flags such as readed or ispush hold whatever text
 * they were given.
 */
package com.galdeto.ui.Mine;

public class ResultMyMessageEntity {
    private String id;
    private String sendTimeStar;
    private String readed;
    private String title;
    private String content;
    private String sendStatus;
    private String ispush;
    private String sendTime;
    private String outHref;

    public ResultMyMessageEntity() {
    }

    /**
     * Every parameter is a String, so the compiler cannot catch arguments passed in the wrong
     * position; the order is id, sendTimeStar, readed, title, content, sendStatus, ispush,
     * sendTime, outHref.
     */
    public ResultMyMessageEntity(String id, String sendTimeStar, String readed, String title, String content, String sendStatus, String ispush, String sendTime, String outHref) {
        this.id = id;
        this.sendTimeStar = sendTimeStar;
        this.readed = readed;
        this.title = title;
        this.content = content;
        this.sendStatus = sendStatus;
        this.ispush = ispush;
        this.sendTime = sendTime;
        this.outHref = outHref;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendTimeStar() {
        return sendTimeStar;
    }

    public void setSendTimeStar(String sendTimeStar) {
        this.sendTimeStar = sendTimeStar;
    }

    public String getReaded() {
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getIspush() {
        return ispush;
    }

    public void setIspush(String ispush) {
        this.ispush = ispush;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getOutHref() {
        return outHref;
    }

    public void setOutHref(String outHref) {
        this.outHref = outHref;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field shows as 'null' and cannot be
        // told apart from the text null; content is printed in full however long it is.
        return "ResultMyMessageEntity{" +
                "id='" + id + '\'' +
                ", sendTimeStar='" + sendTimeStar + '\'' +
                ", readed='" + readed + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", sendStatus='" + sendStatus + '\'' +
                ", ispush='" + ispush + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", outHref='" + outHref + '\'' +
                '}';
    }
}
