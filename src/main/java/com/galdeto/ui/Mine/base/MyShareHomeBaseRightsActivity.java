/*
 * Lets the current user activate base rights in two ways. On create and on every resume it asks
 * the server whether an activation is already waiting; if one is, it stores that exchange id and
 * shows a row that opens the info-check page for it. The commit button validates an activation
 * code plus the owner's name, phone and ID number, sends them for checking, and opens the same
 * page with the id the server returns. Both requests post the user's id and token from UserService
 * and handle failures and error codes the same way, with code 1017 calling the application's
 * login. A "closeActivity" broadcast, registered in onCreate and unregistered in onDestroy,
 * finishes the page.
 */
package com.galdeto.ui.Mine.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.sharebase.ResultMyShareAccHsWaitEntity;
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

/**
 * 激活基地权益页面
 */
public class MyShareHomeBaseRightsActivity extends BaseActivity implements
        OnClickListener {


    /**
     * Created and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired, since unregistering a receiver that was never registered throws.
     */
    private ContractStatusReceiver contractStatusReceiver;

    private RelativeLayout rltGoSeasonOrder;
    /**
     * Exchange id of a waiting activation, set only when the waiting query answers isHasWait "T".
     * The entry row passes it to the check page, and it stays null until that answer arrives.
     */
    private String sharedExchangeId;
    private TextView tvTopTishi1;
    private ImageView ivBack;
    private ClearEditText etRequestCode,etRequestBaseName,etRequestTel,etCertNo;
    private Button btnCommit;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is set, so the broadcast can close the page
        // at any point up to onDestroy.
        IntentFilter dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("closeActivity"); //添加动态广播的Action
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, dynamic_filter);

        setContentView(R.layout.activity_share_holiday_base_jihuo);

        initView();
        initData();
    }

    private void initData() {
        getWaitShareAccList();

    }


    private void initView() {
        rltGoSeasonOrder=(RelativeLayout) findViewById(R.id.rltGoSeasonOrder);
        // Stays hidden until getWaitShareAccList reports a waiting activation.
        rltGoSeasonOrder.setVisibility(View.GONE);
        tvTopTishi1=(TextView)findViewById(R.id.tvTopTishi1);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        etRequestCode=(ClearEditText)findViewById(R.id.etRequestCode);
        etRequestBaseName=(ClearEditText)findViewById(R.id.etRequestBaseName);
        etRequestTel=(ClearEditText)findViewById(R.id.etRequestTel);
        etCertNo=(ClearEditText)findViewById(R.id.etCertNo);
        btnCommit=(Button)findViewById(R.id.btnCommit);
        // Opens the check page for the waiting activation with the id stored by
        // getWaitShareAccList. It uses the same "code" extra key that CheckCode uses.
        rltGoSeasonOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent=new Intent(MyShareHomeBaseRightsActivity.this,MyShareBaseInfoCheckActivity.class);
                intent.putExtra("code",sharedExchangeId);
                startActivity(intent);
            }
        });
        btnCommit.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {


                // The checks run in a fixed order: code, owner name, phone present, phone format,
                // ID present, ID format. Each failure shows one prompt and returns, so CheckCode
                // is sent only when every check passes.
                if(Utils.isNull(etRequestCode.getText().toString().trim())){
                    showToast("请输入激活码");
                    return;
                }
                if(Utils.isNull(etRequestBaseName.getText().toString().trim())){
                    showToast("请输入业主姓名");
                    return;
                }
                if(Utils.isNull(etRequestTel.getText().toString().trim())){
                    showToast("请输入业主手机号");
                    return;
                }
                // Format checks come after the matching empty checks, so a blank field gets the
                // "please enter" prompt rather than the "enter a correct one" prompt.
                if(!FormValidation.isMobileNO(etRequestTel.getText().toString().trim())){
                    showToast("请输入正确的手机号");
                    return;
                }

                if(Utils.isNull(etCertNo.getText().toString().trim())){
                    showToast("请输入业主身份证");
                    return;
                }
                if(!FormValidation.isShenfenzheng(etCertNo.getText().toString().trim())){
                    showToast("请输入正确的身份证号");
                    return;
                }


                // Each field is trimmed again here, so the server receives the same trimmed values
                // that the checks saw.
                CheckCode(etRequestCode.getText().toString().trim(),etRequestBaseName.getText().toString().trim(),etRequestTel.getText().toString().trim(),etCertNo.getText().toString().trim());
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MyShareHomeBaseRightsActivity.this.finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Re-queries on every resume, so the entry row reflects the server's state when the user comes
     * back from the check page.
     */
    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 获取有没有正在激活的基地
     */
    private void getWaitShareAccList() {
        // userId is turned into a string by concatenation so it fits the string-to-string
        // parameter map.
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";


        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holidaybase.example/user/waitShareAcc.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // When HttpUtil.detect returns true it shows a "connecting, please wait"
                        // message; otherwise it asks the user to check the network. In both cases
                        // the loading dialog is closed.
                        if (HttpUtil.detect(MyShareHomeBaseRightsActivity.this)) {
                            Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                    "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject jsonobject = new JSONObject(
                                    responseInfo.result);

                            System.out.println("有正在激活的基地="+responseInfo.result);
                            // getString throws JSONException when "code", "data" or "message" is
                            // absent. That lands in the catch below and leaves the row's
                            // visibility unchanged.
                            String code = jsonobject.getString("code");
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();
                                // An empty "data" leaves the row as it was. Otherwise the whole
                                // body is parsed a second time, with Gson, into the result entity.
                                if(!Utils.isNull(jsonobject.getString("data"))){
                                    ResultMyShareAccHsWaitEntity resultTeamuserAppListEntity = gson.fromJson(responseInfo.result,
                                            ResultMyShareAccHsWaitEntity.class);


                                    // Only an isHasWait of exactly "T" stores the exchange id and
                                    // shows the row. For example, "F" or an empty value hides the
                                    // row and keeps any earlier sharedExchangeId.
                                    if(!Utils.isNull(resultTeamuserAppListEntity.getData().getIsHasWait())) {
                                        if (resultTeamuserAppListEntity.getData().getIsHasWait().equals("T")) {
                                            sharedExchangeId = resultTeamuserAppListEntity.getData().getSharedExchangeId();
                                            rltGoSeasonOrder.setVisibility(View.VISIBLE);
                                        } else {
                                            rltGoSeasonOrder.setVisibility(View.GONE);
                                        }
                                    }else{
                                        rltGoSeasonOrder.setVisibility(View.GONE);
                                    }

                                }


                            } else {
                                // Any code other than "200" shows the server's message as a toast,
                                // and code "1017" also calls the application's login.
                                LogUtils.e("登陆失败" + code);
                                String message = jsonobject.getString("message");
                                Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                        message);

                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyShareHomeBaseRightsActivity.this);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 校验激活码
     */
    private void CheckCode(String code,String name,String tel,String certNo) {
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";


        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);
        // The entered values are sent with the user's id and token as six form fields.
        params.put("activateCode", code);
        params.put("name", name);
        params.put("tel", tel);
        params.put("certNo", certNo);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holidaybase.example/shareAcc/checkActivateInfo.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyShareHomeBaseRightsActivity.this)) {
                            Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                    "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject jsonobject = new JSONObject(
                                    responseInfo.result);

                            System.out.println("校验激活码="+responseInfo.result);
                            String code = jsonobject.getString("code");
                            if (code != null && code.equals("200")) {
                                // optString returns an empty string when "data" is missing, so a
                                // "200" reply without data opens nothing and shows no message.
                                String exchangeId = jsonobject.optString("data");
                                if(!Utils.isNull(exchangeId)){
                                    Intent intent=new Intent(MyShareHomeBaseRightsActivity.this,MyShareBaseInfoCheckActivity.class);
                                    // The returned id goes under the "code" key, the same key the
                                    // entry row uses, so the check page receives it the same way
                                    // from either path.
                                    intent.putExtra("code",exchangeId);
                                    startActivity(intent);
                                }


                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jsonobject.getString("message");
                                Toaster.showLong(MyShareHomeBaseRightsActivity.this,
                                        message);

                                // Same handling as the waiting query: the server's message is
                                // shown, and code "1017" calls the application's login.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyShareHomeBaseRightsActivity.this);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    /**
     * 关闭页面广播的接收器
     *
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Finishes the page only for the "closeActivity" action, the one action the filter
            // registers.
            if (action.equals("closeActivity")) {

                MyShareHomeBaseRightsActivity.this.finish();

            }

        }
    }

    @Override
    public String getPageName() {
        return "DingZhiFragmentPage";
    }

}
