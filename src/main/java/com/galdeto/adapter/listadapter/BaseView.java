/*
 * Callbacks to show or cancel progress and to show or hide a view.
 */
package com.galdeto.adapter.listadapter;

public interface BaseView {
    void showProgress(String info);

    void cancelProgress();

    void visibleNull();

    void goneNull();
}
