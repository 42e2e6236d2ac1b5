/*
 * Pages a ViewPager through one FragmentStroeType fragment per entry of listTag.
 * notifyDataSetChanged bumps a generation that is part of every item id and arms mChildCount. The
 * getItemPosition calls that follow then report POSITION_NONE, so the old pages are dropped and
 * rebuilt from getItem.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galdeto.entity.store.StoreFeatureTypeListBean;
import com.galdeto.ui.Store.SpecialtyMall.FragmentStroeType;

import java.util.List;

public class MyFragmentStoreAdapter extends FragmentPagerAdapter {

    private List<StoreFeatureTypeListBean> listTag;
    private int mChildCount = 0;
    private final FragmentManager mFm;
    private long mGeneration = 0;
    private boolean mRemoveDestroyed = false;
    public MyFragmentStoreAdapter(FragmentManager fm) {
        super(fm);
        this.mFm = fm;
    }

    public MyFragmentStoreAdapter(FragmentManager fm, List<StoreFeatureTypeListBean> listTag) {
        super(fm);
        this.mFm = fm;
        this.listTag = listTag;
    }

    @Override
    public long getItemId(int position) {
        // The generation sits in the high 32 bits, so ids change after each data change. For
        // example, generation 1 and position 2 give 4294967298, and FragmentPagerAdapter then
        // builds a new fragment instead of finding the old one by its tag.
        return (mGeneration << 32) + position;
    }

    @Override
    public int getCount() {
        return listTag.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentStroeType.newInstance(listTag.get(position % listTag.size()));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // FragmentPagerAdapter's own destroyItem only detaches the fragment; after a POSITION_NONE
        // answer this also removes it from the manager.
        if (mRemoveDestroyed) {
            mRemoveDestroyed = false;
            mFm.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        mGeneration++;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Force every page to be recreated once after a data change
        if (mChildCount > 0) {
            mChildCount--;
            mRemoveDestroyed = true;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
