/*
 * Read-only draw result holding a code string and a url string, both exposed through getters.
 */
package com.galdeto.entity.nine;

import java.io.Serializable;

public class ResultDrawPresentBean implements Serializable {
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
