/*
 * Exercises buying Zhizunbao shares. productPage opens the product screen as a deep link would,
 * and payTwoSharesFromTheHolidayTreasure walks through the order form to the pay screen. The tests
 * then inspect the backend's stored orders, users and zzbHoldings. Each test starts a fresh
 * backend and logs in, and topUpTwentyThousand has to run before paying so that the balance covers
 * 20000. The next helper builds each screen from the Intent the previous one started, so extras
 * flow as in the app.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayNoPayDefeatToastActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyZzbPrdActivity;
import com.galdeto.ui.WywlPay.PaymentSuccessFordjbActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Buying Zhizunbao shares from the product page a deep link opens, paid from the holiday treasure. */
@RunWith(RobolectricTestRunner.class)
public class ZhiZunBaoBuyDetailsActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The success step plays the app's coin sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Returns a new map on every call, so the fields a caller adds never show up in another
     * caller's form.
     */
    private Map<String, String> me() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        return form;
    }

    /** The user topped up the holiday treasure earlier (1000 in the seed, 21000 after). */
    private void topUpTwentyThousand() {
        Map<String, String> form = me();
        form.put("price", "20000");
        // The top-up is answered by the backend directly, with no screen involved; the order
        // number comes from data.orderNo of the reply, and marking that order paid is what raises
        // the balance.
        backend.markPaid(backend.answer("/account/saveDjb.htm", form).getAsJsonObject("data").get("orderNo").getAsString());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless `from` started exactly the given class. The screen is then built from that same
     * Intent, so it sees the extras the previous screen set.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The product page as DateUtils.JumpAll opens it for the page code zzbProjectDetail. */
    private static ZhiZunBaoBuyDetailsActivity productPage() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ZhiZunBaoBuyDetailsActivity.class);
        link.putExtra("code", "Z001");
        ZhiZunBaoBuyDetailsActivity page = Robolectric.buildActivity(ZhiZunBaoBuyDetailsActivity.class, link).setup().get();
        // The product name arrives from the backend after setup, so the buy button is only pressed
        // once it is shown.
        TestBackend.await(() -> "至尊宝一年版".equals(text(page, R.id.tvPrdName)));
        // The buy button also waits for the unpaid-order check.
        TestBackend.settle();
        return page;
    }

    /** Buys two shares on the order form and opens the pay screen with the holiday treasure chosen. */
    private static PaymentForBuyZzbPrdActivity payTwoSharesFromTheHolidayTreasure(String payPassword) {
        ZhiZunBaoBuyDetailsActivity page = productPage();
        assertEquals("立即购买", text(page, R.id.tvBuy));
        page.findViewById(R.id.rltBuy).performClick();
        ZzbCommitOrderActivity form = next(page, ZzbCommitOrderActivity.class);
        // One share shows 10000.00. One press on rltJia makes 2 shares and doubles the total to
        // 20000.00.
        assertEquals("¥10000.00", text(form, R.id.tvAllPrice));
        form.findViewById(R.id.rltJia).performClick();
        assertEquals("共2份", text(form, R.id.tvProNum));
        assertEquals("¥20000.00", text(form, R.id.tvAllPrice));
        ((CheckBox) form.findViewById(R.id.cekBoxAgree)).setChecked(true);
        form.findViewById(R.id.btnBuy).performClick();

        PaymentForBuyZzbPrdActivity pay = next(form, PaymentForBuyZzbPrdActivity.class);
        // 21000.00 is the seeded 1000 plus the 20000 top-up, so this wait also confirms that the
        // top-up took effect.
        TestBackend.await(() -> "可用21000.00元".equals(text(pay, R.id.tvHavePayDjbMoney)));
        pay.findViewById(R.id.cekBoxDjbMoney).performClick();
        // With the holiday-treasure box ticked, the 21000 balance covers the whole 20000, leaving
        // 0.00 to pay by other means.
        assertEquals("0.00", text(pay, R.id.tvAllRmb));
        // The password is typed only after the pay control is clicked; callers wait for the
        // outcome themselves.
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText(payPassword);
        return pay;
    }

    private JsonObject lastOrder() {
        // The newest order is taken to be the last element of the orders collection.
        return backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
    }

    private String allDjb() {
        // Reads allDjb from the first entry of the users collection.
        return backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString();
    }

    @Test
    public void twoSharesArePaidFromTheHolidayTreasureWithThePayPassword() {
        topUpTwentyThousand();
        PaymentForBuyZzbPrdActivity pay = payTwoSharesFromTheHolidayTreasure("123456");
        // The pay screen finishing is the signal that payment completed; only then is the started
        // success screen read.
        TestBackend.await(pay::isFinishing);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentSuccessFordjbActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("zzb", done.getStringExtra("orderType"));

        JsonObject order = lastOrder();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("Z001", order.get("prdCode").getAsString());
        assertEquals("2", order.get("prdNum").getAsString());
        assertEquals("20000.00", order.get("orderPrice").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        // 21000 minus the 20000 purchase leaves 1000.00.
        assertEquals("1000.00", allDjb());
        boolean held = false;
        for (JsonElement e : backend.collection("zzbHoldings")) {
            // A holding counts when its id equals the order number; the flag is ORed across all
            // holdings, so their order does not matter.
            held |= order.get("orderNo").equals(e.getAsJsonObject().get("id"));
        }
        assertTrue(held);
    }

    @Test
    public void wrongPayPasswordPlacesNoOrderAndKeepsTheHolidayTreasure() {
        topUpTwentyThousand();
        PaymentForBuyZzbPrdActivity pay = payTwoSharesFromTheHolidayTreasure("654321");
        // A wrong password ends in a toast rather than in the screen finishing, so the test waits
        // on the toast text.
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No saveZzbOrder request and an unchanged 21000.00 balance: the test requires the
        // password to be rejected before any order is saved.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/account/saveZzbOrder.htm")));
        assertEquals("21000.00", allDjb());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anUnpaidZhizunbaoOrderIsShownInsteadOfTheOrderForm() {
        // An order left at the third-party cashier earlier.
        Map<String, String> form = me();
        form.put("code", "Z002");
        form.put("price", "28000");
        form.put("num", "1");
        // The order is saved directly and never marked paid, which leaves the user with an unpaid
        // Zhizunbao order.
        backend.answer("/account/saveZzbOrder.htm", form);

        ZhiZunBaoBuyDetailsActivity page = productPage();
        // With that unpaid order present, the buy control starts the unpaid-order notice with
        // orderType zzb instead of the order form, and the product page stays open.
        page.findViewById(R.id.rltBuy).performClick();
        Intent unpaid = shadowOf(page).getNextStartedActivity();
        assertEquals(HolidayNoPayDefeatToastActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals("zzb", unpaid.getStringExtra("orderType"));
        assertFalse(page.isFinishing());
    }
}
