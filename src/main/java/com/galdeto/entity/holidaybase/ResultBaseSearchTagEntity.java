/*
 * Response wrapper whose nested Data holds two string lists, areaList and tagList, each read
 * through its own getter and null when absent.
 */
package com.galdeto.entity.holidaybase;

import java.util.List;

public class ResultBaseSearchTagEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> areaList;
        private List<String> tagList;

        public List<String> getAreaList() {
            return areaList;
        }

        public List<String> getTagList() {
            return tagList;
        }
    }
}
