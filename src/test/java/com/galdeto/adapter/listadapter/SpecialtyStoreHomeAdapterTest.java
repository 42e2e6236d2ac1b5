/*
 * Checks that SpecialtyStoreHomeAdapter can create and bind its position-1 row, the shop-feature
 * pager, in a plain FragmentActivity. The grid list is empty and only setListShopFeature has been
 * called.
 */
package com.galdeto.adapter.listadapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The store grid's rows when the adapter is used outside the store home screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyStoreHomeAdapterTest {
    @Test
    public void shopFeaturesRowBindsWithoutTheStoreHome() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpecialtyStoreHomeAdapter adapter =
                new SpecialtyStoreHomeAdapter(activity, new ArrayList<ResultStoreGrid2>(), false);
        ResultSpecialRearchType3 tea = new ResultSpecialRearchType3();
        tea.setName("茶叶");
        adapter.setListShopFeature(Collections.singletonList(tea));

        // Position 1 is the row type that holds the shop-feature ViewPager. A bare FrameLayout is
        // the parent because no RecyclerView is attached.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        // One feature was set, so the pager's adapter must report exactly one page after binding.
        assertEquals(1, ((ViewPager) row.itemView.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
