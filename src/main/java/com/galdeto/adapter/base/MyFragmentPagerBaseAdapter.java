/*
 * Supplies a view pager with one FragmentMyBase page per ResultMyShareAccEntity1, copying the
 * given entries into its own list. notifyDataSetChanged records the current page count.
 * getItemPosition then returns POSITION_NONE for that many calls, so the pager discards its
 * existing pages and rebuilds them from getItem instead of keeping the old fragments.
 */
package com.galdeto.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galdeto.entity.sharebase.ResultMyShareAccEntity1;
import com.galdeto.ui.Mine.base.FragmentMyBase;
import com.galdeto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerBaseAdapter extends FragmentStatePagerAdapter {
    private List<ResultMyShareAccEntity1> listTag;

    public MyFragmentPagerBaseAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The entries of tlistTag are copied with addAll, so later changes to the caller's list do not
     * reach the pager. tlistTag must be non-null.
     */
    public MyFragmentPagerBaseAdapter(FragmentManager fm, List<ResultMyShareAccEntity1> tlistTag) {
        super(fm);
        if (!Utils.isNull(listTag)) {
            listTag.clear();
            notifyDataSetChanged();
        } else {
            this.listTag = new ArrayList<ResultMyShareAccEntity1>();
        }
        this.listTag.addAll(tlistTag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listTag.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Each page is a new fragment built from the entry at its index.
        return FragmentMyBase.newInstance(listTag.get(i));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    private int mChildCount = 0;

    /**
     * Example: with 3 entries, mChildCount becomes 3, and the next three getItemPosition calls
     * each return POSITION_NONE.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Once the counter reaches 0, the superclass answer applies again.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
