/*
 * Holds a season entry as three strings (id, season and seasoninfo) in a serializable bean with an
 * empty constructor, a full constructor, accessors and a debug string. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and changing the fields changes it.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;

/**
 * 季节类型
 */
public class SeasonTypeEntity implements Serializable{
    private String id;
    private String season;
    private String seasoninfo;

    public SeasonTypeEntity() {
    }

    public SeasonTypeEntity(String id, String season, String seasoninfo) {
        this.id = id;
        this.season = season;
        this.seasoninfo = seasoninfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSeasoninfo() {
        return seasoninfo;
    }

    public void setSeasoninfo(String seasoninfo) {
        this.seasoninfo = seasoninfo;
    }

    @Override
    public String toString() {
        return "SeasonTypeEntity{" +
                "id='" + id + '\'' +
                ", season='" + season + '\'' +
                ", seasoninfo='" + seasoninfo + '\'' +
                '}';
    }
}
