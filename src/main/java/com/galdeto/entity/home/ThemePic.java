/*
 * Wraps a single picture URL string behind a read-only getter.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ThemePic implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
