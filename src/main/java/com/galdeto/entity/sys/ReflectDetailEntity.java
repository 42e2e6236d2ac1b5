/*
 * Wrapper whose only content is the ReflectDetailEntity1 data payload.
 */
package com.galdeto.entity.sys;

public class ReflectDetailEntity {
    private ReflectDetailEntity1 data;

    public ReflectDetailEntity1 getData() {
        return data;
    }
}
