/*
 * Tests the stay planner screen. @Before starts the backend and logs in, then opens the planner
 * for a fixed order at base B001 with fromBookroom set to 1. It waits for the nearby-projects
 * request and then settles. One test adds the first listed project, submits, and checks the saved
 * order and the opened itinerary. Another checks that submitting with nothing chosen is refused.
 * The third saves a season request through the backend and checks that the planner opened from
 * that stay asks for projects near its base.
 */
package com.galdeto.ui.Travelrouteplanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity;
import com.galdeto.ui.Mine.Order.OrderForXingChengActivity;
import com.galdeto.utils.DateUtils;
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
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Planning the itinerary of a paid stay, from the screen a stay payment result opens, or from a season stay. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlanningActivityTest {
    /**
     * The number of a seeded order: the planner is opened for it, and the backend's copy is found
     * by it.
     */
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
        // The row is built from the sticky list's adapter against its wrapped list, and its add
        // icon chooses that project.
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        row.findViewById(R.id.iv_add).performClick();
        // Advances the main looper by two seconds, running work posted with a delay up to then,
        // before submitting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        screen.findViewById(R.id.btn_comment_order_man).performClick();
        // A successful submit shows a success toast, finishes the screen and starts the itinerary
        // for the same order.
        TestBackend.await(() -> screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderForXingChengActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ORDER, next.getStringExtra("orderNo"));
        JsonObject order = null;
        // The whole collection is scanned, and the last order with this number is the one kept.
        for (int i = 0; i < backend.collection("orders").size(); i++) {
            JsonObject o = backend.collection("orders").get(i).getAsJsonObject();
            if (ORDER.equals(o.get("orderNo").getAsString())) {
                order = o;
            }
        }
        // The first row is the first sight (游) near the base.
        assertEquals("千岛湖游船", order.get("tour").getAsString());
        // Only the tour slot was filled, so the saved order has no eat field.
        assertFalse(order.has("eat"));
    }

    @Test
    public void aSeasonStaysPlannerIsOpenedOnItsBase() {
        // The user's season request for two adults at the base, saved as the season booking saves it.
        User user = UserService.get(screen);
        Map<String, String> request = Map.of("userId", "" + user.getUserId(), "token", user.getToken(), "baseCode", "B001",
                "startTimeStr", DateUtils.getDateENNO(), "endTimeStr", DateUtils.getDateENNOT(), "adultNum", "2",
                "elderlyNum", "0", "childrenNum", "0", "babyNum", "0", "mealType", "F");
        // The backend answers the save directly, with no screen involved, and returns the new
        // season code.
        String code = backend.answer("/order/saveSeasonCustom.htm", request).getAsJsonObject("data").get("seasonCode").getAsString();
        OrderForSeasonActivity stay = Robolectric.buildActivity(OrderForSeasonActivity.class,
                new Intent().putExtra("code", code)).setup().get();
        TestBackend.await(() -> ((TextView) stay.findViewById(R.id.tvStartDate)).length() > 0);

        stay.findViewById(R.id.rltBottomRightGo).performClick();
        // Requests before this index are ignored, so the earlier B001 request from @Before cannot
        // satisfy the wait below.
        int from = backend.requests().size();
        Robolectric.buildActivity(OrderPlanningActivity.class, shadowOf(stay).getNextStartedActivity()).setup();
        // The space after the path separates it from the request body, which must name base B001.
        TestBackend.await(() -> TestBackend.since(backend, from).stream()
                .anyMatch(r -> r.startsWith("/product/queryNearProject.htm ") && r.contains("\"baseCode\":\"B001\"")));
    }

    @Test
    public void submittingWithNothingChosenAsksToStartPlanning() {
        screen.findViewById(R.id.btn_comment_order_man).performClick();
        assertEquals("请开始选择您的行程规划", ShadowToast.getTextOfLatestToast());
        // Nothing is sent to the save endpoint, and the screen stays open.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/order/savePrivateCustom.htm")));
        assertFalse(screen.isFinishing());
    }
}
