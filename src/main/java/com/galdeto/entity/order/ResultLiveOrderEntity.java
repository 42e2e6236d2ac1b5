/*
 * Wraps one live order result as a code, a message and a data payload, where the payload is the
 * ResultLiveOrderDataEntity holding the order parts. Fields are set through the three-argument
 * constructor or through setters after the empty one, and nothing is checked or derived.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultLiveOrderEntity implements Serializable {

    private String code;
    private String message;
    private ResultLiveOrderDataEntity data;

    public ResultLiveOrderEntity(String code, String message, ResultLiveOrderDataEntity data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public ResultLiveOrderEntity() {
    }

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

    public ResultLiveOrderDataEntity getData() {
        return data;
    }

    public void setData(ResultLiveOrderDataEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nests data's own toString, which in turn prints each order part, and a null data prints
        // as null.
        return "ResultLiveOrderEntity{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
