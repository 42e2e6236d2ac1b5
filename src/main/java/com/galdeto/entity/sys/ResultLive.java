/*
 * Wrapper whose only content is the ResultLive1 data payload.
 */
package com.galdeto.entity.sys;

public class ResultLive {
    private ResultLive1 data;

    public ResultLive1 getData() {
        return data;
    }
}
