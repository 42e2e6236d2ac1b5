/*
 * Walks the exchange-code flows screen by screen, building each screen by hand from the intent the
 * previous one started, because Robolectric doesn't launch activities on its own. A card code
 * (EX2024) goes through ID entry, then identity and SMS verification, to a success page. A wuyou
 * code (WY2024) goes through a password page to a balance credit. Other tests cover an ID that
 * doesn't match, an empty code that never reaches the backend, and the records list leading to a
 * record's details.
 */
package com.galdeto.ui.Mine.ExChange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.MyWuYouDianActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Redeeming an exchange code (membership card or wuyou card) and the exchange records. */
@RunWith(RobolectricTestRunner.class)
public class MyExChangeActivityTest {
    /**
     * The ID number the backend accepts for EX2024; any other ID is refused. The verification step
     * reuses it, and the record details must show it back.
     */
    private static final String ID = "110101199001011234";
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to start another one and opens it as the system would. */
    private static <T extends Activity> T next(Activity screen, Class<T> expected) {
        // Polls with peek so the intent stays queued. The following getNextStartedActivity then
        // takes it off the queue, which is why the check and the take are split.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Fails here if the screen opened some other activity, before anything is built from the
        // intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static MyExChangeActivity enterCode(String code) {
        // Builds a fresh first screen on every call and returns it, so callers can read its error
        // text or pass it to next.
        MyExChangeActivity first = Robolectric.buildActivity(MyExChangeActivity.class).setup().get();
        type(first, R.id.etExchangeCode, code);
        first.findViewById(R.id.rytButton).performClick();
        return first;
    }

    @Test
    public void cardCodeIsRedeemedForAMembershipCard() {
        // The card count is taken before the redeem, so the final check proves exactly one card
        // was added, whatever the seed data holds.
        int cards = backend.collection("userCards").size();
        MyExChangeNextActivity second = next(enterCode("EX2024"), MyExChangeNextActivity.class);
        type(second, R.id.etCardNo, ID);
        second.findViewById(R.id.rytButton).performClick();

        MyExChangeEndActivity third = next(second, MyExChangeEndActivity.class);
        third.findViewById(R.id.btnGetAuthCode).performClick();
        // Requesting the SMS code is asynchronous. lastCode stays null until the backend has
        // issued a code for this number, and that same value is typed into the check field below.
        TestBackend.await(() -> BackendServer.lastCode("13800000001") != null);
        type(third, R.id.etName, "张三");
        type(third, R.id.etCardNo, ID);
        type(third, R.id.etCheckCode, BackendServer.lastCode("13800000001"));
        // The agreement is ticked through ivNoCek only when ivCek isn't already visible, so the
        // test works whichever state the screen starts in.
        if (third.findViewById(R.id.ivCek).getVisibility() != View.VISIBLE) {
            third.findViewById(R.id.ivNoCek).performClick();
        }
        third.findViewById(R.id.rytButton).performClick();

        MyExChangeSuccessActivity done = next(third, MyExChangeSuccessActivity.class);
        assertEquals("张三", text(done, R.id.tvName));
        assertEquals("13800000001", text(done, R.id.tvPhoneNum));
        // The backend-side proof of the redeem is one extra card plus the first exchangeCodes
        // entry flagged used as "T".
        assertEquals(cards + 1, backend.collection("userCards").size());
        assertEquals("T", backend.collection("exchangeCodes").get(0).getAsJsonObject().get("used").getAsString());
    }

    @Test
    public void anIdNumberNotBoundToTheCodeIsRefused() {
        MyExChangeNextActivity second = next(enterCode("EX2024"), MyExChangeNextActivity.class);
        type(second, R.id.etCardNo, "110101199202022222");
        second.findViewById(R.id.rytButton).performClick();
        // The refusal comes back from the backend, so the error view is awaited. No next screen
        // may have been started.
        TestBackend.await(() -> second.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals("证件号码与兑换码不匹配", text(second, R.id.tvError));
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void emptyCodeIsNotSent() {
        MyExChangeActivity first = enterCode("");
        assertEquals("兑换码不能为空", text(first, R.id.tvError));
        // An empty code is rejected on the device: the error text is set at once, and the request
        // log holds no checkExchangeCode call.
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/user/checkExchangeCode.htm")));
    }

    @Test
    public void wuyouCardCodeWithItsPasswordCreditsTheBalance() {
        MyExChangeCardActivity card = next(enterCode("WY2024"), MyExChangeCardActivity.class);
        // The card number is shown on the password screen before any password is entered.
        assertEquals("WYX001", text(card, R.id.tvCardNum));
        type(card, R.id.etPassword, "888888");
        card.findViewById(R.id.rytButton).performClick();
        MyExchangePopActivity done = next(card, MyExchangePopActivity.class);
        // The first user's wyb after the redeem. The balance screen below must show the same
        // 300.00.
        assertEquals("300.00", backend.collection("users").get(0).getAsJsonObject().get("wyb").getAsString());

        // The redeemed card's popup opens the wuyou balance after the redeem.
        done.findViewById(R.id.rltCkWuyou).performClick();
        MyWuYouDianActivity balance = next(done, MyWuYouDianActivity.class);
        assertEquals("300.00", text(balance, R.id.tvAllWuyoudian));
    }

    @Test
    public void recordsListTheExchangedCardAndOpenItsHolder() {
        MyExChangeActivity first = Robolectric.buildActivity(MyExChangeActivity.class).setup().get();
        first.findViewById(R.id.tvRight).performClick();
        MyExChangeRecordActivity records = next(first, MyExChangeRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.customListView6);
        // Header rows come before data in the adapter, so the first record sits at index row.
        // Loading is complete once the count passes headers plus footers.
        int row = list.getHeaderViewsCount();
        TestBackend.await(() -> list.getAdapter().getCount() > row + list.getFooterViewsCount());
        // getView inflates the row detached from the list, only to read its fields.
        View item = list.getAdapter().getView(row, null, list);
        assertEquals("千岛湖度假会员银卡", ((TextView) item.findViewById(R.id.tv_baika)).getText().toString());
        assertEquals("会员卡", ((TextView) item.findViewById(R.id.cardType)).getText().toString());

        // Position and id are both the adapter index, so the click opens the details of that
        // record.
        list.performItemClick(item, row, row);
        MyExChangeRecordDetailsActivity details = next(records, MyExChangeRecordDetailsActivity.class);
        // Details load asynchronously, so the name is awaited. This record carries EX2023, not the
        // EX2024 code redeemed in the other test.
        TestBackend.await(() -> text(details, R.id.tv_name).equals("张三"));
        assertEquals(ID, text(details, R.id.tv_id_number));
        assertEquals("EX2023", text(details, R.id.tv_contact_code));
    }
}
