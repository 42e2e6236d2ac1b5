/*
 * Shows the page that follows a first registration: a web view filled with the
 * ConfigData.RIGISTERSSUCCESS content through setWebView, plus two choices. The buy option opens
 * DjbHomeActivity with fromType "djb" and closes this screen. The other option and the back icon
 * only close it.
 */
package com.galdeto.ui.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.Djb.DjbHomeActivity;
import com.galdeto.wywldj.R;

public class FirstRegisterOkActivity extends BaseActivity{
	private RelativeLayout rltBuy,rltGuang;
	private ImageView ivBack;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_register_ok);
		initView();
		initData();
	}
	private void initView(){
		rltBuy = (RelativeLayout) findViewById(R.id.rltBuy);
		rltGuang = (RelativeLayout) findViewById(R.id.rltGuang);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		webView = (WebView)findViewById(R.id.webView);
		
		// The web view is set up here before initData loads content into it, which relies on
		// onCreate calling initView first.
		initWebViewNoTitle(webView,FirstRegisterOkActivity.this);
		
		rltBuy.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FirstRegisterOkActivity.this, DjbHomeActivity.class);
				intent.putExtra("fromType", "djb");
				startActivity(intent);
				// Closing this screen after starting the product page means going back from there
				// skips it.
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
	private void initData(){
		String content = ConfigData.RIGISTERSSUCCESS;
		setWebView(webView,content ,null,FirstRegisterOkActivity.this);
	}
	@Override
	public String getPageName() {
		return null;
	}

}
