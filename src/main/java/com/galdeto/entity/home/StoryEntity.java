/*
 * A story record held entirely as strings: two image URLs, a name and a title, the author, the
 * base name, an introduction, a time and an id. Time is text, not a date, so ordering or
 * formatting by time needs parsing outside this class.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class StoryEntity implements Serializable {
    private String mainUrl;
    private String headUrl;
    private String name;
    private String author;
    private String baseName;
    private String introduction;
    private String time;
    private String id;
    private String title;

    public String getMainUrl() {
        return mainUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
