/*
 * Serializable tab item with a code and two image urls, checkUrl and uncheckUrl. Both are held
 * side by side, and nothing here chooses between them.
 */
package com.galdeto.entity.season;

import java.io.Serializable;

public class SeasonStravelTabResult3 implements Serializable {
    private String code;
    private String checkUrl;
    private String uncheckUrl;

    public String getCode() {
        return code;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public String getUncheckUrl() {
        return uncheckUrl;
    }
}
