/*
 * Robolectric tests of the withdrawal-account screens, each run against a fresh backend with the
 * verified user logged in. openAccounts builds AddAccThirdActivity and passes the list path to
 * SettingsScreen.settle. rows reads the account numbers the list holds, while aliPayAccounts reads
 * the backend's thirdAccs store, so each change is checked on both sides. The adding flows take
 * the intent the list screen launched and build the add screen from it, and the picked bank's
 * result is passed back by hand. The last test puts a second Alipay account straight into the
 * backend before the screen opens.
 */
package com.galdeto.ui.Mine.AddAccThird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.PersonalSetActivity;
import com.galdeto.ui.Mine.SettingsScreen;
import com.galdeto.ui.ProductAll.AddAcc.AddAliPayAccActivity;
import com.galdeto.ui.ProductAll.AddAcc.AddBankCardAccActivity;
import com.galdeto.ui.ProductAll.AddAcc.BankAllListActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The withdrawal accounts (bank cards, Alipay) of a verified user, adding and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddAccThirdActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private AddAccThirdActivity openAccounts() {
        AddAccThirdActivity accounts = Robolectric.buildActivity(AddAccThirdActivity.class).setup().get();
        // The number passed grows as the test makes more of these calls: it is 4 here and 5 after
        // the add screen's broadcast triggers another fetch.
        SettingsScreen.settle(backend, "/account/myThirdAccList.htm", 4);
        return accounts;
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<Object>();
        for (int p = 0; p < list.getCount(); p++) {
            // Items of any other type are skipped, so only account rows reach the result.
            Object item = list.getItemAtPosition(p);
            if (item instanceof ThirdAliPay) {
                rows.add(((ThirdAliPay) item).getAccNo());
            } else if (item instanceof ThirdBankCard) {
                rows.add(((ThirdBankCard) item).getAccNo());
            }
        }
        return rows;
    }

    private static List<String> aliPayAccounts(BackendServer backend) {
        List<String> accNos = new ArrayList<String>();
        for (JsonElement e : backend.collection("thirdAccs")) {
            // Only entries typed alipay are kept, in the store's own order.
            if ("alipay".equals(e.getAsJsonObject().get("type").getAsString())) {
                accNos.add(e.getAsJsonObject().get("accNo").getAsString());
            }
        }
        return accNos;
    }

    @Test
    public void settingsOpenTheAccountsOfAVerifiedUserListingBankAndAlipay() {
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltOutAccManage).performClick();
        // A verified user's tap launches the list screen; it is built separately below because the
        // launch is only recorded.
        assertEquals(AddAccThirdActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        AddAccThirdActivity accounts = openAccounts();
        assertEquals("[6222000000001234]", rows(accounts.findViewById(R.id.lvBankCard)).toString());
        accounts.findViewById(R.id.rltTurnOutAliPay).performClick();
        // rltTurnOutAliPay switches to the Alipay list, which holds one account.
        assertEquals("[zhang@alipay.example]", rows(accounts.findViewById(R.id.lvAliPay)).toString());
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyFirst() {
        // Logging in as the second user replaces the first, and that account is not verified.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltOutAccManage).performClick();
        assertEquals("为了您的账户安全，请先实名认证", ShadowToast.getTextOfLatestToast());
        // The refusal is a toast only; no screen is launched.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void anAlipayAccountIsAddedInTheUsersRealName() {
        AddAccThirdActivity accounts = openAccounts();
        accounts.findViewById(R.id.rltTurnOutAliPay).performClick();
        accounts.findViewById(R.id.rltAddAliPay).performClick();
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AddAliPayAccActivity.class.getName(), next.getComponent().getClassName());

        AddAliPayAccActivity add = Robolectric.buildActivity(AddAliPayAccActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.etAliPayAcc)).setText("13900001111");
        add.findViewById(R.id.btnAddAcc).performClick();
        // The save is complete once the add screen is finishing.
        TestBackend.await(add::isFinishing);
        assertEquals("支付宝账号添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[zhang@alipay.example, 13900001111]", aliPayAccounts(backend).toString());
        // Only the number was typed; the stored record carries the user's real name right after
        // it.
        assertTrue(backend.collection("thirdAccs").toString().contains("\"accNo\":\"13900001111\",\"accRealName\":\"张三\""));

        // The add screen's broadcast makes the list fetch again.
        ListView list = accounts.findViewById(R.id.lvAliPay);
        // Two rows mean the refetch has landed; settle with 5 then lets it finish before the order
        // is checked.
        TestBackend.await(() -> rows(list).size() == 2);
        SettingsScreen.settle(backend, "/account/myThirdAccList.htm", 5);
        assertEquals("[zhang@alipay.example, 13900001111]", rows(list).toString());
    }

    @Test
    public void aBankCardIsAddedWithTheBankPickedFromTheList() {
        AddAccThirdActivity accounts = openAccounts();
        accounts.findViewById(R.id.rltAddBankCard).performClick();
        Intent next = shadowOf(accounts).getNextStartedActivity();
        assertEquals(AddBankCardAccActivity.class.getName(), next.getComponent().getClassName());
        AddBankCardAccActivity add = Robolectric.buildActivity(AddBankCardAccActivity.class, next).setup().get();

        add.findViewById(R.id.rltSelectBank).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(BankAllListActivity.class.getName(), pick.getComponent().getClassName());
        BankAllListActivity banks = Robolectric.buildActivity(BankAllListActivity.class, pick).setup().get();
        ListView bankRows = banks.findViewById(R.id.lvBank);
        // Both banks must load before the rows are read.
        TestBackend.await(() -> bankRows.getCount() == 2);
        TestBackend.settle();
        // populateItems makes the list create its child views, so getChildAt(1) has a row to read
        // and to click.
        shadowOf(bankRows).populateItems();
        assertEquals("招商银行", ((TextView) bankRows.getChildAt(1).findViewById(R.id.tvBankName)).getText().toString());
        shadowOf(bankRows).performItemClick(1);
        assertTrue(banks.isFinishing());
        // Robolectric does not route results between activities, so the picker's code and intent
        // are handed to the add screen here.
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.tvBankName)).getText().toString());

        ((EditText) add.findViewById(R.id.etBankOfDepositName)).setText("西湖支行");
        ((EditText) add.findViewById(R.id.etBankCardNo)).setText("6225880000005678");
        add.findViewById(R.id.btnAddAcc).performClick();
        TestBackend.await(add::isFinishing);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.collection("thirdAccs").toString().contains(
                "\"type\":\"bank\",\"accNo\":\"6225880000005678\",\"accRealName\":\"张三\""));
        // The bank code CMB is saved with the bank name and comes from the picked row, since
        // nothing about it was typed.
        assertTrue(backend.collection("thirdAccs").toString().contains(
                "\"bankName\":\"招商银行\",\"bankCode\":\"CMB\",\"bankBranchName\":\"西湖支行\""));

        // The add screen's broadcast makes the list fetch again.
        ListView list = accounts.findViewById(R.id.lvBankCard);
        TestBackend.await(() -> rows(list).size() == 2);
        TestBackend.settle();
        assertEquals("[6222000000001234, 6225880000005678]", rows(list).toString());
    }

    @Test
    public void anAccountThatIsNeitherMailNorPhoneIsRefused() {
        // Built without an intent, the add screen is used here only for its input check.
        AddAliPayAccActivity add = Robolectric.buildActivity(AddAliPayAccActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.etAliPayAcc)).setText("zhang123");
        add.findViewById(R.id.btnAddAcc).performClick();
        assertEquals("请输入有效的支付宝账号", ShadowToast.getTextOfLatestToast());
        // The input is refused before any add request reaches the backend.
        assertFalse(backend.requests().stream().anyMatch(r -> r.startsWith("/account/addThirdAcc.htm")));
    }

    @Test
    public void aLongPressDeletesTheAlipayAccount() {
        AddAccThirdActivity accounts = openAccounts();
        accounts.findViewById(R.id.rltTurnOutAliPay).performClick();
        ListView list = accounts.findViewById(R.id.lvAliPay);
        // The listener is called directly at position 1; the later test shows that, with two
        // accounts listed, position 1 is the first account's row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        // The delete confirmation is a popup window, found through the application's shadow.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        confirm.getContentView().findViewById(R.id.tvDelete).performClick();

        TestBackend.await(() -> aliPayAccounts(backend).isEmpty());
        assertFalse(confirm.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        SettingsScreen.settle(backend, "/account/delThirdAcc.htm", 1);
        assertEquals("[]", rows(list).toString());
        // The one record left in the store is the bank card.
        assertEquals(1, backend.collection("thirdAccs").size());
    }

    @Test
    public void afterOneDeletionTheNextLongPressDeletesTheAccountNowInThatRow() {
        // The extra account is added by calling the add endpoint directly, with a form built from
        // the logged-in user's id and token, so the list's first fetch already holds both
        // accounts.
        User user = UserService.get(RuntimeEnvironment.getApplication());
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "" + user.getUserId());
        form.put("token", user.getToken());
        form.put("type", "alipay");
        form.put("accNum", "13900001111");
        form.put("name", "张三");
        backend.answer("/account/addThirdAcc.htm", form);

        AddAccThirdActivity accounts = openAccounts();
        accounts.findViewById(R.id.rltTurnOutAliPay).performClick();
        ListView list = accounts.findViewById(R.id.lvAliPay);
        assertEquals("[zhang@alipay.example, 13900001111]", rows(list).toString());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvDelete).performClick();
        TestBackend.await(() -> aliPayAccounts(backend).size() == 1);
        // Idling lets the list apply the refetch before settle waits on the first delete call.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsScreen.settle(backend, "/account/delThirdAcc.htm", 1);
        assertEquals("[13900001111]", rows(list).toString());

        // Row 1 now shows the second account; that one is the one deleted.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvDelete).performClick();
        // A second delete request must be made, and it removes the account that now sits in row 1.
        SettingsScreen.settle(backend, "/account/delThirdAcc.htm", 2);
        assertEquals("[]", aliPayAccounts(backend).toString());
        assertEquals("[]", rows(list).toString());
    }
}
