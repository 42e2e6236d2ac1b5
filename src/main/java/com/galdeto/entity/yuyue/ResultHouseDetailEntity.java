/*
 * Pairs a code string and a message string with one ResultBaseHouseTypeEntity1 held in data. All
 * three are stored and returned as given, and nothing here interprets code or message.
 */
package com.galdeto.entity.yuyue;

import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;

import java.io.Serializable;

public class ResultHouseDetailEntity implements Serializable {
    private String code;
    private String message;
    /**
     * A non-null data must itself be serializable for Java serialization of this object to
     * succeed, because the field is not transient.
     */
    private ResultBaseHouseTypeEntity1 data;



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultHouseDetailEntity(String code, String message, ResultBaseHouseTypeEntity1 data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public ResultHouseDetailEntity() {
    }

    public ResultBaseHouseTypeEntity1 getData() {
        return data;
    }

    public void setData(ResultBaseHouseTypeEntity1 data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString; a null data prints as null.
        return "ResultHouseDetailEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
