/*
 * Shows a page in a JavaScript-enabled WebView after a payment. onCreate reads the stored user's
 * id and token plus the orderNo and url intent extras. It then loads the url with those values
 * appended as query parameters, but only when orderNo is present. The title is fixed, and the back
 * button closes the screen.
 */
package com.galdeto.ui.Home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultOrderStatus1;
import com.galdeto.service.UserService;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

/**
 * 支付成功界面
 */
public class BuySuccessWebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webview;
    private ImageView ivBack;
    private TextView tvTitle;
    private User user;
    private String userId;
    private String token;
    private PopupWindowCenterYuyue menuWindowYuyue;
    private String cardCode;
    private String orderNo;
    private ResultOrderStatus resultOrderStatus;
    private ResultOrderStatus1 resultOrderStatus1;
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_view);

        user = UserService.get(this);
        // Stored as a String by concatenation because it is appended straight into the page URL.
        userId = user.getUserId() + "";
        token = user.getToken();

        // Must run before loadUrl, since it is what assigns webview.
        initView();

        orderNo = getIntent().getStringExtra("orderNo");
        webUrl = getIntent().getStringExtra("url");
        // Without an orderNo nothing is loaded, and the WebView stays blank.
        if (!Utils.isNull(orderNo)) {
            String params = "orderNo=" + orderNo;
            // Built by plain concatenation, e.g. orderNo 123 and user id 7 give
            // url?orderNo=123&token=<token>&userId=7.
            webview.loadUrl(webUrl + "?orderNo=" + orderNo + "&token=" + token + "&userId=" + userId);
        }
    }

    /**
     * onDestroy()是最后一个回调，UI线程在此回调中清理释放所有资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webview = (WebView) findViewById(R.id.webView);
        // JavaScript is switched on before initWebView receives the view.
        webview.getSettings().setJavaScriptEnabled(true);

        ivBack.setOnClickListener(this);
        initWebView(webview, tvTitle, this);
        tvTitle.setText("支付成功");
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled here, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    showToast("卡信息有误,请联系客服");
                    finish();
                    break;
            }
        }
    };

    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            v.getId();
        }

    };


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 如果要保存数据可以重写此方法
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fixed name this screen reports through BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "PactWebViewPage";
    }

}
