/*
 * Opens the holiday order detail twice. Logged out with an empty intent, building and destroying
 * the screen must throw nothing. Logged in with an order number, the content container must become
 * visible and show that number.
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

/** The holiday order detail. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderDetailNewActivityTest {

    @Test
    public void openedLoggedOutItClosesWithoutCrashing() throws Exception {
        TestBackend.start();
        // There is no login and no extras; the test passes if the lifecycle through destroy
        // completes without an exception.
        Robolectric.buildActivity(ActivityOrderDetailNewActivity.class).setup().destroy();
    }

    @Test
    public void openedLoggedInItShowsTheOrder() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        ActivityOrderDetailNewActivity detail = Robolectric.buildActivity(ActivityOrderDetailNewActivity.class,
                new Intent().putExtra("orderNo", "202401010005")).setup().get();
        View content = detail.findViewById(R.id.rlAll);
        // The number is read only once rlAll is visible, which happens after the order has come
        // back.
        TestBackend.await(() -> content.getVisibility() == View.VISIBLE);
        assertEquals("202401010005", ((TextView) detail.findViewById(R.id.tvOrderCode)).getText().toString());
    }
}
