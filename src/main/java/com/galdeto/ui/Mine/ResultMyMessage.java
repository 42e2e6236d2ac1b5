/*
 * Response wrapper; data has no setter, so only reflection can fill it.
 */
package com.galdeto.ui.Mine;

public class ResultMyMessage {
    private ResultMyMessage1 data;

    public ResultMyMessage1 getData() {
        return data;
    }
}
