/*
 * Lets the signed-in user edit the email address held in the stored User and send it to the
 * server. onCreate loads the User through UserService, wires the title, back icon and save row,
 * then pre-fills the field. Tapping save runs UpdateRealName, which checks the text locally and
 * posts userId, email and token as form parameters. On a 200 code it writes the email into the
 * same User object and saves it, then messages the handler. The user field is shared by loading,
 * request building and the reply callback, so onCreate must set it before anything else reads it.
 */
package com.galdeto.ui.Mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so a single onClick routes both the back icon and the save
 * row by view id.
 */
public class ChangeEmailActivity extends BaseActivity implements
               View.OnClickListener {
    /**
     * The success callback posts this value and the handler's switch matches it, so both sides
     * must use this same constant.
     */
    private static final int MSG_WHAT_CHANGE_SUCCESS=1;
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rltSave;
    private ClearEditText etEmail;
    /**
     * Loaded once in onCreate. The success callback changes this same instance before saving it,
     * so the in-memory copy and the stored copy stay in step.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_emial);
        // The user must be loaded before initData reads it. initView must also run before
        // initData, because initData writes into etEmail, which is null until findViewById runs.
        user = UserService.get(this);
        initView();
        initData();
    }
    private void initData() {
        // A null email or the literal 点击填写 value leaves the field empty, so that marker is never
        // shown as an editable address.
        if (user.getEmail()!=null && !user.getEmail().equals("点击填写")){
            etEmail.setText(user.getEmail());
        }
    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("邮箱");
        rltSave= (RelativeLayout) findViewById(R.id.rltSave);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        etEmail= (ClearEditText) findViewById(R.id.etEmail);

        rltSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The watcher only passes each new text to FormValidation.count; the before and after
        // callbacks do nothing.
        etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                FormValidation.count(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids other than ivBack and rltSave fall through with no action.
        switch (view.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSave:
                UpdateRealName();
                break;
        }

    }

    /**
     * Checks run in order: empty text shows 输入不能为空, and text that fails FormValidation.isEmail
     * shows a format error. Only text that passes both reaches the network, so neither rejection
     * sends a request.
     */
    private void UpdateRealName() {
        String token = user.getToken();
        String userId = user.getUserId() + "";
        // Final so the callback can later store exactly the address that was sent, not whatever
        // the field holds when the reply arrives.
        final String email = etEmail.getText().toString();
        // getText().toString() gives a string here, so the empty-string test is the check that
        // matters. A single space is not empty and goes on to isEmail.
        if (email != null && !email.equals("")) {
            boolean isFlag=FormValidation.isEmail(email);
            if (isFlag){
                // Only these three keys are sent; Utils.generateRequestParams turns the map into
                // the parameters of the POST.
                Map<String, String> bodyParams = new HashMap<String, String>();
                bodyParams.put("userId", userId);

                bodyParams.put("email", email);
                bodyParams.put("token", token);

                HttpUtils httpUtils = new HttpUtils();
                // send is asynchronous: UpdateRealName returns at once, and the outcome is handled
                // only in the callback below.
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.holiday-app.example/user/updateUserInfo.htm", Utils.generateRequestParams(bodyParams),
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // HttpUtil.detect chooses which of the two messages to show; in
                                // either case the loading dialog is closed afterwards.
                                if (HttpUtil.detect(ChangeEmailActivity.this)) {
                                    Toaster.showLong(ChangeEmailActivity.this, "连接中，请稍后！");
                                } else {
                                    Toaster.showLong(ChangeEmailActivity.this, "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                UIHelper.closeLoadingDialog();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseInfo.result);
                                    // getString throws JSONException when the key is missing. That
                                    // lands in the catch below, so no toast appears.
                                    String code = jsonObject.getString("code");

                                    // Example: {"code":"200"} saves the email and posts the
                                    // success message. {"code":"500","message":"m"} shows m and
                                    // leaves the stored user unchanged.
                                    if (code != null && code.equals("200")) {
                                        // Set only after the server accepts, so a rejected change
                                        // never reaches UserService.
                                        user.setEmail(email);
                                        UserService.save(ChangeEmailActivity.this, user);
                                        LogUtils.e("修改成功" + code);
                                        Message msg = new Message();
                                        msg.what = MSG_WHAT_CHANGE_SUCCESS;
                                        handler.sendMessage(msg);
                                    } else {
                                        LogUtils.e("登陆失败" + code);
                                        // If the error reply has no message key, getString throws
                                        // and the catch absorbs it, so no toast is shown.
                                        String message = jsonObject.getString("message");
                                        Toaster.showLong(ChangeEmailActivity.this, message);
                                        // A code of 1017 also calls login on the application
                                        // instance after the toast.
                                        if (code.equals("1017")){
                                            ConfigApplication.getInstanse().login(ChangeEmailActivity.this);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else {
                showToast("邮箱输入格式有误");
            }
        }else{
            showToast("输入不能为空");
        }


    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. The success path reaches the toast only through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Shows the success toast and sets the slide_right_in / slide_left_out pair.
                // finish is not called here; only the back icon in onClick closes the screen.
                case MSG_WHAT_CHANGE_SUCCESS:
                    Toaster.showLong(ChangeEmailActivity.this, "修改成功!");
                    ChangeEmailActivity.this.overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                    break;

            }
        };

    };
    // Hides the keyboard when a touch ends more than 150px from the top
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float y1 = event.getY();
                // Truncation settles borderline cases: a release at y = 150.9 becomes 150 and
                // keeps the keyboard, while 151.2 becomes 151 and hides it.
                int rawY = (int) y1;
                int sh = 0;
                if (Math.abs(rawY - sh) > 150) {
                    hideKeyboard();
                }
                break;
        }
        // Returns false in every case, so the touch is reported as not consumed.
        return false;

    }

    /**
     * This and the two lifecycle methods below only delegate to the superclass, adding no
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // A fixed page name that this screen reports through getPageName.
        return "ChangeEmailActivityPage";
    }
}
