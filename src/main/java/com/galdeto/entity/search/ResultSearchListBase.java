/*
 * Holds one block of search results: a list of ResultBase items plus an isMore text flag. The
 * values come in through either constructor or the setters and go out through the getters, with no
 * checks on the way.
 */
package com.galdeto.entity.search;

import java.util.List;

/**
 * 基地集合
 */
public class ResultSearchListBase {
    private List<ResultBase> list;
    /**
     * isMore is text, not a boolean, and nothing here checks its value, so producer and consumer
     * must agree on the strings.
     */
    private String isMore;

    public ResultSearchListBase(List<ResultBase> list, String isMore) {
        this.list = list;
        this.isMore = isMore;
    }

    public ResultSearchListBase() {
    }

    public List<ResultBase> getList() {
        return list;
    }

    public void setList(List<ResultBase> list) {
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
        return "ResultSearchListBase{" +
                "list=" + list +
                ", isMore='" + isMore + '\'' +
                '}';
    }
}
