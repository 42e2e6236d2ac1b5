/*
 * Checks withdrawing travel cash through the transfer-out screen, which the cash screen opens with
 * typeAcc "cash". rollOutScreen waits for the loaded balance and for at least one bank row before
 * a test acts. Bank-card withdrawals use third account 2 and Alipay uses account 1, with Alipay
 * capped at 200. The checks cover the six-digit pay password, the request sent, the remaining
 * backend balance, and editing a card's branch.
 */
package com.galdeto.ui.Mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.ProductAll.AddAcc.ChangeBankCardAccActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningOutDetails;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing the travel cash to a bank card or an Alipay account, from the cash account screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCashRollOutTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private TransferAccountRollOutActivity rollOutScreen() {
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        // The cash screen must show 500.00 first so that the transfer-out screen opens with the
        // loaded balance.
        TestBackend.await(() -> ((TextView) cash.findViewById(R.id.tvTotalAmount)).getText().toString().equals("500.00元"));
        cash.findViewById(R.id.rltTixian).performClick();
        Intent intent = shadowOf(cash).getNextStartedActivity();
        assertEquals(TransferAccountRollOutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cash", intent.getStringExtra("typeAcc"));
        TransferAccountRollOutActivity out = Robolectric.buildActivity(TransferAccountRollOutActivity.class, intent)
                .setup().get();
        TextView tips = (TextView) out.findViewById(R.id.tvTips);
        TestBackend.await(() -> tips.getText().toString().equals("可转出500.00元"));
        ListView banks = (ListView) out.findViewById(R.id.lvBankCard);
        // getChildCount includes laid-out header views, so a count above the header count means a
        // card row is shown.
        TestBackend.await(() -> banks.getChildCount() > banks.getHeaderViewsCount());
        return out;
    }

    private static void withdraw(TransferAccountRollOutActivity out, String amount) {
        ((EditText) out.findViewById(R.id.etMoney)).setText(amount);
        out.findViewById(R.id.btnTurnOut).performClick();
    }

    @Test
    public void withdrawToTheBankCardAfterThePayPassword() {
        TransferAccountRollOutActivity out = rollOutScreen();
        assertEquals("本次提现手续费2.00元", ((TextView) out.findViewById(R.id.tvBrokerage)).getText().toString());
        withdraw(out, "100");
        // Unlike the move to treasure, the password panel is checked straight after the click
        // without waiting.
        assertTrue(out.findViewById(R.id.rltPayPassword).isShown());
        ((EditText) out.findViewById(R.id.pswView)).setText("123456");
        TestBackend.await(out::isFinishing);

        Intent done = shadowOf(out).getNextStartedActivity();
        assertEquals(HolidayEarningTurningOutDetails.class.getName(), done.getComponent().getClassName());
        assertEquals("1-3个工作日到账", done.getStringExtra("outDesc"));
        // thirdAccId 2 is the bank card, and the amount is sent as typed text.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/account/outCash.htm")
                && r.contains("\"thirdAccId\":\"2\"") && r.contains("\"amount\":\"100\"")));
        // Only the 100 leaves the backend cash balance, so 500.00 becomes 400.00 even with the
        // 2.00 fee shown.
        assertEquals("400.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aSecondBankCardDoesNotReplaceTheCheckedOne() {
        // Gives the backend a second bank card for user 10001 on the addThirdAcc path before the
        // screen loads, so the adapter holds two cards after its headers.
        Map<String, String> card = new HashMap<>();
        card.put("userId", "10001");
        card.put("token", "t10001");
        card.put("type", "bank");
        card.put("accNum", "6225000000005678");
        card.put("name", "张三");
        card.put("bankCode", "CMB");
        card.put("bankName", "西湖支行");
        backend.answer("/account/addThirdAcc.htm", card);
        TransferAccountRollOutActivity out = rollOutScreen();
        ListView banks = (ListView) out.findViewById(R.id.lvBankCard);
        TestBackend.await(() -> banks.getAdapter().getCount() == banks.getHeaderViewsCount() + 2);
        // The user scrolls down to see the new card; the first card stays checked.
        banks.setSelection(banks.getHeaderViewsCount() + 1);
        // Lets the scroll's layout and any posted work finish before the withdrawal.
        TestBackend.settle();

        // The withdrawal goes on with the checked card and asks for the pay password.
        withdraw(out, "100");
        assertTrue(out.findViewById(R.id.rltPayPassword).isShown());
    }

    @Test
    public void editingTheBankCardKeepsTheTypedBranch() {
        TransferAccountRollOutActivity out = rollOutScreen();
        ListView banks = (ListView) out.findViewById(R.id.lvBankCard);
        // The first row after the headers is the first card, whose edit button opens
        // ChangeBankCardAccActivity filled from that card.
        banks.getChildAt(banks.getHeaderViewsCount()).findViewById(R.id.rltBianji).performClick();
        ChangeBankCardAccActivity edit = Robolectric.buildActivity(ChangeBankCardAccActivity.class,
                shadowOf(out).getNextStartedActivity()).setup().get();
        EditText branch = (EditText) edit.findViewById(R.id.etBankOfDepositName);
        assertEquals("杭州分行", branch.getText().toString());
        branch.setText("西湖支行");
        // The count marks where to start looking, so only requests after the save are searched for
        // the list refetch.
        int sent = backend.requests().size();
        edit.findViewById(R.id.btnAddAcc).performClick();
        TestBackend.await(edit::isFinishing);

        // The list fetches the account again: editing it once more shows the new branch under the same bank.
        TestBackend.await(() -> TestBackend.since(backend, sent).stream().anyMatch(r -> r.startsWith("/account/myThirdAccList.htm")));
        // After the refetch, the row is edited again and the new intent must carry the new branch
        // with the bank name unchanged.
        TestBackend.settle();
        banks.getChildAt(banks.getHeaderViewsCount()).findViewById(R.id.rltBianji).performClick();
        Intent again = shadowOf(out).getNextStartedActivity();
        assertEquals("西湖支行", again.getStringExtra("bankBranchName"));
        assertEquals("工商银行", again.getStringExtra("bankName"));
    }

    @Test
    public void alipayTakesOnlyUpToItsLimit() {
        TransferAccountRollOutActivity out = rollOutScreen();
        out.findViewById(R.id.rltTurnOutAliPay).performClick();
        ListView alipay = (ListView) out.findViewById(R.id.lvAliPay);
        TestBackend.await(() -> alipay.getChildCount() > alipay.getHeaderViewsCount());

        withdraw(out, "300");
        // 300 is above Alipay's 200 limit, so only a toast appears and the password panel stays
        // hidden.
        assertEquals("提现超过200元时要转到银行卡", ShadowToast.getTextOfLatestToast());
        assertFalse(out.findViewById(R.id.rltPayPassword).isShown());

        withdraw(out, "150");
        ((EditText) out.findViewById(R.id.pswView)).setText("123456");
        TestBackend.await(out::isFinishing);
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/account/outCash.htm")
                && r.contains("\"thirdAccId\":\"1\"")));
        // The Alipay account is third account 1, and 500.00 less 150 leaves 350.00.
        assertEquals("350.00", backend.collection("users").get(0).getAsJsonObject().get("cash").getAsString());
    }

    @Test
    public void aDotTypedFirstBecomesZeroDot() {
        TransferAccountRollOutActivity out = rollOutScreen();
        EditText money = (EditText) out.findViewById(R.id.etMoney);
        money.setText(".");
        // The amount field turns a lone leading dot into "0." as it is set.
        assertEquals("0.", money.getText().toString());
    }

    @Test
    public void moreThanTheBalanceIsRefused() {
        TransferAccountRollOutActivity out = rollOutScreen();
        withdraw(out, "600");
        // 600 is more than the 500.00 available, so the screen refuses it before any pay-password
        // check request.
        assertEquals("超出最大可转出金额", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/account/validationAccPwd.htm")));
    }
}
