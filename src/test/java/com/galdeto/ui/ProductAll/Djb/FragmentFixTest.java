/*
 * Drives the fixed-term purchase through the real screens under Robolectric, against a backend
 * started fresh and logged in as one user before every test. Each screen is built by open from the
 * Intent the previous screen started, which next captures, so the helpers must run in the app's
 * screen order: productTab, then chooseAmount, then payFromCash. Results are checked both on
 * screen and in the backend's stored collections (users, orders, fixHoldings) and its request log.
 * The last test opens the draw screen directly and makes the backend refuse the draw.
 */
package com.galdeto.ui.ProductAll.Djb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.ProductAll.FixDJB.AgainCutPaymentActivity;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.ProductStoreFragment;
import com.galdeto.ui.WywlPay.PaymentForBuyFixPrdActivity;
import com.galdeto.ui.WywlPay.PaymentSuccessFordjbActivity;
import com.galdeto.ui.Wufu.NineWinActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying a fixed-term product from the product tab with the balance, then its prize draw; giving up an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFixTest {
    /**
     * Replaced before each test by logIn; order() and the tests read its collections and request
     * log.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        // Started before logging in, since the login goes to this backend.
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The user accepted the agreement on an earlier start, which starts the location client.
        ConfigApplication.getInstanse().initAgreementSdk();
    }

    /**
     * Builds the activity with the intent and runs it through Robolectric's setup lifecycle before
     * returning it. The raw Class cast lets any Class<T> through at compile time, so callers must
     * pass an Activity subclass.
     */
    private static <T> T open(Class<T> type, Intent intent) {
        @SuppressWarnings("unchecked")
        T screen = (T) Robolectric.buildActivity((Class) type, intent).setup().get();
        return screen;
    }

    /** Waits for the app to start a screen of the given type (the home screen starts others of its own). */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        // A one-element array, because the lambda may only capture effectively final locals; it
        // carries the match out of the wait.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Each poll drains every queued started intent, so intents for other screens are
            // thrown away and cannot be read by a later call. If the expected screen was started
            // more than once, the last intent wins.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (expected.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // Not null here once the wait has returned.
        return found[0];
    }

    /** Opens the home screen on the product tab and returns the home screen and the fixed-term page in it. */
    private static Object[] productTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tap only queues the fragment change; idling the main looper commits it before the
        // fragment managers are searched.
        home.findViewById(R.id.lytHolidayBase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fixed-term page is a child fragment of ProductStoreFragment, so both managers are
        // searched, and the first match is returned.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductStoreFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof FragmentFix) {
                        return new Object[]{home, c};
                    }
                }
            }
        }
        throw new AssertionError("no fixed-term page");
    }

    /**
     * The field is private, hence reflection; a renamed field turns into an AssertionError rather
     * than a silent false.
     */
    private static boolean unpaidOrderLoaded(FragmentFix fix) {
        try {
            Field f = FragmentFix.class.getDeclaredField("resultHolidayNoPayDefeatToastEntity");
            f.setAccessible(true);
            return ((ResultHolidayNoPayDefeatToastEntity) f.get(fix)).getData() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the product tab, picks the first fixed-term product (90 days) and goes to the amount screen. */
    private DjbForTimeLimitToBuyActivity chooseAmount(String amount) {
        // productTab returns the home screen at index 0 and the fixed-term fragment at index 1.
        Object[] tab = productTab();
        HomeActivity home = (HomeActivity) tab[0];
        FragmentFix fix = (FragmentFix) tab[1];
        ListView list = (ListView) fix.getView().findViewById(R.id.clvFix);
        // More than two items means at least one product follows the two header rows.
        TestBackend.await(() -> list.getAdapter().getCount() > 2);
        // Rows 0 and 1 are the list's headers; the products follow. The product is on sale: its row shows the sale progress.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("60.00%", ((TextView) row.findViewById(R.id.tvProgress)).getText().toString());
        // Position and id are both 2, the first product row. The fragment starts the detail screen
        // through its host, so the intent is looked for on home.
        list.performItemClick(row, 2, 2);
        Intent toDetail = next(home, MyHolidaRegularDetailsActivity.class);
        assertEquals("F001", toDetail.getStringExtra("code"));

        // Waiting for the product name shows the detail reply has landed, so the buy tap acts on a
        // loaded product.
        MyHolidaRegularDetailsActivity detail = open(MyHolidaRegularDetailsActivity.class, toDetail);
        TextView name = (TextView) detail.findViewById(R.id.tvPrdName);
        TestBackend.await(() -> "度假宝90天".equals(name.getText().toString()));
        detail.findViewById(R.id.rltBuy).performClick();
        DjbForTimeLimitToBuyActivity buy = open(DjbForTimeLimitToBuyActivity.class,
                next(detail, DjbForTimeLimitToBuyActivity.class));
        ((EditText) buy.findViewById(R.id.etBuyNum)).setText(amount);
        ((CheckBox) buy.findViewById(R.id.cekBoxAgree)).setChecked(true);
        // The amount is checked on this tap; callers read the resulting toast or started screen
        // from the returned activity.
        buy.findViewById(R.id.btnBuy).performClick();
        return buy;
    }

    /**
     * Scans the stored orders for the number and fails the test with an AssertionError if none
     * matches.
     */
    private JsonObject order(String orderNo) {
        for (JsonElement e : backend.collection("orders")) {
            if (orderNo.equals(e.getAsJsonObject().get("orderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** Pays the amount from the cash balance, typing the pay password. */
    private PaymentForBuyFixPrdActivity payFromCash(DjbForTimeLimitToBuyActivity buy, String password) {
        // The pay screen is opened from the intent the amount screen started.
        PaymentForBuyFixPrdActivity pay = open(PaymentForBuyFixPrdActivity.class, next(buy, PaymentForBuyFixPrdActivity.class));
        TextView cash = (TextView) pay.findViewById(R.id.tvHaveCashs);
        // Waits for the cash label to show the user's 500.00 balance before choosing it, so the
        // choice acts on loaded amounts.
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()));
        // Ticks paying from cash, taps pay, then types the password; no further tap follows, so
        // setting the full password is what submits.
        pay.findViewById(R.id.cekBoxCash).performClick();
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText(password);
        return pay;
    }

    @Test
    public void fixedTermProductIsBoughtFromTheCashBalanceWithThePayPassword() {
        // Paying 300 from the 500.00 balance should leave 200.00.
        PaymentForBuyFixPrdActivity pay = payFromCash(chooseAmount("300"), "123456");
        Intent done = next(pay, PaymentSuccessFordjbActivity.class);
        // The success screen is told the order is of the fixed-term kind.
        assertEquals("fix", done.getStringExtra("orderType"));

        JsonObject me = backend.collection("users").get(0).getAsJsonObject();
        // 500.00 minus 300 gives 200.00.
        assertEquals("200.00", me.get("cash").getAsString());
        JsonObject order = order(done.getStringExtra("orderNo"));
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("F001", order.get("prdCode").getAsString());
        assertEquals("300.00", order.get("orderPrice").getAsString());
        // The holding runs the product's 90 days and falls due then.
        JsonObject held = backend.collection("fixHoldings").get(1).getAsJsonObject();
        assertEquals("90", held.get("fixDays").getAsString());
        // LocalDate.toString gives yyyy-MM-dd, so the due date must be today plus 90 days in that
        // form.
        assertEquals(LocalDate.now().plusDays(90).toString(), held.get("invalidDate").getAsString());

        // The product runs a prize draw: the result page offers it, and the draw lays out its eight prizes and draws one.
        PaymentSuccessFordjbActivity paid = open(PaymentSuccessFordjbActivity.class, done);
        // The draw button appears only once the result page's reply has come back.
        TestBackend.await(() -> paid.findViewById(R.id.ivClickCj).getVisibility() == View.VISIBLE);
        paid.findViewById(R.id.ivClickCj).performClick();
        NineWinActivity draw = open(NineWinActivity.class, next(paid, NineWinActivity.class));
        // The go tap is made only after the prize list was requested and the replies have settled,
        // so the draw runs on a laid-out board.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/present/presentList.htm")));
        TestBackend.settle();
        draw.findViewById(R.id.ivGo).performClick();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/present/draw.htm")
                && r.contains("\"actCode\":\"wufu_card\"")));
    }

    @Test
    public void wrongPayPasswordPlacesNoOrderAndKeepsTheBalance() {
        // Same path as the successful purchase, but with a different six-digit password.
        PaymentForBuyFixPrdActivity pay = payFromCash(chooseAmount("300"), "654321");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No order request means the wrong password stopped the flow before any order was placed.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/account/saveFixOrder.htm")));
        assertEquals("500.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
        // The pay screen stays open so the password can be typed again.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anAmountBelowTheProductMinimumIsRefused() {
        // 50 is below the 100.0 minimum, so the buy tap shows the toast and starts nothing.
        DjbForTimeLimitToBuyActivity buy = chooseAmount("50");
        assertEquals("输入金额不能少于最低购买金额(100.0元)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderShownOnTheProductPageCanBeGivenUp() {
        // A fixed-term order left unpaid at the third-party cashier earlier.
        Map<String, String> form = new HashMap<String, String>();
        // The form is sent straight to the backend, so the order exists before the product page
        // asks for unpaid orders.
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("code", "F001");
        form.put("price", "500");
        // The order number comes from the reply's data object and is checked against the resume
        // intent and the stored order.
        String orderNo = backend.answer("/account/saveFixOrder.htm", form).getAsJsonObject("data").get("orderNo").getAsString();

        Object[] tab = productTab();
        FragmentFix fix = (FragmentFix) tab[1];
        View unpaid = fix.getView().findViewById(R.id.rltHasNoPayFix);
        // The bar shows no change when the unpaid order's reply lands, so wait for the page to hold it.
        TestBackend.await(() -> unpaidOrderLoaded(fix));
        // Tapping the bar starts the screen that resumes payment of that order.
        unpaid.performClick();
        Intent resume = next((HomeActivity) tab[0], AgainCutPaymentActivity.class);
        assertEquals(orderNo, resume.getStringExtra("orderNo"));

        AgainCutPaymentActivity again = open(AgainCutPaymentActivity.class, resume);
        TestBackend.await(() -> "度假宝90天".equals(((TextView) again.findViewById(R.id.name)).getText().toString()));
        // Giving up closes the screen, shows the toast and marks the stored order closed.
        again.findViewById(R.id.rytGiveUpPay).performClick();
        TestBackend.await(again::isFinishing);
        assertEquals("您已放弃付款！", ShadowToast.getTextOfLatestToast());
        assertEquals("closed", order(orderNo).get("orderStatus").getAsString());
    }

    @Test
    public void aDrawTheServerRefusesLeavesTheGoButtonForAnotherTry() {
        // With no prizes left the stand-in refuses the draw.
        backend.putStatic("/present/presentList.htm", "[]");
        // Opened directly, with no purchase before it.
        NineWinActivity draw = Robolectric.buildActivity(NineWinActivity.class).setup().get();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/present/presentList.htm")));
        TestBackend.settle();
        draw.findViewById(R.id.ivGo).performClick();
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/present/draw.htm")));
        TestBackend.settle();
        // After the refusal the go button is shown again and ivJxz stays hidden, so the user can
        // draw again.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.ivGo).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.ivJxz).getVisibility());
    }
}
