/*
 * Shows a product page in a WebView, loaded by POSTing the product code from the intent, with
 * buttons to go back, dial a service number, or go on to confirm the order. onCreate reads the
 * code, name and detailurl extras and then calls initView, which sets the title, configures the
 * WebView, sends the POST and wires the three click targets. Confirming passes the code and name
 * on to ConfirmOverflowrTravelActivity.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.product.ResultProductBuyEntity;
import com.galdeto.wywldj.R;

import org.apache.http.util.EncodingUtils;

/**
 * 滞留产品的购买页面
 */
public class OverflowrTravelBuyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout rltConfirmOrder;
    private RelativeLayout rltCallService;

    private TextView tvDays;
    private TextView tvTitle;

    private WebView webView;

    /**
     * Taken from the intent extras; proName becomes the title and, with code, is forwarded on
     * confirm.
     */
    private String proName;
    private String baseId;
    private String detailurl;
    private String code;
    private ResultProductBuyEntity resultProductBuyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prd_buy);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        proName = intent.getStringExtra("name");
        detailurl = intent.getStringExtra("detailurl");

        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(proName);

        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);

        webView = (WebView) findViewById(R.id.webViewOverflowr);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so the posted page can run its scripts inside this view.
        webSettings.setJavaScriptEnabled(true);
        String webUrl = "http://wap.holiday.example/product/productActivity.htm";
        // The body is a single form field. A missing extra makes it the text "code=null", since
        // code is concatenated as is.
        String postData = "code=" + code;

        webView.postUrl(webUrl, EncodingUtils.getBytes(postData, "base64"));

        /**
         * WebViewClient就是协助WebView处理各种通知、请求事件的
         */
        webView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView that the app handled the URL itself, after loading
            // it into the same view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的 WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                return true;
            }
        });

        ivBack.setOnClickListener(this);
        rltCallService.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);

    }

    @Override
    public String getPageName() {
        return null;
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {


        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltCallService:
                // Trimmed and checked for emptiness before dialing. ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                String phone_number1 = "4000000000";
                phone_number1 = phone_number1.trim();
                if (phone_number1 != null && !phone_number1.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number1));
                    startActivity(intent);
                }
                break;
            case R.id.rltConfirmOrder:
                Intent mIntent = new Intent(OverflowrTravelBuyActivity.this, ConfirmOverflowrTravelActivity.class);
                // The empty-string prefix turns a null code or name into the text "null" instead
                // of a missing extra.
                mIntent.putExtra("code", "" + code);
                mIntent.putExtra("name", "" + proName);
                startActivity(mIntent);
                // Uses the same slide transition as the other product screens when moving on to
                // the confirm step.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }

    }
}
