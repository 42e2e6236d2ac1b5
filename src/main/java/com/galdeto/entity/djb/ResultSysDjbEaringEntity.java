/*
 * Wraps one ResultSysDjbEaringBean payload under data, read through getData.
 */
package com.galdeto.entity.djb;

public class ResultSysDjbEaringEntity {
    private ResultSysDjbEaringBean data;

    public ResultSysDjbEaringBean getData() {
        return data;
    }
}
