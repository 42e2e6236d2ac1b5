/*
 * Opens the referral screen for the logged-in user and waits for its promotion request. Before
 * each test it also checks that the share panel can be hidden and shown again, which leaves the
 * panel open. The tests then use that open panel to copy the invite link to the clipboard and to
 * show a QR code popup under the user's name. A third test feeds a link with a percent sign to the
 * page's WebViewClient and checks that it loads unchanged.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends from the referral screen, by a copied link or a QR code shown face to face. */
@RunWith(RobolectricTestRunner.class)
public class MySpreadActivityTest {
    private BackendServer backend;
    private MySpreadActivity spread;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        spread = Robolectric.buildActivity(MySpreadActivity.class).setup().get();
        SettingsScreen.settle(backend, "/receivePromotion.htm", 1);
        // The first logged request must carry the user's phone under the key telphone.
        assertTrue(backend.requests().get(0).contains("\"telphone\":\"13800000001\""));
        // Hiding and then reopening the share panel checks both toggles and leaves the panel
        // visible for each test.
        spread.findViewById(R.id.rltHideShare).performClick();
        assertEquals(View.GONE, spread.findViewById(R.id.rltShare).getVisibility());
        spread.findViewById(R.id.rltClickGet).performClick();
        assertEquals(View.VISIBLE, spread.findViewById(R.id.rltShare).getVisibility());
    }

    @Test
    public void theInviteLinkIsCopiedForFriends() {
        spread.findViewById(R.id.rltCopy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://wap.travel.example/invite/INV001.htm", clip.getText().toString());
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        // Copying also closes the share panel and confirms with a toast.
        assertEquals(View.GONE, spread.findViewById(R.id.rltShare).getVisibility());
    }

    @Test
    public void faceToFaceShowsTheInviteQrCodeUnderTheUsersName() {
        spread.findViewById(R.id.rltFaceToFace).performClick();
        // The popup may not exist right after the tap, so it is polled before it is read.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        assertEquals("张三", ((TextView) qr.getContentView().findViewById(R.id.tvPhoneNum)).getText().toString());
        ImageView code = qr.getContentView().findViewById(R.id.ivZxing);
        // A non-null bitmap shows an image was rendered into the QR view. The cast expects the
        // drawable to be a BitmapDrawable.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void aLinkOnTheInvitePageWithAPercentSignLoadsAsGiven() {
        WebView web = spread.findViewById(R.id.webView1);
        // The bare % at the end isn't followed by two hex digits, so any decoding or re-encoding
        // of the link would change it.
        String link = "https://wap.travel.example/inviteTwo/rule.htm?rate=5%";
        // Calls the client directly, as the WebView would on navigation. The last loaded URL must
        // then equal the input exactly.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
