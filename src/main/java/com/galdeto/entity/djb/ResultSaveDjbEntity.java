/*
 * Wraps one ResultSaveDjbDataEntity payload under data, read through getData.
 */
package com.galdeto.entity.djb;

public class ResultSaveDjbEntity {
    private ResultSaveDjbDataEntity data;

    public ResultSaveDjbDataEntity getData() {
        return data;
    }
}
