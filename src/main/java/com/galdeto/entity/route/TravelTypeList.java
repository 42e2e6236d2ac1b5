/*
 * Bundles a code and a message string with a list of TravelTypeListBean entries, each of which
 * carries its own BasicRouteCitysBean list.
 */
package com.galdeto.entity.route;

import java.io.Serializable;
import java.util.List;

//旅游
public class TravelTypeList implements Serializable {
    private String code;
    private String message;
    /**
     * Kept by reference, and null after the no-argument constructor until setData is called.
     */
    private List<TravelTypeListBean> data;

    public TravelTypeList(String code, String message, List<TravelTypeListBean> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public TravelTypeList() {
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

    public List<TravelTypeListBean> getData() {
        return data;
    }

    public void setData(List<TravelTypeListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through each TravelTypeListBean.toString.
        return "TravelTypeList{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
