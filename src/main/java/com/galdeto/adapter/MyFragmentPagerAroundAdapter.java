/*
 * Builds one ViewPager page per TravelTypeListBean, using FragmentLine for the code "routeAround"
 * and FragmentLineZby for any other code. notifyDataSetChanged and getItemPosition share
 * mChildCount, so that after a data change the pager rebuilds the pages it holds instead of
 * keeping the old ones.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galdeto.entity.route.TravelTypeListBean;
import com.galdeto.ui.ProductAll.HolidayExperience.FragmentLine;
import com.galdeto.ui.ProductAll.HolidayExperience.FragmentLineZby;

import java.util.List;

/**
 * ViewPager的Adapter
 */
public class MyFragmentPagerAroundAdapter extends FragmentStatePagerAdapter {
    private List<TravelTypeListBean> listTag ;
    /**
     * Counts how many getItemPosition calls should still answer POSITION_NONE after the latest
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public MyFragmentPagerAroundAdapter(FragmentManager fm) {
        super(fm);
    }
    public MyFragmentPagerAroundAdapter(FragmentManager fm,
                                        List<TravelTypeListBean> titleList) {
        super(fm);
        listTag = titleList;
    }
    @Override
    public int getCount() {
        return listTag.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position is always below getCount, so the modulo leaves it unchanged; for example, size
        // 3 and position 2 give 2.
        if (listTag.get(position%listTag.size()).getTravelTypeCode().equals("routeAround")){
            return FragmentLine.newInstance(listTag.get(position%listTag.size()));
        }else {
            return FragmentLineZby.newInstance(listTag.get(position%listTag.size()));
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be set before the super call, because that call makes the ViewPager query
        // getItemPosition for each page it holds.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each of the first mChildCount calls returns POSITION_NONE, so the pager drops and
        // recreates that page; with 3 tabs the first 3 calls do this, and later calls get the
        // super answer.
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
