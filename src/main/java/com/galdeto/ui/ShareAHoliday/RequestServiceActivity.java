/*
 * Collects an application for a shared service: applicant type (three mutually exclusive
 * checkboxes), gender (two exclusive checkboxes), name, base name, phone, email, an optional
 * remark, and operator-host details when that type is chosen. initView binds the views and
 * installs the listeners. The commit button validates the fields and then calls applyService,
 * which builds a form map and POSTs it with xUtils HttpUtils. A JSON reply whose code is "200"
 * opens a centered popup, and a click on its rltReceipt item dismisses it and finishes the
 * activity; any other code shows the server's message as a toast.
 */
package com.galdeto.ui.ShareAHoliday;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenteRLogin;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请共享服务
 *
 */
public class RequestServiceActivity extends BaseActivity implements View.OnClickListener{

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
	/**
	 * Shown only while the operator-host type is checked; it holds etRequestTg, whose text is
	 * required and sent as shareMechanism in that case.
	 */
	private RelativeLayout rltTgyys;//托管运营商信息面板
	private ClearEditText etRequestTg;//托管运营商信息
	private RelativeLayout rltKfs;//开发商信息面板
	private ClearEditText etRequestKf;//开发商信息
	private ClearEditText etRequestPs;//备注
	private Button btnCommit;//提交申请 

	private WebView webView;
	/**
	 * Created in showPopupWindowCenterRLogin after a successful submit and dismissed by
	 * itemDelete.
	 */
	private PopupWindowCenteRLogin popupWindowCenteRLogin;
	private LinearLayout lyt1;
	private LinearLayout lyt2;
	private LinearLayout lyt3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_service_home);
		initView();
	}

	 
	/**
	 * 初始化UI 
	 * 
	 */
	private void initView(){
		ivBack = (ImageView)findViewById(R.id.ivBack);
		cekBoxGR = (CheckBox)findViewById(R.id.cekBoxGR);
		cekBoxYYTGS = (CheckBox)findViewById(R.id.cekBoxYYTGS);
		cekBoxKFS = (CheckBox)findViewById(R.id.cekBoxKFS);
		cekBoxMan = (CheckBox)findViewById(R.id.cekBoxMan);
		cekBoxWoman = (CheckBox)findViewById(R.id.cekBoxWoman);
		
		etRequestName=(ClearEditText)findViewById(R.id.etRequestName);
		etRequestBaseName=(ClearEditText)findViewById(R.id.etRequestBaseName);
		etRequestTel=(ClearEditText)findViewById(R.id.etRequestTel);
		etRequestEmail=(ClearEditText)findViewById(R.id.etRequestEmail);
		rltTgyys = (RelativeLayout)findViewById(R.id.rltTgyys);
		etRequestTg=(ClearEditText)findViewById(R.id.etRequestTg);
		rltKfs = (RelativeLayout)findViewById(R.id.rltKfs);
		etRequestKf=(ClearEditText)findViewById(R.id.etRequestKf);
		etRequestPs=(ClearEditText)findViewById(R.id.etRequestPs);
		btnCommit = (Button)findViewById(R.id.btnCommit);
		lyt1 = (LinearLayout)findViewById(R.id.lyt1);
		lyt2 = (LinearLayout)findViewById(R.id.lyt2);
		lyt3 = (LinearLayout)findViewById(R.id.lyt3);
		
		// Starts each group with one box checked, which is the state the listeners below keep:
		// personal type, male, and the operator panel hidden.
		cekBoxGR.setChecked(true);
		cekBoxMan.setChecked(true);
		rltTgyys.setVisibility(View.GONE);
		
		
		// Makes the three type boxes act like radio buttons. The tapped box is already checked
		// when it unchecks the other two, so their "keep one checked" branch sees it and does
		// nothing. Unchecking the only checked box re-checks it: tapping a checked GR fires false,
		// finds KFS and YYTGS unchecked, and sets GR true again.
		cekBoxGR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rltTgyys.setVisibility(View.GONE);
					cekBoxYYTGS.setChecked(false);
					cekBoxKFS.setChecked(false);
				}else {
					if(!cekBoxKFS.isChecked()&&!cekBoxYYTGS.isChecked()){
						cekBoxGR.setChecked(true);
					}
				}
			}
		});
		
		
		// Same pattern as the personal box, but this choice shows the operator-host panel instead
		// of hiding it.
		cekBoxYYTGS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rltTgyys.setVisibility(View.VISIBLE);
					cekBoxGR.setChecked(false);
					cekBoxKFS.setChecked(false);
				}else {
					if(!cekBoxGR.isChecked()&&!cekBoxKFS.isChecked()){
						cekBoxYYTGS.setChecked(true);
					}
				}
			}
		});
		
		// Same pattern; choosing developer also hides the operator-host panel.
		cekBoxKFS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rltTgyys.setVisibility(View.GONE);
					cekBoxYYTGS.setChecked(false);
					cekBoxGR.setChecked(false);
				}else {
					if(!cekBoxGR.isChecked()&&!cekBoxYYTGS.isChecked()){
						cekBoxKFS.setChecked(true);
					}
				}
			}
		});
		
		
		// The two gender boxes use the same radio-like pattern, so one of them is always checked.
		cekBoxMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cekBoxWoman.setChecked(false);
				}else {
					if(!cekBoxWoman.isChecked()){
						cekBoxMan.setChecked(true);
					}
				}
			}
		});
		
		cekBoxWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cekBoxMan.setChecked(false);
				}else {
					if(!cekBoxMan.isChecked()){
						cekBoxWoman.setChecked(true);
					}
				}
			}
		});
		
		// The checks run top to bottom and return at the first failure, so each tap shows at most
		// one toast. Email must be non-blank and also pass FormValidation.isEmail.
		btnCommit.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				if (Utils.isNull(etRequestName.getText().toString().trim())){
					showToast("请填写申请人姓名!");
					return;
				}
				if (Utils.isNull(etRequestBaseName.getText().toString().trim())){
					showToast("请填写申请基地名称!");
					return;
				}
				
				if (Utils.isNull(etRequestTel.getText().toString().trim())){
					showToast("请填写申请人手机号码!");
					return;
				}
				if (Utils.isNull(etRequestEmail.getText().toString().trim())){
					showToast("请填写申请人邮箱!");
					return;
				}else {
					if(!FormValidation.isEmail(etRequestEmail.getText().toString().trim())){
						showToast("请输入正确的邮箱地址!");
						return;
					}
				}
				
				// The operator-host text is required only for that applicant type, because only
				// then is it sent.
				if (cekBoxYYTGS.isChecked()){
					if(Utils.isNull(etRequestTg.getText().toString().trim())){
						showToast("请填写托管运营商信息!");
						return;
					}
				}
				applyService();
			}
		});
		
		
		ivBack.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				clickBack(); 
			}
		});
	}
	
	
	
	/**
	 * 根据申请类型显示托管运营商信息面板
	 */
	private void updateView()
	{
		// Hides the operator panel when personal is checked and shows it in every other case.
		if(cekBoxGR.isChecked()){
			rltTgyys.setVisibility(View.GONE);
		}
		else {
			rltTgyys.setVisibility(View.VISIBLE);
		}
		
		
	}

	 /**
	  * 申请服务
	  */
	private void applyService(){
		// Exactly one type box is normally checked, so only one ownerType put runs. If several
		// were set, the later put would win, in the order personal, developer, operator.
		Map<String,String> map=new HashMap<String,String>();
		if (cekBoxGR.isChecked())
		{
			map.put("ownerType","personalType");
		}
		if (cekBoxKFS.isChecked())
		{
			map.put("ownerType", "developersType");
		}
		if (cekBoxYYTGS.isChecked())
		{
			map.put("ownerType","operateType" );
		}
		map.put("name",etRequestName.getText().toString().trim() );
		map.put("telNum",etRequestTel.getText().toString().trim() );
		map.put("baseName", etRequestBaseName.getText().toString().trim());
		// The remark key is left out entirely when the field is blank, rather than sent empty.
		if (!Utils.isNull(etRequestPs.getText().toString().trim()))
		{
			map.put("remark",etRequestPs.getText().toString().trim() );
		}
		map.put("email",etRequestEmail.getText().toString().trim() );
		// Gender is sent as "1" for male and "2" otherwise; the radio-like boxes guarantee one is
		// checked.
		if (cekBoxMan.isChecked()){
			map.put("gender", "1");
		}
		else {
			map.put("gender", "2");
		}
		if (cekBoxYYTGS.isChecked()){
			map.put("shareMechanism",etRequestTg.getText().toString().trim() );
		}
		HttpUtils httputils=new HttpUtils();
		String url="https://app.holiday-share.example/shareBase/ApplyService.htm";
		HttpRequest.HttpMethod code= HttpRequest.HttpMethod.POST;
		// The map is turned into RequestParams for the POST body.
		RequestParams params= Utils.generateRequestParams(map);
		httputils.send(code, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() { 
				// The loading dialog opened here is closed in both onFailure and onSuccess.
				UIHelper.showLoadingDialog(RequestServiceActivity.this,"申请中...");
			} 
			@Override
			public void onFailure(HttpException error, String msg) {
				// The toast depends on HttpUtil.detect: true asks the user to wait, false tells
				// them to check the network.
				if (HttpUtil.detect(RequestServiceActivity.this))
				{
					showToast("连接中，请稍后！");
				}
				else {
					showToast("请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> result) {
				// Closed before parsing, so a JSONException cannot leave the dialog showing.
				UIHelper.closeLoadingDialog();
				System.out.println("申请提交返回"+result.toString());
				try {
					
					JSONObject object = new JSONObject(result.result);
					// org.json getString throws JSONException if "code" is absent. The catch below
					// then only prints the stack trace, so no toast or popup appears.
					String code = object.getString("code");
					if (code != null && code.equals("200"))
					{
						showPopupWindowCenterRLogin();
					}
					else 
					{
						LogUtils.e("获取校验码失败" + code);
						// In this branch the reply must also carry "message"; that text is shown
						// to the user as is.
						String message = object.getString("message");
						showToast(message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	
	
			private void showPopupWindowCenterRLogin()
			{
				// itemDelete is passed in as the popup's click listener. The popup's title, body
				// and button texts are then filled in, and it is shown centered over the showPop
				// view.
				popupWindowCenteRLogin=new PopupWindowCenteRLogin(this, itemDelete);
				setTextView(popupWindowCenteRLogin.tvYuyueType,"申请成功!",null,null);
				setTextView(popupWindowCenteRLogin.tvYuyueContent,"您的共享服务申请已提交,我们的客服人员将会与您联系，请耐心等待!",null,null);
				setTextView(popupWindowCenteRLogin.tvDelete,"好的",null,null);
				popupWindowCenteRLogin.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
			}
			/**
			 * Of the popup's clicks, only rltReceipt acts: it dismisses the popup and then
			 * finishes this activity, returning the user to the previous screen.
			 */
			private View.OnClickListener itemDelete = new View.OnClickListener() 
			{ 
				@Override
				public void onClick(View v){ 
					
						
						switch (v.getId()) {
						
						case R.id.rltReceipt:
							popupWindowCenteRLogin.dismiss();
							RequestServiceActivity.this.finish();
							break;
						default:
							break;
						}
				} 
			};
	
	@Override
	public void onClick(View v) {
		
		// No cases are handled here; every click in this screen goes through the anonymous
		// listeners set up in initView.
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


	@Override
	public String getPageName() { 
		return "DingZhiFragmentPage";
	}
	
}
