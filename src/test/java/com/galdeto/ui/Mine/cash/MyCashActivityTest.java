/*
 * Robolectric tests for the travel cash screen and for moving cash into holiday treasure, run
 * against the test backend that is started and logged in before each test. Row text comes from
 * CouponListActivityTest.rows. Each tap is followed by building the activity the screen started
 * from its intent. moveScreen waits for the 500.00 balance before opening the move screen, so
 * every move test starts from that amount. Results are checked on screen (toasts, the screen
 * finishing) and in the backend's users collection.
 */
package com.galdeto.ui.Mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Coupon.CouponListActivityTest;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyBillDetailActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The travel cash account (balance, income, bills) and moving cash into holiday treasure. */
@RunWith(RobolectricTestRunner.class)
public class MyCashActivityTest {
    /**
     * Kept to read the stored users and the recorded request paths.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    @Test
    public void balanceIncomeAndBills() {
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        TextView total = (TextView) cash.findViewById(R.id.tvTotalAmount);
        ListView income = (ListView) cash.findViewById(R.id.customListView);
        // Both the balance and the single income row are waited on together, so neither is read
        // before it has loaded.
        TestBackend.await(() -> total.getText().toString().equals("500.00元")
                && CouponListActivityTest.rows(income).size() == 1);
        assertTrue(CouponListActivityTest.rows(income).get(0).contains("度假宝90天"));

        // This tap opens the cash bill list.
        cash.findViewById(R.id.tvAccountSave).performClick();
        Intent intent = shadowOf(cash).getNextStartedActivity();
        assertEquals(MyCashListActivity.class.getName(), intent.getComponent().getClassName());
        MyCashListActivity bills = Robolectric.buildActivity(MyCashListActivity.class, intent).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.customListView);
        TestBackend.await(() -> CouponListActivityTest.rows(list).size() == 2);
        List<String> rows = CouponListActivityTest.rows(list);
        // The test does not rely on the order of the two bills. If row 0 lacks the withdrawal
        // text, index 1 is used, and the next assertion prints all rows if that one lacks it too.
        int withdrawal = rows.get(0).contains("提现") ? 0 : 1;
        assertTrue(rows.toString(), rows.get(withdrawal).contains("提现"));

        // Adapter positions count header views, so the row index is shifted by the header count.
        int position = list.getHeaderViewsCount() + withdrawal;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(MyBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The bill's id is what the detail screen receives.
        assertEquals("7", detail.getStringExtra("id"));
    }

    private MyCashTurningInDjb moveScreen() {
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        // Waiting for the loaded balance before tapping means the move screen opens with the
        // account already known.
        TestBackend.await(() -> ((TextView) cash.findViewById(R.id.tvTotalAmount)).getText().toString().equals("500.00元"));
        cash.findViewById(R.id.btnTurnDjb).performClick();
        Intent intent = shadowOf(cash).getNextStartedActivity();
        assertEquals(MyCashTurningInDjb.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCashTurningInDjb.class, intent).setup().get();
    }

    @Test
    public void cashMovedIntoHolidayTreasureAfterThePayPassword() {
        MyCashTurningInDjb move = moveScreen();
        ((EditText) move.findViewById(R.id.etMoney)).setText("200");
        move.findViewById(R.id.rytBtIn).performClick();
        EditText password = (EditText) move.findViewById(R.id.pswView);
        // The password panel appears only after the tap is handled, so typing waits for it.
        TestBackend.await(() -> move.findViewById(R.id.rltPayPassword).isShown());
        // No submit tap follows: entering the six digits is what sends the move, and the screen
        // finishes on success.
        password.setText("123456");
        TestBackend.await(move::isFinishing);
        assertEquals("转入成功！", ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.collection("users").get(0).getAsJsonObject();
        // 500.00 minus the 200 moved leaves 300.00, and the treasure total rises by 200 to
        // 1200.00.
        assertEquals("300.00", user.get("cash").getAsString());
        assertEquals("1200.00", user.get("allDjb").getAsString());
    }

    @Test
    public void moreThanTheCashBalanceIsRefusedOnTheScreen() {
        MyCashTurningInDjb move = moveScreen();
        ((EditText) move.findViewById(R.id.etMoney)).setText("600");
        // 600 is more than the 500.00 balance.
        move.findViewById(R.id.rytBtIn).performClick();
        assertEquals("您的现金账户余额不足", ShadowToast.getTextOfLatestToast());
        // No request to the save path was recorded, so the refusal happened before anything was
        // sent.
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/account/saveDjb.htm")));
    }

    @Test
    public void wrongPayPasswordMovesNothing() {
        MyCashTurningInDjb move = moveScreen();
        ((EditText) move.findViewById(R.id.etMoney)).setText("200");
        move.findViewById(R.id.rytBtIn).performClick();
        TestBackend.await(() -> move.findViewById(R.id.rltPayPassword).isShown());
        ((EditText) move.findViewById(R.id.pswView)).setText("654321");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password leaves the balance at its starting 500.00.
        assertEquals("500.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void balanceIsTheWalletsAfterAllCashIsMoved() {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MyCashActivity> screen = Robolectric.buildActivity(MyCashActivity.class).setup();
        MyCashActivity cash = screen.get();
        TextView total = (TextView) cash.findViewById(R.id.tvTotalAmount);
        TestBackend.await(() -> total.getText().toString().equals("500.00元"));
        cash.findViewById(R.id.btnTurnDjb).performClick();
        MyCashTurningInDjb move = Robolectric.buildActivity(MyCashTurningInDjb.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        ((EditText) move.findViewById(R.id.etMoney)).setText("500");
        move.findViewById(R.id.rytBtIn).performClick();
        TestBackend.await(() -> move.findViewById(R.id.rltPayPassword).isShown());
        ((EditText) move.findViewById(R.id.pswView)).setText("123456");
        TestBackend.await(move::isFinishing);

        // Back on the cash screen, nothing is left to withdraw.
        screen.pause().resume();
        // Lets the work started by the resume finish before the text is read.
        TestBackend.settle();
        // With no cash left, the total shows the no-income text instead of an amount.
        assertEquals("暂无收益", total.getText().toString());
        cash.findViewById(R.id.rltTixian).performClick();
        assertEquals("您当前暂无收益", ShadowToast.getTextOfLatestToast());
        // Tapping withdraw only shows a toast; no activity was started.
        assertNull(shadowOf(cash).getNextStartedActivity());
    }
}
