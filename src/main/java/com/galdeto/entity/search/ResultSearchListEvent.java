/*
 * Holds one block of event search results: a list of ResultEvent items and an isMore text flag. It
 * is built the same way as the base holder, and no value is checked.
 */
package com.galdeto.entity.search;

import java.util.List;

/**
 * 活动LIST
 */
public class ResultSearchListEvent {
    private List<ResultEvent> list;
    /**
     * isMore is a String rather than a boolean, and this class gives its values no meaning.
     */
    private String isMore;

    public ResultSearchListEvent() {
    }

    public ResultSearchListEvent(List<ResultEvent> list, String isMore) {
        this.list = list;
        this.isMore = isMore;
    }

    public List<ResultEvent> getList() {
        return list;
    }

    public void setList(List<ResultEvent> list) {
        this.list = list;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    @Override
    public String toString() {
        return "ResultSearchListEvent{" +
                "list=" + list +
                ", isMore='" + isMore + '\'' +
                '}';
    }
}
