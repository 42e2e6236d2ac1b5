package com.galdeto.ui.ProductAll.Campaign;

import android.content.Intent;

import com.galdeto.TestBackend;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The routes home of the promotions: a tab and a page for each travel type. */
@RunWith(RobolectricTestRunner.class)
public class CuxiaoHomeActivityTest {

    @Test
    public void openedOnTheSecondTravelTypeHighlightsItsTab() throws Exception {
        TestBackend.start();
        GoodLineHomeActivityTest.assertShowsTheSecondTab(Robolectric.buildActivity(CuxiaoHomeActivity.class,
                new Intent().putExtra("fromType", "around")).setup().get());
    }
}
