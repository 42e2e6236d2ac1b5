package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: reading the privacy policy and the service agreement from the "agreements and privacy" screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndPrivateActivityTest {
    private ServiceAndPrivateActivity screen;

    @Before
    public void open() throws Exception {
        TestBackend.start();
        screen = Robolectric.buildActivity(ServiceAndPrivateActivity.class).setup().get();
    }

    @Test
    public void eachRowOpensItsPageUnderItsTitle() {
        screen.findViewById(R.id.rltPrivate).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals("吾游吾旅隐私条款", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("https://static.travel.example/wap/agreement/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        screen.findViewById(R.id.rltService).performClick();
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals("用户注册服务协议", service.getStringExtra("title"));
        assertEquals("http://static.travel.example/wap/user/register/xy/index.html", service.getStringExtra("webUrl"));
    }
}
