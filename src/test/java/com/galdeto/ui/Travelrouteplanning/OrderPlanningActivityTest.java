package com.galdeto.ui.Travelrouteplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.OrderForXingChengActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Job 63: planning the itinerary of a paid stay, from the screen a stay payment result opens. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlanningActivityTest {
    private static final String ORDER = "202401010003";
    private BackendServer backend;
    private OrderPlanningActivity screen;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent().putExtra("baseCode", "B001").putExtra("orderNo", ORDER).putExtra("fromBookroom", "1");
        screen = Robolectric.buildActivity(OrderPlanningActivity.class, intent).setup().get();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/product/queryNearProject.htm")));
        TestBackend.settle();
    }

    @Test
    public void chosenProjectIsSavedOnTheOrderAndTheItineraryOpens() {
        StickyListHeadersListView list = (StickyListHeadersListView) screen.findViewById(R.id.list);
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        row.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        screen.findViewById(R.id.btn_comment_order_man).performClick();
        TestBackend.await(() -> screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderForXingChengActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ORDER, next.getStringExtra("orderNo"));
        JsonObject order = null;
        for (int i = 0; i < backend.collection("orders").size(); i++) {
            JsonObject o = backend.collection("orders").get(i).getAsJsonObject();
            if (ORDER.equals(o.get("orderNo").getAsString())) {
                order = o;
            }
        }
        // The first row is the first sight (游) near the base.
        assertEquals("千岛湖游船", order.get("tour").getAsString());
        assertFalse(order.has("eat"));
    }

    @Test
    public void submittingWithNothingChosenAsksToStartPlanning() {
        screen.findViewById(R.id.btn_comment_order_man).performClick();
        assertEquals("请开始选择您的行程规划", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/order/savePrivateCustom.htm")));
        assertFalse(screen.isFinishing());
    }
}
