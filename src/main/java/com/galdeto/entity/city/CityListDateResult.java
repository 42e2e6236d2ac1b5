/*
 * Local table row mapped by ORMLite: the city table gets one column per annotated field, and the
 * getters and setters let the same object be read back from and written to that table.
 */
package com.galdeto.entity.city;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A recently chosen city, stored locally with cityId as the key.
 */
@DatabaseTable(tableName = "city")
public class CityListDateResult implements Serializable {
    /**
     * id = true makes cityId the row key, so two rows with the same cityId cannot be stored;
     * canBeNull = false means the id must be set before saving.
     */
    @DatabaseField(canBeNull = false, id = true, unique = true)
    private Long cityId;
    @DatabaseField(canBeNull = true)
    private String cityName;
    @DatabaseField(canBeNull = true)
    private String cityCode;
    /**
     * A primitive long never holds null, so canBeNull = true changes nothing here and an unset
     * time is stored as 0.
     */
    @DatabaseField(canBeNull = true)
    private long creatTime;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
