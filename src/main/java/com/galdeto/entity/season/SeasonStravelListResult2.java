/*
 * Adds only an id and a code to the inherited ResultBase fields. Both are text with no setters, so
 * they read null unless filled from outside.
 */
package com.galdeto.entity.season;

import com.galdeto.entity.search.ResultBase;

/**
 * A base in a season-travel or base-search list. Name, picture, lowest price, tags and hot flag
 * come from ResultBase, so the search-result adapter can show these rows too.
 */
public class SeasonStravelListResult2 extends ResultBase {
    private String id;
    private String code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }
}
