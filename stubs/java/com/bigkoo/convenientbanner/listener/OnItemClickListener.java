// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: only what this app calls.
package com.bigkoo.convenientbanner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
