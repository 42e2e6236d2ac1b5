/*
 * Receives scroll-direction events: BaseRecyclerView calls scrollUp for positive dy and scrollDown
 * otherwise.
 */
package com.galdeto.widget.list;

public interface RecyclerScorllListener {
    void scrollUp();

    void scrollDown();
}
