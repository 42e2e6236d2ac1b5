/*
 * Serializable entry with a code, a name and a type. ResultBaseSearchTagEntity groups lists of
 * these by category.
 */
package com.galdeto.entity.search;

import java.io.Serializable;

public class SearchBean implements Serializable {
    private String searchCode;
    private String searchName;
    private String searchType;

    public String getSearchCode() {
        return searchCode;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getSearchType() {
        return searchType;
    }
}
