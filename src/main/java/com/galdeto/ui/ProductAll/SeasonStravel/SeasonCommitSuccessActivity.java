/*
 * Shows a fixed result screen with two exit buttons and a back icon. Both buttons send a broadcast
 * with the action closeActivity and then finish this screen. The second button also opens
 * OrderForSeasonActivity and passes on the code extra this screen received in onCreate.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity;
import com.galdeto.wywldj.R;

public class SeasonCommitSuccessActivity extends BaseActivity implements View.OnClickListener {

     private WebView webView;
     private Button btnBackHome, btnMyHome;
     private ImageView ivBack;
     /**
      * code holds the extra read in onCreate. It is null when the launching intent has no such
      * extra, and it is forwarded unchanged to the order screen.
      */
     private String name, code;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_season_commit_success);
	     code = getIntent().getStringExtra("code");
	     initView();
     }

     private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		btnBackHome = (Button) findViewById(R.id.btnBackHome);
		btnMyHome = (Button) findViewById(R.id.btnMyHome);
		btnBackHome.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				//通知关闭前面的界面
				Intent intent = new Intent();
				intent.setAction("closeActivity");
				// Any receiver registered for the action closeActivity gets this broadcast, which
				// is sent before the screen finishes; this screen does not listen for it itself.
				sendBroadcast(intent);

				finish();
			}
		});

		btnMyHome.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setAction("closeActivity");
				sendBroadcast(intent);

				// The broadcast goes out first, then the order screen is started under the same
				// extra key, code, that this screen was opened with.
				Intent nintent = new Intent();
				nintent.setClass(SeasonCommitSuccessActivity.this, OrderForSeasonActivity.class);
				nintent.putExtra("code", code);
				startActivity(nintent);
				finish();
			}
		});

		// Unlike the two buttons, the back icon uses a plain click listener and leaves back
		// handling to clickBack from BaseActivity.
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBack();
			}
		});
	}

     @Override
     public void onClick(View v) {
		switch (v.getId()) {
		}
	}

     @Override
     public String getPageName() {
	     return "DingZhiFragmentPage";
     }

     @Override
     public void onResume() {
	     super.onResume();
     }

     @Override
     public void onPause() {
	     super.onPause();
     }

}
