/*
 * Wraps one ResultSysTimeEntity1 payload under data, read through getData.
 */
package com.galdeto.entity.campao;

public class ResultSysTimeEntity {
    private ResultSysTimeEntity1 data;

    public ResultSysTimeEntity1 getData() {
        return data;
    }
}
