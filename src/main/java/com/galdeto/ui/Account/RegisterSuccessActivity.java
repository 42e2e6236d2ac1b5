/*
 * Shows a registration-success page in an embedded browser and offers two ways on into the rest of
 * the app. The outer activity has no behaviour of its own, and the nested WebViewActivity does the
 * work. Its onCreate fixes the page address, initView sets up the WebView and the two buttons, and
 * initData then loads the page. When a user with a phone number is stored, the user's id and token
 * are posted with the request. Links the page follows are decoded and passed to DateUtils.JumpAll
 * instead of loading in place, and the back key steps through web history before leaving.
 */
package com.galdeto.ui.Account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.ProductAll.Djb.DjbHomeActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.util.EncodingUtils;

/**
 * getPageName returns null here and click events are ignored.
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * webview
     */
    public static class WebViewActivity extends BaseActivity implements View.OnClickListener {
        /**
         * Created in initView, which onCreate runs before initData, so initData and onKeyDown can
         * rely on it being set.
         */
        private WebView webview;
        /**
         * Fixed in onCreate. initData reads it to choose between a plain GET load and a POST load.
         */
        private String webUrl;
        private String title;
        private RelativeLayout rltGuang, rltBuy;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_register_success);
            // Must be assigned before initData reads it. Because this address contains ".html",
            // initData always takes its POST branch.
            webUrl ="https://static.travelapp.example/wap/tg/zhuce.html";
            initView();
            initData();
        }

        private void initData() {
            // Addresses without ".html" are fetched with loadUrl and carry no user data.
            if (!webUrl.contains(".html")) {
                webview.loadUrl(webUrl);
            } else {
                // The stored user decides the POST body. The body stays empty unless the user
                // exists and has a phone number.
                User user = UserService.get(WebViewActivity.this);
                String strPostdata = "";
                if (Utils.isNull(user)) {
                    webview.postUrl(webUrl, EncodingUtils.getBytes(strPostdata, "base64"));
                } else {
                    // For userId 42 and token "abc", the body becomes "userId=42&token=abc".
                    if (!Utils.isNull(user.getTelNum())) {
                        String uId = String.valueOf(user.getUserId());
                        String token = user.getToken();
                        strPostdata = "userId=" + uId + "&token=" + token;
                        webview.postUrl(webUrl, EncodingUtils.getBytes(strPostdata, "base64"));
                    } else {
                        webview.postUrl(webUrl, EncodingUtils.getBytes(strPostdata, "base64"));
                    }
                }
            }
        }

        @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
        private void initView() {
            rltGuang = (RelativeLayout) findViewById(R.id.rltGuang);
            rltBuy = (RelativeLayout) findViewById(R.id.rltBuy);
            webview = (WebView) findViewById(R.id.webView);
            String ua = webview.getSettings().getUserAgentString();
            // Appends " WYWL/" plus the app's version name to the default agent string, so every
            // request from this WebView carries that tag.
            webview.getSettings().setUserAgentString(ua + " WYWL/" + DateUtils.getVersionName(WebViewActivity.this));
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE,
                    null);
            WebSettings webSettings = webview.getSettings();
            // 设置与Js交互
            webSettings.setJavaScriptEnabled(true);
            // 加载网络图片
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            // Every navigation the page starts is taken over here instead of being loaded in this
            // WebView.
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("Url2=" + url);
                    try {
                        // Turns percent-escapes back into characters, so "a%3Db" becomes "a=b". If
                        // decoding throws, the raw url is kept and still forwarded.
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Url3=" + url);
                    DateUtils.JumpAll(WebViewActivity.this, url);
                    // Returning true stops the WebView from loading the url itself, so
                    // DateUtils.JumpAll alone decides where the user goes.
                    return true;
                }
            });
            webview.setWebChromeClient(new WebChromeClient());

            rltGuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing here removes this page, so pressing back in HomeActivity does not
                    // return to it.
                    finish();
                }
            });

            rltBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, DjbHomeActivity.class);
                    // The "djb" fromType extra goes along so DjbHomeActivity can tell where it was
                    // opened from.
                    intent.putExtra("fromType", "djb");
                    startActivity(intent);
                    finish();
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
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The back key first moves to the previous web page. Only when the WebView has no
            // history does the activity handle the key normally.
            if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                webview.goBack();
                return true;
            }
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
            return "WebViewPage";
        }
    }
}
