/*
 * Pages through photo lists, one page per tag string, each page a FragmentShareBasePhotoList built
 * from that tag and the hotel id.
 */
package com.galdeto.adapter.shareholiday;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdeto.ui.ShareAHoliday.FragmentShareBasePhotoList;

import java.util.List;

public class MyFragmentShareBasePhotoAdapter extends FragmentPagerAdapter {
    private List<String> listTag;
    private  String hotelId;

    /**
     * Leaves listTag and hotelId unset.
     */
    public MyFragmentShareBasePhotoAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyFragmentShareBasePhotoAdapter(FragmentManager fm, List<String> listTag,String hotelId) {
        super(fm);
        this.listTag = listTag;
        this.hotelId = hotelId;
    }

    @Override
    public int getCount() {
        return listTag.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Because position is always below the list size here, the modulo returns position
        // unchanged. For example, with 3 tags, position 2 gives tag 2.
        return FragmentShareBasePhotoList.newInstance(listTag.get(position % listTag.size()),hotelId);

    }

    /**
     * The PagerAdapter default returns POSITION_UNCHANGED, so existing pages are kept across
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
