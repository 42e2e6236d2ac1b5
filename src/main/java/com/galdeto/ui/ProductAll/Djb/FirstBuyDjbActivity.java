/*
 * Shows a prompt page whose WebView loads the address in ConfigData.BUYSUCCESS. The prompt has
 * three buttons: one opens MyWalletActivity and closes this screen, and the other two only close
 * it. initView sets up the WebView and listeners before initData loads the URL into that same
 * WebView. Every listener subclasses NoDoubleClickListener and does its work in onNoDoubleClick.
 */
package com.galdeto.ui.ProductAll.Djb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.MyWalletActivity;
import com.galdeto.wywldj.R;

/**
 * 首次购买度假宝提示页面
 *
 */
public class FirstBuyDjbActivity extends BaseActivity {
    private ImageView ivBack;
    private RelativeLayout rltBuy, rltGuang;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_buydjb);
        initView();
        initData();
    }

    private void initView() {
        rltBuy = (RelativeLayout) findViewById(R.id.rltBuy);
        rltGuang = (RelativeLayout) findViewById(R.id.rltGuang);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webView);
        // The WebView must be prepared by this BaseActivity helper before initData passes it to
        // setWebView.
        initWebViewNoTitle(webView, this);
        rltBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(FirstBuyDjbActivity.this, MyWalletActivity.class);
                startActivity(intent);
                // Finishing right after startActivity takes this prompt off the back stack, so
                // pressing back in the wallet screen does not return here.
                finish();
            }
        });
        rltGuang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The page content comes entirely from this configured address. The layout itself
        // contributes only the three buttons.
        String url = ConfigData.BUYSUCCESS;
        setWebView(webView, url, null, FirstBuyDjbActivity.this);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
