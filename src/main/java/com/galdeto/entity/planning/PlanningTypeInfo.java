/*
 * Holds one PlanningTypeInfo1 as data. It is not Serializable.
 */
package com.galdeto.entity.planning;

public class PlanningTypeInfo {
    private PlanningTypeInfo1 data;

    public PlanningTypeInfo1 getData() {
        return data;
    }
}
