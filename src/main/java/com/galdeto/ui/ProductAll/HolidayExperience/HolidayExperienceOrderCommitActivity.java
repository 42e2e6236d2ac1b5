/*
 * Collects the contact name, phone number and ID number for a holiday-experience order, checks
 * them, and hands them to the payment screen with the product details it received. Product name,
 * place, dates, price, picture, theme text and ticket all arrive as launch intent extras in
 * onCreate, and initView shows them. onClick validates the form, checks the saved user, and then
 * either shows a popup asking the user to set a payment password, opens the login screen, or
 * starts PaymentForBuyExperienceActivity. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy closes the page when the "closePageAfterSaveOrderListener" action
 * arrives.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyExperienceActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 度假体验订单支付Activity
 */
public class HolidayExperienceOrderCommitActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * nameRa shows the product name and tvTotal the price; tvValidPeriod and tvEndTime together
	 * show the date range.
	 */
	private TextView tvTitle, tvTheme, tvPlance, tvValidPeriod, tvEndTime,
			nameRa, tvKind, tvTotal, tvTicketName;
	private EditText etConnectName, etConnectTel, etCertNo;
	private ImageView ivBack, ivOrder;
	/** 权益券 */
	private String ticket = null;
	/**
	 * Confirm button; its click starts the validation and payment path in onClick.
	 */
	private RelativeLayout rltConfirmOrder;

	/** 开始时间 */
	private String startTimeStr;
	/** 结束时间 */
	private String endTimeStr;

	/** 櫱主描述 */
	private String houseDesc;
	/** 目的地名称 */
	private String areaName;
	/** 产品图片地址 */
	private String mainUrl;
	/** 产品名称 */
	private String name;
	/** 译美价 */
	private String moneyPrice;
	
	/** 主题code */
	private String code;
	private String code1;
	/** 参加人数 */
	private String person;

	private User user;
	private int userId;
	private String token;
	/** 度假体验详情实体 */
	private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity = new ResultHolidayExperienceDetailEntity();
	/** 订单是否保存成功 */
	private boolean isSaveOrderSuccess = false;
	/** 图片加载的类 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	
	private ResultOrderEntity resultOrderEntity = new ResultOrderEntity();
	
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	/**
	 * The receiver is registered before the layout is inflated, so it is in place for the whole
	 * life of the page, and onDestroy can rely on it being registered.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("closePageAfterSaveOrderListener");
		contractStatusReceiver = new ContractStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, filter);
		setContentView(R.layout.activity_holidayexperienceordercommit);
		Intent intent = getIntent();
		areaName = intent.getStringExtra("areaName");
		name = intent.getStringExtra("name");
		startTimeStr = intent.getStringExtra("startTimeStr");
		endTimeStr = intent.getStringExtra("endTimeStr");
		moneyPrice = intent.getStringExtra("moneyPrice");
		mainUrl = intent.getStringExtra("mainUrl");
		houseDesc = intent.getStringExtra("houseDesc");
		// The intent key is "prdCode" but the value is kept in code and passed on to the payment
		// screen again under "prdCode".
		code = intent.getStringExtra("prdCode");
		code1 = intent.getStringExtra("code1");
		person = intent.getStringExtra("person");
		ticket = intent.getStringExtra("ticket");
		// initView reads these fields, so it must run after they are copied from the intent.
		initView();
	}

	private BroadcastReceiver contractStatusReceiver;

	/**
	 * Any broadcast carrying this action finishes the page, so a later screen can close it without
	 * holding a reference to it.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			String action = paramIntent.getAction();
			if (action.equals("closePageAfterSaveOrderListener"))
				HolidayExperienceOrderCommitActivity.this.finish();
		}
	}

	private void initView() {
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		nameRa = (TextView) findViewById(R.id.nameRa);

		etCertNo = (EditText) findViewById(R.id.etCertNo);
		ivOrder = (ImageView) findViewById(R.id.ivOrder);
		tvPlance = (TextView) findViewById(R.id.tvPlance);
		tvValidPeriod = (TextView) findViewById(R.id.tvValidPeriod);
		// The ticket label is bound to the view with id tvMony and is filled only when a ticket
		// string was passed in; otherwise the layout text stays.
		tvTicketName = (TextView) findViewById(R.id.tvMony);
		if (!Utils.isNull(ticket)) {
			setTextView(tvTicketName, ticket, null, null);

		}
		tvTheme = (TextView) findViewById(R.id.tvTheme);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		etConnectName = (EditText) findViewById(R.id.etConnectName);
		etConnectTel = (EditText) findViewById(R.id.etConnectTel);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("订单提交");
		ivBack.setOnClickListener(this);
		rltConfirmOrder.setOnClickListener(this);
		Utils.setTextView(tvTheme, houseDesc, null, null);
		if (!Utils.isNull(mainUrl)) {
			ImageLoader.getInstance().displayImage(mainUrl, ivOrder, mOptions);

		}
		// The destination name is shown inside 【 】 brackets.
		Utils.setTextView(tvPlance, areaName, "【", "】");
		Utils.setTextView(nameRa, name, null, null);
		// Both dates share one try block, so if parsing the start date throws ParseException the
		// end date is not set either.
		try {
			// The suffix "至" on the start date makes the two views read as a range, for example a
			// start date followed by "至" and then the end date in the next view.
			Utils.setTextView(tvValidPeriod, DateUtils.DeletZero(startTimeStr),
					null, "至");
			Utils.setTextView(tvEndTime, DateUtils.DeletZero(endTimeStr), null,
					null);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Utils.setTextView(tvTotal, moneyPrice, null, null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The checks run in a fixed order: name empty, phone empty, phone format, ID number empty,
		// ID number format. The first failure shows its toast and stops, so only one message
		// appears per tap.
		case R.id.rltConfirmOrder:
			String connectName = etConnectName.getText().toString();
			if (connectName == null || connectName.equals("")) {
				showToast("姓名不能为空");
			} else {
				String connectTel = etConnectTel.getText().toString();
				if (connectTel == null || connectTel.equals("")) {
					showToast("号码不能为空");
				} else {
					if (!FormValidation.isMobileNO(connectTel)) {
						showToast("请输入正确的手机号码");
					} else {
						String certNo = etCertNo.getText().toString();
						if (certNo == null || certNo.equals("")) {
							showToast("身份证号码不能为空");
						} else {
							if (!FormValidation.isShenfenzheng(certNo)) {
								showToast("请输入正确的身份证号");
							} else {
								
								// The user is read fresh on each confirm tap, so a login or
								// password change made on another screen is picked up when the
								// user comes back.
								user = UserService.get(this);
								if(!Utils.isNull(user)){
									// A saved user without a phone number is sent to the login
									// screen instead of the payment screen.
									if(!Utils.isNull(user.getTelNum())){
										if(!Utils.isNull(user.getIsSetAccPwd())){
											// When the account password flag is "F", the popup
											// offering to set a payment password is shown and no
											// payment screen opens. When the flag is null, nothing
											// happens at all.
											if (user.getIsSetAccPwd().equals("F")) {
												showPopupWindowCenterSuccessPayPwd();
											}else{
												Intent intent = new Intent();
												intent.setClass(this,
														PaymentForBuyExperienceActivity.class);
												// The dates go on unformatted, as they came in the
												// intent, not in the shortened form shown on this
												// page.
												intent.putExtra("prdCode",code);
												intent.putExtra("prdName", name);
												intent.putExtra("prdDesc", "");
												intent.putExtra("price",
														moneyPrice);
												intent.putExtra("realphone",
														connectTel);
												intent.putExtra("realname",
														connectName);
												intent.putExtra("realCertNo", certNo);
												intent.putExtra("startTime", startTimeStr);
												intent.putExtra("endTime", endTimeStr);
												// The area name and picture URL are added only when
												// present, so the payment screen must allow for
												// these extras being missing.
												if (!Utils.isNull(areaName)) {
													intent.putExtra("areaName", areaName);
												}
												if (!Utils.isNull(mainUrl)) {
													intent.putExtra("picUrl",mainUrl);
												}
												startActivity(intent);
											}
										}
									}else{
										startActivity(new Intent(this,LoginActivity.class));
									}
								}
								
							}
						}
					}
				}
			}
			break;
		case R.id.ivBack:
			finish();
			break;
		default:
			break;
		}

	}

	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	// 为弹出窗口实现监听类
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltGo:
				//未设置交易密码		
				startActivity(new Intent(HolidayExperienceOrderCommitActivity.this, MyPayPwdEnterCekNumActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				menuWindowYuyue1.dismiss();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * A new popup is built on every call and centred over the view with id showPop, and the field
	 * is replaced so that the listener dismisses the latest one.
	 */
	private void showPopupWindowCenterSuccessPayPwd() {
		menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this,
				itemClickPayPwd1, getString(R.string.paypassworddialog));
		menuWindowYuyue1.showAtLocation((View) findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This balances the registerReceiver call in onCreate; unregistering a receiver that was
		// never registered would throw.
		mContext.unregisterReceiver(contractStatusReceiver);
	}


	/**
	 * 
	 * @Description 获取服务器度假体验数据
	 */
	private void getBaseDetails() {
		Map<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(code1)) {
			map.put("code", code1);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday-host.example/product/productsActivityDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(HolidayExperienceOrderCommitActivity.this)) {
							UIHelper.show(HolidayExperienceOrderCommitActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(HolidayExperienceOrderCommitActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						System.out.println("度假体验详情结果aaa=" + result.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jObject = new JSONObject(result.result);
							String resultCode = jObject.getString("code");
							if (resultCode != null && resultCode.equals("200")) {
								Gson gson = new Gson();
								String data = jObject.getString("data");
								resultHolidayExperienceDetailEntity = gson.fromJson(
										result.result, ResultHolidayExperienceDetailEntity.class);

								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = jObject.getString("message");
								Toaster.showLong(HolidayExperienceOrderCommitActivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fixed page name passed to the base activity for this screen.
	 */
	@Override
	public String getPageName() {
		return "HolidayExperienceOrderPage";
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
