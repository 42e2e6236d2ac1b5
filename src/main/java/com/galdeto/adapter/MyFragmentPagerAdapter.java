/*
 * Adds nothing to MyActivityFragmentPagerAdapter: the fragment list is kept by reference and its
 * fragments are served page by page by index.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the given list, in list order.
 */
public class MyFragmentPagerAdapter extends MyActivityFragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
