/*
 * Drives the points screens against the local test backend with the seed user logged in.
 * MyPointActivity lists point records. When the balance passed in the jifen extra is above zero,
 * it opens ExChangePoint, which converts points at 100 points per 度假点. After a confirmation
 * pop-up, ExChangePoint posts the exchange and starts ExChangeSuccess with the new balances.
 * Assertions read both the screens' text and the users collection the backend keeps, so screen
 * state and server state are checked together.
 */
package com.galdeto.myPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points list and exchanging points for 度假点. */
@RunWith(RobolectricTestRunner.class)
public class MyPointActivityTest {
    /**
     * Kept so the test can read back the stored user's balances after the exchange.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        // Runs before any screen is built, so every activity below is created with that user
        // logged in.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Starts MyPointActivity with a chosen points balance and a fixed 200.00 wuyou balance, the
     * extras ExChangePoint later receives. setup() takes the activity through create, start and
     * resume.
     */
    private static MyPointActivity open(String jifen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPointActivity.class);
        intent.putExtra("jifen", jifen);
        intent.putExtra("wuyou", "200.00");
        return Robolectric.buildActivity(MyPointActivity.class, intent).setup().get();
    }

    /**
     * Returns the first data row's name, or null while the adapter holds only header and footer
     * views, so it can be polled until the list loads. The first data row sits at index
     * getHeaderViewsCount().
     */
    private static String firstRowName(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter.getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount()) {
            return null;
        }
        return ((TextView) adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tvName))
                .getText().toString();
    }

    @Test
    public void pointsListThenExchangeTwoHundredPoints() {
        MyPointActivity points = open("3000");
        ListView list = (ListView) points.findViewById(R.id.customListView);
        // Waits for the server's records to arrive; the seed's first record carries this name.
        TestBackend.await(() -> "签到积分".equals(firstRowName(list)));

        // In Robolectric the click only records the intent, which getNextStartedActivity reads
        // back.
        points.findViewById(R.id.rl_try_exchange).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(ExChangePoint.class.getName(), next.getComponent().getClassName());
        ExChangePoint exchange = Robolectric.buildActivity(ExChangePoint.class, next).setup().get();
        // Each tap adds 100 points. Two taps give 200 needed, 3000 − 200 = 2800 left, and 200 /
        // 100 = 2.0 of 度假点.
        exchange.findViewById(R.id.tv_add).performClick();
        exchange.findViewById(R.id.tv_add).performClick();
        assertEquals("200", ((EditText) exchange.findViewById(R.id.et_point_need)).getText().toString());
        assertEquals("2800", ((TextView) exchange.findViewById(R.id.tv_point_left)).getText().toString());
        assertEquals("2.0点", ((TextView) exchange.findViewById(R.id.tv_get_dujiadian)).getText().toString());

        exchange.findViewById(R.id.rl_exchange).performClick();
        // The exchange button only shows this confirmation pop-up; the request goes out when its
        // rltGo view is clicked.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.rltGo).performClick();
        // The success screen starts only after the server replies. peek leaves the intent in
        // place, so the next line can take it.
        TestBackend.await(() -> shadowOf(exchange).peekNextStartedActivity() != null);
        Intent done = shadowOf(exchange).getNextStartedActivity();
        assertEquals(ExChangeSuccess.class.getName(), done.getComponent().getClassName());
        // The new balances are 3000 − 200 = 2800 points and 200.00 + 2 = 202.0 wuyou. The user's
        // stored coin and wyb fields must match them.
        assertEquals("2800", done.getStringExtra("jifen"));
        assertEquals("202.0", done.getStringExtra("wuyou"));
        JsonObject user = backend.collection("users").get(0).getAsJsonObject();
        assertEquals("2800", user.get("coin").getAsString());
        assertEquals("202.00", user.get("wyb").getAsString());
    }

    @Test
    public void typingMorePointsThanHeldIsCappedAtTheBalance() {
        // Opens ExChangePoint directly with the extras MyPointActivity would pass, skipping the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExChangePoint.class);
        intent.putExtra("jifen", "3000");
        intent.putExtra("wuyou", "200.00");
        ExChangePoint exchange = Robolectric.buildActivity(ExChangePoint.class, intent).setup().get();
        ((EditText) exchange.findViewById(R.id.et_point_need)).setText("5000");
        // The typed 5000 is replaced by the 3000 balance, leaving 0 points and 3000 / 100 = 30.0
        // of 度假点.
        assertEquals("3000", ((EditText) exchange.findViewById(R.id.et_point_need)).getText().toString());
        assertEquals("0", ((TextView) exchange.findViewById(R.id.tv_point_left)).getText().toString());
        assertEquals("30.0点", ((TextView) exchange.findViewById(R.id.tv_get_dujiadian)).getText().toString());
    }

    @Test
    public void noPointsMeansNoExchange() {
        MyPointActivity points = open("0");
        // With a zero balance the click shows a toast and starts no screen.
        points.findViewById(R.id.rl_try_exchange).performClick();
        assertEquals("您的积分为0，不能兑换", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(points).getNextStartedActivity() == null);
    }
}
