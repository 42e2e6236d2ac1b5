/*
 * Checks the screens that show agreement and help pages through WebViewActivity. The first test
 * taps each row of the agreement screen and checks the title and address handed over in the intent
 * or loaded into the web view. The second opens the home screen, switches to the Mine tab, finds
 * its fragment and taps the help row. It then feeds the page a received title to show that the
 * help page takes its title from the page itself.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.config.ConfigApplication;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.HomeActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the help page from the Mine tab, and the privacy policy and service agreement from their screen. */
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
        // The privacy row hands its own title to the web screen, which then loads the privacy
        // page.
        assertEquals("吾游吾旅隐私条款", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("https://static.travel.example/wap/agreement/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        screen.findViewById(R.id.rltService).performClick();
        Intent service = shadowOf(screen).getNextStartedActivity();
        // The service intent is only inspected, not built, so its title and address are checked as
        // extras.
        assertEquals("用户注册服务协议", service.getStringExtra("title"));
        assertEquals("http://static.travel.example/wap/user/register/xy/index.html", service.getStringExtra("webUrl"));
    }
    @Test
    public void theMineTabsHelpEntryOpensTheHelpPageUnderItsOwnTitle() {
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytMine).performClick();
        // Runs the main looper so the tab switch commits the fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.settle();
        View mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        // Drains every intent queued before the tap, so the next one taken is the help page's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the daily pop-up and the like, started before the tap
        }
        mine.findViewById(R.id.rltCjwet).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://wap.holiday.example/html/problem/index.html", shadowOf(web).getLastLoadedUrl());
        // The title bar follows what the page reports: onReceivedTitle on the chrome client sets
        // tvTitle.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }
}
