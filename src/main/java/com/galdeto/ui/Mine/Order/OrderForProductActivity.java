/*
 * Shows one member order's details and keeps them current. onCreate reads orderNo and status
 * extras from the launching intent, binds the views, then posts an order-detail request. A
 * successful reply is mapped by Gson into resultOrderEntity and sends message 10051 to myHandler.
 * The handler fills the text fields and shows or hides rows by payStatus, orderStatus and
 * cardType. It also stores resultOrder, which the pay button later copies into the payment
 * screen's extras. A "payOrderStatus" broadcast reruns the same request, so the screen can be
 * refreshed after payment without being recreated.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.entity.order.ResultplatformCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyVipCardListActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.GridViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderForProductActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Starts as an empty object and is replaced by the Gson result of each successful request; the
	 * handler re-checks it and its data before touching any view.
	 */
	private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private ContractStatusReceiver contractStatusReceiver;
	private GridViewForScrollView gViewCard;
	private GridViewForScrollView gViewSeasonType;
	private GridViewForScrollView gViewHouseType;
	private String tradeNo;
	/**
	 * Holds an empty ResultOrder until the handler copies data.order into it; the pay button reads
	 * its fields, so pressing it before a load sends whatever this object holds.
	 */
	private ResultOrder resultOrder = new ResultOrder();
	private ResultplatformCard resultplatformCard = new ResultplatformCard();
	private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
	private BankCardEntityDao bankCardEntityDao;// 银行卡
	private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
	private int userId;
	private String token;
	private ResultPayInfoAliEntity aliPayInfo = new ResultPayInfoAliEntity();
	private BankCardEntity bankCardEntity;
	private PopupWindowSelectorBank popupWindowSelectorBank;
	/**
	 * First taken from the intent, then overwritten by the server's payStatus whenever the handler
	 * runs.
	 */
	private String payStatus;// 支付状态全
	private String orderNo;
	private String orderStatus;// 订单状态全
	private String prdName;// 套餐名称
	private String prdPayPrice;// 金额
	private String preOrderStatus;
	private User user;
	/**
	 * Shows the default drawable while loading and for an empty URI, caches in both memory and
	 * disk, and honours EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before the layout is set, but it only calls initData, whose
		// results reach the views through myHandler after initView has run.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("payOrderStatus");
		contractStatusReceiver = new ContractStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
		setContentView(R.layout.activity_order_for_product);
		// userId and token are cached here, but getOrderDetail reads the user again on every call,
		// so a reload always sends the current token.
		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		Intent intent = getIntent();
		// orderNo is the only extra the request needs; if it is missing, getOrderDetail shows a
		// toast and sends nothing.
		orderNo = intent.getStringExtra("orderNo");
		orderStatus = intent.getStringExtra("orderStatus");
		payStatus = intent.getStringExtra("payStatus");
		// initView must run before initData so every view field is bound before the handler can
		// write to it.
		initView();
		initData();

	}

	private RelativeLayout rltBottom, rltTime, rltBottomRight, rltBottomLeft, rltPeopleId, rltLookPriceOrder,
			rltLookContractOrder, rltPayTime, rltRelectService, rytCash, rytIfPay, rltCkPriceForm, rltCkPact,rytBaozhengjing,rytCashPackage;
	private ImageView ivBack, ivCardPic, ivCardImg;
	private TextView tvTitle, tvPayStatus, tvDays, tvCardNo, tvCardTypeName, tvCardName, tvHotelInfo, tvTotal, tvName,
			tvTelNub, tvPeopleNum, tvOrderNum, tvOrderTime, tvPayTime, tvPayNow, tvPay, tvCardType, tvPayMethod,
			cashAmount1, cashAmount2, payableDjb1, payableDjb2, payablePrice1, payablePrice2, payablePrice3, orderPrice, tvTishi,
			tvBottomRight,tvCardList;
	private LinearLayout lytBottom, lytScrow, lyrFormwork;

	/**
	 * Binds the view fields and sets the title. Listeners go only on back, quotation, contract,
	 * customer service, card list and pay now; every other view is display-only and is filled by
	 * the handler.
	 */
	private void initView() {
		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		lytScrow = (LinearLayout) findViewById(R.id.lytScrow);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("会员订单");
		tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
		tvCardNo = (TextView) findViewById(R.id.tvCardNo);// 卡号
		tvCardTypeName = (TextView) findViewById(R.id.tvCardTypeName);// 套餐名
		tvHotelInfo = (TextView) findViewById(R.id.tvHotelInfo);
		tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);// 支付方式
		cashAmount2 = (TextView) findViewById(R.id.cashAmount2);// 需付现金
		rytCashPackage = (RelativeLayout) findViewById(R.id.rytCashPackage);// 需付现金

		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvName = (TextView) findViewById(R.id.tvName);
		tvTelNub = (TextView) findViewById(R.id.tvTelNub);
		tvPeopleNum = (TextView) findViewById(R.id.tvPeopleNum); // 证件编码
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
		tvPayTime = (TextView) findViewById(R.id.tvPayTime);
		tvPayNow = (TextView) findViewById(R.id.tvPayNow);
		tvPay = (TextView) findViewById(R.id.tvPay);
		rltPeopleId = (RelativeLayout) findViewById(R.id.rltPeopleId);
		ivCardPic = (ImageView) findViewById(R.id.ivCardPic);
		tvCardType = (TextView) findViewById(R.id.tvCardType);
		rltPayTime = (RelativeLayout) findViewById(R.id.rltPayTime);
		rltLookPriceOrder = (RelativeLayout) findViewById(R.id.rltLookPriceOrder);// 查看报价单
		rltLookContractOrder = (RelativeLayout) findViewById(R.id.rltLookContractOrder);// 查看合同
		rltRelectService = (RelativeLayout) findViewById(R.id.rltRelectService);// 致电客服
		rltTime = (RelativeLayout) findViewById(R.id.rltTime);
		rytBaozhengjing=(RelativeLayout) findViewById(R.id.rytBaozhengjing);
		rytCash = (RelativeLayout) findViewById(R.id.rytCash);
		rytIfPay = (RelativeLayout) findViewById(R.id.rytIfPay);

		payableDjb1 = (TextView) findViewById(R.id.payableDjb1); // 保证金
		payableDjb2 = (TextView) findViewById(R.id.payableDjb2); // 保证金
		payablePrice1 = (TextView) findViewById(R.id.payablePrice1);
		payablePrice2 = (TextView) findViewById(R.id.payablePrice2);
		payablePrice3 = (TextView) findViewById(R.id.payablePrice3); // 现金
		orderPrice = (TextView) findViewById(R.id.orderPrice); // 总价款
		lyrFormwork = (LinearLayout) findViewById(R.id.lyrFormwork);
		tvCardList = (TextView)findViewById(R.id.tvCardList);

		ivBack.setOnClickListener(this);
		rltLookPriceOrder.setOnClickListener(this);// 我的报价单
		rltLookContractOrder.setOnClickListener(this);// 我的合同
		rltRelectService.setOnClickListener(this);// 致电客服
		tvCardList.setOnClickListener(this);
		tvPayNow.setOnClickListener(this);// 去支付

	}

	/**
	 * Kept separate from onCreate because the broadcast receiver also calls it to reload the
	 * order.
	 */
	private void initData() {
		getOrderDetail();
	}

	@Override
	public void onClick(View v) {
		// Rows bound in initView but missing from this switch, such as the quotation and contract
		// rows, fall through to default and do nothing.
		switch (v.getId()) {
			case R.id.ivBack:
				OrderForProductActivity.this.finish();
				break;
			case R.id.rltRelectService:
				// ACTION_DIAL opens the dialer with the number filled in and lets the user place
				// the call, so no call permission is needed.
				String phone = "4000000000".trim();
				if (phone == null || phone.equals("")) {
				} else {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
	
					startActivity(intent);
				}
			break;
			case R.id.tvCardList:
				Intent intentCL=new Intent(OrderForProductActivity.this,MyVipCardListActivity.class);
				startActivity(intentCL);
				// Slides the card list in from the right while this screen slides out to the left.
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
			case R.id.tvPayNow:
			// Leaves the click doing nothing when Utils.isNull reports the order as null.
			if (Utils.isNull(resultOrder)){return;}
				toJumpThirdPartPayActivity();
			break;
			default:
				break;
		}

	}

	/**
	 * 跳转到第三方支付
	 */
	private void toJumpThirdPartPayActivity() {
		// The payment screen gets the order's number, type, status, project name and payable price
		// as string extras under these keys; the key names must match what that screen reads.
		Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
		intent.putExtra("orderNo", resultOrder.getOrderNo());
		intent.putExtra("orderType", resultOrder.getOrderType());
		intent.putExtra("orderStatus", resultOrder.getOrderStatus());
		intent.putExtra("productName", resultOrder.getProjectName());
		intent.putExtra("needPayPrice", resultOrder.getPayablePrice());
		startActivity(intent);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters through the activity itself, while onCreate registered through mContext.
		this.unregisterReceiver(contractStatusReceiver);
	}

	/******************************************* 接口调取 **************************************************/

	private void getOrderDetail() {
		// Re-reads the stored user so the userId and token sent are current at the time of the
		// request.
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken());
		// Stops before any network call when the order number is missing, so the views keep their
		// layout defaults.
		if (Utils.isNull(orderNo)){showToast("订单信息有误,请联系客服");return;}
		map.put("orderNo",orderNo);
		HttpUtils httpUtils = new HttpUtils();
		// Posts the map, encoded by Utils.generateRequestParams, and handles the reply in the
		// callback below; there is no retry.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/order/orderDetail.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {


					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Shows "connecting, please wait" when HttpUtil.detect returns true,
						// otherwise asks the user to check the network; either way the loading
						// dialog is closed.
						if (HttpUtil.detect(OrderForProductActivity.this)) {
							UIHelper.show(OrderForProductActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(OrderForProductActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> httpResult) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							// data and data.order are read before code is checked, so any reply
							// lacking either key throws JSONException into the catch block and
							// shows no message to the user.
							jsonObject = new JSONObject(httpResult.result);
							String resultcode = jsonObject.getString("code");
							String data = jsonObject.getString("data");
							String order = new JSONObject(data).getString("order");
							System.out.println("度假宝订单order=" + order);
							System.out.println("度假宝订单详情获取：" + httpResult.result);
							if (resultcode != null && resultcode.equals("200")) {
								Gson gson = new Gson();
								// Gson maps the whole body, not just data, into the entity; the
								// handler then reads data, order, saleCard and platformCard from
								// it.
								resultOrderEntity = gson.fromJson(httpResult.result, ResultProductOrderDetailEntity.class);
								resultOrderEntity.getData().getOrder();

								// The value 10051 must match the check in handleMessage, or the
								// views are never filled.
								Message message = new Message();
								message.what = 10051;
								myHandler.sendMessage(message);
							} else {
								String error = jsonObject.getString("message");
								Toaster.showLong(OrderForProductActivity.this, error);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/******************************************* 控件赋值 **************************************************/

	private Handler myHandler = new Handler() {
		// Runs on the main thread's looper, because the handler is created while the activity is
		// being constructed; this is why view updates are routed through it rather than done in
		// the callback.
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 10051) {
				// With no entity or no data, both the scroll content and the bottom bar are
				// hidden, leaving an empty page.
				if (Utils.isNull(resultOrderEntity)) {
					rltBottom.setVisibility(View.GONE);
					lytScrow.setVisibility(View.GONE);
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					rltBottom.setVisibility(View.GONE);
					lytScrow.setVisibility(View.GONE);
					return;
				}
				lytScrow.setVisibility(View.VISIBLE);
				rltBottom.setVisibility(View.VISIBLE);
				if (!Utils.isNull(resultOrderEntity.getData().getOrder())) {
					resultOrder = resultOrderEntity.getData().getOrder();
					// Platform cards hide the ID row; the string comparisons here and below call
					// equals on the server value, so a null cardType, payableDjb, payStatus or
					// orderStatus throws NullPointerException.
					if (resultOrder.getCardType().equals("platform")) {
						rltPeopleId.setVisibility(View.GONE);
					} else {
						rltPeopleId.setVisibility(View.VISIBLE);
					}
					Utils.setTextView(tvCardTypeName, resultOrder.getPrdName(), null, null);
					Utils.setTextView(tvHotelInfo, resultOrder.getBaseName(), null, null);
					Utils.setTextView(tvTotal, resultOrder.getOrderPrice(), null, null);
					Utils.setTextView(tvName, resultOrder.getLinkMan(), null, null);
					Utils.setTextView(tvTelNub, resultOrder.getLinkTel(), null, null);
					// The certificate number is passed through DateUtils.HidIdNumber with the
					// "idCard" type before it is shown.
					Utils.setTextView(tvPeopleNum, DateUtils.HidIdNumber("idCard", resultOrder.getCertNo()), null, null);
					Utils.setTextView(tvOrderNum, resultOrder.getOrderNo(), null, null);
					Utils.setTextView(tvOrderTime, resultOrder.getCreateTime(), null, null);
					Utils.setTextView(tvPayTime, resultOrder.getPayTime(), null, null);
					// alipay, wechatpay and unionpay get their own labels, any other non-empty
					// value shows the generic third-party label, and an empty value leaves the
					// field untouched.
					if (!Utils.isNull(resultOrder.getPayMethod())) {
						if ("alipay".equals(resultOrder.getPayMethod())) {
							setTextView(tvPayMethod, "支付宝支付", null, null);
						} else if ("wechatpay".equals(resultOrder.getPayMethod())) {
							setTextView(tvPayMethod, "微信支付", null, null);
						} else if ("unionpay".equals(resultOrder.getPayMethod())) {
							setTextView(tvPayMethod, "银联支付", null, null);
						} else {
							setTextView(tvPayMethod, "第三方支付", null, null);
						}
					}

					Utils.setTextView(orderPrice, resultOrder.getOrderPrice(), "-¥", null);
					Utils.setTextView(payableDjb1, resultOrder.getPayableDjb(), "-¥", null);
					Utils.setTextView(payableDjb2, resultOrder.getPayableDjb(), "-¥", null);
					Utils.setTextView(payablePrice1, resultOrder.getPayablePrice(), "-¥", null);
					Utils.setTextView(payablePrice2, resultOrder.getPayablePrice(), "-¥", null);
					Utils.setTextView(payablePrice3, resultOrder.getPayablePrice(), null, "元");

					// This is a plain string comparison, so only "0.0" hides the deposit row; "0"
					// or "0.00" would show it.
					if (resultOrder.getPayableDjb().equals("0.0")) {
						rytBaozhengjing.setVisibility(View.GONE);
					} else {
						rytBaozhengjing.setVisibility(View.VISIBLE);
					}

					if (!Utils.isNull(resultOrder.getPayableCash())) {
						// Here the value is parsed as a number, so "0", "0.0" and "0.00" all hide
						// the cash-package row, while "12.5" shows it as ¥12.5. A non-numeric
						// value throws NumberFormatException, which this code does not catch.
						if(!(Double.parseDouble(resultOrder.getPayableCash())==0)){
							rytCashPackage.setVisibility(View.VISIBLE);
							Utils.setTextView(cashAmount2, resultOrder.getPayableCash(), "¥", null);
						}else {
							rytCashPackage.setVisibility(View.GONE);
						}
					} else {
						rytCashPackage.setVisibility(View.GONE);
					}

					// 待支付或应付金额为0时隐藏现金行
					if (resultOrder.getPayStatus().equals("pending")) {
						// The pending check happens before the null check at the next block, so a
						// null payStatus fails here first.
						rytCash.setVisibility(View.GONE);
					} else {
						if (resultOrder.getPayablePrice().equals("0.0")) {
							rytCash.setVisibility(View.GONE);
						} else {
							rytCash.setVisibility(View.VISIBLE);
						}
					}

					if (!Utils.isNull(resultOrder.getPayStatus())) {
						payStatus = resultOrder.getPayStatus();
						// A confirmed payment hides the pay prompt; orderStatus "success" shows
						// the completed state with the card number and card list, and any other
						// status shows "contract not signed" with the template area visible.
						if (payStatus.equals("confirmed")) {
							rytIfPay.setVisibility(View.GONE);
							if (resultOrder.getOrderStatus().equals("success")) {
								tvPayStatus.setText("已完成");
								tvPay.setText("金额");
								rltPayTime.setVisibility(View.VISIBLE);
								tvCardNo.setVisibility(View.VISIBLE);
								rltTime.setVisibility(View.VISIBLE);
								lyrFormwork.setVisibility(View.GONE);
								tvPayNow.setVisibility(View.GONE);
								tvCardList.setVisibility(View.VISIBLE);
							} else {
								tvPayStatus.setText("未签合同");
								rltTime.setVisibility(View.VISIBLE);
								tvPay.setText("金额");
								rltPayTime.setVisibility(View.VISIBLE);
								tvCardNo.setVisibility(View.GONE);
								lyrFormwork.setVisibility(View.VISIBLE);

							}
						} else if (payStatus.equals("pending")) {
							// A pending payment shows the pay prompt and button and hides times,
							// card number and template. A "reorder" status then relabels the order
							// as a cancellation and hides the pay button again.
							rytIfPay.setVisibility(View.VISIBLE);
							tvPayNow.setVisibility(View.VISIBLE);
							tvCardList.setVisibility(View.GONE);
							tvPay.setText("应付款");
							tvPayStatus.setText("未付款");
							rltPayTime.setVisibility(View.GONE);
							tvCardNo.setVisibility(View.GONE);
							rltTime.setVisibility(View.GONE);
							lyrFormwork.setVisibility(View.GONE);
							if (resultOrder.getOrderStatus().equals("reorder")) {
								tvPayStatus.setText("退订单");
								tvPayNow.setVisibility(View.GONE);
								tvCardList.setVisibility(View.GONE);
							}
						}
					}
				}
				// Card picture and card number below all need data.order, so a missing order stops
				// the handler here.
				if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
					return;
				}
				if (!Utils.isNull(resultOrderEntity.getData().getOrder().getCardUrl())) {//卡图片
					// Concatenating with "" turns the URL into a String before it is passed to
					// ImageLoader.
					ImageLoader.getInstance().displayImage(""+resultOrderEntity.getData().getOrder().getCardUrl(), ivCardPic, mOptions);
				}
				// With a saleCard, the card code is shown. Card types sale, key_account and
				// platform are labelled 旅居卡 and owner is labelled 业主卡, an unknown type leaves the
				// label as it was, and a null type clears it.
				if(!Utils.isNull(resultOrderEntity.getData().getSaleCard())){
					Utils.setTextView(tvCardNo, resultOrderEntity.getData().getSaleCard().getCardCode(), null, null);//卡号
					if (!Utils.isNull(resultOrderEntity.getData().getOrder().getCardType())){
						if(resultOrderEntity.getData().getOrder().getCardType().equals("sale")){
							Utils.setTextView(tvCardType, "旅居卡·", null, null);
						} else if(resultOrderEntity.getData().getOrder().getCardType().equals("owner")){
							Utils.setTextView(tvCardType, "业主卡·", null, null);
						}else if(resultOrderEntity.getData().getOrder().getCardType().equals("key_account")){
						Utils.setTextView(tvCardType, "旅居卡·", null, null);
					}else if(resultOrderEntity.getData().getOrder().getCardType().equals("platform")){
						Utils.setTextView(tvCardType, "旅居卡·", null, null);
					}
					}else {
						Utils.setTextView(tvCardType, "", null, null);
					}
				}else {
					if(resultOrder.getCardType().equals("platform")){//平台
						if (!Utils.isNull(resultOrderEntity.getData().getPlatformCard())) {
						}
					}
				}
			}
		}
	};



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
		// Returns the fixed page name that BaseActivity asks for.
		return "OrderForProductActivityPage";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	/**
	 * Reloads the order on each "payOrderStatus" broadcast it receives, so status changes made
	 * while this screen stays alive appear without reopening it.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent filter only admits this action, so the check is always true for
			// broadcasts that reach this receiver.
			if (intent.getAction().equals("payOrderStatus")) {
				initData();
			}
		}
	}

}
