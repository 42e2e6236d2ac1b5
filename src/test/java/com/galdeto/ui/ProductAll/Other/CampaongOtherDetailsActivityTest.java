/*
 * Robolectric tests of buying a standalone sale product, with a user logged in before each test.
 * orderForm opens the product page, waits for its name, buys, and fills the contact on the order
 * form that next() builds from the started intent. The payment tests pay from the cash balance
 * with a password and then look up the stored order through order(), or check that none was added.
 * The other tests open the success screen with an expired token, against a local server whose
 * answer has no order, and submit the form with an empty contact name.
 */
package com.galdeto.ui.ProductAll.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.WywlPay.PaymentForBuyOtherActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/** Buy a standalone sale product from its page, through the order form and the payment page. */
@RunWith(RobolectricTestRunner.class)
public class CampaongOtherDetailsActivityTest {
    /**
     * Set again by logIn before each test; order() and the balance checks read its collections.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Takes the queued intent, checks that it targets the expected screen, and builds that screen
     * from it so its extras arrive; if nothing was started, next is null and the call throws.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the sale product's page, buys it and fills the order form with a contact. */
    private CampaongOtherCommitsActivity orderForm(String code, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaongOtherDetailsActivity.class);
        intent.putExtra("code", code);
        CampaongOtherDetailsActivity details = Robolectric.buildActivity(CampaongOtherDetailsActivity.class, intent)
            .setup().get();
        // Waiting for the name makes sure the product has loaded before rytPay is tapped.
        TestBackend.await(() -> name.equals(((TextView) details.findViewById(R.id.name)).getText().toString()));
        details.findViewById(R.id.rytPay).performClick();
        CampaongOtherCommitsActivity commit = next(details, CampaongOtherCommitsActivity.class);
        TestBackend.await(() -> name.equals(((TextView) commit.findViewById(R.id.tvPlanc)).getText().toString()));
        ((EditText) commit.findViewById(R.id.etConnectName)).setText("张三");
        return commit;
    }

    /**
     * Linear search of the backend's orders by orderNo; it returns null when none matches, and the
     * caller would then throw on get.
     */
    private JsonObject order(String orderNo) {
        for (JsonElement e : backend.collection("orders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void twoItemsPaidFromTheCashBalanceBecomeAPaidOrder() {
        CampaongOtherCommitsActivity commit = orderForm("SA02", "特价露营套票");
        // rltJia raises the quantity from 1 to 2, so 2 × 149.00 gives the 298.00 total.
        commit.findViewById(R.id.rltJia).performClick();
        assertEquals("298.00", ((TextView) commit.findViewById(R.id.tvTotal)).getText().toString());
        commit.findViewById(R.id.rltConfirmOrder).performClick();

        PaymentForBuyOtherActivity pay = next(commit, PaymentForBuyOtherActivity.class);
        TextView cash = pay.findViewById(R.id.tvHaveCashs);
        TextView toPay = pay.findViewById(R.id.tvAllRmb);
        // The 500.00 balance is enough to cover the whole 298.00.
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()) && "298.00".equals(toPay.getText().toString()));
        // Ticking cash moves the full amount onto the balance, so the line shows -298.00 and 0.00
        // is left to pay.
        pay.findViewById(R.id.cekBoxCash).performClick();
        TextView fromCash = pay.findViewById(R.id.tvCashAmounts);
        TestBackend.await(() -> "-298.00元".equals(fromCash.getText().toString()) && "0.00".equals(toPay.getText().toString()));
        // No further tap follows the six digits, so the test waits until the next screen has been
        // started.
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");
        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(OtherCommitSucceedsActivity.class.getName(), done.getComponent().getClassName());
        JsonObject order = order(done.getStringExtra("orderNo"));
        assertEquals("standAlone", order.get("orderType").getAsString());
        assertEquals("SA02", order.get("prdCode").getAsString());
        assertEquals("2", order.get("prdNum").getAsString());
        assertEquals("张三", order.get("linkMan").getAsString());
        assertEquals("298.00", order.get("payCashPrice").getAsString());
        // 500.00 − 298.00 leaves 202.00; the logged-in user is read as the first entry of users.
        assertEquals("202.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aWrongPayPasswordPlacesNoOrder() {
        // Counted before the flow starts, since a rejected password must leave the count
        // unchanged.
        int before = backend.collection("orders").size();
        CampaongOtherCommitsActivity commit = orderForm("SA02", "特价露营套票");
        commit.findViewById(R.id.rltConfirmOrder).performClick();
        PaymentForBuyOtherActivity pay = next(commit, PaymentForBuyOtherActivity.class);
        TextView cash = pay.findViewById(R.id.tvHaveCashs);
        TextView toPay = pay.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()) && "149.00".equals(toPay.getText().toString()));
        pay.findViewById(R.id.cekBoxCash).performClick();
        TextView fromCash = pay.findViewById(R.id.tvCashAmounts);
        TestBackend.await(() -> "-149.00元".equals(fromCash.getText().toString()) && "0.00".equals(toPay.getText().toString()));
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("654321");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, backend.collection("orders").size());
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void theSuccessScreenShowsWhyTheOrderCouldNotBeLoaded() {
        // The saved token is replaced, so the success screen's order request goes out with one the
        // backend turns down.
        User user = UserService.get(RuntimeEnvironment.getApplication());
        user.setToken("expired");
        UserService.save(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCommitSucceedsActivity.class)
            .putExtra("orderNo", "202401010004").putExtra("from", "0");
        Robolectric.buildActivity(OtherCommitSucceedsActivity.class, intent).setup();
        TestBackend.await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSuccessScreenOutlivesAnAnswerWithoutTheOrder() throws Exception {
        AtomicLong answered = new AtomicLong();
        // Port 0 makes the system pick a free port; every path returns code 200 with a null order.
        HttpServer noOrder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noOrder.createContext("/", ex -> {
            byte[] body = "{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"order\":null}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            // Stamped after close, so the wait below measures from the moment the answer was sent.
            answered.set(System.currentTimeMillis());
        });
        noOrder.start();
        // setProperty returns the previous value, and the finally block puts it back so later
        // tests reach the shared backend again.
        String stand = System.setProperty("galdeto.backend", "http://127.0.0.1:" + noOrder.getAddress().getPort());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCommitSucceedsActivity.class)
                .putExtra("orderNo", "202401010004").putExtra("from", "0");
            OtherCommitSucceedsActivity done = Robolectric.buildActivity(OtherCommitSucceedsActivity.class, intent).setup().get();
            // As TestBackend.settle: the answer has reached the screen 100 ms after it went out.
            TestBackend.await(() -> answered.get() > 0 && System.currentTimeMillis() - answered.get() >= 100);
            // Idling the looper runs the UI work that the answer posted before the field is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The name stays empty and the screen is still alive after an answer without an order.
            assertEquals("", ((TextView) done.findViewById(R.id.tvPlanc)).getText().toString());
        } finally {
            System.setProperty("galdeto.backend", stand);
            // stop(0) shuts the server down at once, without waiting for exchanges still open.
            noOrder.stop(0);
        }
    }

    @Test
    public void anEmptyContactNameIsRefused() {
        CampaongOtherCommitsActivity commit = orderForm("SA02", "特价露营套票");
        ((EditText) commit.findViewById(R.id.etConnectName)).setText("");
        // The blank name is caught on the form: a toast appears and no screen is started.
        commit.findViewById(R.id.rltConfirmOrder).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(commit).peekNextStartedActivity());
    }
}
