/*
 * Covers the holiday treasure account screens and topping the treasure up through the third-party
 * cashier, with a fresh backend and login for each test in @Before. Screens are chained by taking
 * the Intent each click started and building the next activity from it. accountScreen and
 * cashierForAThousand are shared prefixes that several tests extend. Alipay results come from
 * PayTask's static result status, which one test changes and @After sets back. The cashier's
 * delayed order-status check is reached by advancing the main looper in awaitAfterDelays, and
 * outcomes are checked both on screen and in the backend's orders and users records.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Coupon.CouponListActivityTest;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.ui.WywlPay.PaymentSuccessFordjbActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The holiday treasure account with its bills, and topping it up through the third-party cashier. */
@RunWith(RobolectricTestRunner.class)
public class MyHolidayTreasureActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * PayTask's result status is set through a static method, so the "9000" set by the Alipay test
     * would otherwise carry into the next test; every test ends with "6001", the status the unpaid
     * top-up test runs under.
     */
    @After
    public void cancelPaymentsAgain() {
        PayTask.setResultStatus("6001");
    }

    /**
     * Returns "" when the view is absent, so a polling check keeps waiting instead of throwing.
     */
    private static String text(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Consumes the last started Intent, asserts that it targets the expected screen and builds
     * that screen from it, extras included.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Like TestBackend.await, but lets the app's delayed posts (the cashier asks the order status 1.6 s later) fall due. */
    private static void awaitAfterDelays(BooleanSupplier done) {
        // The deadline is 10 s of wall-clock time, after which the wait fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Each pass advances the main looper by 200 ms of virtual time, so a post delayed by
            // 1.6 s comes due after 8 passes; the 10 ms real sleep gives background requests time
            // to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private DjbDescActivity accountScreen() {
        MyHolidayTreasureActivity treasure = Robolectric.buildActivity(MyHolidayTreasureActivity.class).setup().get();
        // 13000.00 is the sum of the three amounts below it (1000.00 + 2000.00 + 10000.00);
        // waiting on it means the account data has arrived before the others are read.
        TestBackend.await(() -> text(treasure, R.id.tvYestedayPoint).equals("¥13000.00"));
        assertEquals("¥1000.00", text(treasure, R.id.tvIndefinite));
        assertEquals("¥2000.00", text(treasure, R.id.tvHaveTime));
        assertEquals("¥10000.00", text(treasure, R.id.tvZzbIndefinite));
        ListView products = (ListView) treasure.findViewById(R.id.customListView);
        // The rows() helper is CouponListActivityTest's; the list must hold two products, the
        // first showing 度假宝90天 and 60.00%.
        TestBackend.await(() -> CouponListActivityTest.rows(products).size() == 2);
        String onSale = CouponListActivityTest.rows(products).get(0);
        assertTrue(onSale, onSale.contains("度假宝90天") && onSale.contains("|60.00%|"));

        // Tapping lytWuXian opens DjbDescActivity for one account.
        treasure.findViewById(R.id.lytWuXian).performClick();
        DjbDescActivity account = next(treasure, DjbDescActivity.class);
        // This account's own principal and earnings, not the whole treasure's total and balance.
        TestBackend.await(() -> text(account, R.id.tvMargin).equals("1000.00"));
        assertEquals("0.00", text(account, R.id.tvAllEarming));
        assertEquals("12.30", text(account, R.id.tvEarming));
        return account;
    }

    @Test
    public void accountAmountsThenTheHolidayTreasureBills() {
        DjbDescActivity account = accountScreen();
        // The bills are opened from the account screen, and the only bill is a transfer into the
        // treasure.
        account.findViewById(R.id.tvDetais).performClick();
        HolidayBillListActivity bills = next(account, HolidayBillListActivity.class);
        ListView list = (ListView) bills.findViewById(R.id.customListView);
        TestBackend.await(() -> CouponListActivityTest.rows(list).size() == 1);
        assertTrue(CouponListActivityTest.rows(list).get(0).contains("度假宝转入"));

        // Skipping the header views gives the position of the first bill, which is also passed as
        // the item id.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the bill's id and its use type, shift_to.
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("shift_to", detail.getStringExtra("userType"));
    }

    @Test
    public void billsFilteredToWithdrawalsShowNone() {
        // Opened directly, without the account screen; one bill is shown before filtering.
        HolidayBillListActivity bills = Robolectric.buildActivity(HolidayBillListActivity.class).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.customListView);
        TestBackend.await(() -> CouponListActivityTest.rows(list).size() == 1);

        // tvRight opens the filter and rltBillZC picks withdrawals; there are none, so the list
        // empties and the placeholder rltDefault is shown.
        bills.findViewById(R.id.tvRight).performClick();
        bills.findViewById(R.id.rltBillZC).performClick();
        TestBackend.await(() -> CouponListActivityTest.rows(list).isEmpty());
        assertEquals(View.VISIBLE, bills.findViewById(R.id.rltDefault).getVisibility());
        // The last request must be the bill query carrying useType roll_out, which shows the
        // filter reached the backend.
        List<String> sent = backend.requests();
        String last = sent.get(sent.size() - 1);
        assertTrue(last, last.startsWith("/account/pageDjbFlow.htm") && last.contains("\"useType\":\"roll_out\""));
    }

    private HolidayEarningTurningIn topUp(String amount) {
        DjbDescActivity account = accountScreen();
        account.findViewById(R.id.rytTurningin).performClick();
        HolidayEarningTurningIn in = next(account, HolidayEarningTurningIn.class);
        // Waiting for the limit text means the turn-in screen has loaded before the amount is
        // entered and rytBtIn is tapped.
        TestBackend.await(() -> text(in, R.id.tvMaxRecharge).equals("每月充值限额50000元，当前可用限额49000元"));
        ((CheckBox) in.findViewById(R.id.cekBoxAgree)).setChecked(true);
        ((EditText) in.findViewById(R.id.etMoney)).setText(amount);
        in.findViewById(R.id.rytBtIn).performClick();
        return in;
    }

    private OrderForThirdpartyPaymentActivity cashierForAThousand() {
        HolidayEarningTurningIn in = topUp("1000");
        // The turn-in screen finishes itself once its order is placed, and only then is the
        // cashier Intent read.
        TestBackend.await(in::isFinishing);
        OrderForThirdpartyPaymentActivity cashier = next(in, OrderForThirdpartyPaymentActivity.class);
        assertEquals("1000.00", text(cashier, R.id.tvAllRmb));
        ListView ways = (ListView) cashier.findViewById(R.id.customListView);
        // Three payment ways must be listed before the cashier is used.
        TestBackend.await(() -> CouponListActivityTest.rows(ways).size() == 3);
        return cashier;
    }

    private JsonObject lastOrder() {
        // The newest order is the last element of the orders collection.
        return backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void topUpLeftUnpaidAtTheCashierCreditsNothing() {
        OrderForThirdpartyPaymentActivity cashier = cashierForAThousand();
        JsonObject order = lastOrder();
        // The top-up is stored as a djb order of 1000.00 before anything is paid.
        assertEquals("djb", order.get("orderType").getAsString());
        assertEquals("1000.00", order.get("orderPrice").getAsString());

        cashier.findViewById(R.id.rltPay).performClick();
        // Under status "6001" the cashier shows 中途取消支付; awaitAfterDelays lets its delayed posts
        // run, and the order then stays pending with allDjb still 1000.00.
        awaitAfterDelays(() -> "中途取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", lastOrder().get("payStatus").getAsString());
        assertEquals("1000.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());
    }

    @Test
    public void topUpPaidThroughAlipayRaisesTheHolidayTreasure() {
        OrderForThirdpartyPaymentActivity cashier = cashierForAThousand();
        String orderNo = lastOrder().get("orderNo").getAsString();
        // Set before the pay tap so the Alipay call returns this status; @After sets it back.
        PayTask.setResultStatus("9000");
        cashier.findViewById(R.id.rltPay).performClick();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/pay/toPayOrderAcc.htm")
                && r.contains("\"payPlatForm\":\"alipay\"")));
        // The backend marks the order paid only when told to, after the cashier has asked to pay
        // it through alipay; the cashier's delayed status check then finds it paid.
        backend.markPaid(orderNo);

        awaitAfterDelays(cashier::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent success = shadowOf(cashier).getNextStartedActivity();
        assertEquals(PaymentSuccessFordjbActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderNo, success.getStringExtra("orderNo"));
        // allDjb rises from 1000.00 to 2000.00 by the 1000.00 paid.
        assertEquals("2000.00", backend.collection("users").get(0).getAsJsonObject().get("allDjb").getAsString());
    }

    @Test
    public void topUpBelowTheSmallestAmountIsRefused() {
        // 50 is below the 100 minimum, so the refusal is only a toast and saveDjb.htm is never
        // requested.
        topUp("50");
        assertEquals("单次转入金额不能低于100", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/account/saveDjb.htm")));
    }
}
