/*
 * Drives the holdings screen under Robolectric against a freshly started test backend, with the
 * user logged in before each test. The first test waits for the holdings list to load, then clicks
 * a row and builds the detail activity from the captured Intent, so the id extra crosses screens
 * as in the app. The second test only checks that the trading-record link starts the purchase list
 * and that this list asks the backend for its data.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My Zhizunbao holdings, one holding's detail and the purchase records. */
@RunWith(RobolectricTestRunner.class)
public class MyZhiZunBaoHomeActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void holdingsAreListedAndAHoldingOpensItsDetail() {
        MyZhiZunBaoHomeActivity mine = Robolectric.buildActivity(MyZhiZunBaoHomeActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.customListView);
        // The count must exceed 1 so that position 1, the row read below, exists; the list loads
        // from the backend after setup, so reading it earlier would race the load.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        assertEquals("10000.00", text(mine.getWindow().getDecorView(), R.id.tvTotalAmount));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("至尊宝一年版", text(row, R.id.tvFixName));

        // Position 1 and id 1 go to the list's item listener; the launch it causes is only
        // recorded, and it is read back from the shadow.
        list.performItemClick(row, 1, 1);
        Intent toDetail = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyZhiZunBaoDetailsActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("ZH01", toDetail.getStringExtra("id"));
        // The detail screen is built from the captured Intent, so it receives the same id extra,
        // ZH01, that the list set.
        MyZhiZunBaoDetailsActivity detail = Robolectric.buildActivity(MyZhiZunBaoDetailsActivity.class, toDetail).setup().get();
        View screen = detail.getWindow().getDecorView();
        TestBackend.await(() -> "至尊宝一年版".equals(text(screen, R.id.tvPrdName)));
        assertEquals("¥10000.00", text(screen, R.id.tvAllPrice));
        assertEquals("1份", text(screen, R.id.tvBuyPrdNum));
    }

    @Test
    public void tradingRecordListsThePurchases() {
        MyZhiZunBaoHomeActivity mine = Robolectric.buildActivity(MyZhiZunBaoHomeActivity.class).setup().get();
        mine.findViewById(R.id.tvTradingRecord).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ZzbBuyListActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ZzbBuyListActivity.class, next).setup();
        // No rows are asserted; the test passes once any recorded request path starts with the
        // zzbBuyList endpoint.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/account/zzbBuyList.htm")));
    }
}
