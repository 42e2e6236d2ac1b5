/*
 * Tests receiving a card held by the first seed user while the second seed user is logged in.
 * receive types the number and password and confirms in the popup. card looks up the stored card
 * by code so its holder can be checked. The tests cover receiving by number and password,
 * receiving through a scanned QR code whose result fills both fields, a wrong password leaving the
 * holder unchanged, and an empty password stopped before any popup.
 */
package com.galdeto.ui.WuYouCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Receiving a card someone gave by its number and password, or by scanning the QR code it was given by. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveWuYouCardActivityTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        // The second seed user receives the card the first one holds.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
    }

    /** Types the card's number and password and confirms receiving it in the popup. */
    private ReceiveWuYouCardActivity receive(String code, String pwd) {
        ReceiveWuYouCardActivity screen = Robolectric.buildActivity(ReceiveWuYouCardActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_card_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_card_pwd)).setText(pwd);
        screen.findViewById(R.id.bt_receive).performClick();
        // Receiving asks for confirmation in a popup; go sends the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltGo).performClick();
        return screen;
    }

    private JsonObject card(String code) {
        // A linear search over the stored cards; a missing code fails the test instead of
        // returning null.
        for (int i = 0; i < backend.collection("myCards").size(); i++) {
            JsonObject c = backend.collection("myCards").get(i).getAsJsonObject();
            if (code.equals(c.get("code").getAsString())) {
                return c;
            }
        }
        throw new AssertionError("no card " + code);
    }

    @Test
    public void aGivenCardIsReceivedWithItsNumberAndPassword() {
        ReceiveWuYouCardActivity screen = receive("WYC001", "654321");
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it finds, since captured locals must
        // be effectively final. That same intent is read after the wait.
        TestBackend.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ReceiveSuccessActivity.class.getName(), next[0].getComponent().getClassName());
        MyCardDetailBean received = (MyCardDetailBean) next[0].getSerializableExtra("cardDetail");
        assertEquals("吾游卡500元", received.getCardName());
        // The card's holder has moved to 10002, the logged-in receiver.
        assertEquals("10002", card("WYC001").get("userId").getAsString());
    }

    @Test
    public void aGivenCardIsReceivedByScanningItsQrCode() {
        ReceiveWuYouCardActivity screen = Robolectric.buildActivity(ReceiveWuYouCardActivity.class).setup().get();
        screen.findViewById(R.id.ll_QRCode).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        // The scanner reads the giver's card from the QR code; the card and its password are filled in.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WYC001"));
        EditText pwd = screen.findViewById(R.id.et_card_pwd);
        TestBackend.await(() -> "654321".equals(pwd.getText().toString()));
        assertEquals("WYC001", ((EditText) screen.findViewById(R.id.et_card_code)).getText().toString());
        screen.findViewById(R.id.bt_receive).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltGo).performClick();
        // Only the holder change on the backend is awaited here, not a started screen.
        TestBackend.await(() -> "10002".equals(card("WYC001").get("userId").getAsString()));
    }

    @Test
    public void aWrongPasswordKeepsTheCardWithItsHolder() {
        ReceiveWuYouCardActivity screen = receive("WYC001", "111111");
        // A wrong password gives a toast and starts no screen, and the card stays with holder
        // 10001.
        TestBackend.await(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("10001", card("WYC001").get("userId").getAsString());
    }

    @Test
    public void anEmptyPasswordIsAskedFor() {
        ReceiveWuYouCardActivity screen = Robolectric.buildActivity(ReceiveWuYouCardActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_card_code)).setText("WYC001");
        screen.findViewById(R.id.bt_receive).performClick();
        // Without a password, a toast asks for it and no confirmation popup is ever shown.
        assertEquals("请输入卡密", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
