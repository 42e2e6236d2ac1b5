/*
 * Lets the signed-in user edit the certificate number stored on the User and push the change to
 * the server. onCreate loads the User from UserService, binds the title, back icon, save row and
 * input field, then fills the field from the stored value. Pressing save calls UpdateRealName.
 * That method validates the text with FormValidation.isShenfenzheng and posts userId,
 * certificateNo and token. It updates and saves the local User only when the reply code is 200.
 * Success is shown by posting a message to the handler, which runs on the looper the activity was
 * built on.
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
 * One onClick serves both clickable views; it dispatches on the view id.
 */
public class ChangeIdentityCardActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The same constant is used when the callback posts the message and when the handler matches
     * it.
     */
    private static final int MSG_WHAT_CHANGE_SUCCESS=1;
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rltSave;
    private ClearEditText etIdentityCard;
    /**
     * Shared by initData, by request building and by the success callback, which edits this
     * instance and saves it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_identitycard);
        // Order matters: the user is read by initData, and initView must bind etIdentityCard
        // before initData calls setText on it.
        user = UserService.get(this);
        initView();
        initData();
    }
    private void initData() {
        // Pre-fills only a real stored number. A null value or the 点击填写 marker leaves the field
        // blank.
        if(user.getCertificateNo()!=null && !user.getCertificateNo().equals("点击填写")){
            etIdentityCard.setText(user.getCertificateNo());
        }
    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("身份证");
        rltSave= (RelativeLayout) findViewById(R.id.rltSave);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        etIdentityCard= (ClearEditText) findViewById(R.id.etIdentityCard);

        rltSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Each edit passes the text to FormValidation.count. The other two watcher callbacks are
        // empty.
        etIdentityCard.addTextChangedListener(new TextWatcher() {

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
        // Any other view id is ignored.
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
     * Three outcomes: empty input shows 输入不能为空, input rejected by isShenfenzheng shows 身份证输入格式有误,
     * and only input accepted by both checks is sent to the server.
     */
    private void UpdateRealName() {
        // Concatenating with an empty string turns the id into the text form the parameter map
        // needs.
        final String userId = user.getUserId() + "";
        String token = user.getToken();
        // Final because the success callback stores this exact value, even if the field is edited
        // while the request is in flight.
        final String certificateNo = etIdentityCard.getText().toString();
        // toString on the field text gives a string, so the emptiness test decides the branch.
        // Leading or trailing spaces are not trimmed before validation.
        if (certificateNo != null && !certificateNo.equals("")) {
            boolean isFlag=FormValidation.isShenfenzheng(certificateNo);
            if (isFlag){

                // The POST carries only these three fields; Utils.generateRequestParams converts
                // the map into request parameters.
                Map<String, String> bodyParams = new HashMap<String, String>();

                bodyParams.put("userId", userId);
                bodyParams.put("certificateNo", certificateNo);
                bodyParams.put("token", token);
                HttpUtils httpUtils = new HttpUtils();
                // The request runs asynchronously: this method returns straight away, and all
                // follow-up happens in the callback.
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.holiday-app.example/user/updateUserInfo.htm", Utils.generateRequestParams(bodyParams),
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // The toast text depends on HttpUtil.detect. The loading dialog is
                                // closed after either message.
                                if (HttpUtil.detect(ChangeIdentityCardActivity.this)) {
                                    Toaster.showLong(ChangeIdentityCardActivity.this, "连接中，请稍后！");
                                } else {
                                    Toaster.showLong(ChangeIdentityCardActivity.this, "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                UIHelper.closeLoadingDialog();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseInfo.result);
                                    // A reply without a code key makes getString throw. Control
                                    // then goes to the catch, with no toast and no save.
                                    String code = jsonObject.getString("code");

                                    // Example: a reply {"code":"200"} updates and saves
                                    // certificateNo. {"code":"400","message":"m"} only toasts m.
                                    if (code != null && code.equals("200")) {
                                        // The local User changes only after the server accepts, so
                                        // a refused update leaves UserService untouched.
                                        user.setCertificateNo(certificateNo);
                                        UserService.save(ChangeIdentityCardActivity.this, user);
                                        LogUtils.e("修改成功" + code);
                                        Message msg = new Message();
                                        msg.what = MSG_WHAT_CHANGE_SUCCESS;
                                        handler.sendMessage(msg);
                                    } else {
                                        LogUtils.e("登陆失败" + code);
                                        // A missing message key throws here, and the catch hides
                                        // it, so the user sees nothing.
                                        String message = jsonObject.getString("message");
                                        Toaster.showLong(ChangeIdentityCardActivity.this, message);
                                        // When the code is 1017, login is called on the
                                        // application instance after the toast.
                                        if (code.equals("1017")){
                                            ConfigApplication.getInstanse().login(ChangeIdentityCardActivity.this);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else {
                showToast("身份证输入格式有误");
            }
        }else{
            showToast("输入不能为空");
        }

    }

    /**
     * Built as a field, so it attaches to the looper of the thread that constructs the activity.
     * The success callback reaches the UI only through this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Success shows a toast and sets the slide_right_in / slide_left_out animation
                // pair. No finish call is made here, so the screen closes only through the back
                // icon.
                case MSG_WHAT_CHANGE_SUCCESS:
                    Toaster.showLong(ChangeIdentityCardActivity.this, "修改成功!");
                    ChangeIdentityCardActivity.this.overridePendingTransition(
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
                // The cast truncates toward zero. A release at y = 150.5 gives 150, which is not
                // above 150, so the keyboard stays; y = 151.0 hides it.
                int rawY = (int) y1;
                int sh = 0;
                if (Math.abs(rawY - sh) > 150) {
                    hideKeyboard();
                }
                break;
        }
        // Always false, so the event is not reported as handled.
        return false;

    }

    /**
     * This override and the lifecycle methods below only forward to the base class.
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
        // The constant name this screen gives through getPageName.
        return "ChangeIdentityCardActivityPage";
    }
}
