/*
 * Lets the user sign a contract in a WebView, then checks with the server whether signing
 * succeeded before leaving. onCreate chooses the page from the intent: an orderNo extra loads the
 * order contract page, otherwise a cardCode extra loads the card contract page. Leaving by the
 * title-bar back button or the hardware back key does not finish directly. Instead it posts a
 * status query for the order or the card. The reply is parsed into resultOrderStatus and
 * dispatched through myHandler, which finishes with a contractStatus broadcast on success and
 * otherwise shows a popup offering to abandon or re-sign.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultOrderStatus1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by onCreate, the back handlers, the status callbacks and myHandler,
 * and orderNo and cardCode decide which endpoint each later step uses.
 */
public class PactWebViewActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView webview;
	private String webUrl;

	private ImageView ivBack; // 返回键
	private TextView tvTitle; // 标题

	/**
	 * Filled in onCreate from the stored user.
	 */
	private String userId;
	private String token;
	private User user;
	
	private String orderNo; //订单号
	private String cardCode;

	/**
	 * Set by both status callbacks before myHandler is messaged, and read by the handler to decide
	 * how to leave.
	 */
	private ResultOrderStatus resultOrderStatus; //返回订单状态
	private ResultOrderStatus1 resultOrderStatus1; //返回订单状态
	
	/**
	 * A new popup is created each time the unsigned-contract dialog is shown, and itemClickYuyue
	 * dismisses the current one.
	 */
	private PopupWindowCenterYuyue menuWindowYuyue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_web_view);


		user = UserService.get(this);
		userId = user.getUserId()+"";
		token = user.getToken();
		

		
		// Must run before setWebView below, which needs the webview field that initView fills.
		initView();
		
		orderNo = getIntent().getStringExtra("orderNo");
		cardCode = getIntent().getStringExtra("cardCode");
		
		// orderNo takes precedence: with both extras set, the order contract page is loaded and
		// cardCode is ignored; with neither set, setWebView is not called.
		if (!Utils.isNull(orderNo)) {
			webUrl = "https://wap.holiday-club.example/contract/toContract.htm";
			String params = "orderNo="+ orderNo;
			setWebView(webview, webUrl, params, PactWebViewActivity.this);
		} else if (!Utils.isNull(cardCode)) {
			webUrl = "https://wap.holiday-club.example/contract/toContractByUserCard.htm";
			String params = "cardCode="+ cardCode;
			setWebView(webview, webUrl, params, PactWebViewActivity.this);
		}
	}
	
	/**
	 * 显示合同未签署成功的弹窗
	 */
	private void showPopupWindowCenterPacSuccess() {
		menuWindowYuyue = new PopupWindowCenterYuyue(PactWebViewActivity.this, itemClickYuyue);
		// 显示窗口
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
		menuWindowYuyue.ivYuyueType.setBackground(getResources().getDrawable(R.drawable.ku));
		menuWindowYuyue.tvYuyueType.setText("未成功签署合同");
		menuWindowYuyue.tvYuyueContent.setText("您的合同签署没有成功，您可以选择放弃本次签署，或者选择重新签署合同");
		menuWindowYuyue.btnCancel.setText("放弃返回");
		menuWindowYuyue.btnGo.setText("重新签署合同");

	}
	
	private View.OnClickListener itemClickYuyue = new View.OnClickListener() {

		public void onClick(View v) {
			// Stays empty only when neither id is set, in which case webUrl keeps its previous
			// value.
			String params = "";
			switch (v.getId()) {
			case R.id.rltCancel:
				menuWindowYuyue.dismiss();
				
				finish();
				break;
			// Re-signing reloads the contract page using the same orderNo-first choice as
			// onCreate.
			case R.id.rltGo:

				if (!Utils.isNull(orderNo)) {
					webUrl = "https://wap.holiday-club.example/contract/toContract.htm";
					params = "orderNo="+ orderNo;
					
				} else if (!Utils.isNull(cardCode)) {
					webUrl = "https://wap.holiday-club.example/contract/toContractByUserCard.htm";
					params = "cardCode="+ cardCode;
				}
				setWebView(webview, webUrl, params, PactWebViewActivity.this);
				

	
				//取消弹出框
				menuWindowYuyue.dismiss();
				
				break;
			}
			
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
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
			// Back does not finish directly; it asks the server for the contract status, and the
			// reply decides whether the activity closes. With neither id set, the click has no
			// effect.
			if (orderNo != null && !orderNo.equals("")) {
				getOrderStatus(orderNo);
			} else {
				if (cardCode != null && !cardCode.equals("")) {
					getCardStatus(cardCode);
				}
			}
			break;

		default:
			break;
		}		
	}
	
	 //改写物理键盘监听事件
    @Override   
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // The back press is consumed whatever the ids hold, so leaving goes through the status
        // query instead of the default finish; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { 
            //处理事件
        	if (!Utils.isNull(orderNo)) {
				getOrderStatus(orderNo);
			} else if (!Utils.isNull(cardCode)) {
				getCardStatus(cardCode);
			}
            return true;   
        } else {   
            return super.onKeyDown(keyCode, event);  
        }   
    }
    

	/**
	 * 获取订单信息
	 */
	private void getOrderStatus(String orderNo1) {
		user = UserService.get(mContext);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", "" + user.getUserId());
		maps.put("token", user.getToken());
		
		// This check runs after the credentials are put, so an empty id only shows a toast and
		// sends no request.
		if (Utils.isNull(orderNo1)) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		
		maps.put("orderNo", orderNo1);
		
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-club.example/order/getOrderStatus.htm",
				Utils.generateRequestParams(maps),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PactWebViewActivity.this))
							UIHelper.show(PactWebViewActivity.this, "连接中，请稍后！");
						else
							UIHelper.show(PactWebViewActivity.this, "请检查你的网络");

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result); // 将String转化为JsonObject
							String code = json.getString("code");
							System.out.println("订单状态获取："+ arg0.result);
							// On code 200, Gson parses the whole body into resultOrderStatus, then
							// what 1 tells myHandler to act on it.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultOrderStatus = gson.fromJson(arg0.result, ResultOrderStatus.class);
								
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
								
							} else {
								// A non-200 reply only shows the server message, and the activity
								// stays open so back can be pressed again. A missing message field
								// throws and is swallowed by the catch.
								String msgerr = json.getString("message");
								Toaster.showLong(PactWebViewActivity.this, msgerr);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	
	/**
	 * 获取合同信息
	 */
	private void getCardStatus(String cardCode1) {
		// Same flow as getOrderStatus, but it posts cardCode to the contract status endpoint. The
		// reply is parsed into the same ResultOrderStatus and sent with what 1, so both queries
		// end in the same handler case.
		user = UserService.get(mContext);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", "" + user.getUserId());
		maps.put("token", user.getToken());
		
		if (Utils.isNull(cardCode1)) {
			showToast("合同信息有误,请联系客服");
			return;
		}
		
		maps.put("cardCode", cardCode1);
		
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-club.example/contract/getStatus.htm",
				Utils.generateRequestParams(maps),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PactWebViewActivity.this))
							UIHelper.show(PactWebViewActivity.this, "连接中，请稍后！");
						else
							UIHelper.show(PactWebViewActivity.this, "请检查你的网络");

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result); // 将String转化为JsonObject
							String code = json.getString("code");
							System.out.println("订单状态获取："+ arg0.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultOrderStatus = gson.fromJson(arg0.result, ResultOrderStatus.class);
								
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
								
							} else {
								String msgerr = json.getString("message");
								Toaster.showLong(PactWebViewActivity.this, msgerr);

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
			case 1:
				// A missing result or data shows a toast and finishes. A contract status that is
				// null or anything but "success" shows the re-sign popup; for example, "fail"
				// leads to the popup. "success" shows a toast, broadcasts and finishes.
				if (!Utils.isNull(resultOrderStatus)) {
					if (!Utils.isNull(resultOrderStatus.getData())) {
						resultOrderStatus1 = resultOrderStatus.getData();
						if (Utils.isNull(resultOrderStatus1.getContractStatus())) {
							showPopupWindowCenterPacSuccess();
						} else if ("success".equals(resultOrderStatus1.getContractStatus())) {
							showToast("合同签署成功！");
							// The broadcast carries only the action contractStatus, with no
							// extras.
							Intent intent = new Intent("contractStatus");    
							sendBroadcast(intent);
							finish();
						} else {
							showPopupWindowCenterPacSuccess();
						}
					} else {
						showToast("订单信息有误,请联系客服");
						finish();
					}
				} else {
					showToast("订单信息有误,请联系客服");
					finish();
				}
				break;
			// Mirrors case 1 with card-worded error toasts, showing the popup for any status other
			// than "success".
			case 2:
				if (!Utils.isNull(resultOrderStatus)) {
					if (!Utils.isNull(resultOrderStatus.getData())) {
						resultOrderStatus1 = resultOrderStatus.getData();
						if (!resultOrderStatus1.getContractStatus().equals("success")) {
							showPopupWindowCenterPacSuccess();
						} else {
							showToast("合同签署成功！");
							Intent intent = new Intent("contractStatus");    
							sendBroadcast(intent);
							finish();
						}
					} else {
						showToast("卡信息有误,请联系客服");
						finish();
					}
				} else {
					showToast("卡信息有误,请联系客服");
					finish();
				}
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
		return "PactWebViewPage";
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
