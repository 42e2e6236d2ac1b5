/*
 * Response wrapper whose only readable content is the ResultBaseInfoDetailEntity1 payload in data.
 */
package com.galdeto.entity.holidaybase.base;

public class ResultBaseInfoDetailEntity {
    private ResultBaseInfoDetailEntity1 data;

    public ResultBaseInfoDetailEntity1 getData() {
        return data;
    }
}
