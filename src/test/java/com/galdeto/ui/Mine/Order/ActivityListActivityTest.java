/*
 * Drives the event order list against a logged-in backend seeded with 25 finished event orders.
 * Setup opens the screen, waits for the first 20 rows, taps the last adapter position to load the
 * second page and waits for all 25. Each test starts from that two-page state. One taps a row of
 * page 2 and checks the detail intent. The other two force a reload, either a retry after a delete
 * that failed on a dead address or picking activity orders again from the title, and check the
 * list then holds only page 1, ending at E06.
 */
package com.galdeto.ui.Mine.Order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity (event) orders list, 20 a page: a row of the second page, reloads after paging. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListActivityTest {
    private BackendServer backend;
    private ActivityListActivity screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // 25 event orders: the list shows the newest first, E25 ... E06 on page 1, E05 ... E01 on page 2.
        for (int i = 1; i <= 25; i++) {
            // %02d pads the counter to two digits, so the numbers run E01 to E25, and the same i
            // also fills the product name.
            backend.add("orders", String.format("{\"orderNo\":\"E%02d\",\"userId\":\"10001\",\"orderType\":\"event\","
                    + "\"orderStatus\":\"finished\",\"payStatus\":\"confirmed\",\"prdName\":\"活动%d\",\"price\":\"99.00\","
                    + "\"orderPrice\":\"99.00\",\"payablePrice\":\"99.00\",\"prdNum\":\"1\",\"createTime\":\"2024-01-01 10:00:00\"}", i, i));
        }
        screen = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        list = screen.findViewById(R.id.customListView);
        // Page 1 holds 20 rows, so waiting for exactly 20 makes sure the first load has finished
        // before the footer is tapped.
        TestBackend.await(() -> rows().getCount() == 20);
        // The footer's "load more" brings page 2.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestBackend.await(() -> rows().getCount() == 25);
    }

    private ListAdapter rows() {
        ListAdapter a = list.getAdapter();
        // A ListView with header or footer views wraps its row adapter in a HeaderViewListAdapter.
        // Unwrapping it keeps counts and positions to order rows only, so 20 means 20 orders and
        // not 20 plus the footer.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void aRowOfTheSecondPageOpensItsOwnOrder() {
        // Positions count from 0 across both pages. Page 1 fills positions 0 to 19 (E25 down to
        // E06), and page 2 starts at 20 with E05, so position 22 is E03.
        rows().getView(22, null, list).findViewById(R.id.rltOrderInfo).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityOrderDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E03", next.getStringExtra("orderNo"));
    }

    @Test
    public void retryAfterAFailedDeleteShowsTheOrdersOnce() {
        rows().getView(0, null, list).findViewById(R.id.tvDeleteOrder).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The network is down while the delete is sent: the failure view with its retry covers the list.
        String up = System.getProperty("galdeto.backend");
        // Port 1 on loopback refuses connections, so the confirming tap's request fails. The
        // finally restores the saved address, so the retry and later tests reach the backend
        // again.
        System.setProperty("galdeto.backend", "http://127.0.0.1:1");
        try {
            popup.findViewById(R.id.rltReceipt).performClick();
            TestBackend.await(() -> screen.findViewById(R.id.rltDefault).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("galdeto.backend", up);
        }
        // Counting requests before the retry lets the wait tell the retry's own request apart from
        // earlier ones.
        int sent = backend.requests().size();
        screen.findViewById(R.id.tvLoad).performClick();
        TestBackend.await(() -> backend.requests().size() > sent);
        TestBackend.settle();
        // Exactly 20 rows after the reload means page 1 replaced the 25 loaded rows and was not
        // appended to them. Row 19 being E06 checks that the page's order is intact.
        assertEquals(20, rows().getCount());
        assertEquals("E06", ((ResultOrderListEntity1) rows().getItem(19)).getOrderNo());
        assertEquals(View.GONE, screen.findViewById(R.id.rltDefault).getVisibility());
    }

    @Test
    public void choosingActivityOrdersAgainShowsTheFirstPageOnce() {
        int sent = backend.requests().size();
        // The title tap opens the order-type choice, and picking activity orders again is what
        // triggers the reload checked below.
        screen.findViewById(R.id.tvTitle).performClick();
        screen.findViewById(R.id.rltActivityOrder).performClick();
        TestBackend.await(() -> backend.requests().size() > sent);
        TestBackend.settle();
        assertEquals(20, rows().getCount());
        assertEquals("E06", ((ResultOrderListEntity1) rows().getItem(19)).getOrderNo());
    }
}
