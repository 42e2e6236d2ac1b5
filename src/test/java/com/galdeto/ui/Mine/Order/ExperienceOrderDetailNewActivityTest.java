/*
 * Opens the experience order detail twice. Without a login and without extras, creating and
 * destroying it must not throw. After logging in and passing an order number, the screen must
 * reveal its content and show that number as the order code.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The experience order detail. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceOrderDetailNewActivityTest {

    @Test
    public void openedLoggedOutItClosesWithoutCrashing() throws Exception {
        TestBackend.start();
        // This covers the full create-to-destroy lifecycle with no user and no order number; any
        // exception fails the test.
        Robolectric.buildActivity(ExperienceOrderDetailNewActivity.class).setup().destroy();
    }

    @Test
    public void openedLoggedInItShowsTheOrder() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The test adds no order, so it relies on the backend already holding this number.
        ExperienceOrderDetailNewActivity detail = Robolectric.buildActivity(ExperienceOrderDetailNewActivity.class,
                new Intent().putExtra("orderNo", "202401010005")).setup().get();
        View content = detail.findViewById(R.id.rlAll);
        // Waiting for rlAll to be visible ties the code check to the moment the loaded order is
        // shown.
        TestBackend.await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("202401010005", ((TextView) detail.findViewById(R.id.tvOrderCode)).getText().toString());
    }
}
