/*
 * Buys a membership card through the whole path: home screen, product tab, card list, project,
 * benefits, order form, third-party cashier, pay-success page and contract page. A fresh backend
 * and a logged-in user are set up for each test. The helpers chain firstProject into
 * silverCardOrderedFor into cashierForTheSilverCard, and next drains started intents to build the
 * wanted screen. PayTask's static result status decides whether the cashier's payment call
 * succeeds: the success test sets 9000, and it is set back after every test. awaitAfterDelays
 * moves the looper clock on, so the cashier's delayed order query can run.
 */
package com.galdeto.ui.ProductAll.Djb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivityTest;
import com.galdeto.ui.Product.PactWebViewActivity;
import com.galdeto.ui.ProductAll.HolidayProject.ConfirmOrderForProjectActivity;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayPorjectEquityActivity;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.ui.ProductAll.ProductStoreFragment;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A membership card's benefits, buying it from the product tab at the third-party cashier, signing its contract. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCardTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        // Each test gets a new backend, so order and card counts start from its seed data.
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The user accepted the agreement on an earlier start, which starts the location client.
        ConfigApplication.getInstanse().initAgreementSdk();
    }

    @After
    public void cancelPaymentsAgain() {
        // PayTask's result status is static and outlives the test, so it is reset after each one;
        // the unpaid test relies on this status without setting it itself.
        PayTask.setResultStatus("6001");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app to start a screen of the given type (the home screen starts others of its own). */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A one-element array lets the lambda store what it finds, since a lambda cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Every recorded start is taken and the last one of the wanted type is kept; the
            // others are consumed and can no longer be checked.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // Throws away nothing further: the found intent is built into the screen and setup() takes
        // it through create, start and resume.
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /** Like TestBackend.await, but lets the cashier's delayed order-status query (1.6 s later) fall due. */
    private static void awaitAfterDelays(BooleanSupplier done) {
        // The deadline is ten seconds of real time, checked before each pass.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Each pass moves the main looper clock on by 200 ms, so the query posted 1.6 s later
            // falls due after about eight passes, which plain idling would never reach.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                // A short real sleep gives background work time to post its replies between
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The product tab's membership-card list, opened on the home screen; picks the first project there. */
    private static HoliDayProjectActivity firstProject() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping the product-tab entry commits a fragment transaction; idling lets it run, so the
        // loop below finds ProductStoreFragment.
        home.findViewById(R.id.lytHolidayBase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCard cards = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductStoreFragment) {
                f.getView().findViewById(R.id.rltCard).performClick();
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // Only a FragmentCard whose view is shown is taken; if none is, cards stays
                    // null and the lookup of the list below throws.
                    if (c instanceof FragmentCard && c.getView() != null && c.getView().isShown()) {
                        cards = (FragmentCard) c;
                    }
                }
            }
        }
        ListView list = (ListView) cards.getView().findViewById(R.id.clvFix);
        // CouponListActivityTest.rows turns the list into row texts; the wait ends when both card
        // projects are listed.
        TestBackend.await(() -> CouponListActivityTest.rows(list).size() == 2);
        assertTrue(CouponListActivityTest.rows(list).get(0).contains("千岛湖度假会员"));
        // The first project sits after the headers, and that index is passed as both position and
        // id.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        HoliDayProjectActivity project = next(home, HoliDayProjectActivity.class);
        TestBackend.await(() -> text(project, R.id.tvProjectInfo).equals("千岛湖度假会员 千岛湖度假会员"));
        // The silver card's benefits: its 14 points buy 7 nights in the lake-view room at 2 points a night.
        ListView kinds = project.findViewById(R.id.lvProject);
        // Tapping the first card kind opens its benefits screen; only the night count is checked
        // there, and the project screen is returned for ordering.
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        HoliDayPorjectEquityActivity benefits = next(project, HoliDayPorjectEquityActivity.class);
        TestBackend.await(() -> "7".equals(text(benefits, R.id.tvDays)));
        return project;
    }

    /** Orders the silver card of the first project and fills in the holder with the given ID number. */
    private static ConfirmOrderForProjectActivity silverCardOrderedFor(String certNo) {
        HoliDayProjectActivity project = firstProject();
        // Ordering opens a popup with the card types; index 0 is the one the form then names as
        // the silver card.
        project.findViewById(R.id.rltConfirmOrder).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cardTypes = (ListView) popup.findViewById(R.id.lvCard);
        assertEquals(2, cardTypes.getAdapter().getCount());
        cardTypes.performItemClick(cardTypes.getAdapter().getView(0, null, cardTypes), 0, 0);

        ConfirmOrderForProjectActivity confirm = next(project, ConfirmOrderForProjectActivity.class);
        TestBackend.await(() -> text(confirm, R.id.tvCardName).equals("千岛湖度假会员银卡"));
        // The silver card costs 6800.00, the total later expected on the order and on the
        // pay-success page.
        assertEquals("6800.00", text(confirm, R.id.tvAllPrice));
        ((EditText) confirm.findViewById(R.id.etCkName)).setText("张三");
        ((EditText) confirm.findViewById(R.id.etCkNum)).setText(certNo);
        ((EditText) confirm.findViewById(R.id.etCkPhoneNum)).setText("13800000001");
        // The helper returns right after submitting, so callers can check either a placed order or
        // a validation toast.
        confirm.findViewById(R.id.rltPay).performClick();
        return confirm;
    }

    private JsonObject lastOrder() {
        return backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
    }

    private ThirdpartyPaymentActivity cashierForTheSilverCard() {
        ConfirmOrderForProjectActivity confirm = silverCardOrderedFor("110101199001011237");
        // The form finishes only after the order has been placed and the cashier started, so the
        // order is read after this wait.
        TestBackend.await(confirm::isFinishing);
        ThirdpartyPaymentActivity cashier = next(confirm, ThirdpartyPaymentActivity.class);
        JsonObject order = lastOrder();
        assertEquals("card", order.get("orderType").getAsString());
        assertEquals("C11", order.get("prdCode").getAsString());
        assertEquals("6800.00", order.get("orderPrice").getAsString());
        // The order stays pending until the backend is told it was paid.
        assertEquals("pending", order.get("payStatus").getAsString());
        ListView ways = (ListView) cashier.findViewById(R.id.customListView);
        // The cashier is ready once its three payment ways are listed.
        TestBackend.await(() -> CouponListActivityTest.rows(ways).size() == 3);
        return cashier;
    }

    private int cardsOfTheUser() {
        int n = 0;
        for (JsonElement e : backend.collection("userCards")) {
            // Only cards of user 10001, the logged-in account, are counted, so cards of other seed
            // users do not change the result.
            n += "10001".equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void membershipCardPaidThroughAlipayOpensThePaySuccessPage() {
        ThirdpartyPaymentActivity cashier = cashierForTheSilverCard();
        String orderNo = lastOrder().get("orderNo").getAsString();
        int cards = cardsOfTheUser();
        // This status makes the stubbed payment call report success; it is cleared again in
        // cancelPaymentsAgain.
        PayTask.setResultStatus("9000");
        cashier.findViewById(R.id.rltPay).performClick();
        // The wait matches the pay request for this order number, so markPaid comes after the app
        // has sent its payment.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/pay/toPay.htm")
                && r.contains(orderNo)));
        backend.markPaid(orderNo);

        // The cashier finishes only after its delayed status query sees the paid order, which
        // needs the clock moved on.
        awaitAfterDelays(cashier::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent success = shadowOf(cashier).getNextStartedActivity();
        assertEquals(PaySuccessForProjectActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(orderNo, success.getStringExtra("orderNo"));
        // Paying adds exactly one card to the user.
        assertEquals(cards + 1, cardsOfTheUser());
        PaySuccessForProjectActivity paid = Robolectric.buildActivity(PaySuccessForProjectActivity.class, success).setup().get();
        TestBackend.await(() -> text(paid, R.id.tvProName).equals("千岛湖度假会员 千岛湖度假会员银卡"));
        assertEquals("6800.00", text(paid, R.id.tvCardPrice));
        assertEquals("张三", text(paid, R.id.tvUserName));

        // The contract is signed on its page: leaving it unsigned asks again; once the page has signed it, leaving confirms.
        paid.findViewById(R.id.rltRight).performClick();
        // rltRight opens the contract page; leaving it before signing brings up a popup rather
        // than closing it.
        PactWebViewActivity pact = next(paid, PactWebViewActivity.class);
        pact.findViewById(R.id.ivBack).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvYuyueType) != null);
        View unsigned = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("未成功签署合同", ((TextView) unsigned.findViewById(R.id.tvYuyueType)).getText().toString());
        Map<String, String> page = new HashMap<String, String>();
        page.put("orderNo", orderNo);
        page.put("userId", "10001");
        page.put("token", "t10001");
        // The answer registers the signing request the contract page sends, with this order, user
        // and token, so the next back press confirms and finishes.
        backend.answer("/contract/toContract.htm", page);
        pact.findViewById(R.id.ivBack).performClick();
        TestBackend.await(pact::isFinishing);
        assertEquals("合同签署成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membershipCardLeftUnpaidAtTheCashierStaysPending() {
        ThirdpartyPaymentActivity cashier = cashierForTheSilverCard();
        int cards = cardsOfTheUser();
        // No result status is set, so the reset one from cancelPaymentsAgain makes the payment end
        // cancelled.
        cashier.findViewById(R.id.rltPay).performClick();
        awaitAfterDelays(() -> "中途取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", lastOrder().get("payStatus").getAsString());
        // A cancelled payment leaves the order pending, adds no card and keeps the cashier open.
        assertEquals(cards, cardsOfTheUser());
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void aWrongHolderIdNumberPlacesNoOrder() {
        // The number differs from the accepted one only in its last digit; the form rejects it
        // with a toast before any saveOrder2 request.
        ConfirmOrderForProjectActivity confirm = silverCardOrderedFor("110101199001011234");
        assertEquals("请输入正确身份证号码", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/order/saveOrder2.htm")));
        assertTrue(!confirm.isFinishing());
    }
}
