/*
 * Edits the profile of a logged-in user and checks each change both in the locally stored user and
 * in the backend's first users record. Setup logs in, opens the personal data screen and lets its
 * detail request finish, so the fields start from the server's values. A nickname or e-mail edit
 * goes through its own screen, and sex through a popup on this one. The last test ends the session
 * on the server to show that a stale session is sent to log in.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Editing the profile: nickname, e-mail and sex, from the personal data screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {
    private BackendServer backend;
    private PersonalDataActivity data;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // Lets the profile load before the tests read nickname and sex.
        SettingsScreen.settle(backend, "/user/userDetail.htm", 1);
    }

    /**
     * First users record as JSON text; tests match fields as text fragments of it.
     */
    private String storedUser() {
        return backend.collection("users").get(0).toString();
    }

    @Test
    public void newNicknameIsSavedOnTheServerAndOnThePhone() {
        assertEquals("小张", ((TextView) data.findViewById(R.id.tvNickName)).getText().toString());
        data.findViewById(R.id.rltNickName).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class, next).setup().get();
        ((EditText) nick.findViewById(R.id.etNickName)).setText("旅行家");
        nick.findViewById(R.id.rltSave).performClick();

        TestBackend.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旅行家", UserService.get(nick).getNickname());
        assertTrue(storedUser().contains("\"nickname\":\"旅行家\""));
    }

    @Test
    public void badEmailIsRefusedAndAGoodOneIsSaved() {
        data.findViewById(R.id.rltEmail).performClick();
        Intent next = shadowOf(data).getNextStartedActivity();
        ChangeEmailActivity email = Robolectric.buildActivity(ChangeEmailActivity.class, next).setup().get();
        EditText input = email.findViewById(R.id.etEmail);
        input.setText("not-an-address");
        email.findViewById(R.id.rltSave).performClick();
        assertEquals("邮箱输入格式有误", ShadowToast.getTextOfLatestToast());
        // noneMatch on the update path shows the bad address was refused before any save request.
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/user/updateUserInfo.htm")));

        // The same screen is reused; the valid address is sent on the next tap.
        input.setText("new@mail.example");
        email.findViewById(R.id.rltSave).performClick();
        TestBackend.await(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new@mail.example", UserService.get(email).getEmail());
        assertTrue(storedUser().contains("\"email\":\"new@mail.example\""));
    }

    @Test
    public void choosingAnotherSexInThePopupUpdatesIt() {
        TextView sex = data.findViewById(R.id.tvSex);
        assertEquals("男", sex.getText().toString());
        data.findViewById(R.id.rltSex).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // btn_two in the sex popup picks female; the label changes at once, while the server copy
        // is awaited.
        popup.getContentView().findViewById(R.id.btn_two).performClick();

        assertEquals("女", sex.getText().toString());
        TestBackend.await(() -> storedUser().contains("\"gender\":\"女\""));
    }

    @Test
    public void aSessionEndedElsewhereSendsTheUserToLogIn() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        // Logging out directly on the backend with this user's id and token ends the session the
        // phone still holds.
        backend.answer("/user/logout.htm", form);

        data.findViewById(R.id.rltNickName).performClick();
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        ((EditText) nick.findViewById(R.id.etNickName)).setText("旅行家");
        nick.findViewById(R.id.rltSave).performClick();

        // The save answer for a dead session sends the user to log in instead of showing success.
        TestBackend.await(() -> shadowOf(nick).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(nick).getNextStartedActivity().getComponent().getClassName());
        // Local user data is cleared, with the phone number gone, and the server keeps the old
        // nickname.
        assertNull(UserService.get(nick).getTelNum());
        assertTrue(storedUser().contains("\"nickname\":\"小张\""));
    }
}
