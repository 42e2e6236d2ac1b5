/*
 * Shows an existing unpaid order, fetched by its order number, and lets the user either pay it
 * through the third-party payment screen or abandon it. onCreate loads the stored user, binds the
 * views, reads the "orderNo" extra and then calls getHolidayPay, which posts userId, token and
 * orderNo. When the reply's code is "200", it parses the whole reply into
 * resultAgainCutPaymentEntity and sends message 200 to myHandler, which fills the text views and
 * shows or hides rows. A pay click copies that entity's data into an Intent and hands off. A
 * give-up click posts a delete request, whose "200" reply sends message 300 to show a toast and
 * close. Both popup helpers close DjbForTimeLimitToBuyActivity through ConfigApplication as well
 * as this screen.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultAgainCutPaymentEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: 再次付款界面
 * 
 */
public class AgainPayZzbActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle,name,days,fixDesc,endTime,actualPrice,paymentDjb,payablePrice,paymentCash;
	private RelativeLayout rlyBaozheng,rytTag,rlyCash,rytGiveUpPay,rytPay;
	private LinearLayout lytFixDesc;
	private User user;
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_again_cut_payment);
		user = UserService.get(this);
		initView();
		// Read before initData because getHolidayPay puts orderNo into its request parameters;
		// initView runs first so the handler has its views bound when the reply arrives.
		orderNo = getIntent().getStringExtra("orderNo");
		initData();
	}


	private void initData(){
		getHolidayPay();
	}

	private void initView() {
		ivBack=(ImageView)findViewById(R.id.ivBack);
    	tvTitle=(TextView)findViewById(R.id.tvTitle);
		ImageView ivProIcon= (ImageView) findViewById(R.id.ivProIcon);
		ivProIcon.setBackground(getResources().getDrawable(R.drawable.icon_zzb));
		TextView tvOrderType= (TextView) findViewById(R.id.tvOrderType);
		tvOrderType.setText("至尊宝");
		name= (TextView) findViewById(R.id.name);
		days= (TextView) findViewById(R.id.days);
		fixDesc= (TextView) findViewById(R.id.fixDesc);
		endTime= (TextView) findViewById(R.id.endTime);
		actualPrice= (TextView) findViewById(R.id.actualPrice);
		paymentDjb= (TextView) findViewById(R.id.paymentDjb);
		payablePrice= (TextView) findViewById(R.id.payablePrice);
		rlyBaozheng= (RelativeLayout) findViewById(R.id.rlyBaozheng);
		rytTag= (RelativeLayout) findViewById(R.id.rytTag);
		tvTitle.setText("购买");
		rlyCash= (RelativeLayout) findViewById(R.id.rlyCash);
		paymentCash= (TextView) findViewById(R.id.paymentCash);
		rytGiveUpPay= (RelativeLayout) findViewById(R.id.rytGiveUpPay);
		rytPay= (RelativeLayout) findViewById(R.id.rytPay);
		lytFixDesc= (LinearLayout) findViewById(R.id.lytFixDesc);

		rytPay.setOnClickListener(this);
		rytGiveUpPay.setOnClickListener(this);
		ivBack.setOnClickListener(this);

	}

	/**
	 * Starts as an empty entity, so the null checks in the handler and in onClick only guard its
	 * data. getHolidayPay replaces it with the parsed reply.
	 */
	private ResultAgainCutPaymentEntity resultAgainCutPaymentEntity=new ResultAgainCutPaymentEntity();
	/**
	 * Created during construction with no Looper argument, so it binds to the constructing thread
	 * and handleMessage runs there. Code 200 renders the fetched order and code 300 confirms
	 * abandonment.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
						if(Utils.isNull(resultAgainCutPaymentEntity))return;
						if(Utils.isNull(resultAgainCutPaymentEntity.getData()))return;

						Utils.setTextView(name,resultAgainCutPaymentEntity.getData().getName(),"","");
						Utils.setTextView(days,resultAgainCutPaymentEntity.getData().getDays(),"（","天期限）");
						Utils.setTextView(fixDesc,resultAgainCutPaymentEntity.getData().getFixDesc(),null,"");
						Utils.setTextView(endTime,resultAgainCutPaymentEntity.getData().getEndTime(),null,null);
						Utils.setTextView(actualPrice,resultAgainCutPaymentEntity.getData().getActualPrice(),null,"元");
						Utils.setTextView(paymentDjb,resultAgainCutPaymentEntity.getData().getPayableDjb(),null,"元");
						Utils.setTextView(paymentCash,resultAgainCutPaymentEntity.getData().getPayableCash(),null,"元");
						Utils.setTextView(payablePrice,resultAgainCutPaymentEntity.getData().getPayablePrice(),null,null);
						// A plain string comparison, so only the exact text "0" hides the
						// rlyBaozheng row; a value such as "0.00" leaves it visible.
						if(resultAgainCutPaymentEntity.getData().getPayableDjb().equals("0")){
							rlyBaozheng.setVisibility(View.GONE);
						}else{
							rlyBaozheng.setVisibility(View.VISIBLE);
						}

						// Unlike the check above, this one is numeric: "0.00" parses to 0 and
						// hides the cash row, while "12.5" shows it. An absent value also hides
						// it.
						if(!Utils.isNull(resultAgainCutPaymentEntity.getData().getPayableCash())){
							if(Double.parseDouble(resultAgainCutPaymentEntity.getData().getPayableCash())!=0){
								rlyCash.setVisibility(View.VISIBLE);}else{
								rlyCash.setVisibility(View.GONE);
							}
						}else{
							rlyCash.setVisibility(View.GONE);
						}
					// rytTag appears only when the actual and payable prices differ numerically.
					// For example, "100" and "95" show it, while "100" and "100.0" compare equal
					// and hide it.
					if(Double.parseDouble(resultAgainCutPaymentEntity.getData().getActualPrice())==Double.parseDouble(resultAgainCutPaymentEntity.getData().getPayablePrice())){
						rytTag.setVisibility(View.GONE);
					}else{
						rytTag.setVisibility(View.VISIBLE);
					}

					if(!Utils.isNull(resultAgainCutPaymentEntity.getData().getFixDesc())){
						lytFixDesc.setVisibility(View.VISIBLE);
					}else{
						lytFixDesc.setVisibility(View.GONE);
					}

					break;
				case 300:
					showToast("您已放弃付款！");
					finish();
					break;

				default:
					break;
			}
		}
	};
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.ivBack:
				this.finish();
				break;
			case R.id.rytGiveUpPay:
				giveUpPay();
				break;
			case R.id.rytPay:
				// Until a reply with data has been parsed, a pay click does nothing.
				if(Utils.isNull(resultAgainCutPaymentEntity))return;
				if(Utils.isNull(resultAgainCutPaymentEntity.getData()))return;
				toJumpThirdPartPayActivity();
				break;
			default:
				break;
		}
	}
	/**
	 * Passes the order and display values on to the payment screen, then finishes so that going
	 * back from payment does not return here. productName and needPayPrice are added only when
	 * Utils.isNull reports them present, so the receiver may find those keys missing; zzbName and
	 * zzbBack are always added.
	 */
	private void toJumpThirdPartPayActivity() {
		Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("orderType", "zzb");
		intent.putExtra("isFix", "1");
		if(!Utils.isNull(resultAgainCutPaymentEntity.getData().getName())){
			intent.putExtra("productName",resultAgainCutPaymentEntity.getData().getName());
		}

		if(!Utils.isNull(resultAgainCutPaymentEntity.getData().getPayablePrice())){
			intent.putExtra("needPayPrice",resultAgainCutPaymentEntity.getData().getPayablePrice());
		}

		intent.putExtra("zzbName",resultAgainCutPaymentEntity.getData().getProjectName());
		intent.putExtra("zzbBack",resultAgainCutPaymentEntity.getData().getBackWuyou());
		startActivity(intent);
		finish();
	}

	private void orderFIXToPaySuccessd() {
		popWindowSelecterPhoto();
	}
	/**选择弹框*/
	public void popWindowSelecterPhoto() {
		View v0 = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View contentView = View.inflate(this, R.layout.pay_success, null);
		Button btn_pop_camera = (Button) contentView.findViewById(R.id.btn_camera_pop_camera);
		Button btn_pop_album = (Button) contentView.findViewById(R.id.btn_camera_pop_album);
		Button btn_pop_cancel = (Button) contentView.findViewById(R.id.btn_camera_pop_cancel);
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		final PopupWindow popWindow = new PopupWindow(contentView, width, height);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.btn_camera_pop_album:
						finish();
						break;
					case R.id.btn_camera_pop_camera:
						Intent intent = new Intent();
						intent.setClass(AgainPayZzbActivity.this,
								MyHolidayLimitedActivity.class);
						startActivity(intent);
						finish();
						ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
						break;
					default:
						break;
				}
				popWindow.dismiss();
			}
		};
		btn_pop_camera.setOnClickListener(ocl);
		btn_pop_album.setOnClickListener(ocl);
		btn_pop_cancel.setOnClickListener(ocl);
		popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		popWindow.showAtLocation(v0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Closes this screen and DjbForTimeLimitToBuyActivity locally with no network call. It is a
	 * separate method from giveUpPay, which the give-up button calls.
	 */
	public void giveupPay(){
		finish();
		ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
	}
	private void orderFIXToPaySuccess() {
		showPopupWindowCenterSuccessBuy();
	}
	/**选择弹框*/
	private PopupWindowCenterYuyue menuWindowYuyue;
	/**
	 * Reads menuWindowYuyue when clicked, so it relies on showPopupWindowCenterSuccessBuy having
	 * assigned that field before the window was shown. Both the cancel and the go branches close
	 * this screen and DjbForTimeLimitToBuyActivity; only the go branch also opens
	 * MyHolidayLimitedActivity.
	 */
	private View.OnClickListener itemClickYuyue=new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rltCancel:
					menuWindowYuyue.dismiss();
					ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
					finish();
					break;
				case R.id.rltGo:
					Intent intent = new Intent();
					intent.setClass(AgainPayZzbActivity.this,
							MyHolidayLimitedActivity.class);
					startActivity(intent);
					menuWindowYuyue.dismiss();
					ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
					finish();
					break;
				default:
					break;
			}
		}
	};
	/**选择弹框*/
	private void showPopupWindowCenterSuccessBuy() {
		menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		// Anchored on the view with id showPop, so the layout must contain it.
		menuWindowYuyue.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**查询支付详情*/
	private void getHolidayPay() {
		Map<String, String> params = new HashMap<String, String>();
		// Re-reads the stored user rather than relying on the copy taken in onCreate. The userId
		// is turned into a string by concatenation.
		user = UserService.get(this);
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("orderNo",orderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/account/orderAccDetail.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// HttpUtil.detect decides which message to show: the "connecting" text
						// when it returns true, and the check-your-network text otherwise. The
						// loading dialog is closed on failure as well as on success.
						if (HttpUtil.detect(AgainPayZzbActivity.this)) {
							UIHelper.show(AgainPayZzbActivity.this, "连接中，请稍后");
						} else {
							UIHelper.show(AgainPayZzbActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print("账户订单详情接口=="+responseInfo.result);
						UIHelper.closeLoadingDialog();
						JSONObject jsonMessage = null;
						try {
							jsonMessage = new JSONObject(responseInfo.result);
							System.out.print("账户订单详情接口=="+responseInfo.result);
							String code = jsonMessage.getString("code");
							if (code != null && code.equals("200")) {
								// getString throws JSONException when "data" is missing, so such a
								// reply ends in the catch block without reaching the handler. This
								// holds even when the code is "200".
								jsonMessage.getString("data");
								Message mg = new Message();
								Gson gs = new Gson();
								// Gson parses the full reply text rather than the "data" field
								// alone, so ResultAgainCutPaymentEntity mirrors the whole
								// envelope, and getData() returns its data part.
								resultAgainCutPaymentEntity=gs.fromJson(responseInfo.result, ResultAgainCutPaymentEntity.class);

								mg.what = 200;
								myHandler.sendMessage(mg);
							} else {
								LogUtils.e("登陆失败"+code);
								// A non-200 reply shows the server's message text. If the reply
								// has no "message" key, JSONException is thrown instead and
								// nothing is shown.
								String message = jsonMessage.getString("message");
								Toaster.showLong(AgainPayZzbActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onStart() {

					}
				});
	}
	/**放弃付款*/
	private void giveUpPay(){
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		// orderNo is sent only when Utils.isNull reports it present; otherwise the request carries
		// just userId and token.
		if (!Utils.isNull(orderNo)) {
			params.put("orderNo",orderNo);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/account/delOrderAcc.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(AgainPayZzbActivity.this)) {
							Toaster.showLong(AgainPayZzbActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(AgainPayZzbActivity.this,"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonMessage = null;
						try {
							jsonMessage = new JSONObject(responseInfo.result);
							String code = jsonMessage.getString("code");
							// Only a "200" code reaches the handler, which shows the toast and
							// finishes the screen. Any other code is logged and the screen stays
							// open without a toast.
							if (code != null && code.equals("200")) {
									new Gson();
									Message mg = new Message();
									mg.what = 300;
									myHandler.sendMessage(mg);
							} else {
								LogUtils.e("登陆失败"+code);
								jsonMessage.getString("message");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onStart() {

					}
				});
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
		return "AgainCutPayMentPage";
	}
}
