/*
 * Holds one lottery cell's data as plain fields; LotteryView.onDraw fills the cell with bgColor
 * and, when icon is non-null, draws it inset by 15% of the cell on each side.
 */
package com.galdeto.widget.nine;

import android.graphics.Bitmap;

/**
 * One cell of a {@link LotteryView}: its id, name, picture and background colour.
 */
public class Prize {

    private int id;
    private String name;
    private Bitmap icon;
    private int bgColor;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
