/*
 * Fills the feedback text and phone fields and taps send, then checks the test backend's request
 * log. A valid number produces a userSuggestion request carrying both fields, and the screen
 * closes with a success toast. A malformed number is stopped on the device with a toast, and
 * nothing is sent.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback with a contact number. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedBackActivityTest {
    private BackendServer backend;
    private MyFeedBackActivity feedback;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        // Unlike the other tests in this package, no login happens before this screen opens.
        feedback = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
    }

    private void send(String content, String phone) {
        ((EditText) feedback.findViewById(R.id.etFeedBack)).setText(content);
        ((EditText) feedback.findViewById(R.id.etPhone)).setText(phone);
        feedback.findViewById(R.id.btnComment).performClick();
    }

    @Test
    public void feedbackIsSentWithItsTextAndNumber() {
        send("订单页加载太慢", "13800000001");
        // The screen finishes only after the backend answers, so the request log is read after
        // that point.
        TestBackend.await(feedback::isFinishing);
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests().get(backend.requests().size() - 1);
        assertTrue(sent, sent.startsWith("/userSuggestion.htm") && sent.contains("\"content\":\"订单页加载太慢\"")
                && sent.contains("\"telNum\":\"13800000001\""));
    }

    @Test
    public void aBadNumberIsRefusedBeforeSending() {
        send("订单页加载太慢", "12345");
        assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
        // The log is empty, which shows the phone check runs before any request is sent.
        assertTrue(backend.requests().isEmpty());
    }
}
