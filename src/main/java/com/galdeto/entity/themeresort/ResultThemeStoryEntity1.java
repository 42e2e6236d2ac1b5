/*
 * Theme entry that exposes only its name, read-only.
 */
package com.galdeto.entity.themeresort;

public class ResultThemeStoryEntity1 {
    private String name;

    public String getName() {
        return name;
    }
}
