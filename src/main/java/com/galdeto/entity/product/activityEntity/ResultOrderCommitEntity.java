/*
 * Wraps one ActivityOrderCommitEntity under `data`, which is null when absent.
 */
package com.galdeto.entity.product.activityEntity;

public class ResultOrderCommitEntity {
    private ActivityOrderCommitEntity data;

    public ActivityOrderCommitEntity getData() {
        return data;
    }
}
