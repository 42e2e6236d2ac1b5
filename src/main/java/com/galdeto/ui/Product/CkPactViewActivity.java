/*
 * Shows a user card's contract in a WebView. onCreate reads the userCardCode extra, sets up the
 * title bar and WebView, then posts the user's id and token to a card-lookup endpoint. If the
 * reply carries code 200, the callback passes control through myHandler with what 3, which loads
 * the contract page with the card code as its parameter. Any other code shows the server message
 * and closes the activity, and code 1017 first re-runs login.
 */
package com.galdeto.ui.Product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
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
 * Keeps the card code and the WebView alive between the async card lookup and the handler that
 * loads the page.
 */
public class CkPactViewActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webview;
	private String webUrl;

	private ImageView ivBack; // 返回键
	private TextView tvTitle; // 标题

	private String userId;
	private String token;
	private User user;

	private String userCardCode;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_web_view);

		// Read before initData so that it is already set when the lookup succeeds and myHandler
		// builds the page parameters.
		userCardCode = getIntent().getStringExtra("userCardCode");
		
		initView();
		initData();

	}
	private void initData() {
		getCardList();
	}
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack); // 返回
		tvTitle = (TextView) findViewById(R.id.tvTitle); //标题
		webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		//设置监听
		ivBack.setOnClickListener(this);
		initWebView(webview, tvTitle, this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: //返回按钮
			finish();
			break;
		

		default:
			break;
		}		
	}
	
	/**
	 * 获取用户卡信息，成功后加载合同页面
	 */
	private void getCardList() {
		Map<String, String> maps = new HashMap<String, String>();
		// The user is read again from UserService for each lookup and stored in the user field.
		user = UserService.get(this);
		maps.put("userId", "" + user.getUserId());
		maps.put("token", user.getToken());
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-club.example/user/findUserCards.htm",
				Utils.generateRequestParams(maps),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// HttpUtil.detect chooses the toast: when it returns true the user is
						// asked to wait while connecting, otherwise the user is told to check the
						// network.
						if (HttpUtil.detect(CkPactViewActivity.this))
							UIHelper.show(CkPactViewActivity.this, "连接中，请稍后！");
						else
							UIHelper.show(CkPactViewActivity.this, "请检查你的网络");

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result); // 将String转化为JsonObject
							String jsonData = arg0.result;
							System.out.print("登陆是否失效=" + jsonData);
							String code = json.getString("code");
							Message msg = new Message();

							// The code is compared as a string, and only "200" leads on to the
							// contract page.
							if (code != null && code.equals("200")) {
								msg.what = 3;
								myHandler.sendMessage(msg);// 执行Handler
							} else {
								LogUtils.e("登陆失败" + code);
								// If the reply has no message field, getString throws and the
								// catch below swallows it, so the toast, the 1017 re-login and
								// finish are all skipped and the activity stays open.
								String msgerr = json.getString("message");
								Toaster.showLong(CkPactViewActivity.this, msgerr);
								// 被抢登，token变化,以及token失效
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(
											CkPactViewActivity.this);
								}
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}


	// 将异步里面的字符串返回到界面上
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				webUrl = "https://wap.holiday-club.example/contract/showContract.htm";
			
				// The contract page receives the card code as its only parameter; for example,
				// code AB12 becomes userCardCode=AB12.
				String params = "userCardCode="+ userCardCode;
				setWebView(webview, webUrl, params, CkPactViewActivity.this);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 子类实现，返回每个子类的pagename
	 */
	@Override
	public String getPageName() {
		return "CkPactViewPage";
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
