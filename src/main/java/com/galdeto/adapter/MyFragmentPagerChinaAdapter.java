/*
 * Gives a ViewPager one FragmentChinaList page per tag string; FragmentPagerAdapter keeps each
 * created fragment in the FragmentManager and only detaches it when it leaves range.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdeto.ui.ProductAll.HolidayExperience.FragmentChinaList;

import java.util.List;

/**
 * ViewPager的Adapter
 */
public class MyFragmentPagerChinaAdapter extends FragmentPagerAdapter {
    private List<String> listTag ;
    public MyFragmentPagerChinaAdapter(FragmentManager fm) {
        super(fm);
    }
    public MyFragmentPagerChinaAdapter(FragmentManager fm,
                                       List<String> titleList) {
        super(fm);
        listTag = titleList;
    }
    @Override
    public int getCount() {
        return listTag.size();
    }
    @Override
    public Fragment getItem(int position) {

        // Since position is always below getCount, the modulo returns the position unchanged.
        return FragmentChinaList.newInstance(listTag.get(position%listTag.size()));

    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
