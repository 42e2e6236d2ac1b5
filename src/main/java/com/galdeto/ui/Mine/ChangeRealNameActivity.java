/*
 * Lets the signed-in user edit their real name. The stored User fills the input field, and tapping
 * Save checks the text and posts it together with the user's id and token. A reply code of "200"
 * writes the name back into the stored User and shows the success toast through the handler. Any
 * other code shows the server's message, and code "1017" also starts the application's login flow.
 * A network failure shows one of two toasts, depending on what HttpUtil.detect reports.
 */
package com.galdeto.ui.Mine;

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
import com.lidroid.xutils.http.RequestParams;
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

public class ChangeRealNameActivity extends BaseActivity implements View.OnClickListener {
    private final static int MSG_WHAT_CHANGE_SUCCESS = 1;

    private TextView tvTitle;
    private RelativeLayout rltSave;
    private ImageView ivBack;
    private ClearEditText etRelaName;
    /**
     * Loaded once in onCreate. UpdateRealName reads its token and id, and changes and saves this
     * same object when the server accepts the new name.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_relaname);
        // The user must be loaded before initData runs, because initData reads the stored name
        // from it.
        user = UserService.get(ChangeRealNameActivity.this);
        initView();
        initData();
    }

    private void initData() {
        // A stored name equal to the placeholder "点击填写" counts as no name, so the field stays
        // empty instead of showing the placeholder as if it were the user's name.
        if (user.getRealName() != null && !user.getRealName().equals("点击填写")) {
            etRelaName.setText(user.getRealName());
        }
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("真实姓名");
        rltSave = (RelativeLayout) findViewById(R.id.rltSave);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etRelaName = (ClearEditText) findViewById(R.id.etRelaName);

        rltSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etRelaName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit passes the whole current text to FormValidation.count, and its return
                // value is ignored.
                FormValidation.count(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSave:
                UpdateRealName();//保存（添加和编辑）
                break;
        }
    }

    private void UpdateRealName() {
        String userToken = user.getToken();
        String userId = user.getUserId() + "";
        // Declared final so the callback can capture it and store exactly the text that was sent.
        final String realname = etRelaName.getText().toString();
        // Empty text only shows "输入不能为空". Text rejected by FormValidation.isName only shows the
        // special-character toast. Neither case sends a request.
        if (realname != null && !realname.equals("")) {
            if (FormValidation.isName(realname)) {
                Map<String, String> parma = new HashMap<String, String>();

                parma.put("userId", userId);
                parma.put("realName", realname);
                parma.put("token", userToken);

                HttpUtils http = new HttpUtils();
                RequestParams params = Utils.generateRequestParams(parma);
                http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-app.example/user/updateUserInfo.htm", params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // The dialog is closed before parsing, so it is dismissed even
                                // when the body is not valid JSON.
                                UIHelper.closeLoadingDialog();
                                try {
                                    JSONObject jobj = new JSONObject(responseInfo.result);
                                    String code = jobj.getString("code");
                                    // Only the string "200" counts as success. The name is saved
                                    // locally only after the server accepts it, so a rejected
                                    // change leaves the stored User untouched.
                                    if (code != null && code.equals("200")) {
                                        user.setRealName(realname);
                                        UserService.save(ChangeRealNameActivity.this,
                                                user);
                                        LogUtils.e("修改成功" + code);
                                        Message msg = new Message();
                                        msg.what = MSG_WHAT_CHANGE_SUCCESS;
                                        // The success feedback goes through the handler instead of
                                        // running directly in the callback.
                                        handler.sendMessage(msg);
                                    } else {
                                        LogUtils.e("登陆失败" + code);
                                        // If the reply has no "message" key, getString throws. The
                                        // catch below then swallows the error, so no toast appears
                                        // and the "1017" login check is never reached.
                                        String message = jobj.getString("message");
                                        Toaster.showLong(
                                                ChangeRealNameActivity.this,
                                                message);
                                        // With code "1017", the user sees the server message and
                                        // then the application's login flow starts.
                                        if (code.equals("1017")) {
                                            ConfigApplication.getInstanse()
                                                    .login(ChangeRealNameActivity.this);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // HttpUtil.detect chooses the toast: one text when it returns
                                // true, another ("请检查你的网络") when it returns false.
                                if (HttpUtil.detect(ChangeRealNameActivity.this)) {
                                    Toaster.showLong(
                                            ChangeRealNameActivity.this,
                                            "连接中，请稍后！");
                                } else {
                                    Toaster.showLong(
                                            ChangeRealNameActivity.this,
                                            "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }
                        });
            } else {
                showToast("输入不能含有特殊字符");
            }
        } else {
            showToast("输入不能为空");
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built on the main
     * thread, so handleMessage runs on that thread and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_CHANGE_SUCCESS:
                    Toaster.showLong(ChangeRealNameActivity.this, "修改成功!");
                    // Only sets the slide animation pair. The activity is not finished here, so
                    // the user stays on this screen after the success toast.
                    ChangeRealNameActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Because 0 is subtracted, the value is simply the release point's distance from
                // the top of the view. For example, lifting a finger at y=400 hides the keyboard,
                // while y=100 does not.
                int disTanceY = Math.abs((int) event.getY() - 0);
                if (disTanceY > 150) {
                    hideKeyboard();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning false leaves every touch event unconsumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "ChangeRealNameActivityPage";
    }

}
