/*
 * Holds one page of specialty search results along with its paging values. The row count, limit
 * and offset are kept as text, the current and total page numbers as ints, and the SearchSpecialty
 * entries as a list. There is no logic in it: each getter returns exactly what the constructor or
 * the matching setter last stored.
 */
package com.galdeto.entity.specialty;

import java.util.List;

public class ResultSearchSpecialtyData  {
 /**
  * numRows, limit and offsetLimit are Strings, so any paging arithmetic on them needs the caller
  * to parse them first, and any of them may hold null or non-numeric text.
  */
 private String numRows;
    private String identified;
    private String limit;
    private String offsetLimit;
    private int	currentPage;
    private int totalPage;
    private List<SearchSpecialty> items;

    public String getNumRows() {
        return numRows;
    }

    public void setNumRows(String numRows) {
        this.numRows = numRows;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getOffsetLimit() {
        return offsetLimit;
    }

    public void setOffsetLimit(String offsetLimit) {
        this.offsetLimit = offsetLimit;
    }

    /**
     * This is the only constructor and it takes all seven values, so no instance is built with
     * fields left unset. The list is stored as the same reference, not a copy, so later changes to
     * the caller's list show through getItems.
     */
    public ResultSearchSpecialtyData(String numRows, String identified, String limit, String offsetLimit, int currentPage, int totalPage, List<SearchSpecialty> items) {
        this.numRows = numRows;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.items = items;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<SearchSpecialty> getItems() {
        return items;
    }

    public void setItems(List<SearchSpecialty> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ResultSearchSpecialtyData{" +
                "numRows='" + numRows + '\'' +
                ", identified='" + identified + '\'' +
                ", limit='" + limit + '\'' +
                ", offsetLimit='" + offsetLimit + '\'' +
                ", currentPage=" + currentPage +
                ", totalPage='" + totalPage + '\'' +
                ", items=" + items +
                '}';
    }
}
