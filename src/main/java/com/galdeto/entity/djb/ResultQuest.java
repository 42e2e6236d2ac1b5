/*
 * Wraps one ResultQuestData payload under data, read through getData.
 */
package com.galdeto.entity.djb;

public class ResultQuest {
    private ResultQuestData data;

    public ResultQuestData getData() {
        return data;
    }
}
