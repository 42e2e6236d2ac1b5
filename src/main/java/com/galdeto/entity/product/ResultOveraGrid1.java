/*
 * Grid cell with name, picUrl and hotFlag. hotFlag is text, not a boolean, so callers compare its
 * string value.
 */
package com.galdeto.entity.product;

public class ResultOveraGrid1 {
    private String name;
    private String picUrl;
    private String hotFlag;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getHotFlag() {
        return hotFlag;
    }
}
