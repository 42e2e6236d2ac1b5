/*
 * Lets the signed-in user edit the nickname on the stored User and send it to the server. onCreate
 * loads the User from UserService, binds the title, back icon, save row and nickname field, and
 * pre-fills the field. The save row triggers UpdateRealName. It checks the text with
 * FormValidation.isName and posts userId, nickname and token. On a 200 reply it writes the
 * nickname into the same User and saves it before signalling the handler.
 */
package com.galdeto.ui.Mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * The activity is its own click listener; onClick tells the two views apart by id.
 */
public class ChangeNickNameActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Posted by the success callback and matched in the handler, so the two must agree.
     */
    private static final int MSG_WHAT_CHANGE_SUCCESS=1;
    private TextView tvTitle;
    private ImageView ivBack;
    private RelativeLayout rltSave;
    private ClearEditText etNickName;
    /**
     * Kept for the screen's lifetime. The success callback changes this instance and persists it
     * through UserService.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nickname);
        // The user must be loaded before initData reads it, and initView must run before initData
        // so that etNickName is bound when setText is called.
        user = UserService.get(this);
        initView();
        initData();
    }
    private void initData() {
       // Copies the stored nickname into the field only when it is non-null and differs from the
       // 点击填写 marker.
       if (user.getNickname()!=null && !user.getNickname().equals("点击填写")){
           etNickName.setText(user.getNickname());
       }
    }

    private void initView() {
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("昵称");
        rltSave= (RelativeLayout) findViewById(R.id.rltSave);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        etNickName= (ClearEditText) findViewById(R.id.etNickName);

        rltSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views other than ivBack and rltSave are ignored.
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
     * Empty input shows 输入不能为空, and input rejected by FormValidation.isName shows a second toast.
     * Only text that passes both checks reaches the network.
     */
    private void UpdateRealName() {
        String userId = user.getUserId()+"";
        String token = user.getToken();
        // Final so the reply callback stores the nickname that was actually sent, not the field's
        // later contents.
        final String realname = etNickName.getText().toString();
        // The field text turned into a string is checked only for emptiness; whitespace-only text
        // still goes on to isName.
        if (realname != null && !realname.equals("")) {
            boolean isFlag= FormValidation.isName(realname);
            if (isFlag){
                // Only userId, nickname and token go into the form; Utils.generateRequestParams
                // builds the POST parameters from this map.
                Map<String, String> bodyParams = new HashMap<String, String>();
                bodyParams.put("userId", userId);
                bodyParams.put("nickname", realname);
                bodyParams.put("token", token);
                HttpUtils httpUtils = new HttpUtils();
                // The call returns at once; the success and failure paths run later in the
                // callback.
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.holiday-app.example/user/updateUserInfo.htm", Utils.generateRequestParams(bodyParams),
                        new RequestCallBack<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // HttpUtil.detect selects the message, and the loading dialog is
                                // closed after either one.
                                if (HttpUtil.detect(ChangeNickNameActivity.this)) {
                                    Toaster.showLong(ChangeNickNameActivity.this, "连接中，请稍后！");
                                } else {
                                    Toaster.showLong(ChangeNickNameActivity.this, "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                UIHelper.closeLoadingDialog();
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseInfo.result);
                                    // getString throws JSONException if code is absent, ending in
                                    // the catch with no user feedback.
                                    String code = jsonObject.getString("code");

                                    // Example: {"code":"200"} stores and saves the new nickname.
                                    // {"code":"500","message":"m"} toasts m and changes nothing
                                    // locally.
                                    if (code != null && code.equals("200")) {
                                        user.setNickname(realname);
                                        UserService.save(ChangeNickNameActivity.this, user);
                                        LogUtils.e("修改成功" + code);
                                        Message msg = new Message();
                                        msg.what = MSG_WHAT_CHANGE_SUCCESS;
                                        handler.sendMessage(msg);
                                    } else {
                                        LogUtils.e("登陆失败" + code);
                                        // A reply without a message key throws here and is
                                        // absorbed by the catch.
                                        String message = jsonObject.getString("message");
                                        Toaster.showLong(ChangeNickNameActivity.this, message);
                                        // A 1017 code also calls login on the application instance
                                        // once the toast is shown.
                                        if (code.equals("1017")){
                                            ConfigApplication.getInstanse().login(ChangeNickNameActivity.this);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }else {
                showToast("输入不能含有特殊字符");
            }
        }else{
            showToast("输入不能为空");
        }



    }




    /**
     * Created during construction, so it runs on that thread's looper, and shows the success toast
     * from there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Shows the toast and sets the slide animation pair; finish is not called here, so
                // only the back icon leaves the screen.
                case MSG_WHAT_CHANGE_SUCCESS:
                    Toaster.showLong(ChangeNickNameActivity.this, "修改成功!");
                    ChangeNickNameActivity.this.overridePendingTransition(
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
                // Truncation to int decides the 150 threshold: y = 150.8 becomes 150 and does
                // nothing, while 151.3 becomes 151 and hides the keyboard.
                int rawY = (int) y1;
                int sh = 0;
                if (Math.abs(rawY - sh) > 150) {
                    hideKeyboard();
                }
                break;
        }
        // Every branch reports the touch as not consumed.
        return false;

    }

    /**
     * Forwards to the superclass unchanged, as onResume and onPause below also do.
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
        // A fixed page name returned for this screen.
        return "ChangeNickNameActivityPage";
    }
}
