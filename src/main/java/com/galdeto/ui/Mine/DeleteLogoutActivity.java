/*
 * Confirms and carries out account deletion. The screen shows the phone number bound to the
 * account and an agreement line whose bracketed title opens a web page. The logout button opens a
 * confirmation popup. Confirming sends the token and userId to the deletion endpoint through
 * HttpUtilNew. Its callback posts a message with what=1, which getMessage handles by deleting the
 * stored user and opening HomeActivity.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivityNew;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.HomeActivity;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 注销账号
 */
public class DeleteLogoutActivity extends BaseActivityNew {

    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.logout)
    QMUIRoundButton logout;
    private User user;
    private PopupWindowCenteReceipt popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_logout);
        // Binding must follow setContentView so the views exist, and must come before any use of
        // sure, username or logout.
        ButterKnife.bind(this);
        setTitle("注销账户");
        user = UserService.get(this);
        // When no user is stored, username keeps its layout text, and the logout button shows
        // "请重新登录" instead of opening the popup.
        if (user != null) {
            username.setText(String.format("您将%s绑定的账户注销", user.getTelNum()));
        }

        SpannableString spannableString = new SpannableString("点击【确认注销】，即表示您已同意《注销账号协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DeleteLogoutActivity.this, WebViewActivity.class);
                intent.putExtra("title", "注销账号协议");
                intent.putExtra("webUrl", "https://static.holiday-app.example/wap/agreement/delLogin.html");
                startActivity(intent);
                DeleteLogoutActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the span applies neither the link colour nor an
                // underline. The agreement title keeps the TextView's normal text colour.
                ds.setUnderlineText(false);
            }
        };
        // The sentence is 24 characters long. Indices 0–15 run up to and including "同意", and
        // indices 16–23 are "《注销账号协议》". So only the bracketed title is clickable, and the 16
        // characters before it are grey.
        spannableString.setSpan(clickableSpan, 16, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sure.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        sure.setMovementMethod(LinkMovementMethod.getInstance());

        logout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(final View v) {
                if (user == null) {
                    Toast.makeText(mContext, "请重新登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                showPop();

            }
        });

    }

    private void showPop() {
        // The popup is built once, on first use, and reused afterwards. The same itemDelete
        // listener serves every later showing.
        if (popupWindow == null) {
            popupWindow = new PopupWindowCenteReceipt(this, itemDelete);
            fitPopupWindowOverStatusBar(popupWindow, true);

        }

        // The question text is set again on every showing, not only when the popup is created.
        setTextView(popupWindow.tvYuyueContent, "是否确认注销？", null, null);

        popupWindow.showAtLocation((View) findViewById(R.id.username), Gravity.CENTER, 0, 0);

    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The confirm button starts the request and dismisses the popup at once. The
                // outcome arrives later through getMessage.
                case R.id.rltReceipt:
                    toLogout();
                    popupWindow.dismiss();
                    break;
                case R.id.rltCancel:
                    popupWindow.dismiss();

                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 注销账号
     */
    private void toLogout() {
        Map<String, String> parma = new HashMap<String, String>();
        // user is non-null here, because showPop is reached only after the click listener has
        // checked for null.
        parma.put("token", user.getToken());
        parma.put("userId", user.getUserId() + "");
        HttpUtilNew.sendHttpRequest(parma, "/user/delLogin.htm", this, result -> {
            Message msg = new Message();
            // what=1 is the only value getMessage acts on.
            msg.what = 1;
            handler.sendMessage(msg);
        });
    }

    @Override
    public void getMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(mContext, "注销成功", Toast.LENGTH_SHORT).show();
            // The stored user is removed before HomeActivity starts, so the next screen finds no
            // signed-in user. finish then takes this screen off the back stack.
            UserService.delete(mContext);
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "DeleteLogoutActivity";
    }
}
