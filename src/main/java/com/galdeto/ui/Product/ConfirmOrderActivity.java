/*
 * Shows an order confirmation screen for one product, collects the card holder's name, ID number
 * and phone, creates an order and then lets the buyer pick a stored debit card to pay with.
 * onCreate reloads the server's payable bank list into the local card DAO and requests the order
 * fill data. Each network callback stores its parsed result in a field and posts a message to
 * myHandler: what 1 fills the views, what 2 does nothing, what 3 opens the card picker. Paying
 * needs a fixed order: fill data first, then a successful saveOrder, then a card pick that starts
 * a payment screen with the order number and price.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.product.ResultProductBuyConfirmOrderEntity;
import com.galdeto.entity.product.ResultProductBuyConfirmOrderEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 * 
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvTitle;

	private TextView tvAreaName;

	private ClearEditText etCkName;// 持卡人
	private ClearEditText etCkNum;// 身份证
	private ClearEditText etCkPhoneNum;// 电话号码

	private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
	private RelativeLayout rltPay;// 去付款

	private PopupWindowSelectorBank popupWindowSelectorBank;// 银行卡选择器
	private ListView lvBankType;

	private ImageView ivProImg;
	private TextView tvProName;
	private LinearLayout lytValidty;
	private TextView tvValidity;
	private TextView tvCardName;
	private TextView tvCardPrice;
	private TextView tvAllPrice;

	/**
	 * Whole parsed fill response; its data part is copied into resultProductBuyConfirmOrderEntity1
	 * only when myHandler handles message 1.
	 */
	private ResultProductBuyConfirmOrderEntity resultProductBuyConfirmOrderEntity;
	/**
	 * Stays null until the fill data has been shown; bankClickBuy checks it before reading the
	 * price.
	 */
	private ResultProductBuyConfirmOrderEntity1 resultProductBuyConfirmOrderEntity1;
	/**
	 * Set only by a successful saveOrder call; bankClickBuy reads the order number and order type
	 * from it.
	 */
	private ResultOrderEntity resultOrderEntity;// 下单成功返回
	private ResultPayInfoAliEntity aliPayInfo;// 阿里支付返回

	/**
	 * Filled from the intent extra named "productProjectId" and sent back under that same key.
	 */
	private String productGroupId;
	private String prdCode;
	/**
	 * userId and userToken come from the intent and are used only for the fill request;
	 * ToSaveOrder reads user and token from UserService instead.
	 */
	private String userId;
	private String userToken;
	private BankCardEntityDao bankCardEntityDao;
	private ResultBankListEntity resultBankListEntity;
	/**
	 * Reused as the loop variable while the card lists are saved, so after a refresh it holds the
	 * last card saved.
	 */
	private BankCardEntity bankCardEntity;
	private User user;// 用户信息

	/**
	 * Shows the default product drawable while loading and for an empty URL, and caches pictures
	 * in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		// The DAO must exist before getqueryPayBank runs, because its success callback clears and
		// refills this same DAO.
		bankCardEntityDao = new BankCardEntityImpl(ConfirmOrderActivity.this);
		// The cast assumes queryAll returns an ArrayList; any other List type throws
		// ClassCastException here.
		listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
		getqueryPayBank();
		Intent intent = getIntent();
		productGroupId = intent.getStringExtra("productProjectId");
		prdCode = intent.getStringExtra("prdCode");
		userId = intent.getStringExtra("userId");
		userToken = intent.getStringExtra("userToken");
		// initView must run before initData, because the fill callback writes into the views found
		// here.
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivProImg = (ImageView) findViewById(R.id.ivProImg);
		tvTitle.setText("确认订单");
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvAreaName = (TextView) findViewById(R.id.tvAreaName);
		tvValidity = (TextView) findViewById(R.id.tvValidity);
		tvCardName = (TextView) findViewById(R.id.tvCardName);
		tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);
		tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
		etCkName = (ClearEditText) findViewById(R.id.etCkName);
		etCkNum = (ClearEditText) findViewById(R.id.etCkNum);
		etCkPhoneNum = (ClearEditText) findViewById(R.id.etCkPhoneNum);
		rltPay = (RelativeLayout) findViewById(R.id.rltPay);
		lytValidty = (LinearLayout) findViewById(R.id.lytValidty);
		ivBack.setOnClickListener(this);
		rltPay.setOnClickListener(this);
	}

	private void initData() {
		getproductGroupToOrder(productGroupId, prdCode);
	}

	@Override
	public String getPageName() {
		// Returns null, so this screen supplies no page name to BaseActivity.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			ConfirmOrderActivity.this.finish();
			break;
		case R.id.rltPay:
			// Checks run in order and only the first failure is shown; for example a filled name
			// with an empty ID shows only the ID prompt, and the order is saved only when all five
			// checks pass.
			if (etCkName.getText().toString().equals("") || etCkName.getText() == null) {
				showToast("请输入持卡人姓名");
			} else if (etCkNum.getText().toString().equals("") || etCkNum.getText() == null) {
				showToast("请输入持卡人身份证");
			} else if (!FormValidation.isCardID(etCkNum.getText().toString())) {
				showToast("请输入正确身份证号码");
			} else if (etCkPhoneNum.getText().toString().equals("") || etCkPhoneNum.getText() == null) {
				showToast("请输入电话号码");
			} else if (!FormValidation.isMobileNO(etCkPhoneNum.getText().toString())) {
				showToast("请输入正确电话号码");
			} else {
				// 要先保存订单，然后用订单号去支付
				ToSaveOrder(etCkName.getText().toString(), etCkPhoneNum.getText().toString(), etCkNum.getText().toString());
			}
			break;
		}
	}

	/**
	 * 关闭银行卡弹框
	 */
	private View.OnClickListener itemClickStart = new View.OnClickListener() {

		// Passed to the card picker as its click listener; only the close icon is handled, and any
		// other view ID is ignored.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivCloses:
				popupWindowSelectorBank.dismiss();
				break;
			}
		}
	};

	/**
	 * 点击银行卡弹框
	 */
	public void bankClickBuy(int position) {
		// If the fill data has not arrived there is no price to pass on, so the picker is closed
		// and nothing else happens.
		if (resultProductBuyConfirmOrderEntity1 == null) {
			popupWindowSelectorBank.dismiss();
			return;
		}
		// The position is applied to a fresh debit card query. It matches the row the user tapped
		// only while the DAO still holds the same cards, in the same order, that the picker was
		// built from.
		BankCardEntity bankCardEntity = bankCardEntityDao.queryBankCardEntity("debit_card").get(position);
		// The card's access platform string decides which payment screen opens; a card whose
		// platform matches neither string opens nothing, but the picker is still dismissed.
		if (bankCardEntity.getAccessPlatform().equals("allin_pay")) {// 通联支付
			Intent mIntent = new Intent(ConfirmOrderActivity.this, GoPayForALianActivity.class);
			// Each value is joined to an empty string so that all extras travel as strings;
			// fromActivity "0" tells the payment screen it was started from here.
			mIntent.putExtra("orderNo", "" + resultOrderEntity.getData().getOrderNo());
			mIntent.putExtra("orderType", "" + resultOrderEntity.getData().getOrderType());
			mIntent.putExtra("bankCode", "" + bankCardEntity.getBankCode());
			mIntent.putExtra("cardType", "" + bankCardEntity.getCardType());
			// The price comes from the fill data, not from the saved order response.
			mIntent.putExtra("price", "" + resultProductBuyConfirmOrderEntity1.getPrice());
			mIntent.putExtra("fromActivity", "0");
			startActivity(mIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (bankCardEntity.getAccessPlatform().equals("ll_pay")) {// 连连支付
			Intent mIntent = new Intent(ConfirmOrderActivity.this, GoPayForLLianActivity.class);
			mIntent.putExtra("orderNo", "" + resultOrderEntity.getData().getOrderNo());
			mIntent.putExtra("orderType", "" + resultOrderEntity.getData().getOrderType());
			mIntent.putExtra("bankCode", "" + bankCardEntity.getBankCode());
			mIntent.putExtra("cardType", "" + bankCardEntity.getCardType());
			mIntent.putExtra("price", "" + resultProductBuyConfirmOrderEntity1.getPrice());
			mIntent.putExtra("fromActivity", "0");
			startActivity(mIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
		popupWindowSelectorBank.dismiss();
	}

	/**
	 * 银行卡列表弹出框
	 */
	private void showTimeSelectorBank() {
		// A new DAO is created each time, so the picker lists the debit cards saved by the latest
		// bank list refresh.
		bankCardEntityDao = new BankCardEntityImpl(ConfirmOrderActivity.this);
		popupWindowSelectorBank = new PopupWindowSelectorBank(ConfirmOrderActivity.this, itemClickStart, "选择支付方式",
				bankCardEntityDao.queryBankCardEntity("debit_card"), "ConfirmOrderActivity");
		// The picker is anchored to the showPop view and shown at the bottom, centred
		// horizontally.
		popupWindowSelectorBank.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 银行卡列表
	 * 
	 */
	private void getqueryPayBank() {
		// No caller parameters are sent; Utils.generateRequestParams builds the request from this
		// empty map.
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/sys/queryPayBank.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// HttpUtil.detect picks the message: it shows a "connecting, please wait"
						// toast when it returns true and a "check your network" toast otherwise.
						// The loading dialog is closed in both cases.
						if (HttpUtil.detect(ConfirmOrderActivity.this)) {
							UIHelper.show(ConfirmOrderActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ConfirmOrderActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);
								// The local cards are deleted only after a 200 reply, so the
								// server list replaces the cache; if both lists are empty or null,
								// the cache ends up empty.
								bankCardEntityDao.deleteAll();
								if (resultBankListEntity.getData().getDebitCardList() != null && resultBankListEntity.getData().getDebitCardList().size() > 0) {
									for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
										// Debit cards get IDs 0 to n-1 by list position; for
										// example 3 debit and 2 credit cards are stored as 0, 1,
										// 2, 100 and 101.
										bankCardEntity.setId((long) i);
										bankCardEntityDao.saveOrUpdate(bankCardEntity);
									}
								}
								if (resultBankListEntity.getData().getCreditCardList() != null && resultBankListEntity.getData().getCreditCardList().size() > 0) {
									for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
										// 信用卡的 id 从 100 开始，与借记卡区分
										bankCardEntity.setId((long) (i + 100));
										bankCardEntityDao.saveOrUpdate(bankCardEntity);
									}
								}
								Message message = new Message();
								message.what = 2;
								// Message 2 is a no-op in myHandler; the refreshed cards are read
								// later, when the picker is built.
								myHandler.sendMessage(message);
							} else {
								// Any code other than "200" shows the server's message text and
								// changes no stored cards.
								String msg = jsonObject.getString("message");
								Toaster.showLong(ConfirmOrderActivity.this, msg);
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing "code" key is only printed, with no
							// message to the user.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取确认订单信息
	 * 
	 * @param productGroupId
	 * @param prdCode
	 */
	private void getproductGroupToOrder(String productGroupId, String prdCode) {
		// The request identifies the user by the intent's userId and token, plus the product
		// project and product code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("token", userToken);
		params.put("productProjectId", productGroupId);
		params.put("prdCode", prdCode);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/productProjectOrderFill.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(ConfirmOrderActivity.this)) {
							UIHelper.show(ConfirmOrderActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ConfirmOrderActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The returned value is discarded, but getString throws when
								// "data" is missing, so such a reply goes to the catch block and
								// no message is posted.
								jsonObject.getString("data");
								resultProductBuyConfirmOrderEntity = gson.fromJson(responseInfo.result,
										ResultProductBuyConfirmOrderEntity.class);
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(ConfirmOrderActivity.this, msg);
								// Code "1017" starts the login flow and closes this screen, so the
								// user must come back to the order after logging in.
								if (code.equals("1017")) {// 需重新登录
									ConfigApplication.getInstanse().login(ConfirmOrderActivity.this);
									ConfirmOrderActivity.this.finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * The Handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Copies the data part first, because both bankClickBuy's null check and the price
				// extras depend on this field.
				resultProductBuyConfirmOrderEntity1 = resultProductBuyConfirmOrderEntity.getData();
				tvProName.setText(resultProductBuyConfirmOrderEntity1.getPrdProjectName() + "("
						+ resultProductBuyConfirmOrderEntity1.getYearDesc() + ")");
				tvAreaName.setText("[" + resultProductBuyConfirmOrderEntity1.getAreaName() + "]"
						+ resultProductBuyConfirmOrderEntity1.getBaseName());
				ImageLoader.getInstance().displayImage(resultProductBuyConfirmOrderEntity1.getPicUrl(), ivProImg,
						mOptions);
				// The validity row is always hidden.
				lytValidty.setVisibility(View.GONE);
				tvCardName.setText(resultProductBuyConfirmOrderEntity1.getName());
				tvCardPrice.setText(resultProductBuyConfirmOrderEntity1.getPrice());
				// The total shows the same price string as the card price, so the order is for a
				// single item.
				tvAllPrice.setText(resultProductBuyConfirmOrderEntity1.getPrice());
				break;
			case 2:
				break;
			case 3:
				// Sent only after saveOrder succeeds, so the picker opens once resultOrderEntity
				// is set.
				showTimeSelectorBank();
				break;
			}
		};
	};

	/**
	 * 下单接口
	 * 
	 * @param linkMan
	 * @param linkTel
	 * @param certNo
	 */
	private void ToSaveOrder(String linkMan, String linkTel, String certNo) {
		// The user, token and user ID come from UserService, so a login made after this screen
		// opened is used here.
		user = UserService.get(this);// 获取用户信息
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("prdCode", prdCode);
		params.put("linkMan", linkMan);
		params.put("linkTel", linkTel);
		params.put("certNo", certNo);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/saveOrder.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(ConfirmOrderActivity.this)) {
							UIHelper.show(ConfirmOrderActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ConfirmOrderActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");

							// Prints the raw saveOrder response to standard output.
							System.out.println("下单成功返回数据=" + responseInfo.result);
							if (code != null && code.equals("200")) {

								Gson gson = new Gson();
								// Discarded as well; a reply without "data" throws, goes to the
								// catch block and the picker never opens.
								jsonObject.getString("data");
								resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderEntity.class);
								Message message = new Message();
								message.what = 3;
								myHandler.sendMessage(message);

							} else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(ConfirmOrderActivity.this, msg);
								// Unlike the fill request, code "1017" here starts the login flow
								// but leaves this screen open.
								if (code.equals("1017")) {// 需重新登录
									ConfigApplication.getInstanse().login(ConfirmOrderActivity.this);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
