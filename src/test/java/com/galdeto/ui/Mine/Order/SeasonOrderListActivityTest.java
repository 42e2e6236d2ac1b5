package com.galdeto.ui.Mine.Order;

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

/** Job 62: the user's four-season requests, from the list the mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class SeasonOrderListActivityTest {
    private BackendServer backend;
    private SeasonOrderListActivity screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        screen = Robolectric.buildActivity(SeasonOrderListActivity.class).setup().get();
        list = (ListView) screen.findViewById(R.id.customListView);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);
    }

    private View row() {
        return list.getAdapter().getView(1, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingRequestIsListedAndOpensItsDetail() {
        assertEquals("千岛湖度假基地", text(row(), R.id.tvPrdName));
        assertEquals("未处理", text(row(), R.id.tvOrderPayType));

        row().findViewById(R.id.tvCkOrderDetail).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderForSeasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SS001", next.getStringExtra("code"));
    }

    @Test
    public void confirmedCancelIsSentAndTheRowShowsCancelled() {
        row().findViewById(R.id.tvCancelOrder).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(() -> "已取消".equals(text(row(), R.id.tvOrderPayType)));

        assertEquals("cancelTreated", backend.collection("customs").get(0).getAsJsonObject().get("customType").getAsString());
        assertEquals(View.GONE, row().findViewById(R.id.rltBottom).getVisibility());
    }
}
