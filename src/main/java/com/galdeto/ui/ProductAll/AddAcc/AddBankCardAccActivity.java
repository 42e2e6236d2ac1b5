/*
 * Lets the signed-in user register a bank card under their own real name. The bank is chosen on
 * BankAllListActivity, which is started for a result; onActivityResult stores the returned bank
 * code and shows the bank's name and icon. The add button runs toAddBankAcc, which needs a bank
 * code, a branch name and a card number before it posts them with userId, token and type "bank" to
 * addThirdAcc. A 200 reply shows a toast, sends the broadcast "bankAddSuccessListener" and closes
 * the screen. Other codes show the server message, and 1017 also asks ConfigApplication to log in
 * again.
 */
package com.galdeto.ui.ProductAll.AddAcc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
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

public class AddBankCardAccActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tvTitle;
    private String bankName;
    private String accNo;
    private TextView tvCardUserName;
    private ClearEditText etBankOfDepositName;
    private ClearEditText etBankCardNo;
    private Button btnAddAcc;
    private String accRealName;
    private RelativeLayout rltSelectBank;
    private TextView tvBankName;
    private String bankIcon;
    private ImageView ivBankPic;
    /**
     * Code of the bank chosen on BankAllListActivity. Only onActivityResult sets it, and it is the
     * only way the chosen bank reaches the request.
     */
    private String bankCode = "";
    private ImageView ivBack;
    private User user;

    private String bankBranchName;


    /**
     * Display settings for the chosen bank's icon. The bank head placeholder shows while loading
     * and when the URL is empty or bad, and loaded images are cached in memory and on disk.
     */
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

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_acc);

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

        ivBankPic = (ImageView) findViewById(R.id.ivBankPic);

        tvBankName = (TextView) findViewById(R.id.tvBankName);

        setTextView(tvTitle, "添加银行卡", null, null);

        etBankOfDepositName = (ClearEditText) findViewById(R.id.etBankOfDepositName);

        etBankCardNo = (ClearEditText) findViewById(R.id.etBankCardNo);

        tvCardUserName = (TextView) findViewById(R.id.tvCardUserName);

        rltSelectBank = (RelativeLayout) findViewById(R.id.rltSelectBank);
        rltSelectBank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the bank list with request code 0; the choice comes back through
                // onActivityResult.
                Intent intent = new Intent(AddBankCardAccActivity.this, BankAllListActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        btnAddAcc = (Button) findViewById(R.id.btnAddAcc);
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {// 接收选择银行页面返回的结果
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so the code set by the returning screen alone
        // decides which extras are read. data must be non-null in both branches, since getExtras
        // is called on it.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String result = data.getExtras().getString("result");

                break;
            case BankAllListActivity.RESULT_BANK:
                // These locals hide the fields with the same names. That is why the code is stored
                // through this.bankCode, and why the bankName field is not changed.
                String bankName = data.getExtras().getString("resultBankName");
                String bankPic = data.getExtras().getString("resultBankPic");
                String bankCode = data.getExtras().getString("resultBankCode");
                // Concatenating "" turns a null icon extra into the text "null" instead of passing
                // null to ImageLoader. mOptions supplies the placeholder image.
                ImageLoader.getInstance().displayImage(bankPic + "", ivBankPic, mOptions);
                setTextView(tvBankName, bankName, null, null);
                this.bankCode = bankCode;
                break;
        }
    }


    /**
     * Checks the bank, then the branch, then the card number, and stops with a toast at the first
     * one that fails. For example, with no bank chosen, the two text fields are not examined. The
     * card number is sent as typed, with no format check.
     */
    private void toAddBankAcc() {
        user = UserService.get(this);

        if (Utils.isNull(this.bankCode)) {
            showToast("请先选择您要添加的银行");
            return;
        }

        if (etBankOfDepositName.getText().toString() == null || "".equals(etBankOfDepositName.getText().toString())) {
            showToast("请填写开户支行名称");
            return;
        }

        if (etBankCardNo.getText().toString() == null || "".equals(etBankCardNo.getText().toString())) {
            showToast("请输入您的银行卡号");
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("type", "bank");
        params.put("name", user.getRealName());
        params.put("bankCode", this.bankCode);
        // bankName carries the typed branch name, not the bank chosen from the list. That bank is
        // identified only by bankCode.
        params.put("bankName", etBankOfDepositName.getText().toString());
        params.put("accNum", etBankCardNo.getText().toString());


        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel.example/account/addThirdAcc.htm";

        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(AddBankCardAccActivity.this)) {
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
                        // The dialog is closed before parsing. A reply missing message throws into
                        // the catch, so even a 200 reply then skips addSuccess.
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
                                Toaster.showLong(AddBankCardAccActivity.this, message);
                                // code is non-null here because getString throws for a missing
                                // key. Code 1017 starts a fresh login after the toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse()
                                            .login(AddBankCardAccActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    private void addSuccess() {
        // Sends an implicit broadcast with action bankAddSuccessListener and no extras, then
        // closes the screen.
        showToast("银行卡添加成功");
        Intent intent = new Intent("bankAddSuccessListener");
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
        // Only the lift position counts, because deltaY compares it with 0. Lifting at y=200
        // passes the 150 threshold and hides the keyboard, while y=100 does not. Returning false
        // leaves the event unconsumed.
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
