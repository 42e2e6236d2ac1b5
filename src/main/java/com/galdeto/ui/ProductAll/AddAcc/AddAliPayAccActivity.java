/*
 * Lets the signed-in user register an Alipay account under their own real name, which initData
 * shows from UserService. The add button runs toAddBankAcc. It accepts only an email or a mobile
 * number, then posts userId, token, type "alipay", name and accNum to addThirdAcc. A 200 reply
 * shows a toast, sends the broadcast "aliPayAddSuccessListener" and closes the screen. Any other
 * code shows the server message, and code 1017 also asks ConfigApplication to log in again. The
 * back arrow closes the screen, and a touch that ends far enough down the view hides the keyboard.
 */
package com.galdeto.ui.ProductAll.AddAcc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAliPayAccActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tvTitle;
    private TextView tvCardUserName;
    private ClearEditText etAliPayAcc;
    private Button btnAddAcc;
    private ImageView ivBack;
    private User user;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_bank_head_bg)
            // 设置图片下载期间显示的图片
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)
            // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
                    // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.icon_bank_head_bg)
            // 设置图片Uri为空或是错误的时候显示的图片
            .build();// 构建完成


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay_acc);
        this.initView();
        this.initData();
    }


    private void initData() {
        user = UserService.get(this);

        setTextView(tvCardUserName, user.getRealName(), null, null);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "添加支付宝", null, null);

        etAliPayAcc = (ClearEditText) findViewById(R.id.etAliPayAcc);

        tvCardUserName = (TextView) findViewById(R.id.tvCardUserName);

        btnAddAcc = (Button) findViewById(R.id.btnAddAcc);
        // The add button goes through NoDoubleClickListener's onNoDoubleClick, not through this
        // activity's onClick, which handles only the back arrow.
        btnAddAcc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toAddBankAcc();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }


    /**
     * Gets the user again from UserService rather than using the copy from initData. Input is
     * checked in two steps: empty first, then format.
     */
    private void toAddBankAcc() {
        user = UserService.get(this);


        if (etAliPayAcc.getText().toString() == null || "".equals(etAliPayAcc.getText().toString())) {
            showToast("请输入您的支付宝账号");
            return;
        }

        //验证邮箱或手机号
        if (FormValidation.isEmail(etAliPayAcc.getText().toString()) || FormValidation.isMobileNO(etAliPayAcc.getText().toString())) {

        } else {
            // Reached when the text is not empty but neither FormValidation.isEmail nor isMobileNO
            // accepts it, for example "abc". No request is sent.
            showToast("请输入有效的支付宝账号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("type", "alipay");
        // The holder name comes from the stored user's real name, the same source as the name
        // shown on screen, not from any input field.
        params.put("name", user.getRealName());
        params.put("accNum", etAliPayAcc.getText().toString());


        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel.example/account/addThirdAcc.htm";

        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(AddAliPayAccActivity.this)) {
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
                        // The loading dialog is closed before parsing. Both code and message must
                        // be present: a reply missing message throws into the catch, and nothing
                        // happens even if code is 200.
                        UIHelper.closeLoadingDialog();
                        String code;
                        String message;
                        JSONObject obj;
                        try {
                            obj = new JSONObject(arg0.result);
                            code = obj.getString("code");
                            message = obj.getString("message");

                            if ((code != null) && (code.equals("200"))) {
                                addSuccess();
                            } else {
                                LogUtils.e("登陆失败" + code);
                                Toaster.showLong(AddAliPayAccActivity.this, message);
                                // code cannot be null here, because JSONObject.getString throws
                                // for a missing key instead of returning null. Code 1017 starts a
                                // fresh login after the toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse()
                                            .login(AddAliPayAccActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    private void addSuccess() {
        // Sends an implicit broadcast with action aliPayAddSuccessListener and no extras, then
        // closes the screen.
        showToast("支付宝账号添加成功");
        Intent intent = new Intent("aliPayAddSuccessListener");
        sendBroadcast(intent);
        finish();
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
    public boolean onTouchEvent(MotionEvent event) {
        // deltaY is just the absolute up position, because the down position is never kept.
        // Lifting at y=200 gives 200 > 150 and hides the keyboard, while y=100 does nothing.
        // Returning false leaves the event unconsumed.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                int y = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int currentY = (int) event.getY();
                int deltaY = Math.abs(currentY - 0);
                if (deltaY > 150) {
                    hideKeyboard();
                }
                break;
        }
        return false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "RChangePwdPage";
    }


}
