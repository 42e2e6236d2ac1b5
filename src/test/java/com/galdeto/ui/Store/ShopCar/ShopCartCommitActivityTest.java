/*
 * Tests the order confirmation screen opened from a product's buy-now, followed by cash payment on
 * the payment screen, against the test backend. Setup passes the goods as a JSON extra: one line
 * of two boxes at 168.00. It then waits for the default address and for a total containing 336,
 * which is 2 × 168.00. payFromCash walks the payment screen in the order its asynchronous price
 * updates require. The tests then check the stored order and the user's cash balance.
 */
package com.galdeto.ui.Store.ShopCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyStoreActivity;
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

/** Check out goods bought at once from a product page and pay them from the cash balance. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartCommitActivityTest {
    private BackendServer backend;
    private ShopCartCommitActivity commit;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // What the product page's "buy now" passes for two boxes of the 500g specification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCartCommitActivity.class);
        // "F" marks the goods as not coming from the cart.
        intent.putExtra("isShoppingCart", "F");
        intent.putExtra("listGoods", "[{\"code\":\"G001\",\"skuCode\":\"1\",\"num\":\"2\",\"price\":\"168.00\","
                + "\"name\":\"西湖龙井茶\",\"unit\":\"盒\",\"models\":\"规格:500g\",\"area\":\"浙江\",\"exemptionNum\":\"2\","
                + "\"prdPostage\":\"10.00\",\"checked\":false}]");
        intent.putExtra("saleLimit", "10");
        commit = Robolectric.buildActivity(ShopCartCommitActivity.class, intent).setup().get();
        TestBackend.await(() -> "张三".equals(((TextView) commit.findViewById(R.id.tvAddressee)).getText().toString()));
        TestBackend.await(() -> ((TextView) commit.findViewById(R.id.tvTotal)).getText().toString().contains("336"));
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Reads the next start immediately, without waiting, so it only suits clicks that start
        // the screen synchronously. A missing intent fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private PaymentForBuyStoreActivity payFromCash(String password) {
        commit.findViewById(R.id.rltConfirmOrder).performClick();
        PaymentForBuyStoreActivity pay = next(commit, PaymentForBuyStoreActivity.class);
        TextView cash = pay.findViewById(R.id.tvHaveCashs);
        // The available cash appears only after the backend replies, and 500.00 is the user's
        // starting balance.
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()));
        // the first price calculation must be in before ticking cash, or it would undo the cash one
        TestBackend.settle();
        pay.findViewById(R.id.cekBoxCash).performClick();
        TextView fromCash = pay.findViewById(R.id.tvCashAmounts);
        // Ticking cash triggers a new price calculation, and its reply puts the whole 336.00 on
        // cash. The settle that follows lets any pending request finish before pay is tapped.
        TestBackend.await(() -> "-336.00元".equals(fromCash.getText().toString()));
        TestBackend.settle();
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText(password);
        return pay;
    }

    @Test
    public void goodsPaidFromTheCashBalanceBecomeAPaidOrder() {
        PaymentForBuyStoreActivity pay = payFromCash("123456");
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentForBuyStoreSuccessActivity.class.getName(), done.getComponent().getClassName());

        JsonObject order = null;
        for (JsonElement e : backend.collection("orders")) {
            // Orders are matched on the orderNo extra passed to the success screen, so the checks
            // read the order this payment created.
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(done.getStringExtra("orderNo"))) {
                order = e.getAsJsonObject();
            }
        }
        JsonObject line = order.getAsJsonArray("orderDetailList").get(0).getAsJsonObject();
        assertEquals("G001-1", line.get("prdCode").getAsString());
        assertEquals("2", line.get("prdNum").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("336.00", order.get("payCashPrice").getAsString());
        // The cash drops from 500.00 by 336.00 to 164.00.
        assertEquals("164.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aWrongPayPasswordPlacesNoOrder() {
        int before = backend.collection("orders").size();
        PaymentForBuyStoreActivity pay = payFromCash("654321");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password leaves the order count unchanged, the cash at 500.00, and no next
        // screen started.
        assertEquals(before, backend.collection("orders").size());
        assertEquals("500.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }
}
