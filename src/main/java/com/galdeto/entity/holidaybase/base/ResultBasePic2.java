/*
 * One picture entry: its URL and a type string, both kept as plain text and exposed read-only.
 */
package com.galdeto.entity.holidaybase.base;

import java.io.Serializable;

public class ResultBasePic2 implements Serializable {
    private String picUrl;
    private String type;

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }
}
