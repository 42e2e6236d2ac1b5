/*
 * Pairs a title with a selected flag; the one-argument constructor leaves isSelected null, so
 * getIsSelected can return null as well as true or false.
 */
package com.galdeto.ui.Mine.Order;

public class OrderTitle {
    private String title;
    private Boolean isSelected;

    public OrderTitle(String title) {
        this.title = title;
    }

    public OrderTitle(String title, Boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }
}
