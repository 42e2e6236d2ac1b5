/*
 * Shows the share-holiday agreement in a WebView and, once the user ticks the agree box and
 * presses OK, posts an activation request for the account id passed in the launching Intent's
 * "code" extra. onCreate registers a receiver for the "closeActivity" broadcast before building
 * the UI, and onDestroy unregisters it, so another screen can close this one by sending that
 * action. initView wires the checkbox to the OK button, and initdata configures the WebView and
 * loads the agreement page. On a "200" reply carrying data, activitedShareAcc parses it with Gson
 * and opens ShareHolidayActivatedSuccessActivity with the returned points and code; other replies
 * show the server's message.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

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
import com.galdeto.entity.sharebase.ResultShareBaseSuccessEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享假日产品和规则的页面
 */
public class ShareHolidayServicePactActivity extends BaseActivity implements View.OnClickListener
{
    private CheckBox cekBoxAgree;
    private Button btnOk;
    private ImageView ivBack;
    private WebView webview;
    private String code;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; lets any sender of the
     * "closeActivity" action finish this screen.
     */
    private ContractStatusReceiver contractStatusReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration happens before setContentView and is paired with the unregisterReceiver
        // call in onDestroy; dropping either side leaves the receiver registered after the
        // activity is gone or makes the unregister call throw.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeActivity");
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_share_holiday_service_pact);
        Intent intent = getIntent();
        // Null when the caller supplied no "code" extra; the value is sent unchanged as the id
        // parameter of the activation request.
        code = intent.getStringExtra("code");
        initView();
        initdata();
    }

        private void initdata() {
            // Keeps the WebView's default user agent and appends " WYWL/" plus the value of
            // DateUtils.getVersionName, so every request from the page carries that suffix.
            final String oriword = webview.getSettings().getUserAgentString();
            webview.getSettings().setUserAgentString(oriword + " WYWL/" + DateUtils.getVersionName(this));
            // Forces software rendering for this view instead of a hardware layer.
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBlockNetworkImage(false);
            webview.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Both overrides only call super, so JavaScript alerts and page titles keep the
            // default WebChromeClient handling.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url,
                                         String message, final JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String Url1) {
                    // Each navigated URL is printed to stdout and then loaded into this same
                    // WebView.
                    System.out.println("Url1=" + Url1);
                    view.loadUrl(Url1);
                    // 返回true表示在当前webview中处理，false表示需要跳转到系统浏览器或第三方浏览器中处理
                    return true;
                }
            });
            // Loaded last, after the settings and clients are installed, so the first request
            // already uses the extended user agent and has JavaScript enabled.
            webview.loadUrl("http://wap.travel-app.example/html/problem/indexAgreement.html");
        }

    private void initView()
    {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        btnOk = (Button) findViewById(R.id.btnOk);
        webview = (WebView) findViewById(R.id.webView);
        // 初始化默认不选中
        cekBoxAgree.setChecked(false);
        // Keeps btnOk in step with the box: checked makes it clickable with the
        // shapes_fankui_tc_man background, unchecked makes it unclickable with
        // shapes_fankui_tc_hui. Because setChecked(false) runs before this listener is attached,
        // the button's starting look comes from the layout, not from this callback.
        cekBoxAgree
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            btnOk.setClickable(true);
                            btnOk.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_man));
                        } else {
                            btnOk.setClickable(false);
                            btnOk.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_hui));
                        }
                    }
                });
        btnOk.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(final View v) {
                // setOnClickListener marks a view clickable, so the button can still be tapped
                // while the box is unticked; this test is what stops activation in that case.
                if (!cekBoxAgree.isChecked()) {
                    return;
                }
                activitedShareAcc();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHolidayServicePactActivity.this.clickBack();
            }
        });
    }

    /**
     * Filled from the activation reply in onSuccess and read straight away to build the success
     * screen's extras.
     */
    private ResultShareBaseSuccessEntity resultShareBaseSuccessEntity;

    /**
     * Posts the stored user's id and token, plus code as "id", to activateShareAcc.htm; the
     * outcome is handled only in the callback below.
     */
    private void activitedShareAcc() {
        User user = UserService.get(this);
        String token = user.getToken();
        // Concatenating with "" turns the id into a string whatever its type, for example 42
        // becomes "42".
        String userId = user.getUserId() + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("id", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-app.example/shareAcc/activateShareAcc.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // When HttpUtil.detect returns true the toast says the connection is in
                        // progress, otherwise it asks the user to check the network; the loading
                        // dialog is closed in both cases.
                        if (HttpUtil
                                .detect(ShareHolidayServicePactActivity.this)) {
                            Toaster.showLong(
                                    ShareHolidayServicePactActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(
                                    ShareHolidayServicePactActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Closed before parsing, so the dialog is dismissed even if parsing throws
                        // or the server rejects the request.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println("激活="+arg0.result);
                            // getString throws JSONException when "code" is absent, which lands in
                            // the catch below and only prints the stack trace.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String date = jsonObject.getString("data");
                                // When Utils.isNull reports the data string empty, nothing further
                                // happens and no screen opens.
                                if(!Utils.isNull(date)) {
                                // The full reply is parsed a second time with Gson so the typed
                                // data object supplies the point values.
                                resultShareBaseSuccessEntity = gson.fromJson(arg0.result, ResultShareBaseSuccessEntity.class);
                                if(Utils.isNull(resultShareBaseSuccessEntity)) {
                                    return;
                                }
                                if(Utils.isNull(resultShareBaseSuccessEntity.getData())) {
                                    return;
                                }
                                // Carries lvjuPoint, wuyouPoint, interestsPoint and code from the
                                // reply's data; this activity is not finished here, so it stays
                                // underneath until a "closeActivity" broadcast or a back press.
                                Intent intent = new Intent(ShareHolidayServicePactActivity.this, ShareHolidayActivatedSuccessActivity.class);
                                intent.putExtra("lvjuPoint",resultShareBaseSuccessEntity.getData().getLvjuPoint());
                                intent.putExtra("wuyouPoint",resultShareBaseSuccessEntity.getData().getWuyouPoint());
                                intent.putExtra("interestsPoint",resultShareBaseSuccessEntity.getData().getInterestsPoint());
                                intent.putExtra("code",resultShareBaseSuccessEntity.getData().getCode());
                                startActivity(intent);
                            }
                            }
                            else {
                                // Any code other than "200" logs it and toasts the server's
                                // message; code "1017" also sends the user through
                                // ConfigApplication's login flow.
                                LogUtils.e("登陆失败" + code);
                                String mess = jsonObject.getString("message");
                                Toaster.showLong(
                                        ShareHolidayServicePactActivity.this,
                                        mess);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            ShareHolidayServicePactActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both branches only break, and the back arrow already has its own listener from initView.
        switch (v.getId()) {
            case R.id.ivBack:
                break;

            default:
                break;
        }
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
    protected void onDestroy() {
        // Must match the registerReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }
    @Override
    public String getPageName() {
        return "DingZhiFragmentPage";
    }

    /**
     * A non-static inner class, so onReceive can call the enclosing activity's finish.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "closeActivity" action finishes the screen; any other action is ignored.
            if (intent.getAction().equals("closeActivity")) {
               finish();
            }
        }
    }
}
