/*
 * Lets the user change a payment password by first entering the current one. Next posts the user
 * id, token and a double MD5 digest of the typed password to a check endpoint. On code "200" the
 * plain typed password goes to MyPayPwdSetActivity as the "oldPwd" extra, which makes that screen
 * use its change request, and this screen finishes. Other codes show the server message, and 1017
 * also opens login.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayPwdEnterOldActivity extends BaseActivity implements View.OnClickListener {
    private Button btnNext;
    private ImageView ivBack;
    private ClearEditText etOldPwd;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enter_oldpwd);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etOldPwd = (ClearEditText) findViewById(R.id.etOldPwd);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("修改支付密码");
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnNext) {
            String oldPwd = etOldPwd.getText().toString();
            // An empty field is rejected locally with a toast before any request is made.
            if (Utils.isNull(oldPwd)) {
                showToast("原支付密码不能为空");
                return;
            }
            checkOldPwd(oldPwd);

        } else if (i == R.id.ivBack) {
            finish();

        }
    }

    private void checkOldPwd(String oldPwd) {
        // With no cached user the tap does nothing.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        // The digest is MD5.encrypt applied to the upper-cased result of a first MD5.encrypt.
        // MyPayPwdSetActivity digests old and new passwords the same way.
        param.put("accPwd", MD5.encrypt(MD5.encrypt(oldPwd).toUpperCase()));
        param.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/account/checkAccPwd.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure shows one of two toasts depending on HttpUtil.detect, then
                        // closes the loading dialog.
                        if (HttpUtil.detect(MyPayPwdEnterOldActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // A missing "code" or "message" throws JSONException, which is only
                            // printed, so no toast appears.
                            JSONObject response = new JSONObject(arg0.result);
                            String code = response.getString("code");
                            if (code != null && code.equals("200")) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, MyPayPwdSetActivity.class);
                                // Forwards the unhashed text, read from the field again;
                                // MyPayPwdSetActivity digests it once more before calling the
                                // change endpoint.
                                intent.putExtra("oldPwd", etOldPwd.getText().toString());
                                startActivity(intent);
                                finish();
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = response.getString("message");
                                showToast(message);
                                // 1017 also opens login through ConfigApplication after the
                                // message toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyPayPwdEnterOldActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {

    }

    @Override
    public String getPageName() {
        return "payPwdEnterOldPage";
    }
}
