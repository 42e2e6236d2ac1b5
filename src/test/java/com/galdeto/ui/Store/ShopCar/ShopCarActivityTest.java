/*
 * Tests the cart screen against the test backend, seeding it through the same add-to-cart endpoint
 * the product page uses. Setup logs in, adds one G001-1 and two G002-2, opens the cart and waits
 * for two lines. The helpers read rows through the unwrapped adapter so that index 0 is the first
 * cart line. They also find a line's stored count by its code-sku key and simulate a
 * pull-to-refresh with raw touch events. The tests check the backend's price-calculation request,
 * the intent handed to checkout, and the stored cart after count changes and deletes.
 */
package com.galdeto.ui.Store.ShopCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The cart: select all and check out, change a line's count, delete a line in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {
    private BackendServer backend;
    private ShopCarActivity cart;
    private ListView list;

    /** A line put in the cart as the product page does. */
    private void inCart(String code, String num) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("code", code);
        form.put("num", num);
        // The backend's answer must carry code "200", so a rejected seed fails here in setup
        // rather than later as a missing row.
        assertEquals("200", backend.answer("/shop/addShoppingCart.htm", form).get("code").getAsString());
    }

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        inCart("G001-1", "1");
        inCart("G002-2", "2");
        cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        list = cart.findViewById(R.id.customListView);
        TestBackend.await(() -> rows().getCount() == 2);
    }

    private ListAdapter rows() {
        ListAdapter a = list.getAdapter();
        // The pull-to-refresh list wraps its adapter to add header views. Unwrapping it gives
        // positions that start at the first cart line.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private View row(int i) {
        return rows().getView(i, null, list);
    }

    /** Pulls the list down from its top and lets go, as a finger does to refresh it. */
    private void pull() {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The three events share one timestamp and an x of 0. The 1000-pixel drop from y 0 lets
        // the list read the gesture as a pull past its top, and the up event releases it.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    private String num(String code) {
        for (JsonElement e : backend.collection("cart")) {
            JsonObject line = e.getAsJsonObject();
            // Stored lines keep code and skuCode apart. Joining them with "-" gives keys such as
            // "G001-1", the same form inCart uses. Returns null when no line matches.
            if ((line.get("code").getAsString() + "-" + line.get("skuCode").getAsString()).equals(code)) {
                return line.get("num").getAsString();
            }
        }
        return null;
    }

    @Test
    public void selectingAllShowsTheTotalAndChecksOutEveryLine() {
        assertEquals("西湖龙井茶", ((TextView) row(0).findViewById(R.id.tvProName)).getText().toString());
        cart.findViewById(R.id.cekBoxAll).performClick();
        TextView total = cart.findViewById(R.id.tvTotal);
        // The total is set only when the backend's price reply arrives, so it is awaited. The
        // request log then shows both lines sent as one comma-joined code list.
        TestBackend.await(() -> total.getText().toString().contains("387.6"));
        assertTrue(backend.requests().stream().anyMatch(q -> q.startsWith("/shop/calShoppingCartPrice.htm")
                && q.contains("\"code\":\"G001-1,G002-2\"")));

        assertEquals("结算", ((TextView) cart.findViewById(R.id.tvBtnBottom)).getText().toString());
        cart.findViewById(R.id.rltConfirmOrder).performClick();
        // Checkout starts synchronously on the click, so the intent is read without waiting.
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopCartCommitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T", next.getStringExtra("isShoppingCart"));
        // The goods passed to checkout carry code and skuCode as separate fields again, so the
        // line G002-2 arrives with skuCode "2".
        assertTrue(next.getStringExtra("listGoods").contains("\"skuCode\":\"2\""));
        assertTrue(next.getStringExtra("listGoods").contains("\"code\":\"G001\""));
    }

    @Test
    public void plusAndMinusOnALineChangeItsCountInTheCart() {
        row(0).findViewById(R.id.rltJia).performClick();
        // Plus updates the backend first and the row's count text afterwards, so both are awaited.
        // row(0) is fetched again on each check because it builds a fresh view.
        TestBackend.await(() -> "2".equals(num("G001-1")));
        TestBackend.await(() -> "2".equals(((TextView) row(0).findViewById(R.id.tvShuzi)).getText().toString()));

        row(1).findViewById(R.id.rltJian).performClick();
        TestBackend.await(() -> "1".equals(num("G002-2")));
    }

    @Test
    public void aLineAtOneCannotBeLoweredFurther() {
        row(0).findViewById(R.id.rltJian).performClick();
        // The refusal happens on screen without any request, so the toast and the unchanged stored
        // count can be checked at once.
        assertEquals(">_<!!! 受不了了，商品不能再减少了~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", num("G001-1"));
    }

    @Test
    public void inEditModeTheSelectedLineIsDeleted() {
        TextView edit = cart.findViewById(R.id.tvBianji);
        // The edit toggle switches both its own label and the bottom button's label. From then on
        // the bottom button deletes instead of checking out.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals("删除", ((TextView) cart.findViewById(R.id.tvBtnBottom)).getText().toString());

        // Ticking only row 1, the G002-2 line, limits the delete to that line. Nothing is sent
        // until the popup is confirmed.
        row(1).findViewById(R.id.rltCek).performClick();
        cart.findViewById(R.id.rltConfirmOrder).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("是否确认删除选择的商品？", ((TextView) popup.findViewById(R.id.tvAccount)).getText().toString());
        popup.findViewById(R.id.tvDelete).performClick();

        TestBackend.await(() -> "商品删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.collection("cart").size());
        assertEquals("1", num("G001-1"));
        assertEquals(1, rows().getCount());
    }

    @Test
    public void bothSizesOfOneProductTickedOneByOneAreBothCheckedOut() {
        inCart("G001-2", "1");
        // The activity is built again so that it loads the third line, a second size of the first
        // product.
        cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        list = cart.findViewById(R.id.customListView);
        TestBackend.await(() -> rows().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Rows are matched by product name, so both sizes are ticked whatever order the
            // backend returns them in.
            if ("西湖龙井茶".equals(((TextView) row(i).findViewById(R.id.tvProName)).getText().toString())) {
                row(i).findViewById(R.id.rltCek).performClick();
            }
        }
        cart.findViewById(R.id.rltConfirmOrder).performClick();
        String goods = shadowOf(cart).getNextStartedActivity().getStringExtra("listGoods");
        assertTrue(goods.contains("\"skuCode\":\"1\""));
        assertTrue(goods.contains("\"skuCode\":\"2\""));
    }

    @Test
    public void afterARefreshNothingIsSelectedSoDeleteClearsNothing() {
        cart.findViewById(R.id.cekBoxAll).performClick();
        TextView total = cart.findViewById(R.id.tvTotal);
        TestBackend.await(() -> total.getText().toString().contains("387.6"));
        // The pull reloads the lines, and the total falling to "0.00" shows the selection was
        // cleared with them.
        pull();
        TestBackend.await(() -> "0.00".equals(total.getText().toString()));

        cart.findViewById(R.id.tvBianji).performClick();
        cart.findViewById(R.id.rltConfirmOrder).performClick();
        // With nothing ticked, delete only shows the toast, and the backend still holds both
        // lines.
        assertEquals("还没有选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.collection("cart").size());
    }
}
