/*
 * Shows the application-success layout and binds two of its declared views. The back icon calls
 * clickBack, and the commit button is wrapped in a NoDoubleClickListener.
 */
package com.galdeto.ui.ShareAHoliday;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

/**
 * 共享服务申请成功
 *
 */
public class RequestServiceSuccessActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	private CheckBox cekBoxGR;//个人
	private CheckBox cekBoxYYTGS;//运营托管商
	private CheckBox cekBoxKFS;//开发商
	private CheckBox cekBoxMan;//男
	private CheckBox cekBoxWoman;//女
	
	private ClearEditText etRequestName;// 姓名
	private ClearEditText etRequestBaseName;// 基地名称
	private ClearEditText etRequestTel;// 电话
	private ClearEditText etRequestEmail;// 邮箱
	private RelativeLayout rltTgyys;//托管运营商信息面板
	private ClearEditText etRequestTg;//托管运营商信息
	private RelativeLayout rltKfs;//开发商信息面板
	private ClearEditText etRequestKf;//开发商信息
	private ClearEditText etRequestPs;//备注
	private Button btnCommit;//提交申请 

	private WebView webView;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_service_success);
		initView();
	}
	 
	/**
	 * Only ivBack and btnCommit are looked up here, so the other view fields keep their default
	 * null.
	 */
	private void initView(){
		ivBack = (ImageView)findViewById(R.id.ivBack);
		btnCommit = (Button)findViewById(R.id.btnCommit);
		btnCommit.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
			}
		});
		// Back navigation goes through the BaseActivity clickBack method, the same way as on the
		// application form.
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				clickBack(); 
			}
		});
	}
	
	/**
	 * The switch has no cases; the clicks on this screen are handled by the anonymous listeners in
	 * initView.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			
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


	/**
	 * Returns the same page-name string as the application form.
	 */
	@Override
	public String getPageName() { 
		return "DingZhiFragmentPage";
	}
	
}
