/*
 * Wrapper around a list of ResultThemeStoryEntity1 theme entries, each carrying a name.
 */
package com.galdeto.entity.themeresort;

import java.util.List;

public class ResultThemeStoryEntity {
    private List<ResultThemeStoryEntity1> data;

    public List<ResultThemeStoryEntity1> getData() {
        return data;
    }
}
