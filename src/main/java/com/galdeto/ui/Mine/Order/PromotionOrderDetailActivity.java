/*
 * Shows the details of one promotion or experience order and lets the user pay, cancel, book a
 * room or open an itinerary for it. onCreate reads orderNo, orderStatus and existsHouseOrder from
 * the launching intent, lays out the bottom buttons from those extras, and requests the order from
 * the server. Each successful reply is parsed into resultOrderEntity and posted to myHandler,
 * which redraws every field and button from the server data. A "payOrderStatus" broadcast or a
 * return to the foreground triggers the same fetch again. Delete and cancel both go through a
 * confirmation popup, a POST request, and then a handler message that broadcasts "payListStatus"
 * and closes the screen.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultActivityOrder;
import com.galdeto.entity.order.ResultActivityOrderDetailEntity;
import com.galdeto.entity.order.ResultHouseOrder;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Product.OTWebViewActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvPrdName;
	private TextView tvPrdPrice;
	private TextView tvPayPrice;
	private TextView tvPayType;
	private TextView tvCreatOrderTime;
	private TextView tvPayOrderTime;
	private TextView tvCreatOrderNo;
	private TextView tvPayMethod;
	private TextView tvPersonNum;
	private LinearLayout lytPayTime;
	private TextView tvValidity;
	private TextView tvCancelOrder;
	private TextView tvPayNow;
	private TextView tvBookRoom;
	private TextView tvCkOrderDetail;
	private TextView tvGetBookCode;
	private User user;
	/**
	 * Order number from the launching intent; every server request and most forwarded intents use
	 * it, and getOrderDetail refuses to send a request when it is empty.
	 */
	private String orderNo;
	/**
	 * Status passed in by the caller and used only by initData for the first layout; it must be
	 * non-null because initData calls equals on it directly.
	 */
	private String orderStatus;
	/**
	 * Set by toDeleeteOrder; the delete request in todelete sends the orderNo field rather than
	 * this one.
	 */
	private String SelectOrderNo;
	private TextView tvXingChengDays;
	private String isPay;
	private String userId;
	private String userToken;
	/**
	 * Starts as an empty instance and is replaced by each successful detail fetch, so the click
	 * handlers check its data and activity order before using them.
	 */
	private ResultActivityOrderDetailEntity resultOrderEntity = new ResultActivityOrderDetailEntity();

	private ResultHouseOrder resultHouseOrder;
	private TextView tvCkName;
	private TextView tvCkPhone;
	private TextView tvCkNum;
	private WebView webView;
	private String webUrl;
	/**
	 * "T" in this intent extra selects the itinerary-and-check-in layout in initData before any
	 * server data arrives.
	 */
	private String existsHouseOrder;
	private TextView orderPrice;
	private TextView payableDjb1;
	private TextView payableDjb2;
	private TextView payablePrice1;
	private TextView payablePrice2;
	private TextView payablePrice3;
	private TextView payableFixPrice1;
	private TextView payableFixPrice2;
	private TextView tvPayableWuyou;
	private TextView wuyou;
	private TextView fixName;
	private ImageView ivPrdImg;
	private RelativeLayout rltInfo;
	private LinearLayout lytCheckIn;
	private LinearLayout lytHouseType;
	private TextView tvHouseType;
	private RelativeLayout rytBaozhengjing;
	private RelativeLayout rytDingQI;
	private RelativeLayout rytWuyou;
	private RelativeLayout rytCoupon;
	private RelativeLayout rytCash;
	private RelativeLayout rytIfPay;
	private TextView tvAuditType;
	private TextView couponAmount1;
	private TextView couponAmount2;
	/**
	 * What codes posted to myHandler: the delete and cancel codes come from the two order
	 * requests, and 10051 comes from the detail fetch.
	 */
	private static final int MSG_GET_ORDER_SUCCESS = 1;

	private static final int MSG_DEL_ORDER_SUCCESS = 2;
	private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
	private static final int MSG_GET_ACTIVITY_ORDER_DETAIL_SUCCESS = 10051;
	/**
	 * Confirmation popup for deleting; it is rebuilt on each showPopupWindowCenterDelete call, and
	 * itemDelete dismisses it through this field.
	 */
	private PopupWindowCenteReceipt popupWindowCenteReceipt;
	private PopupWindowCenteReceipt popupWindowCenteCancel;

	private String tradeNo;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so both calls must stay paired on
	 * mContext.
	 */
	private ContractStatusReceiver contractStatusReceiver;
	private ResultPayInfoAliEntity aliPayInfo;
	private String preOrderStatus;
	private String prdName;
	private String prdPayPrice;
	private BankCardEntityDao bankCardEntityDao;
	private PopupWindowSelectorBank popupWindowSelectorBank;
	private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
	private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
	private BankCardEntity bankCardEntity;

	/**
	 * Activity order taken from the latest detail reply; the handler and some click cases
	 * overwrite it before reading from it.
	 */
	private ResultActivityOrder resultActivityOrder = new ResultActivityOrder();

	/**
	 * Shared image options for the product picture: a default drawable appears while loading and
	 * for an empty URI, images are cached in memory and on disk, and EXIF orientation is applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		IntentFilter filter = new IntentFilter();
		// The receiver only listens for "payOrderStatus", so onReceive's action check always
		// matches for broadcasts delivered through this filter.
		filter.addAction("payOrderStatus");
		contractStatusReceiver = new ContractStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, filter);
		// 获取用户登陆信息
		user = UserService.get(this);
		// The user is read before the layout is set; its id is turned into a string by
		// concatenation, so a numeric id of 0 becomes "0".
		userId = user.getUserId() + "";
		userToken = user.getToken();
		// The layout must be inflated before initView looks up the views, and initView must run
		// before initData changes their visibility.
		setContentView(R.layout.activity_order_experience_detail);
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		orderStatus = intent.getStringExtra("orderStatus");
		existsHouseOrder = intent.getStringExtra("existsHouseOrder");
		// 初始化页面
		this.initView();
		// initData starts an asynchronous fetch and then sets a provisional layout from the intent
		// extras; the handler later overwrites it with server values.
		this.initData();

	}

	// 初始化数据
	private void initData() {
		// This request runs asynchronously, so the visibility set below is shown first and is
		// replaced once MSG_GET_ACTIVITY_ORDER_DETAIL_SUCCESS is handled.
		getOrderDetail();
		// 隐藏没用的图标
		if (orderStatus.equals("pending")) {
			// For a pending order, all bottom buttons are hidden, then only pay-now is shown, and
			// the pay-time and check-in sections are hidden.
			this.initBottomView();
			lytPayTime.setVisibility(View.GONE);
			lytCheckIn.setVisibility(View.GONE);
			tvPayNow.setVisibility(View.VISIBLE);

		} else {
			// Any non-pending status counts as paid here: the pay time is shown, and
			// existsHouseOrder decides between the itinerary view and the room-booking button.
			lytPayTime.setVisibility(View.VISIBLE);
			// Utils.isNull screens out a missing extra before equals is called, so a null
			// existsHouseOrder falls to the outer else and shows book-room.
			if (!Utils.isNull(existsHouseOrder)) {
				if (existsHouseOrder.equals("T")) {
					this.initBottomView();
					tvCkOrderDetail.setVisibility(View.VISIBLE);

					lytCheckIn.setVisibility(View.VISIBLE);
					// With an existing house order, the web view loads the itinerary page using
					// orderNo as the parameter string, for example "orderNo=A123".
					webUrl = "https://wap.travel-booking.example/order/privateCustomDetail.htm";
					String params = "orderNo=" + orderNo;
					setWebView(webView, webUrl, params, PromotionOrderDetailActivity.this);

				} else {
					this.initBottomView();
					// Any value other than "T", such as "F", gives the same layout as a missing
					// extra: book-room visible and check-in hidden.
					tvBookRoom.setVisibility(View.VISIBLE);
					lytCheckIn.setVisibility(View.GONE);
				}
			} else {
				this.initBottomView();
				tvBookRoom.setVisibility(View.VISIBLE);
				lytCheckIn.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Binds every view used by the handler and the click cases; rltInfo is looked up but never
	 * given this listener, so its onClick case is not reached through this setup.
	 */
	private void initView() {
		this.ivBack = (ImageView) this.findViewById(R.id.ivBack);
		this.tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		// 图片
		this.ivPrdImg = (ImageView) this.findViewById(R.id.ivPrdImg);
		// 产品信息
		this.rltInfo = (RelativeLayout) this.findViewById(R.id.rltInfo);

		this.tvPrdName = (TextView) this.findViewById(R.id.tvPrdName);
		this.tvPrdPrice = (TextView) this.findViewById(R.id.tvPrdPrice);
		this.tvPayPrice = (TextView) this.findViewById(R.id.tvPayPrice);
		this.tvPayType = (TextView) this.findViewById(R.id.tvPayType);
		this.tvCreatOrderTime = (TextView) this
				.findViewById(R.id.tvCreatOrderTime);
		this.tvPayOrderTime = (TextView) this.findViewById(R.id.tvPayOrderTime);
		this.tvCreatOrderNo = (TextView) this.findViewById(R.id.tvCreatOrderNo);
		this.tvPayMethod = (TextView) this.findViewById(R.id.tvPayMethod);
		this.tvValidity = (TextView) this.findViewById(R.id.tvValidity);
		this.lytPayTime = (LinearLayout) this.findViewById(R.id.lytPayTime);
		// 底部图标
		this.tvCancelOrder = (TextView) this.findViewById(R.id.tvCancelOrder);

		this.tvPayNow = (TextView) this.findViewById(R.id.tvPayNow);
		this.tvBookRoom = (TextView) this.findViewById(R.id.tvBookRoom);
		this.tvCkOrderDetail = (TextView) this.findViewById(R.id.tvCkOrderDetail);

		this.tvGetBookCode = (TextView) this.findViewById(R.id.tvGetBookCode);

		this.rytBaozhengjing = (RelativeLayout) this
				.findViewById(R.id.rytBaozhengjing);
		this.rytDingQI = (RelativeLayout) this.findViewById(R.id.rytDingQI);
		this.rytWuyou = (RelativeLayout) this.findViewById(R.id.rytWuyou);
		this.rytCash = (RelativeLayout) this.findViewById(R.id.rytCash);
		this.rytIfPay = (RelativeLayout) this.findViewById(R.id.rytIfPay);
		this.payableDjb1 = (TextView) this.findViewById(R.id.payableDjb1);
		this.payableDjb2 = (TextView) this.findViewById(R.id.payableDjb2);
		this.payablePrice1 = (TextView) this.findViewById(R.id.payablePrice1);
		this.payablePrice2 = (TextView) this.findViewById(R.id.payablePrice2);
		this.payablePrice3 = (TextView) this.findViewById(R.id.payablePrice3);
		this.orderPrice = (TextView) this.findViewById(R.id.orderPrice);
		this.payableFixPrice1 = (TextView) this
				.findViewById(R.id.payableFixPrice1);
		this.payableFixPrice2 = (TextView) this
				.findViewById(R.id.payableFixPrice2);
		this.tvPayableWuyou = (TextView) this.findViewById(R.id.tvPayableWuyou);
		this.wuyou = (TextView) this.findViewById(R.id.wuyou);
		this.fixName = (TextView) this.findViewById(R.id.fixName);
		this.couponAmount1 = (TextView) this.findViewById(R.id.couponAmount1);
		this.couponAmount2 = (TextView) this.findViewById(R.id.couponAmount2);
		this.rytCoupon = (RelativeLayout) this.findViewById(R.id.rytCoupon);
		this.tvAuditType = (TextView) this.findViewById(R.id.tvAuditType);
		this.lytCheckIn = (LinearLayout) this.findViewById(R.id.lytCheckIn);
		this.tvHouseType = (TextView) this.findViewById(R.id.tvHouseType);
		this.tvXingChengDays = (TextView) this.findViewById(R.id.tvXingChengDays);
		this.tvCkName = (TextView) this.findViewById(R.id.tvCkName);
		this.tvCkPhone = (TextView) this.findViewById(R.id.tvCkPhone);
		this.tvCkNum = (TextView) this.findViewById(R.id.tvCkNum);
		this.lytHouseType = (LinearLayout) this.findViewById(R.id.lytHouseType);
		// webview
		this.webView = (WebView) this.findViewById(R.id.webView);
		// Applies the base activity's web view setup before setWebView loads a URL into it.
		this.initWebViewNoTitle(webView, this);
		// 添加监听
		this.ivBack.setOnClickListener(this);
		// Only back, cancel, pay-now, book-room, itinerary detail and get-booking-code get this
		// activity as their click listener.
		this.tvCancelOrder.setOnClickListener(this);

		this.tvPayNow.setOnClickListener(this);
		this.tvBookRoom.setOnClickListener(this);
		this.tvCkOrderDetail.setOnClickListener(this);
		this.tvGetBookCode.setOnClickListener(this);

	}

	/*
	 * 隐藏底部按钮
	 */
	public void initBottomView() {
		// Hides all five bottom action buttons; callers run this first and then make exactly the
		// buttons they need visible, so the buttons never stay visible from an earlier layout.
		this.tvCancelOrder
				.setVisibility(View.GONE);

		this.tvPayNow.setVisibility(View.GONE);
		this.tvBookRoom.setVisibility(View.GONE);
		this.tvCkOrderDetail.setVisibility(View.GONE);
		this.tvGetBookCode.setVisibility(View.GONE);
	}

	/**
	 * Opens the third-party payment screen with the order's fields, each added only if non-empty;
	 * the callers guarantee that the data and activity order are present.
	 */
	private void toJumpThirdPartPayActivity() {
		Intent myIntent = new Intent(PromotionOrderDetailActivity.this,
				OrderForThirdpartyPaymentActivity.class);
		// The extra keys differ from the entity's field names: prdName is sent as "productName"
		// and payablePrice as "needPayPrice".
		if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderNo())) {
			myIntent.putExtra("orderNo", resultOrderEntity.getData().getActivityOrder().getOrderNo());
		}
		if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderType())) {
			myIntent.putExtra("orderType", resultOrderEntity.getData().getActivityOrder().getOrderType());
		}
		if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getOrderStatus())) {
			myIntent.putExtra("orderStatus", resultOrderEntity.getData().getActivityOrder().getOrderStatus());
		}
		if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getPrdName())) {
			myIntent.putExtra("productName", resultOrderEntity.getData().getActivityOrder().getPrdName());
		}
		if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getPayablePrice())) {
			myIntent.putExtra("needPayPrice", resultOrderEntity.getData().getActivityOrder().getPayablePrice());
		}
		startActivity(myIntent);
	}

	@Override
	public void onClick(View v) {
		// The book-room, itinerary and pay-now cases return early while the detail has not arrived
		// or lacks an activity order, so a tap during loading does nothing.
		switch (v.getId()) {
			case R.id.ivBack:
				this.finish();
				break;

			case R.id.rltInfo:
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
					return;
				}
				// rltInfo opens the product web page using the product code as "code" and the
				// product name as "title".
				resultActivityOrder = resultOrderEntity.getData().getActivityOrder();
				Intent myIntent = new Intent(this, OTWebViewActivity.class);

				if (!Utils.isNull(resultActivityOrder.getPrdCode())) {
					myIntent.putExtra("code", "" + resultOrderEntity.getData().getActivityOrder().getPrdCode());
				}
				if (!Utils.isNull(resultActivityOrder.getPrdName())) {
					myIntent.putExtra("title", "" + resultOrderEntity.getData().getActivityOrder().getPrdName());
				}
				startActivity(myIntent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				break;
			case R.id.tvBookRoom:
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
					return;
				}

				Intent myIntent12 = new Intent(this,
						BookingHotelRoomForActActivity.class);
				// The room-booking screen gets the intent's orderNo plus the activity order's
				// dates, contact, certificate, base and house fields; houseName is sent under the
				// key "houseType".
				if (!Utils.isNull(orderNo)) {
					myIntent12.putExtra("orderNo", orderNo);
				}

				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getStartTimeStr())) {
					myIntent12.putExtra("startTimeStr", resultOrderEntity.getData().getActivityOrder().getStartTimeStr());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getEndTimeStr())) {
					myIntent12.putExtra("endTimeStr", resultOrderEntity.getData().getActivityOrder().getEndTimeStr());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getLinkMan())) {
					myIntent12.putExtra("linkMan", resultOrderEntity.getData().getActivityOrder().getLinkMan());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getLinkTel())) {
					myIntent12.putExtra("linkTel", resultOrderEntity.getData().getActivityOrder().getLinkTel());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getCertNo())) {
					myIntent12.putExtra("certNo", resultOrderEntity.getData().getActivityOrder().getCertNo());
				}

				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getBaseName())) {
					myIntent12.putExtra("baseName", resultOrderEntity.getData().getActivityOrder().getBaseName());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getBaseCode())) {
					myIntent12.putExtra("baseCode", resultOrderEntity.getData().getActivityOrder().getBaseCode());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getHouseCode())) {
					myIntent12.putExtra("houseCode", resultOrderEntity.getData().getActivityOrder().getHouseCode());
				}
				if (!Utils.isNull(resultOrderEntity.getData().getActivityOrder().getHouseName())) {
					myIntent12.putExtra("houseType", resultOrderEntity.getData().getActivityOrder().getHouseName());
				}

				startActivity(myIntent12);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				break;

			// Cancelling only opens a confirmation; the request is sent from itemCancelOrder after
			// the user confirms.
			case R.id.tvCancelOrder:

				showPopupWindowCenterCancel();
				break;

			case R.id.tvCkOrderDetail:

				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
					return;
				}
				// The itinerary screen receives baseCode and orderNo, both turned into strings by
				// concatenation with an empty string.
				resultActivityOrder = resultOrderEntity.getData().getActivityOrder();
				Intent myIntent7 = new Intent(this,
						OrderPlanningActivity.class);
				if (!Utils.isNull(resultActivityOrder.getBaseCode())) {
					myIntent7.putExtra("baseCode", ""
							+ resultActivityOrder.getBaseCode());
				}
				if (!Utils.isNull(orderNo)) {
					myIntent7.putExtra("orderNo", "" + orderNo);
				}

				startActivity(myIntent7);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

				break;
			// This case runs only if some view with id tvDeleteOrder is given this activity as its
			// listener; initView registers none.
			case R.id.tvDeleteOrder:
				showPopupWindowCenterDelete();
				break;

			case R.id.tvPayNow:
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
					return;
				}
				// The guards above ensure that toJumpThirdPartPayActivity can call
				// getData().getActivityOrder() without a null result.
				toJumpThirdPartPayActivity();

				break;

			default:
				break;
		}
	}

	/**
	 * Only calls the superclass; the detail refresh happens in onResume.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	// 关于广播
	class ContractStatusReceiver extends BroadcastReceiver {
		/**
		 * A payment status broadcast refetches the order, so the payment section and buttons
		 * redraw once the handler receives the new reply.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("payOrderStatus")) {
				getOrderDetail();

			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering here matches the registration in onCreate; without it the receiver would
		// outlive the activity.
		super.onDestroy();
		// 注销广播
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	/**
	 * Public entry that records the given number in SelectOrderNo and shows the delete
	 * confirmation.
	 */
	public void toDeleeteOrder(String orderNo) {
		this.SelectOrderNo = orderNo;
		this.showPopupWindowCenterDelete();
	}

	private void showPopupWindowCenterCancel() {

		// A new popup is built on every click. itemCancelOrder dismisses through
		// popupWindowCenteCancel, so this field must be assigned before the popup can be tapped.
		popupWindowCenteCancel = new PopupWindowCenteReceipt(this,
				itemCancelOrder);
		// The question text is set before showAtLocation, so the popup opens already filled in.
		setTextView(popupWindowCenteCancel.tvYuyueContent,
				"是否确认取消该订单？", null, null);

		// 设置popup窗口的显示的位置
		popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * Builds a fresh delete popup each time and centres it on the showPop view, which must exist
	 * in this layout.
	 */
	private void showPopupWindowCenterDelete() {

		// popupWindowCenteReceipt is assigned here, before the popup is shown, because itemDelete
		// dismisses through this field.
		popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
		setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认删除该订单？",
				null, null);

		// 设置popup窗口的显示的位置
		popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);
	}

	// 点击popup中的按钮
	private View.OnClickListener itemDelete = new View.OnClickListener() {
		// Listener for both buttons inside the delete popup; rltCancel only dismisses, and
		// rltReceipt starts the request and then dismisses without waiting for the reply.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rltCancel:
					// 点击了取消按钮 关闭popup窗口
					popupWindowCenteReceipt.dismiss();
					break;
				case R.id.rltReceipt:

					todelete();
					popupWindowCenteReceipt.dismiss();
					break;
				default:
					break;
			}
		}
	};
	// 点击popup中的按钮
	private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Listener for the cancel popup, with the same button ids and order as itemDelete:
			// request first, then dismiss.
			switch (v.getId()) {
				case R.id.rltCancel:
					// 点击了取消按钮 关闭popup窗口
					popupWindowCenteCancel.dismiss();
					break;
				case R.id.rltReceipt:
					toCancel();
					popupWindowCenteCancel.dismiss();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Posts userId, token and orderNo to the server; a "200" code posts MSG_DEL_ORDER_SUCCESS, any
	 * other code toasts the server message, and code "1017" also deletes the stored user and opens
	 * login.
	 */
	public void todelete() {

		// The user is read again here so the request carries the current stored id and token.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		// The return comes after userId and token are put, so an empty orderNo sends nothing and
		// shows no message.
		if (Utils.isNull(orderNo)) {
			return;
		}
		params.put("orderNo", orderNo);
		HttpUtils httpUtils = new HttpUtils();
		// xUtils HttpUtils sends the POST asynchronously, with the map converted by
		// Utils.generateRequestParams; only the callback methods react to the result.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.travel-booking.example/order/cancelOrder.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String error) {
						// On failure, HttpUtil.detect chooses between the "connecting, please
						// wait" and "check your network" toasts, and any loading dialog is closed
						// either way.
						if (HttpUtil.detect(PromotionOrderDetailActivity.this)) {
							Toaster.showLong(PromotionOrderDetailActivity.this,
									"连接中，请稍后！");
						} else {
							Toaster.showLong(PromotionOrderDetailActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The raw reply is printed to standard output before parsing.
						System.out.println("删除订单的结果="+responseInfo.result);
						// 关闭提醒
						UIHelper.closeLoadingDialog();
						try {
							// JSONObject.getString throws if "code" is missing, so such a reply
							// ends in the catch block with nothing shown to the user.
							JSONObject jsonObject1 = new JSONObject(
									responseInfo.result);
							String code = jsonObject1.getString("code");
							// 请求成功的情况
							if (code != null && code.equals("200")) {
								// The success result goes through myHandler instead of being
								// handled directly here; the handler shows the toast, broadcasts
								// and finishes.
								Message msg = new Message();
								msg.what = MSG_DEL_ORDER_SUCCESS;
								myHandler.sendMessage(msg);

							} else {
								LogUtils.e("登陆失败"+ code);
								String message = jsonObject1.getString("message");
								Toaster.showLong(PromotionOrderDetailActivity.this,
										message);
								// Here code is non-null because getString returned it, so this
								// equals check cannot fail on null; 1017 clears the saved login
								// before LoginActivity starts.
								if (code.equals("1017")) {
									// 删除用户信息
									UserService.delete(PromotionOrderDetailActivity.this);
									// 跳转到登录界面
									Intent myIntent = new Intent(
											PromotionOrderDetailActivity.this,
											LoginActivity.class);
									startActivity(myIntent);
									overridePendingTransition(
											R.anim.slide_right_in,
											R.anim.slide_left_out);
								}
							}
						} catch (JSONException e) {
							// Malformed JSON is only printed; the screen stays as it is.
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Same request and reply handling as todelete, but it posts to the other order endpoint and a
	 * "200" code posts MSG_CANCEL_ORDER_SUCCESS.
	 */
	public void toCancel() {
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		// As in todelete, an empty orderNo ends the method silently after the credentials are put.
		if (Utils.isNull(orderNo)) {
			return;
		}
		params.put("orderNo", this.orderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.travel-booking.example/order/delOrder.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String error) {
						if (HttpUtil.detect(PromotionOrderDetailActivity.this)) {
							Toaster.showLong(PromotionOrderDetailActivity.this,
									"连接中，请稍后！");
						} else {
							Toaster.showLong(PromotionOrderDetailActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The raw reply is printed before parsing; the branches that follow match
						// todelete's, including the 1017 logout.
						System.out.println("取消订单的结果="+responseInfo.result);
						// 关闭提醒
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject1 = new JSONObject(
									responseInfo.result);
							// A reply without "code" throws here and is only printed by the catch
							// block below.
							String code = jsonObject1.getString("code");
							// 请求成功的情况
							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_CANCEL_ORDER_SUCCESS;
								myHandler.sendMessage(msg);

							} else {
								LogUtils.e("登陆失败"+ code);
								String message = jsonObject1
										.getString("message");
								Toaster.showLong(PromotionOrderDetailActivity.this,
										message);
								if (code.equals("1017")) {
									// 删除用户信息
									UserService.delete(PromotionOrderDetailActivity.this);
									// 跳转到登录界面
									Intent myIntent = new Intent(
											PromotionOrderDetailActivity.this,
											LoginActivity.class);
									startActivity(myIntent);
									overridePendingTransition(
											R.anim.slide_right_in,
											R.anim.slide_left_out);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	// 获得详情
	private void getOrderDetail() {
		// Fetches the order detail with the current user's credentials; this runs from initData,
		// onResume and the payment broadcast, so several replies can arrive and each one redraws
		// the screen.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		// Unlike delete and cancel, an empty orderNo shows a toast here before the method returns
		// without a request.
		if (Utils.isNull(orderNo)) {
			this.showToast("订单信息有误,请联系客服");
			return;
		}
		params.put("orderNo", this.orderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.travel-booking.example/order/activityOrderDetail.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String error) {

						// Failure messages use UIHelper.show here, while the delete and cancel
						// callbacks use Toaster.showLong.
						if (HttpUtil.detect(PromotionOrderDetailActivity.this)) {
							UIHelper.show(PromotionOrderDetailActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(PromotionOrderDetailActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 关闭提醒
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject1 = new JSONObject(
									responseInfo.result);
							// The code is read with org.json first, and Gson parses the whole body
							// only when the code is "200".
							String code = jsonObject1.getString("code");
							System.out.println("超值体验订单详情获取："+responseInfo.result);
							// 请求成功的情况
							if (code != null && code.equals("200")) {
								// Gson maps the full reply, including the data and activity order,
								// into a new entity that replaces the previous resultOrderEntity.
								Gson gson = new Gson();
								resultOrderEntity = gson
										.fromJson(
												responseInfo.result,
												ResultActivityOrderDetailEntity.class);
								// The redraw is left to myHandler, which reads resultOrderEntity,
								// so the field must be assigned before this message is sent.
								Message msg = new Message();
								msg.what = MSG_GET_ACTIVITY_ORDER_DETAIL_SUCCESS;
								myHandler.sendMessage(msg);
							} else {
								String message = jsonObject1
										.getString("message");
								Toaster.showLong(PromotionOrderDetailActivity.this,
										message);

							}
						} catch (JSONException e) {
							// Malformed JSON is printed, and resultOrderEntity keeps its previous
							// value.
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Created without a Looper argument, so it uses the looper of the thread that builds the
	 * activity and runs handleMessage there; all redraws and the finish calls go through it.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Rebuilds the whole screen from resultActivityOrder: payment labels, audit text,
				// button visibility, price rows, product image, stay dates and the cancel button.
				case MSG_GET_ACTIVITY_ORDER_DETAIL_SUCCESS:
					// 订单
					if (Utils.isNull(resultOrderEntity)) {
						// Each missing level of the reply shows the same toast and stops the
						// redraw, leaving the provisional layout from initData in place.
						showToast("订单信息有误,请联系客服");
						return;
					}
					if (Utils.isNull(resultOrderEntity.getData())) {
						showToast("订单信息有误,请联系客服");
						return;
					}

					if (Utils.isNull(resultOrderEntity.getData().getActivityOrder())) {
						showToast("订单信息有误,请联系客服");
						return;
					}
					resultActivityOrder = resultOrderEntity.getData().getActivityOrder();

					// Known pay method codes map to Alipay, WeChat Pay and UnionPay labels; any
					// other non-empty code shows the generic third-party label, and an empty one
					// leaves tvPayMethod unchanged.
					if (!(Utils.isNull(resultActivityOrder.getPayMethod()))) {
						if ("alipay".equals(resultActivityOrder.getPayMethod())) {
							setTextView(tvPayMethod, "支付宝支付", null, null);
						} else if ("wechatpay".equals(resultActivityOrder.getPayMethod())) {
							setTextView(tvPayMethod, "微信支付", null, null);
						} else if ("unionpay".equals(resultActivityOrder.getPayMethod())) {
							setTextView(tvPayMethod, "银联支付", null, null);
						} else {
							setTextView(tvPayMethod, "第三方支付", null, null);
						}
					}

					if (!Utils.isNull(resultActivityOrder.getAuditStatus())) {

						// The switch over strings works on the audit status; unknown values fall
						// to default and leave tvAuditType unchanged.
						switch (resultActivityOrder.getAuditStatus()) {
							case "audit_no":
								tvAuditType.setText("无需审核");
								break;
							case "audit_book":
								tvAuditType.setText("待预订");
								break;
							case "audit_wait":
								tvAuditType.setText("待审核");
								break;
							case "audit_success":
								tvAuditType.setText("审核成功");
								break;
							case "audit_fail":
								tvAuditType.setText("审核失败");
								break;
							default:
								break;
						}

					}
					if (!Utils.isNull(resultActivityOrder.getPayStatus())) {
						// A confirmed payment hides the pay section, shows the pay time and hides
						// all bottom buttons before deciding which house-related buttons to show.
						if (resultActivityOrder.getPayStatus().equals("confirmed")) {
							rytIfPay.setVisibility(View.GONE);
							initBottomView();
							tvPayType.setText("已付款");
							lytPayTime.setVisibility(View.VISIBLE);

							setTextView(tvPayOrderTime, resultActivityOrder.getPayTime(), null, null);

							// With a house code, "T" shows the itinerary, check-in data and web
							// page, and any other non-empty existsHouseOrder shows book-room; when
							// existsHouseOrder is empty, no house button becomes visible.
							if (!Utils.isNull(resultActivityOrder.getHouseCode())) {
								if (!Utils.isNull(resultActivityOrder.getExistsHouseOrder())) {
									if (resultActivityOrder.getExistsHouseOrder().equals("T")) {

										// The house order is optional in the reply; when present,
										// its start time fills tvXingChengDays.
										if (!Utils.isNull(resultOrderEntity.getData().getHouseOrder())) {
											resultHouseOrder = resultOrderEntity.getData().getHouseOrder();
											setTextView(tvXingChengDays, resultHouseOrder.getStartTimeStr(), null, null);
										}
										lytCheckIn.setVisibility(View.VISIBLE);
										tvCkOrderDetail.setVisibility(View.VISIBLE);

										webUrl = "https://wap.travel-booking.example/order/privateCustomDetail.htm";
										String params = "orderNo=" + orderNo;
										setWebView(webView, webUrl, params, PromotionOrderDetailActivity.this);

									} else {

										// A house code without an existing house order leaves
										// booking open, so book-room is the only bottom button
										// revealed here.
										lytCheckIn.setVisibility(View.GONE);
										tvBookRoom.setVisibility(View.VISIBLE);
									}
								}
							} else {

								// Without a house code, itinerary, check-in and book-room all stay
								// hidden, so a confirmed order of this kind only has the cancel
								// button decided below.
								tvCkOrderDetail.setVisibility(View.GONE);

								lytCheckIn.setVisibility(View.GONE);
								tvBookRoom.setVisibility(View.GONE);
							}

						} else if (resultActivityOrder.getPayStatus().equals("pending")) {
							// A pending payment shows the pay section and only the pay-now button;
							// getOrderStatus must be non-null because equals is called on it
							// directly.
							rytIfPay.setVisibility(View.VISIBLE);
							initBottomView();
							lytPayTime.setVisibility(View.GONE);
							lytCheckIn.setVisibility(View.GONE);
							tvPayType.setText("未付款");
							lytCheckIn.setVisibility(View.GONE);
							tvPayNow.setVisibility(View.VISIBLE);
							// A "reorder" status overrides the pending layout: the label changes
							// and pay-now is hidden again, leaving no action buttons from this
							// branch.
							if (resultActivityOrder.getOrderStatus().equals("reorder")) {
								tvPayType.setText("退订单");
								tvPayNow.setVisibility(View.GONE);
								tvCkOrderDetail.setVisibility(View.GONE);
								tvBookRoom.setVisibility(View.GONE);
							}
						}
					}
					// These status checks run after the pay-status branch, so "refund" and
					// "refunded" labels replace any label set above, for example a confirmed
					// payment with status "refunded" shows the refunded label.
					if (resultActivityOrder.getOrderStatus().equals("refund")) {
						tvPayType.setText("退款中");
					}
					if (resultActivityOrder.getOrderStatus().equals("refunded")) {
						tvPayType.setText("已退款");
					}
					// The product name is used both as the screen title and in the product row.
					setTextView(tvTitle, resultActivityOrder.getPrdName(), null, null);
					setTextView(tvCreatOrderTime, resultActivityOrder.getCreateTime(), null, null);
					setTextView(tvCreatOrderNo, resultActivityOrder.getOrderNo(), null, null);
					setTextView(tvPrdName, resultActivityOrder.getPrdName(), null, null);
					setTextView(tvPrdPrice, resultActivityOrder.getOrderPrice(), null, null);
					setTextView(tvPayPrice, resultActivityOrder.getPayablePrice(), "¥", null);
					setTextView(tvCkName, resultActivityOrder.getLinkMan(), null, null);
					setTextView(tvCkPhone, resultActivityOrder.getLinkTel(), null, null);
					setTextView(tvCkNum, resultActivityOrder.getCertNo(), null, null);

					// Utils.setTextView fills the amount rows with the currency prefix;
					// payablePrice3 uses a yuan suffix instead, and the payable-wuyou row uses a
					// minus prefix with a points suffix.
					Utils.setTextView(orderPrice, resultActivityOrder.getOrderPrice(), "-¥", null);

					Utils.setTextView(payableDjb1, resultActivityOrder.getPayableDjb(), "-¥", null);
					Utils.setTextView(payableDjb2, resultActivityOrder.getPayableDjb(), "-¥", null);
					Utils.setTextView(payablePrice1, resultActivityOrder.getPayablePrice(), "-¥", null);
					Utils.setTextView(payablePrice2, resultActivityOrder.getPayablePrice(), "-¥", null);
					Utils.setTextView(payablePrice3, resultActivityOrder.getPayablePrice(), null, "元");

					Utils.setTextView(payableFixPrice1, resultActivityOrder.getPayableFixPrice(), "-¥", "");
					Utils.setTextView(payableFixPrice2, resultActivityOrder.getPayableFixPrice(), "-¥", "");
					Utils.setTextView(tvPayableWuyou, resultActivityOrder.getPayableWuyou(), "-", "点");
					Utils.setTextView(wuyou, resultActivityOrder.getWuyou(), "-¥", "");

					Utils.setTextView(fixName, resultActivityOrder.getFixName(), "", "");
					Utils.setTextView(couponAmount1, resultActivityOrder.getCouponAmount(), "-¥", "");
					Utils.setTextView(couponAmount2, resultActivityOrder.getCouponAmount(), "-¥", "");

					// Each fee row is shown only when its amount parses to a non-zero number; for
					// example payableDjb "0.00" parses to 0 and hides rytBaozhengjing, while
					// "12.5" shows it, and an empty value hides it.
					if (!Utils.isNull(resultActivityOrder.getPayableDjb())) {
						// Double.parseDouble throws NumberFormatException on any non-numeric text,
						// so these amount fields must hold plain numbers whenever they are
						// non-empty.
						if (Double.parseDouble(resultActivityOrder.getPayableDjb()) == 0) {
							rytBaozhengjing.setVisibility(View.GONE);
						} else {
							rytBaozhengjing.setVisibility(View.VISIBLE);
						}

					} else {
						rytBaozhengjing.setVisibility(View.GONE);
					}
					// The cash row is hidden while payment is pending; otherwise payablePrice is
					// parsed without an emptiness check, so it must be numeric for any non-pending
					// order.
					if ("pending".equals(resultActivityOrder.getPayStatus())) {

						rytCash.setVisibility(View.GONE);
					} else {
						if (Double.parseDouble(resultActivityOrder.getPayablePrice()) == 0) {
							rytCash.setVisibility(View.GONE);
						} else {
							rytCash.setVisibility(View.VISIBLE);
						}
					}
					// Same rule for the fixed-price row: empty or numerically zero hides
					// rytDingQI.
					if (!Utils.isNull(resultActivityOrder.getPayableFixPrice())) {
						if (Double.parseDouble(resultActivityOrder.getPayableFixPrice()) == 0) {
							rytDingQI.setVisibility(View.GONE);
						} else {
							rytDingQI.setVisibility(View.VISIBLE);
						}

					} else {
						rytDingQI.setVisibility(View.GONE);
					}
					// Same rule for the wuyou row, based on getWuyou rather than getPayableWuyou.
					if (!Utils.isNull(resultActivityOrder.getWuyou())) {
						if (Double.parseDouble(resultActivityOrder.getWuyou()) == 0) {
							rytWuyou.setVisibility(View.GONE);
						} else {
							rytWuyou.setVisibility(View.VISIBLE);
						}

					} else {
						rytWuyou.setVisibility(View.GONE);
					}

					// The coupon row is compared as text, so only exactly "0.0" hides it; "0" or
					// "0.00" leaves it visible, and an empty amount leaves its visibility as it
					// was.
					if (!Utils.isNull(resultActivityOrder.getCouponAmount())) {
						if (resultActivityOrder.getCouponAmount().equals("0.0")) {
							rytCoupon.setVisibility(View.GONE);
						} else {
							rytCoupon.setVisibility(View.VISIBLE);
						}

					}

					// The room-type row appears only when the activity order has a house code and
					// then shows the house name.
					if (Utils.isNull(resultActivityOrder.getHouseCode())) {
						lytHouseType.setVisibility(View.GONE);
					} else {
						lytHouseType.setVisibility(View.VISIBLE);
						setTextView(tvHouseType, resultActivityOrder.getHouseName(), null, null);
					}

					// Universal Image Loader loads the product picture with mOptions, so a missing
					// URL shows the default drawable.
					ImageLoader.getInstance().displayImage(resultActivityOrder.getPrdPicUrl(), ivPrdImg, mOptions);
					setTextView(tvCkNum, resultActivityOrder.getCertNo(), null, null);

					// The validity text joins both dates when both exist, for example "2-1" and
					// "2-3" become "2-1至2-3"; with only one date it shows that date, and with
					// neither it stays empty.
					String checkInTime = "";
					if (!Utils.isNull(resultActivityOrder.getStartTimeStr())) {
						checkInTime = resultActivityOrder.getStartTimeStr();
						if (!Utils.isNull(resultActivityOrder.getEndTimeStr())) {
							checkInTime = resultActivityOrder.getStartTimeStr() + "至" + resultActivityOrder.getEndTimeStr() + "";
						}
					} else if (!Utils.isNull(resultActivityOrder.getEndTimeStr())) {
						checkInTime = resultActivityOrder.getEndTimeStr() + "";

					}

					Utils.setTextView(tvValidity, checkInTime, null, null);

					// The cancel button becomes visible only for these eight order statuses and is
					// hidden for every other status; this is its final visibility after
					// initBottomView ran above.
					if (resultActivityOrder.getOrderStatus().equals("expired") ||
							resultActivityOrder.getOrderStatus().equals("abandoned") ||
							resultActivityOrder.getOrderStatus().equals("closed") ||
							resultActivityOrder.getOrderStatus().equals("reorder") ||
							resultActivityOrder.getOrderStatus().equals("refunded") ||
							resultActivityOrder.getOrderStatus().equals("refailed") ||
							resultActivityOrder.getOrderStatus().equals("success") ||
							resultActivityOrder.getOrderStatus().equals("finished")) {

						tvCancelOrder.setVisibility(View.VISIBLE);
					} else {
						tvCancelOrder.setVisibility(View.GONE);
					}

					break;

				// After a successful delete, a "payListStatus" broadcast goes out for any
				// registered receivers, and then this screen closes.
				case MSG_DEL_ORDER_SUCCESS:
					showToast("订单已删除");
					Intent okIntent = new Intent("payListStatus");
					sendBroadcast(okIntent);
					PromotionOrderDetailActivity.this.finish();
					break;

				// Cancel success follows the same order as delete: toast, "payListStatus"
				// broadcast, then finish.
				case MSG_CANCEL_ORDER_SUCCESS:
					showToast("订单已取消");
					Intent okIntent1 = new Intent("payListStatus");
					sendBroadcast(okIntent1);
					PromotionOrderDetailActivity.this.finish();
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The detail is fetched on every resume, including the first one right after onCreate, so
		// returning from payment or booking screens shows fresh data.
		getOrderDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Returns a fixed page name that BaseActivity can use for this screen.
	 */
	@Override
	public String getPageName() {
		return "ExperienceOrderDetailActivityPage";
	}

}
