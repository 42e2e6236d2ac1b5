/*
 * Shows the current user's identity-verification review state and, once verified, a masked name
 * and ID number. inVisible() reads the stored User through UserService and picks one of three
 * layouts (pending, failed, verified) from its authentication status string. For a verified user,
 * getAuthenticationDetail() POSTs the user id and token, parses the reply with Gson into
 * resultAuthenticationSucceed, and posts message 300 to myHandler, which fills the detail views.
 * The status is re-read in onCreate and again in every onResume, so the layout follows changes
 * made while another screen was on top.
 */
package com.galdeto.ui.Mine.authentication;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.authentication.ResultAuthenticationSucceed;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号审核详情
 */

public class IdAuthenticationVerifyActivity extends BaseActivity implements
View.OnClickListener {

	/**
	 * rytStateColor is the banner whose background shows right or wrong; rytReload is the retry
	 * button, visible only in the failed layout.
	 */
	private RelativeLayout rytStateColor,rytReload;
	private ImageView ivBack,ivstate, ivIdFront, ivIdBack;
	private TextView tvState, tvFeedBack1,tvFeedBack2;
	private TextView tvName,tvIdNumber;
	
	/**
	 * lytMessage holds the masked name and ID and is shown only for a verified user;
	 * lytFeedBackMessage holds the two feedback lines shown in the other states.
	 */
	private LinearLayout lytMessage;
	private LinearLayout lytFeedBackMessage;
	
	/**
	 * Starts as an empty instance and is replaced by the parsed response just before message 300
	 * is posted, so the handler reads the latest result.
	 */
	private ResultAuthenticationSucceed resultAuthenticationSucceed=new ResultAuthenticationSucceed();
	
	private User user;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The translucent status bar flag is applied only from API 19 upward.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_id_authentication_verify_commit);
		
		user = UserService.get(IdAuthenticationVerifyActivity.this);
		
		System.out.println("aaaaaaaaaaaaaaaaaaaaaaaa");
		
		initView();
		initData();
	}

	@Override
	public String getPageName() {
		return "IdAuthenticationVerifyPage";
	}

	private void initView() {
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rytStateColor=(RelativeLayout) findViewById(R.id.rytStateColor);
		ivstate=(ImageView) findViewById(R.id.ivstate);
		
		lytMessage=(LinearLayout) findViewById(R.id.lytMessage);
		lytFeedBackMessage=(LinearLayout) findViewById(R.id.lytFeedBackMessage);
		
		tvState = (TextView) findViewById(R.id.tvState);
		rytReload = (RelativeLayout) findViewById(R.id.rytReload);
		tvFeedBack1 = (TextView) findViewById(R.id.tvFeedBack1);
		tvFeedBack2 = (TextView) findViewById(R.id.tvFeedBack2);
		
		tvName = (TextView) findViewById(R.id.tvName);
		tvIdNumber=(TextView) findViewById(R.id.tvIdNumber);
		ivIdFront = (ImageView) findViewById(R.id.ivIdFront);
		ivIdBack = (ImageView) findViewById(R.id.ivIdBack);

		ivBack.setOnClickListener(this);
		rytReload.setOnClickListener(this);
	}

	/**
	 * Reloads the user each time, so a status change made elsewhere, such as by the retry click,
	 * appears on return. The checks are separate ifs, so a non-empty status matching none of them
	 * leaves the views unchanged. A null or empty status falls to the else branch and shows the
	 * pending layout.
	 */
	private void inVisible() {

		user = UserService.get(IdAuthenticationVerifyActivity.this);
		if(!Utils.isNull(user.getAuthenticationStatus())){
			System.out.println("认证状态=" + user.getAuthenticationStatus());
			// Both "authentication" and "no_authentication" show the same pending layout.
			if (user.getAuthenticationStatus().equals("authentication")||user.getAuthenticationStatus().equals("no_authentication")) {
				rytStateColor.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_bg_right));
				ivstate.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_processing));
				tvState.setText("正在审核中");
				tvFeedBack1.setText("您已成功提交认证申请");
				tvFeedBack2.setText("请耐心等待1个工作日关注 ");
			
				lytFeedBackMessage.setVisibility(View.VISIBLE);
				rytReload.setVisibility(View.GONE);
				lytMessage.setVisibility(View.GONE);
			
			}
			if (user.getAuthenticationStatus().equals("failed_authentication")) {
				rytStateColor.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_bg_wrong));
				ivstate.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_wrong));
				tvState.setText("认证失败");
				tvFeedBack1.setText("您的身份认证不通过");
				tvFeedBack2.setText("可重新上传身份证件照再次核实");
				
				lytFeedBackMessage.setVisibility(View.VISIBLE);
				
				rytReload.setVisibility(View.VISIBLE);
				lytMessage.setVisibility(View.GONE);
			}
			
			
			// The request starts before the views are switched; the name and ID arrive later
			// through myHandler, so the detail panel can briefly show its layout defaults.
			if (user.getAuthenticationStatus().equals("successful_authentication")) {
				getAuthenticationDetail();
				
				rytStateColor.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_bg_right));
				ivstate.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.back_right));
				tvState.setText("认证成功");
				
				lytFeedBackMessage.setVisibility(View.GONE);
				
				rytReload.setVisibility(View.GONE);
				lytMessage.setVisibility(View.VISIBLE);
				
			}
			
		}else{
			rytStateColor.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.back_bg_right));
			ivstate.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.back_processing));
			tvState.setText("正在审核中");
			tvFeedBack1.setText("您已成功提交认证申请");
			tvFeedBack2.setText("请耐心等待1个工作日关注 ");
		
			lytFeedBackMessage.setVisibility(View.VISIBLE);
			rytReload.setVisibility(View.GONE);
			lytMessage.setVisibility(View.GONE);
		}
		
		
	}

	/**
	 * Runs from both onCreate and onResume, so on first launch the status is applied twice and a
	 * verified user's detail is requested twice.
	 */
	private void initData() {
		inVisible();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rytReload:
			
			// Marks the stored status as pending before leaving, so onResume shows the pending
			// layout instead of the failure layout when the user comes back.
			UserService.get(IdAuthenticationVerifyActivity.this).setAuthenticationStatus("authentication");
			Intent intent=new Intent(IdAuthenticationVerifyActivity.this,IdAuthenticationCommitActivity.class);
			intent.putExtra("from", "1");
			startActivity(intent);
			break;
		}
	}
	/**
	 * Sends userId and token as POST parameters; the callbacks run the UI updates and hand parsed
	 * data to myHandler.
	 */
	private void getAuthenticationDetail(){
		user = UserService.get(IdAuthenticationVerifyActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", ""+user.getUserId());
		map.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/user/usrAuthenticationDetail.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException e, String message) {
						// The toast text depends on HttpUtil.detect: one message when a network is
						// detected, another asking the user to check the network.
						if (HttpUtil.detect(IdAuthenticationVerifyActivity.this)) {
							UIHelper.show(IdAuthenticationVerifyActivity.this,"连接中，请稍后！");
						} else {
							UIHelper.show(IdAuthenticationVerifyActivity.this,"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							System.out.println("实名认证详情：" + code);
							// Only code "200" is parsed; any other code shows the server's
							// "message" as a long toast. A missing key makes getString throw, and
							// the JSONException is only printed.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// An empty data field ends the handling without posting, so the
								// detail views keep their previous text.
								if(Utils.isNull(jsonObject.getString("data"))){
									return;
								}
								resultAuthenticationSucceed = gson.fromJson(responseInfo.result,ResultAuthenticationSucceed.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							}else {
								String msg=jsonObject.getString("message");
								Toaster.showLong(IdAuthenticationVerifyActivity.this,msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	
   }
	/**
	 * Created on the main thread as a field initializer, so handleMessage runs on the main thread
	 * and may touch views.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 300:
				if(Utils.isNull(resultAuthenticationSucceed)){
					return;
				}
				if(Utils.isNull(resultAuthenticationSucceed.getData())){
					return;
				}
				
				// Mask the first character of the name and the middle digits of the ID number
				String name=resultAuthenticationSucceed.getData().getName();
				// substring(0, 0) is empty, so the first character is replaced: a two-character
				// name becomes "*" plus its second character. An empty name would throw here.
				String Name=name.substring(0, 0)+"*"+name.substring(1, name.length());
				
				Utils.setTextView(tvName, Name, null, null);
                
                String idCard=resultAuthenticationSucceed.getData().getIdCard();
                // Needs at least 14 characters, or substring throws. An 18-character ID keeps its
                // first 3 and last 4 characters around 11 stars, giving 18 characters again.
                String IdCard =idCard.substring(0, 3)+"***********"+idCard.substring(14, idCard.length());
                tvIdNumber.setText(IdCard);
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
