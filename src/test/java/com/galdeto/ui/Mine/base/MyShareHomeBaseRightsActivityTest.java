/*
 * Runs the activation flow for shared-holiday rights as user 13800000001. The rights screen stays
 * in the shared controller and rights fields, because later steps check that it was closed, or
 * reopen it with pause and resume. A committed form leads to the info check screen, then the
 * service pact, then the success screen. The backend's shareAccs and shareActivations collections
 * show the outcome. Failure cases show a toast and start no screen, and cancelling a pending
 * binding hides its row when the user returns.
 */
package com.galdeto.ui.Mine.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.ShareAHoliday.ShareHolidayActivatedSuccessActivity;
import com.galdeto.ui.ShareAHoliday.ShareHolidayServicePactActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Activating shared-holiday rights with an activation code and signing the service pact. */
@RunWith(RobolectricTestRunner.class)
public class MyShareHomeBaseRightsActivityTest {
    private BackendServer backend;
    /**
     * Kept so the cancel test can pause and resume the same instance and see it refetch.
     */
    private ActivityController<MyShareHomeBaseRightsActivity> controller;
    private MyShareHomeBaseRightsActivity rights;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        controller = Robolectric.buildActivity(MyShareHomeBaseRightsActivity.class).setup();
        rights = controller.get();
        // Setup waits for the screen's first two requests and for the pending-binding row to show,
        // which proves the user has a waiting activation.
        TestBackend.await(() -> backend.requests().size() >= 2 && rights.findViewById(R.id.rltGoSeasonOrder).getVisibility() == View.VISIBLE);
    }

    /**
     * Code, name and phone are fixed, so only the ID number decides the outcome of each commit.
     */
    private void fill(String certNo) {
        ((EditText) rights.findViewById(R.id.etRequestCode)).setText("ACT001");
        ((EditText) rights.findViewById(R.id.etRequestBaseName)).setText("张三");
        ((EditText) rights.findViewById(R.id.etRequestTel)).setText("13800000001");
        ((EditText) rights.findViewById(R.id.etCertNo)).setText(certNo);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Ticks the agree box before pressing OK, which the check screen and the pact screen both
     * require.
     */
    private static void tickAndConfirm(android.app.Activity a) {
        ((CheckBox) a.findViewById(R.id.cekBoxAgree)).setChecked(true);
        a.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void codeCheckedInfoConfirmedAndPactSignedActivatesTheAccount() throws Exception {
        fill("110101199001011237");
        rights.findViewById(R.id.btnCommit).performClick();
        TestBackend.await(() -> shadowOf(rights).peekNextStartedActivity() != null);
        Intent check = shadowOf(rights).getNextStartedActivity();
        assertEquals(MyShareBaseInfoCheckActivity.class.getName(), check.getComponent().getClassName());
        // The check screen gets the activation id "7" as its code, and so does the pact screen
        // later.
        assertEquals("7", check.getStringExtra("code"));

        MyShareBaseInfoCheckActivity info = Robolectric.buildActivity(MyShareBaseInfoCheckActivity.class, check).setup().get();
        TestBackend.await(() -> "两室一厅".equals(text(info, R.id.tvRoomType)));
        assertEquals("男", text(info, R.id.tvSex));
        assertEquals("80旅居点", text(info, R.id.tvLvjuPoint));
        assertEquals("30间/夜", text(info, R.id.tvShareNight));
        // Not yet agreed: the confirm button goes nowhere.
        info.findViewById(R.id.btnOk).performClick();
        // Not agreeing keeps the check screen open and starts nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
        // More than a second of real time passes before the second press; the refusal test puts
        // the same pause between its two commits.
        Thread.sleep(1100);
        tickAndConfirm(info);
        Intent pact = shadowOf(info).getNextStartedActivity();
        assertEquals(ShareHolidayServicePactActivity.class.getName(), pact.getComponent().getClassName());
        assertEquals("7", pact.getStringExtra("code"));

        ShareHolidayServicePactActivity sign = Robolectric.buildActivity(ShareHolidayServicePactActivity.class, pact).setup().get();
        // Signing sends the activation request, and the success screen starts only after its
        // answer.
        tickAndConfirm(sign);
        TestBackend.await(() -> shadowOf(sign).peekNextStartedActivity() != null);
        Intent done = shadowOf(sign).getNextStartedActivity();
        assertEquals(ShareHolidayActivatedSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The loop keeps the last shareAccs record with base code S002, which is the account the
        // activation created.
        JsonObject account = null;
        for (JsonElement e : backend.collection("shareAccs")) {
            if ("S002".equals(e.getAsJsonObject().get("shareBaseCode").getAsString())) {
                account = e.getAsJsonObject();
            }
        }
        // The new account belongs to user 10001, and the activation record is marked done.
        assertEquals("10001", account.get("userId").getAsString());
        assertEquals("done", backend.collection("shareActivations").get(0).getAsJsonObject().get("status").getAsString());

        ShareHolidayActivatedSuccessActivity success = Robolectric.buildActivity(ShareHolidayActivatedSuccessActivity.class, done)
                .setup().get();
        assertEquals("80", text(success, R.id.tv2));
        assertEquals("15", text(success, R.id.tv3));
        success.findViewById(R.id.btnMyHome).performClick();
        Intent mine = shadowOf(success).getNextStartedActivity();
        // "My home" opens the detail of the new base S002.
        assertEquals(MyShareBaseInfoDetailActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("S002", mine.getStringExtra("code"));
        // The broadcast closes the screens of the activation flow.
        shadowOf(Looper.getMainLooper()).idle();
        // All three flow screens close, while the success screen that sent the broadcast is not
        // checked.
        assertTrue(rights.isFinishing() && info.isFinishing() && sign.isFinishing());
    }

    @Test
    public void malformedOrMismatchedIdCardIsRefused() throws Exception {
        // This number differs from the accepted one only in its last digit, so the screen refuses
        // it before any request is sent.
        fill("110101199001011234");
        rights.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // The count is taken so the next commit can be shown to send exactly one request.
        int sent = backend.requests().size();

        // A well-formed number reaches the backend, which refuses it because it does not match the
        // activation.
        fill("110101198001011232");
        Thread.sleep(1100);
        rights.findViewById(R.id.btnCommit).performClick();
        TestBackend.await(() -> "激活信息不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, backend.requests().size());
        assertNull(shadowOf(rights).getNextStartedActivity());
    }

    @Test
    public void cancellingThePendingBindingHidesItOnReturn() {
        // Tapping the pending row opens the check screen for activation 7 straight away, without a
        // backend round trip.
        rights.findViewById(R.id.rltGoSeasonOrder).performClick();
        Intent check = shadowOf(rights).getNextStartedActivity();
        assertEquals("7", check.getStringExtra("code"));
        MyShareBaseInfoCheckActivity info = Robolectric.buildActivity(MyShareBaseInfoCheckActivity.class, check).setup().get();
        TestBackend.await(() -> "两室一厅".equals(text(info, R.id.tvRoomType)));

        info.findViewById(R.id.tvCancel).performClick();
        // Cancel asks for confirmation in a popup, and its rltReceipt button sends the cancel
        // request.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(info::isFinishing);
        assertEquals("取消绑定成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("cancel", backend.collection("shareActivations").get(0).getAsJsonObject().get("status").getAsString());

        // Resuming the rights screen refetches waitShareAcc. With no pending activation left, the
        // row goes GONE and the screen stays open.
        controller.pause().resume();
        TestBackend.await(() -> backend.requests().get(backend.requests().size() - 1).startsWith("/user/waitShareAcc.htm"));
        TestBackend.await(() -> rights.findViewById(R.id.rltGoSeasonOrder).getVisibility() == View.GONE);
        assertFalse(rights.isFinishing());
    }
}
