/*
 * Holds one city entry: its display name, the section letters used for sorting and headers, its
 * city code and an optional province name. It has no setters, so values are fixed once built.
 */
package com.galdeto.tool.citylist;

/**
 * One city of the sorted city list: its name, the letter of its section and its codes.
 */
public class SortModel {

    private String name;
    private String sortLetters;
    private String citycode;
    private String provinceName;

    public SortModel(String name, String sortLetters, String citycode) {
        this.name = name;
        // Read by PinyinComparator for ordering and by SortAdapter to pick headers and sections;
        // normally "@", a capital A-Z, or "#".
        this.sortLetters = sortLetters;
        this.citycode = citycode;
    }

    /**
     * The three-argument constructor leaves provinceName null.
     */
    public SortModel(String name, String sortLetters, String citycode, String provinceName) {
        this(name, sortLetters, citycode);
        this.provinceName = provinceName;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
