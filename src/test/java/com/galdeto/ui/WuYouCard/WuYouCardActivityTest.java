/*
 * Buys a consumption card through its screens against a local test backend, logging in before each
 * test and settling after it. chooseOneCard goes from the card list to the card page, picks one
 * card in the price popup and opens the buy form. fillBuyer completes that form and opens the pay
 * screen, so tests chain the two to reach any step. Each next screen is built with open from the
 * intent that next waits for and checks. Other tests cover the form's phone check, a form opened
 * without a card type, the popup's count limit and counts kept across reused rows.
 */
package com.galdeto.ui.WuYouCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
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

/** Browsing the consumption cards and buying one from the cash balance. */
@RunWith(RobolectricTestRunner.class)
public class WuYouCardActivityTest {
    /**
     * Started before each test; its request log and collections are checked after a purchase.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /** Lets the screens' fetches land, so that none is answered during the next test. */
    @After
    public void settle() {
        TestBackend.settle();
    }

    /**
     * Builds, creates, starts and resumes the activity from the intent, and returns it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until from has started another screen, checks that screen's class and returns its
     * intent. getNextStartedActivity consumes the intent, so the poll stores it in a one-slot
     * array, which the lambda may assign to where a local variable could not be.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent[] found = new Intent[1];
        TestBackend.await(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Opens the card list, the first card, picks one 500 yuan card in the buy popup and goes to the form. */
    private WuYouCardBuyActivity chooseOneCard() {
        WuYouCardActivity cards = Robolectric.buildActivity(WuYouCardActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.lv_wyCard);
        // The 500 yuan card is at position 1, so the test waits until the list has a second row.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("吾游卡500元", ((TextView) row.findViewById(R.id.tv_card_name)).getText().toString());
        row.findViewById(R.id.ll_item).performClick();
        Intent toCard = next(cards, WuYouCardMainActivity.class);
        // -1 is the default when consumeCardId is absent, so a missing extra fails here.
        assertEquals(1, toCard.getIntExtra("consumeCardId", -1));

        WuYouCardMainActivity card = open(WuYouCardMainActivity.class, toCard);
        TextView name = (TextView) card.findViewById(R.id.tv_card_name);
        // The card page fetches its own details, so the test waits until the name lands.
        TestBackend.await(() -> "吾游卡500元".equals(name.getText().toString()));
        card.findViewById(R.id.rl_price).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView prices = (ListView) popup.findViewById(R.id.lv_card_price_num);
        // Position 2 holds the 1000.00 denomination.
        TextView second = (TextView) prices.getAdapter().getView(2, null, prices).findViewById(R.id.tv_type_price);
        assertEquals("1000.00", second.getText().toString());
        // Row 0 is the custom amount header; the denominations follow.
        View first = prices.getAdapter().getView(1, null, prices);
        EditText count = (EditText) first.findViewById(R.id.etAmount);
        // Counts start at 0, and one tap on the increase button raises the count to 1.
        assertEquals("0", count.getText().toString());
        first.findViewById(R.id.btnIncrease).performClick();
        assertEquals("1", count.getText().toString());
        // The popup's buy button opens the buy form.
        popup.findViewById(R.id.rb_buy).performClick();
        return open(WuYouCardBuyActivity.class, next(card, WuYouCardBuyActivity.class));
    }

    /**
     * Fills in the name, phone and e-mail, ticks the agreement, presses buy and returns the pay
     * screen that opens.
     */
    private WuYouCardPayActivity fillBuyer(WuYouCardBuyActivity buy) {
        ((EditText) buy.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) buy.findViewById(R.id.et_user_phone)).setText("13800000001");
        // The seed's cards turn any purchase into a group buy, whose electronic cards go by e-mail.
        ((EditText) buy.findViewById(R.id.et_user_email)).setText("zhang@example.com");
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        buy.findViewById(R.id.rb_buy).performClick();
        return open(WuYouCardPayActivity.class, next(buy, WuYouCardPayActivity.class));
    }

    @Test
    public void aCardIsBoughtFromTheCashBalanceWithThePayPassword() {
        WuYouCardPayActivity pay = fillBuyer(chooseOneCard());
        TextView cash = (TextView) pay.findViewById(R.id.tvHaveCashs);
        // The cash balance is fetched, so the test waits until it shows 500.
        TestBackend.await(() -> cash.getText().toString().contains("500"));
        // The first price, without cash, must land before the tick's, or it may overwrite it.
        TestBackend.settle();
        pay.findViewById(R.id.cekBoxCash).performClick();
        TextView cashUsed = (TextView) pay.findViewById(R.id.tvCashAmounts);
        // With the box ticked, the full 500 of cash is used, shown as -500.00元.
        TestBackend.await(() -> "-500.00元".equals(cashUsed.getText().toString()));
        // Buy brings up the password field; no further tap follows, and typing the six digits
        // leads on to the success screen.
        pay.findViewById(R.id.rb_buy).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");
        Intent done = next(pay, CardBuySuccessActivity.class);
        // Exactly one save request means the purchase was sent once.
        assertEquals(1, backend.requests().stream().filter(r -> r.startsWith("/order/consumeCard/saveOrder.htm")).count());

        JsonObject order = null;
        // Finds the stored order by the number the success screen was given; if numbers repeated,
        // the last match would be kept.
        for (int i = 0; i < backend.collection("orders").size(); i++) {
            JsonObject o = backend.collection("orders").get(i).getAsJsonObject();
            if (done.getStringExtra("orderNo").equals(o.get("orderNo").getAsString())) {
                order = o;
            }
        }
        assertEquals("confirmed", order.get("payStatus").getAsString());
        // The balance of 500 less the 500 used leaves 0.00.
        assertEquals("0.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aBuyerWithAWrongPhoneNumberIsRefused() {
        WuYouCardBuyActivity buy = chooseOneCard();
        ((EditText) buy.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) buy.findViewById(R.id.et_user_phone)).setText("1380000");
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        buy.findViewById(R.id.rb_buy).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The purchase is refused before any screen is started.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void theBuyFormOpensForAGroupBuyWithoutACardType() {
        // The card page leaves buyType out when its buy popup was never built.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WuYouCardBuyActivity.class);
        intent.putExtra("name", "吾游卡500元");
        intent.putExtra("price", "500.00");
        intent.putExtra("purchaseAmount", "100");
        intent.putExtra("originalPrice", "500.00");
        // Without buyType the form still opens and shows the card name from its extras.
        WuYouCardBuyActivity buy = open(WuYouCardBuyActivity.class, intent);
        assertEquals("吾游卡500元", ((TextView) buy.findViewById(R.id.tv_card_name)).getText().toString());
    }

    @Test
    public void aCountTooLongForANumberIsCutToTheStock() {
        WuYouCardActivity cards = Robolectric.buildActivity(WuYouCardActivity.class).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.lv_wyCard);
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_item).performClick();
        WuYouCardMainActivity card = open(WuYouCardMainActivity.class, next(cards, WuYouCardMainActivity.class));
        TextView name = (TextView) card.findViewById(R.id.tv_card_name);
        TestBackend.await(() -> "吾游卡500元".equals(name.getText().toString()));
        card.findViewById(R.id.rl_price).performClick();
        ListView prices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_card_price_num);
        EditText count = (EditText) prices.getAdapter().getView(1, null, prices).findViewById(R.id.etAmount);
        // The seed holds 100 of each card.
        count.setText("99999999999");
        assertEquals("100", count.getText().toString());
    }

    @Test
    public void aCardScrolledIntoAReusedRowShowsItsOwnCount() {
        Intent toCard = new Intent(RuntimeEnvironment.getApplication(), WuYouCardMainActivity.class);
        toCard.putExtra("consumeCardId", 1);
        WuYouCardMainActivity card = open(WuYouCardMainActivity.class, toCard);
        TestBackend.await(() -> "吾游卡500元".equals(((TextView) card.findViewById(R.id.tv_card_name)).getText().toString()));
        card.findViewById(R.id.rl_price).performClick();
        // Runs pending main-thread work so the popup's list lays out its child rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView prices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_card_price_num);
        // One 500 yuan card is picked, then the list is scrolled to its end, past the 500 yuan row.
        prices.getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        // Scrolls by 1000 pixels, past the 500 yuan row, so that row's view can be reused for
        // another card.
        prices.scrollListBy(1000);
        // Lets the list lay out the rows brought into view.
        shadowOf(Looper.getMainLooper()).idle();
        // Every row now shown is another card, so each must show 0 and not the 1 chosen for the
        // card scrolled out.
        for (int i = 0; i < prices.getChildCount(); i++) {
            assertEquals("0", ((EditText) prices.getChildAt(i).findViewById(R.id.etAmount)).getText().toString());
        }
    }
}
