/*
 * Supplies a ViewPager with one FragmentHotelPhotoList page per tag string, passing each page its
 * tag and the stored hotel entity. Pages that leave the pager's range are saved and destroyed by
 * FragmentStatePagerAdapter.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.ui.warehouse.FragmentHotelPhotoList;

import java.util.List;

/**
 * ViewPager的Adapter
 */
public class MyFragmentHotelPhotoAdapter extends FragmentStatePagerAdapter {
    private List<String> listTag ;
    private String hotelId;
    private ResultHotelHomeEntity hotelHomeEntity;

    public MyFragmentHotelPhotoAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Stores the tags and an id string; hotelHomeEntity stays null here, and getItem passes that
     * null to each page.
     */
    public MyFragmentHotelPhotoAdapter(FragmentManager fm,
                                       List<String> titleList, String id) {
        super(fm);
        listTag = titleList;
        this.hotelId = id;
    }

    public MyFragmentHotelPhotoAdapter(FragmentManager fm,
                                       List<String> titleList, ResultHotelHomeEntity id) {
        super(fm);
        listTag = titleList;
        this.hotelHomeEntity = id;
    }
    @Override
    public int getCount() {
        // There is one page per tag.
        return listTag.size();
    }



    @Override
    public Fragment getItem(int position) {
        return FragmentHotelPhotoList.newInstance(listTag.get(position),hotelHomeEntity);
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
