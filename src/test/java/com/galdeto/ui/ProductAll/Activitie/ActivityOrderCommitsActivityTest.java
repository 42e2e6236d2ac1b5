package com.galdeto.ui.ProductAll.Activitie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.WywlPay.PaymentForBuyActivityActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing up for an event on its sign-up form, paying from the cash balance. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOrderCommitsActivityTest {

    @Test
    public void eventSignUpPaidFromTheCashBalanceEndsOnTheSuccessScreen() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // What the event detail passes when "sign up" is tapped.
        Intent intent = new Intent().putExtra("prdCode", "E001").putExtra("person", "50").putExtra("isEnroll", "F");
        ActivityOrderCommitsActivity form = Robolectric.buildActivity(ActivityOrderCommitsActivity.class, intent).setup().get();
        TextView name = form.findViewById(R.id.tvPlanc);
        TestBackend.await(() -> "西湖亲子骑行活动".equals(name.getText().toString()));
        // 4 of its 50 places are taken: a second person may be signed up (here taken back again).
        form.findViewById(R.id.rltJia).performClick();
        assertEquals("2", ((TextView) form.findViewById(R.id.tvShuzi)).getText().toString());
        assertEquals("198.00", ((TextView) form.findViewById(R.id.tvTotal)).getText().toString());
        form.findViewById(R.id.rltJian).performClick();

        // The participant, added on the participant screen the empty row opens.
        ListView joins = form.findViewById(R.id.customListView);
        joins.getAdapter().getView(0, null, joins).findViewById(R.id.rltClick).performClick();
        Intent toJoin = shadowOf(form).getNextStartedActivity();
        AddJoinsActivity join = Robolectric.buildActivity(AddJoinsActivity.class, toJoin).setup().get();
        ((EditText) join.findViewById(R.id.etName)).setText("张三");
        join.findViewById(R.id.rltSelectCardType).performClick();
        join.findViewById(R.id.rltIdCard).performClick();
        ((EditText) join.findViewById(R.id.etCardNo)).setText("110101199001011237");
        join.findViewById(R.id.btnSaveAdd).performClick();
        shadowOf(form).receiveResult(toJoin, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());

        ((EditText) form.findViewById(R.id.etConnectName)).setText("张三");
        ((EditText) form.findViewById(R.id.etConnectTel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.etCertNo)).setText("110101199001011237");
        form.findViewById(R.id.rltConfirmOrder).performClick();

        Intent toPay = shadowOf(form).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), toPay);
        assertEquals(PaymentForBuyActivityActivity.class.getName(), toPay.getComponent().getClassName());
        PaymentForBuyActivityActivity pay = Robolectric.buildActivity(PaymentForBuyActivityActivity.class, toPay).setup().get();
        TextView cash = pay.findViewById(R.id.tvHaveCashs);
        TextView toPayRest = pay.findViewById(R.id.tvAllRmb);
        TestBackend.await(() -> "可用500.00元".equals(cash.getText().toString()) && "99.00".equals(toPayRest.getText().toString()));
        pay.findViewById(R.id.cekBoxCash).performClick();
        // Once the price is worked out again the cash covers it: nothing is left for the third party.
        TestBackend.await(() -> "0.00".equals(toPayRest.getText().toString()));
        Thread.sleep(1100);
        pay.findViewById(R.id.rltPay).performClick();
        ((EditText) pay.findViewById(R.id.pswView)).setText("123456");

        TestBackend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(CommitSucceedsActivity.class.getName(), done.getComponent().getClassName());
        JsonObject order = backend.collection("orders").get(backend.collection("orders").size() - 1).getAsJsonObject();
        assertEquals(done.getStringExtra("orderNo"), order.get("orderNo").getAsString());
        assertEquals("E001", order.get("prdCode").getAsString());
        assertEquals("confirmed", order.get("payStatus").getAsString());
        assertEquals("99.00", order.get("payCashPrice").getAsString());
        assertEquals("401.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aWuYouCardChosenLowInALongListIsUsedAfterTheListIsScrolledBack() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        addFiveWuYouCards(backend);
        // The event and price the sign-up form passes for one place.
        Intent intent = new Intent().putExtra("prdCode", "E001").putExtra("num", "1").putExtra("onePrice", "99.00")
                .putExtra("price", "99.00");
        PaymentForBuyActivityActivity pay = Robolectric.buildActivity(PaymentForBuyActivityActivity.class, intent).setup().get();
        chooseTheLastWuYouCardThenScrollBack(pay);

        assertEquals("吾游卡6", ((TextView) pay.findViewById(R.id.tvWuYouCardName)).getText().toString());
    }

    @Test
    public void theParticipantScreenOpensItsCardTypePickerSoATypeCanBeChosen() {
        // What the sign-up form passes for an empty participant row of an event that needs an ID.
        Intent intent = new Intent().putExtra("travelerNo", "1").putExtra("isNeedNo", "T");
        AddJoinsActivity join = Robolectric.buildActivity(AddJoinsActivity.class, intent).setup().get();
        View picker = join.findViewById(R.id.rltShowCardType);
        assertEquals(View.GONE, picker.getVisibility());

        join.findViewById(R.id.rltSelectCardType).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        join.findViewById(R.id.rltIdCard).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals("身份证", ((TextView) join.findViewById(R.id.tvCardType)).getText().toString());
    }

    /** Gives the test user five more Wuyou cards, 吾游卡2 to 吾游卡6, so the popup's list is longer than a screen. */
    public static void addFiveWuYouCards(BackendServer backend) {
        for (int i = 2; i <= 6; i++) {
            backend.add("myCards", "{\"code\":\"WYC00" + i + "\",\"userId\":\"10001\",\"cardName\":\"吾游卡" + i
                    + "\",\"cardPrdBalance\":\"100.00\",\"balance\":\"100.00\",\"activateStatus\":\"T\",\"status\":\"presenting\"}");
        }
    }

    /** On a payment screen, chooses the last Wuyou card at the end of the popup's list, scrolls back to the top and confirms. */
    public static void chooseTheLastWuYouCardThenScrollBack(Activity pay) {
        TestBackend.await(() -> pay.findViewById(R.id.rltSelectWuYouCard).getVisibility() == View.VISIBLE);
        TestBackend.settle();
        pay.findViewById(R.id.rltSelectWuYouCard).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView cards = pop.findViewById(R.id.lvBank);
        shadowOf(Looper.getMainLooper()).idle();
        // The last card is chosen at the end of the list, then the list is scrolled back to its top.
        int last = cards.getCount() - 1;
        cards.setSelection(last);
        shadowOf(Looper.getMainLooper()).idle();
        cards.performItemClick(cards.getChildAt(last - cards.getFirstVisiblePosition()), last, last);
        cards.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pop.findViewById(R.id.qb_confirm).performClick();
    }
}
