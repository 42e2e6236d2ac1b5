/*
 * Tests the red-packets web screen against the local test backend, with the seed user logged in
 * and the agreement SDK initialised. One test opens HomeActivity, switches to the Mine tab, and
 * checks that its red-packet entry is visible and opens WebViewActivityRed with RED_PACKETS. The
 * other tests call the page's WebViewClient directly. A toApp= link whose URL-encoded JSON names
 * page web starts WebViewActivity with its url, with or without needLogin, while an ordinary link
 * loads in the same WebView. settle() runs after every test so late fetches land before the next
 * one starts.
 */
package com.galdeto.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.Mine.MineFragment;
import com.galdeto.wywldj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/** The red packets page, offered on the Mine tab while the service runs red packets, and its links. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityRedTest {
    /**
     * The address the Mine tab's entry must pass as webUrl; the link tests start the screen with
     * it directly.
     */
    private static final String RED_PACKETS = "http://wap.holiday.example/redpackets/toSend.htm";
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
    }

    /** Lets the screens' fetches land: no new call for 400 ms while the main looper runs. */
    @After
    public void settle() {
        // One-element arrays give the lambda mutable state. seen starts at −1, so the first poll
        // always records the count and starts the clock.
        int[] seen = {-1};
        long[] quietSince = {0};
        TestBackend.await(() -> {
            long now = System.currentTimeMillis();
            if (backend.requests().size() != seen[0]) {
                seen[0] = backend.requests().size();
                quietSince[0] = now;
            }
            // Done once the request count has stayed the same for more than 400 ms.
            return now - quietSince[0] > 400;
        });
    }

    @Test
    public void theMineTabOpensRedPacketsWhileTheServiceRunsThem() {
        // The seed user holds a red packet, so the service runs them.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytMine).performClick();
        // Runs the main looper so the tab switch completes and the fragment's views exist before
        // its fetches are awaited.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits here as well as in @After, so the server's red-packet data has reached the
        // fragment before its entry is read.
        settle();
        View mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        View entry = mine.findViewById(R.id.rytRedPackage);
        assertEquals(View.VISIBLE, entry.getVisibility());

        // Drains intents started before the tap, so the next one read belongs to the tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the daily pop-up and the like, started before the tap
        }
        entry.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivityRed.class.getName(), next.getComponent().getClassName());
        assertEquals(RED_PACKETS, next.getStringExtra("webUrl"));
    }

    @Test
    public void aLinkOnThePageOpensItsScreenOrLoadsInPlace() throws Exception {
        WebViewActivityRed red = Robolectric.buildActivity(WebViewActivityRed.class,
                new Intent().putExtra("webUrl", RED_PACKETS)).setup().get();
        WebView web = red.findViewById(R.id.webView);
        String link = "toApp=" + URLEncoder.encode(
                "{\"page\":\"web\",\"url\":\"http://wap.example/red/rule\",\"needLogin\":\"T\",\"nativeHeader\":\"T\"}", "utf-8");
        // Calls the client as the page would when the link is followed; the encoded JSON names
        // page web and the url to open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent next = shadowOf(red).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wap.example/red/rule", next.getStringExtra("webUrl"));

        // A plain http link starts no screen; the WebView loads it instead, which shows as its
        // last loaded URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wap.holiday.example/redpackets/list.htm");
        assertEquals("http://wap.holiday.example/redpackets/list.htm", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aWebLinkWithoutNeedLoginOpensItsPage() throws Exception {
        WebViewActivityRed red = Robolectric.buildActivity(WebViewActivityRed.class,
                new Intent().putExtra("webUrl", RED_PACKETS)).setup().get();
        WebView web = red.findViewById(R.id.webView);
        String link = "toApp=" + URLEncoder.encode(
                "{\"page\":\"web\",\"url\":\"http://wap.example/red/rule\",\"nativeHeader\":\"T\"}", "utf-8");
        // The same link without needLogin must still open WebViewActivity with its url.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent next = shadowOf(red).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wap.example/red/rule", next.getStringExtra("webUrl"));
    }
}
