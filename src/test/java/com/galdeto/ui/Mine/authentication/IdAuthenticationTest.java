/*
 * Checks that the settings entry for real-name authentication opens a different screen depending
 * on whether the logged-in user is verified. fromSettings opens settings, waits out its profile
 * fetches, clicks the entry and builds whichever activity was started. The user must therefore be
 * logged in before fromSettings runs. The verified case also reads the masked identity that the
 * result screen loads from the backend.
 */
package com.galdeto.ui.Mine.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.PersonalSetActivity;
import com.galdeto.ui.Mine.SettingsScreen;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name authentication from the settings: an unverified user gets the form, a verified one the result.
 * (Uploading the ID photos goes to the image host's own SDK, which can't be reached here.)
 */
@RunWith(RobolectricTestRunner.class)
public class IdAuthenticationTest {
    private BackendServer backend;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * The intent is read without waiting, because the click starts the next screen straight away
     * from the profile already stored.
     */
    private <T extends Activity> T fromSettings(Class<T> expected) {
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltIdAuthentication).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void unverifiedUserGetsTheFormWhichWantsBothIdPhotos() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000002", "pass2222");
        IdAuthenticationCommitActivity form = fromSettings(IdAuthenticationCommitActivity.class);
        ((EditText) form.findViewById(R.id.etConnectName)).setText("李四");
        ((EditText) form.findViewById(R.id.etId)).setText("110101199001011237");
        // Name and ID are filled but no photos, so the submit is stopped on the screen by the
        // front-photo check and no authentication request is sent.
        form.findViewById(R.id.rytBottom).performClick();
        assertEquals("请上传身份证正面图片", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/user/usrAuthentication.htm")));
    }

    @Test
    public void verifiedUserSeesTheResultWithTheMaskedIdentity() {
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        IdAuthenticationVerifyActivity result = fromSettings(IdAuthenticationVerifyActivity.class);
        assertEquals("认证成功", ((TextView) result.findViewById(R.id.tvState)).getText().toString());
        TextView id = result.findViewById(R.id.tvIdNumber);
        // The state text is set at once, but the ID number arrives later from the backend, so the
        // test waits for the masked prefix before comparing. The mask keeps the first 3 and last 4
        // of the 18 characters and stars the other 11. The name shows "张三" as "*三".
        TestBackend.await(() -> id.getText().toString().startsWith("110*"));
        assertEquals("110***********1237", id.getText().toString());
        assertEquals("*三", ((TextView) result.findViewById(R.id.tvName)).getText().toString());
    }
}
