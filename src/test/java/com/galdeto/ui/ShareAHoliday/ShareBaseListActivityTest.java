/*
 * Follows shared-base resorts through a local test backend. The first test opens the list with a
 * keyword and checks the search request and the listed resort. It then walks the row, resort, room
 * type and bed type screens to the payment screen, building each screen from the intent the one
 * before it started. The other two tests log in and create an order on the backend without any
 * screen: one as a paid house order, the other as a stored record with one add-on service. Each
 * then reads how the order detail screen shows that order.
 */
package com.galdeto.ui.ShareAHoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.OrderForHotelOldActivity;
import com.galdeto.wywldj.R;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared-base resorts, from the list the all-search result opens with its keyword, to booking a room; a paid stay. */
@RunWith(RobolectricTestRunner.class)
public class ShareBaseListActivityTest {

    @Test
    public void searchedResortIsListedAndOpensItsDetailWithTheStayDates() throws Exception {
        BackendServer backend = TestBackend.start();
        // These are the extras the all-search result passes on: the keyword and a city code.
        Intent intent = new Intent().putExtra("searchKey", "洱海").putExtra("cityCode", "460200");
        ShareBaseListActivity screen = Robolectric.buildActivity(ShareBaseListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.customListView);
        // The resort is expected at position 1, so the test waits until the adapter has a second
        // row.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);

        // The keyword is shown back on the search button.
        assertEquals("洱海", ((Button) screen.findViewById(R.id.btnSearchHotel)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("大理洱海共享院子", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The list request must go to the hot-ranked base page and carry the keyword.
        assertTrue(backend.requests().stream().anyMatch(
                r -> r.startsWith("/shareBase/pageBaseInWithHot.htm") && r.contains("洱海")));

        row.findViewById(R.id.rltJump).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareBaseHotelHome.class.getName(), next.getComponent().getClassName());
        assertEquals("S002", next.getStringExtra("hotelCode"));
        // The two dates are compared as strings, which orders them by date only when both use one
        // fixed-width format such as yyyy-MM-dd.
        assertTrue(next.getStringExtra("goTime").compareTo(next.getStringExtra("liTime")) < 0);

        // The resort's room is booked: its prices are numbers the booking screens take on.
        ShareBaseHotelHome resort = Robolectric.buildActivity(ShareBaseHotelHome.class, next).setup().get();
        ListView rooms = (ListView) resort.findViewById(R.id.lvTheme);
        // Rows come from the backend, so the wait ends once the adapter holds more than its header
        // and footer views.
        TestBackend.await(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount());
        // Header views come first in the adapter, so the first room sits at position
        // getHeaderViewsCount().
        View room = rooms.getAdapter().getView(rooms.getHeaderViewsCount(), null, rooms);
        assertEquals("庭院大床房", ((TextView) room.findViewById(R.id.tvHouseKinds)).getText().toString());
        room.findViewById(R.id.tvBook).performClick();
        // The bed type screen is built from the intent the resort screen started, so it gets the
        // resort's extras.
        ShareBaseBedTypeHome bed = Robolectric.buildActivity(ShareBaseBedTypeHome.class, shadowOf(resort).getNextStartedActivity())
                .setup().get();
        // Waits until the fetched price fills the integer part of the price, 299.
        TestBackend.await(() -> "299".equals(((TextView) bed.findViewById(R.id.tvPercentRmbInt)).getText().toString()));
        bed.findViewById(R.id.rltConfirmOrder).performClick();
        Intent toPay = shadowOf(bed).getNextStartedActivity();
        // The payment screen is handed the amount as the string extra rmb, here 399.
        assertEquals("399", toPay.getStringExtra("rmb"));
        PaymentBookShareBaseActivity pay = Robolectric.buildActivity(PaymentBookShareBaseActivity.class, toPay).setup().get();
        assertEquals("大理洱海共享院子", ((TextView) pay.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aPaidStayStartingTodayAwaitsCheckIn() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // A room booked for tonight as the booking screen saves it, then paid through a third party.
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("orderType", "shareBase");
        form.put("prdCode", "S002R1P");
        form.put("prdNum", "1");
        form.put("startTime", LocalDate.now().toString());
        form.put("endTime", LocalDate.now().plusDays(1).toString());
        form.put("linkMan", "张三");
        // answer runs the backend's handler for that path directly, with no screen involved, and
        // the new order number is read from data.orderNo.
        String orderNo = backend.answer("/order/saveHouseOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString();
        // Records the order as paid on the backend before the detail screen opens.
        backend.markPaid(orderNo);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelOldActivity.class).putExtra("orderNo", orderNo);
        OrderForHotelOldActivity order = Robolectric.buildActivity(OrderForHotelOldActivity.class, intent).setup().get();
        TextView status = (TextView) order.findViewById(R.id.tvPayStatus);
        // The status keeps its layout placeholder 订单状态 until the fetched order fills it in.
        TestBackend.await(() -> !"订单状态".equals(status.getText().toString()));
        assertEquals("商家已确认", status.getText().toString());
        assertEquals("请按时入住酒店", ((TextView) order.findViewById(R.id.tvOrderStatus)).getText().toString());
    }

    @Test
    public void aStayWithAnAddOnServiceListsIt() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // Stores the order as a raw record that holds one add-on service, 接机, priced at 30.0.
        backend.add("orders", "{\"orderNo\":\"202401019002\",\"userId\":\"10001\",\"orderType\":\"house_new\","
            + "\"orderStatus\":\"success\",\"payStatus\":\"confirmed\",\"prdName\":\"庭院大床房\",\"prdNum\":\"1\","
            + "\"createTime\":\"2024-01-01 10:00:00\",\"orderPrice\":\"399.00\",\"payablePrice\":\"399.00\","
            + "\"extraOrder\":[{\"prdName\":\"接机\",\"prdNum\":1,\"prdTotalPrice\":30.0}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelOldActivity.class)
            .putExtra("orderNo", "202401019002");
        OrderForHotelOldActivity order = Robolectric.buildActivity(OrderForHotelOldActivity.class, intent).setup().get();
        ListView addOns = (ListView) order.findViewById(R.id.customListView);
        // The add-on list has no adapter until the order arrives, so null is checked before the
        // count.
        TestBackend.await(() -> addOns.getAdapter() != null && addOns.getAdapter().getCount() == 1);
        // The subtotal shows the add-on price 30.0 as written, with 元 appended.
        assertEquals("30.0元", ((TextView) order.findViewById(R.id.tvSubtotalAddService)).getText().toString());
    }
}
