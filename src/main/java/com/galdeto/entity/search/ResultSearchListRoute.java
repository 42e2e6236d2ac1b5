/*
 * Wraps a list of ResultSearchActivity route results in a Serializable holder. The list reference
 * is stored and returned as given.
 */
package com.galdeto.entity.search;

import java.io.Serializable;
import java.util.List;

/**
 * 路线
 */
public class ResultSearchListRoute implements Serializable {
    /**
     * Unlike the base and event holders, this holder has no isMore field.
     */
    private List<ResultSearchActivity> list;

    public ResultSearchListRoute(List<ResultSearchActivity> list) {
        this.list = list;
    }

    public List<ResultSearchActivity> getList() {
        return list;
    }

    public void setList(List<ResultSearchActivity> list) {
        this.list = list;
    }

    public ResultSearchListRoute() {
    }

    @Override
    public String toString() {
        return "ResultSearchListRoute{" +
                "list=" + list +
                '}';
    }
}
