/*
 * One page of stories: the nested Data holds the current page, the total page count and that
 * page's StoryEntity items.
 */
package com.galdeto.entity.themeresort;

import com.galdeto.entity.home.StoryEntity;

import java.util.List;

public class ResultHotStoryEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Both counters are primitive ints, so a value that was never set reads as 0 rather than null.
     */
    public static class Data {
        private int currentPage;
        private int totalPage;
        private List<StoryEntity> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<StoryEntity> getItems() {
            return items;
        }
    }
}
