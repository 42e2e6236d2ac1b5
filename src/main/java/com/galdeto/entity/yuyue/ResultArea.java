/*
 * Response envelope whose payload is the list of AreaPartinfo areas.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;
import java.util.List;

public class ResultArea implements Serializable {
    private String code;
    private String message;
    private List<AreaPartinfo> data;

    public List<AreaPartinfo> getData() {
        return data;
    }
}
