/*
 * Fills in and submits the holiday-home service application. open starts a fresh backend and
 * builds the form before each test without logging in. fill sets the shared fields, and each test
 * varies the email and the operator choice. Success is seen through the popup window the app
 * shows, the last recorded request and the stored serviceApplies entry; a bad email has to stop
 * before any request.
 */
package com.galdeto.ui.ShareAHoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

/** Applying to share a holiday home, from the shared-holiday tab's apply link. */
@RunWith(RobolectricTestRunner.class)
public class RequestServiceActivityTest {
    private BackendServer backend;
    private RequestServiceActivity form;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        form = Robolectric.buildActivity(RequestServiceActivity.class).setup().get();
    }

    private void fill(String email) {
        ((EditText) form.findViewById(R.id.etRequestName)).setText("张三");
        ((EditText) form.findViewById(R.id.etRequestBaseName)).setText("千岛湖湖景别墅");
        ((EditText) form.findViewById(R.id.etRequestTel)).setText("13800000001");
        ((EditText) form.findViewById(R.id.etRequestEmail)).setText(email);
    }

    @Test
    public void operatorApplicationIsSentAndConfirmed() {
        ((CheckBox) form.findViewById(R.id.cekBoxYYTGS)).setChecked(true);
        fill("zhang@example.com");
        ((EditText) form.findViewById(R.id.etRequestTg)).setText("千岛湖托管公司");
        form.findViewById(R.id.btnCommit).performClick();

        // The popup only exists once the backend has answered, so the test waits for any popup
        // before reading its content.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("申请成功!", ((TextView) done.findViewById(R.id.tvYuyueType)).getText().toString());
        // The last request is the apply call. Its body carries ownerType operateType from the
        // ticked operator box and the name typed into etRequestTg as shareMechanism.
        String sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent, sent.startsWith("/shareBase/ApplyService.htm"));
        assertTrue(sent, sent.contains("\"ownerType\":\"operateType\"") && sent.contains("\"shareMechanism\":\"千岛湖托管公司\""));
        JsonObject applied = backend.collection("serviceApplies").get(0).getAsJsonObject();
        assertEquals("千岛湖湖景别墅", applied.get("baseName").getAsString());
        assertEquals("operateType", applied.get("ownerType").getAsString());
        // The receipt control in the popup finishes the form.
        done.findViewById(R.id.rltReceipt).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void badEmailIsRefusedBeforeSending() {
        fill("zhang-at-example");
        form.findViewById(R.id.btnCommit).performClick();
        assertEquals("请输入正确的邮箱地址!", ShadowToast.getTextOfLatestToast());
        // The backend is fresh for each test, so an empty request log shows that the email check
        // rejected the form before anything was sent.
        assertTrue(backend.requests().isEmpty());
    }
}
