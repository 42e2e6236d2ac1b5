/*
 * Displays one custom stay order, identified by the "code" intent extra. It lets the user cancel,
 * delete, request a refund, pay, or continue booking. onCreate registers a broadcast receiver,
 * binds views and calls getOrderDetail. On success, that request parses the whole response with
 * Gson into resultOrderEntity and posts message 10041 to myHandler, which fills every view and
 * picks the visible action buttons from customType. Cancel, delete and refund each open a centered
 * confirmation popup whose listener starts the matching POST request. Those results return through
 * myHandler (what 2 or 3) or by reloading the detail, and click handlers read resultOrderEntity,
 * so they guard against clicks before data arrives.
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
import android.view.View.OnClickListener;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.ResultHotelSeasonEntity;
import com.galdeto.entity.order.ResultLiveOrderDataAEntity;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import com.galdeto.ui.WywlPay.PaymentBookHotelSeasonActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function:旅居定制订单详情页面
 */
public class OrderForSeasonActivity extends BaseActivity implements OnClickListener {

	private TextView tvNight;
	private TextView tvTitle; // 标题
	private RelativeLayout rytTitle;
	private LinearLayout rytBack;

	private RelativeLayout rltDeleteOrder;
	private RelativeLayout rltCancelOrder;
	private RelativeLayout rltHotelDetail;
	private ImageView ivBack;
	private RelativeLayout rltBottomRightPay;
	private RelativeLayout rltBottomRightGo;
	private RelativeLayout rltBottom;

	private RelativeLayout rltDefault;
	private RelativeLayout lytAllpay;
	private ImageView ivPicUrl;

	private MyAddServicesShowListAdapter myAddServicesShowListAdapter;

	private ListViewForScrollView clvGoPeerson;
	private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
	private AddServiceDao addServiceDao;
	private AddServiceEntity addServiceEntity;

	private RelativeLayout rltAddService1;
	private RelativeLayout rltAddService2;
	private RelativeLayout rltAddService3;

	private TextView tAddServicePs;
	private TextView tvServicePrice;
	private RelativeLayout rltCall;

	private RelativeLayout rltPricePs;

	private TextView tvRuzhu; // 入住时间
	private TextView tvLikai; // 离开时间
	private TextView tvHouse; // 房型名称
	private TextView tvDingzhi; // 定制中
	private RelativeLayout rltDingzhi; // 定制中的订单状态
	private TextView tvBookName; // 入住人姓名
	private TextView tvPhoneNum; // 入住人电话
	private TextView tvCardNo; // 入住人证件号
	private TextView tvAllPrice; // 支付总金额
	private TextView tvNoPaid; // 还未支付

	private TextView tvStartDate; // 开始时间
	private TextView tvEndDate; // 结束时间
	private TextView tvEndTime;
	private TextView tvHotelName; // 客栈名称
	private TextView tvHotelDetail; // 查看详情
	private TextView tvHotelRoomName;
	private TextView tvDate; // 入住日期
	private TextView tvHouseType; // 户型名称
	private TextView tvPersonNum; // 入住人数、房间数
	private TextView tvDateNum; // 预定天数
	private TextView tvHouseNum; // 房间数量

	private TextView tvCancelOrder; // 取消订单
	private TextView tvBottomRight;
	private RelativeLayout rltBottomLeft;

	private TextView tvRefundDesc;
	private RelativeLayout rltRefundDesc;

	/**
	 * Order code taken from the "code" extra. The detail and cancel requests send it as
	 * "seasonsCode", while the delete and refund requests send it as "orderNo".
	 */
	private String orderNo;
	private RelativeLayout rltHouseType;
	private RelativeLayout rltAdminRemark;
	private TextView tvAdminRemark;

	private TextView tvHotelType;
	private TextView tvMaxPerson;
	private TextView tvHouseSize;
	private TextView tvHotelBedType;
	private TextView tvHotelBedTypeDetail;
	private TextView tvRuZhuRen;
	private TextView tvHasMorningFood;
	private TextView tvHasPriceMark;
	private TextView tvHasPayPrice;
	private TextView tvShowDzz;
	private TextView tvHasAddService;

	/**
	 * Assigned only in getHotelDetail's success callback. The house type click returns without
	 * opening the popup while it is null.
	 */
	ResultHoteRoomHomeEntity resultHotel;
	/**
	 * Starts as a freshly constructed entity and is replaced whole by the Gson parse in
	 * getOrderDetail. Click handlers and myHandler read it on the main thread, so a reload changes
	 * what later clicks see.
	 */
	private ResultHotelSeasonEntity resultOrderEntity = new ResultHotelSeasonEntity();
	private ResultLiveOrderDataAEntity resultOrderA;
	/**
	 * Read, together with resultOrderH, only when building the extras in
	 * toJumpThirdPartPayActivity.
	 */
	private ResultLiveOrderDataOEntity resultOrderO = new ResultLiveOrderDataOEntity(); // 民宿的订单详情实体类
	private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity(); // 客栈的订单详情实体类
	private ResultPayInfoAliEntity aliPayInfo;// 支付宝支付信息实体类

	private PopupWindowCenteReceipt popupWindowCenteReceipt;
	private PopupWindowCenteReceipt popupWindowCenteCancel;
	private PopupWindowCenteReceipt popupWindowCenteDelete;

	private TextView payMethod;
	private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;

	private User user;
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so it listens for the
	 * whole lifetime of the activity.
	 */
	private ContractStatusReceiver contractStatusReceiver;// 创建一个动态接收者实例

	/**
	 * Request parameters for getHotelDetail. Its startDays and endDays are sent only when
	 * non-empty; hotelId, roomId and ratePlanId are always put into the map.
	 */
	private String hotelId;
	private String roomId;
	private String ratePlanId;
	private String baseName;
	private String prdName;
	private String payStatus;
	private String orderFrom;
	private String startDays;
	private String endDays;
	private String prdPayPrice;
	private String preOrderStatus;
	private String hotelName;
	private String SelectOrderNo; // 你选中的订单编号
	private String webUrl;
	private String detailurl;
	private String tradeNo;

	/**
	 * Refreshed from UserService in onResume, getOrderDetail and getRefund before each use, so a
	 * login made on another page is picked up.
	 */
	private String userId;
	private String userToken;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// The receiver handles two actions: "payOrderStatus" reloads the detail, and
		// "payListStatus" may close this page (see ContractStatusReceiver).
		IntentFilter filter = new IntentFilter();
		filter.addAction("payOrderStatus");
		filter.addAction("payListStatus");
		contractStatusReceiver = new ContractStatusReceiver();// 动态注册
		mContext.registerReceiver(contractStatusReceiver, filter);

		setContentView(R.layout.activity_order_hotel_detail_season);
		// If the extra is absent, getOrderDetail returns before sending anything and the layout
		// stays as inflated.
		orderNo = getIntent().getStringExtra("code");
		// initView must run first, because the network callbacks and myHandler write into the view
		// fields it binds.
		initView();
		initData();
	}

	/**
	 * Binds every view field by id and wires the click listeners. Plain clicks go to
	 * onClick(View), which switches on the view id; the hotel and house type rows get their own
	 * listeners.
	 */
	private void initView() {
		rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
		tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		lytAllpay = (RelativeLayout) findViewById(R.id.lytAllpay);

		ivPicUrl = (ImageView) findViewById(R.id.ivPicUrl);
		tvHotelType = (TextView) findViewById(R.id.tvHotelType); // 户型名称
		tvHouseNum = (TextView) findViewById(R.id.tvHouseNum); // 房间数
		tvMaxPerson = (TextView) findViewById(R.id.tvMaxPerson); // 宜住人数
		tvHouseSize = (TextView) findViewById(R.id.tvHouseSize); // 面积
		rltDingzhi = (RelativeLayout) findViewById(R.id.rltDingzhi); // 定制中
		tvDingzhi = (TextView) findViewById(R.id.tvDingzhi); // 定制中
		tvRuZhuRen = (TextView) findViewById(R.id.tvRuZhuRen); // 入住人
		tvHasMorningFood = (TextView) findViewById(R.id.tvHasMorningFood); // 早餐
		tvHasPriceMark = (TextView) findViewById(R.id.tvHasPriceMark); // 房价
		tvHasPayPrice = (TextView) findViewById(R.id.tvHasPayPrice); // 已付金额
		rltAddService1 = (RelativeLayout) findViewById(R.id.rltAddService1);
		rltAddService2 = (RelativeLayout) findViewById(R.id.rltAddService2);
		rltAddService3 = (RelativeLayout) findViewById(R.id.rltAddService3);
		tvShowDzz = (TextView) findViewById(R.id.tvShowDzz); // 未定制的显示
		tvHasAddService = (TextView) findViewById(R.id.tvHasAddService); // 已选服务
		tAddServicePs = (TextView) findViewById(R.id.tAddServicePs); // 服务备注
		tvServicePrice = (TextView) findViewById(R.id.tvServicePrice); // 额外服务费用
		tvAllPrice = (TextView) findViewById(R.id.tvServicePrice); // 总金额
		tvNoPaid = (TextView) findViewById(R.id.tvNoPaid); // 还未支付的钱
		rltPricePs = (RelativeLayout) findViewById(R.id.rltPricePs); // 底部注释
		rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder); // 删除订单
		rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder); // 取消订单
		rltHotelDetail = (RelativeLayout) findViewById(R.id.rltHotelDetail);
		rltHouseType = (RelativeLayout) findViewById(R.id.rltHouseType); // 户型详情
		rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay); // 支付
		rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft); // 申请退款
		tvBottomRight = (TextView) findViewById(R.id.tvBottomRight); // 右下角

		rltRefundDesc = (RelativeLayout) findViewById(R.id.rltRefundDesc);
		tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc); // 底部改为退款中

		tvHotelName = (TextView) findViewById(R.id.tvHotelName); // 客栈名称
		tvHotelDetail = (TextView) findViewById(R.id.tvHotelDetail); // 查看详情
		tvStartDate = (TextView) findViewById(R.id.tvStartDate); // 开始日期
		tvRuzhu = (TextView) findViewById(R.id.tvRuzhu); // 入住时间
		tvEndDate = (TextView) findViewById(R.id.tvEndDate); // 结束日期
		tvLikai = (TextView) findViewById(R.id.tvLikai); // 离开时间
		tvNight = (TextView) findViewById(R.id.tvNight); // 几晚
		tvHouse = (TextView) findViewById(R.id.tvHouse); // 房型名称
		tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder); // 取消按钮
		rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
		rltCall = (RelativeLayout) findViewById(R.id.rltCall);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		rytBack = (LinearLayout) findViewById(R.id.rytBack);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The title is fixed here; nothing else in this class changes it.
		tvTitle.setText("旅居订单详情");
		tvDate = (TextView) findViewById(R.id.tvDate); // 入住日期
		tvHouseType = (TextView) findViewById(R.id.tvHouseType); // 房型名称
		tvPersonNum = (TextView) findViewById(R.id.tvPersonNum); // 入住人数、房间数
		tvDateNum = (TextView) findViewById(R.id.tvDateNum); // 预定天数
		tvHouseNum = (TextView) findViewById(R.id.tvHouseNum); // 房间数量
		tvBookName = (TextView) findViewById(R.id.tvBookName); // 入住人姓名
		tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum); // 入住人电话
		tvCardNo = (TextView) findViewById(R.id.tvCardNo); // 入住人证件号
		tvAllPrice = (TextView) findViewById(R.id.tvAllPrice); // 支付总金额
		tvNoPaid = (TextView) findViewById(R.id.tvNoPaid); // 还未支付

		rltDeleteOrder.setOnClickListener(this);
		rltCancelOrder.setOnClickListener(this);
		rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay); // 支付
		rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);
		// Made visible at startup, but message 10041 hides it again unless customType is
		// "isTreated".
		rltBottomRightPay.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(this);
		rltBottomRightGo.setOnClickListener(this);
		rltBottomRightPay.setOnClickListener(this);
		rltDeleteOrder.setOnClickListener(this);
		// Opens BaseHomeForSeasonActivity with the order's baseCode passed as "code".
		rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// 查看客栈详情
				Intent intent = new Intent();
				intent.setClass(OrderForSeasonActivity.this, BaseHomeForSeasonActivity.class);
				// Clicks before the detail has loaded return here without starting anything.
				if (Utils.isNull(resultOrderEntity) || Utils.isNull(resultOrderEntity.getData())) {
					return;
				}
				intent.putExtra("code", resultOrderEntity.getData().getBaseCode());
				startActivity(intent);
			}
		});
		rltHouseType.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// resultHotel is filled only by getHotelDetail, so the popup can open only after
				// that request has succeeded.
				if (Utils.isNull(resultHotel)) {
					return;
				}
				// itemBedType handles the popup's close button and the row that expands the
				// facility list.
				popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(OrderForSeasonActivity.this, itemBedType, resultHotel);
				popupWBedTypeDetails.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		rltBottomLeft.setOnClickListener(this);
	}

	/**
	 * 获取订单详情
	 */
	private void initData() {
		getOrderDetail();
	}

	// 申请取消订单
	private void showPopupWindowCenterCancel() {
		// The confirm button goes through itemCancelOrder to toCancel, and the cancel button only
		// closes the popup.
		popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
		setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
		popupWindowCenteCancel.showAtLocation((View) OrderForSeasonActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	// 删除订单
	private void showPopupWindowCenterDelete() {
		// The confirm button goes through itemDelete to todelete; the cancel button only
		// dismisses.
		popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
		setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
		popupWindowCenteDelete.showAtLocation((View) OrderForSeasonActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	// 申请退款
	private void showPopupWindowCenterRefund() {
		// The confirm button goes through itemApplyRefund to getRefund, and the cancel button
		// only closes the popup.
		popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemApplyRefund);
		setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);
		popupWindowCenteReceipt.showAtLocation((View) OrderForSeasonActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds the third-party payment page extras from resultOrderH, resultOrderO and baseName.
	 * Numbers are concatenated with "" so they travel as strings, and "fromActivity" is set to "1"
	 * for that page. baseName holds the house name, set in message 10041.
	 */
	private void toJumpThirdPartPayActivity() {
		Intent intent = new Intent(this, OrderForBookRoomThirdpartyPaymentActivity.class);
		intent.putExtra("baseName", baseName);
		intent.putExtra("houseType", resultOrderH.getPrdName());
		intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");
		intent.putExtra("startDate", resultOrderO.getStartTimeStr());
		intent.putExtra("endDate", resultOrderO.getEndTimeStr());
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("orderType", resultOrderO.getOrderType());
		intent.putExtra("fromActivity", "1");
		intent.putExtra("productName", resultOrderH.getPrdName());
		intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rltDeleteOrder: // 删除订单
			showPopupWindowCenterDelete();
			break;
		case R.id.rltCancelOrder: // 取消订单
			showPopupWindowCenterCancel();
			break;
		case R.id.rltBottomRightPay: // 支付
			// The pay click proceeds only when data and a non-empty total price exist. A total
			// that parses to zero also stops it; for example "0.00" becomes 0.0 and nothing opens.
			if (Utils.isNull(resultOrderEntity)) {
				return;
			}
			if (Utils.isNull(resultOrderEntity.getData())) {
				return;
			}
			if (Utils.isNull(resultOrderEntity.getData().getTotalPriceStr())) {
				return;
			}
			if (Double.parseDouble(resultOrderEntity.getData().getTotalPriceStr()) == 0) {
				return;
			}
			// Every value for the payment page is read from the loaded order data at click time.
			Intent intent = new Intent(this, PaymentBookHotelSeasonActivity.class);
			intent.putExtra("baseName", resultOrderEntity.getData().getBaseName());
			intent.putExtra("startDay", resultOrderEntity.getData().getStartTimeStr());
			intent.putExtra("endDay", resultOrderEntity.getData().getEndTimeStr());
			intent.putExtra("houseType", resultOrderEntity.getData().getHouseName());
			intent.putExtra("rmb", resultOrderEntity.getData().getTotalPriceStr());
			intent.putExtra("houseNum", resultOrderEntity.getData().getHouseNum());
			intent.putExtra("seasonCode", resultOrderEntity.getData().getCode());
			intent.putExtra("linkMan", resultOrderEntity.getData().getLinkMan());
			intent.putExtra("linkTel", resultOrderEntity.getData().getLinkTel());
			intent.putExtra("certNo", resultOrderEntity.getData().getCertNo());
			// Night count passed as a string from DateUtils.dateMinus on the yyyy-MM-dd start and
			// end dates. If parsing fails, "days" is simply omitted and the payment page still
			// starts.
			try {
				intent.putExtra(
						"days",
						""
								+ DateUtils.dateMinus(DateUtils.stringToDate(resultOrderEntity.getData().getStartTimeStr(), "yyyy-MM-dd"), DateUtils.stringToDate(
										resultOrderEntity.getData().getEndTimeStr(), "yyyy-MM-dd")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			startActivity(intent);
			break;
		case R.id.rltBottomRightGo: // 继续预定
			// user was loaded in onResume, which runs before any click can arrive. Without a phone
			// number the user is sent to the login page instead.
			if (user.getTelNum() != null) {
				Intent intent1 = new Intent(this, OrderPlanningActivity.class);
				// baseCode and orderNo are passed only when they are non-empty, so the next page
				// must handle their absence.
				if (!Utils.isNull(resultOrderEntity.getData().getBaseCode())) {
					intent1.putExtra("baseCode", resultOrderEntity.getData().getBaseCode());
				}
				if (!Utils.isNull(orderNo)) {
					intent1.putExtra("orderNo", orderNo);
				}
				startActivity(intent1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			} else {
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}

			break;
		case R.id.rltBottomLeft: // 申请退款
			showPopupWindowCenterRefund();
			break;
		default:
			break;
		}
	}

	/**
	 * Created during construction on the main thread, so its messages are handled there. Network
	 * callbacks hand results over by message code: 10041 renders the detail, 2 follows a delete,
	 * and 3 follows a cancel.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10041:
				// With no entity or no data, the back and bottom bars are hidden and nothing else
				// is rendered.
				if (Utils.isNull(resultOrderEntity)) {
					rytBack.setVisibility(View.GONE);
					rltBottom.setVisibility(View.GONE);
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData())) {
					rytBack.setVisibility(View.GONE);
					rltBottom.setVisibility(View.GONE);
					return;
				}

				// The bars are shown again here, so a later successful reload restores them after
				// an empty one.
				rytBack.setVisibility(View.VISIBLE);
				rltBottom.setVisibility(View.VISIBLE);
				setTextView(tvStartDate, DateUtils.getYurRi(resultOrderEntity.getData().getStartTimeStr()), null, null); // 开始日期
				setTextView(tvEndDate, DateUtils.getYurRi(resultOrderEntity.getData().getEndTimeStr()), null, null); // 结束日期

				// The admin remark row appears only when the remark is non-empty and is hidden
				// otherwise, so a reload with no remark clears it.
				if (!Utils.isNull(resultOrderEntity.getData().getAdminRemark())) { // 退款的备注
					rltAdminRemark.setVisibility(View.VISIBLE);
					setTextView(tvAdminRemark, resultOrderEntity.getData().getAdminRemark(), null, null);
				} else {
					rltAdminRemark.setVisibility(View.GONE);
				}

				// Night count comes from the same yyyy-MM-dd parsing as the pay click. On a
				// ParseException, tvNight keeps whatever text it had before.
				try {
					Date startdate = DateUtils.stringToDate(resultOrderEntity.getData().getStartTimeStr(), "yyyy-MM-dd");
					Date endDate = DateUtils.stringToDate(resultOrderEntity.getData().getEndTimeStr(), "yyyy-MM-dd");
					int itemDay = DateUtils.dateMinus(startdate, endDate).intValue();
					tvNight.setText("共" + itemDay + "晚");
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// The image loads only when an outside link image URL exists; otherwise the view
				// is hidden.
				if (!Utils.isNull(resultOrderEntity.getData().getOutLinksUrl())) {
					ivPicUrl.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(resultOrderEntity.getData().getOutLinksUrl(), ivPicUrl);
				} else {
					ivPicUrl.setVisibility(View.GONE);
				}

				// A new listener replaces the old one on each render. It reads resultOrderEntity
				// when clicked, and jumps only when outLinks is non-empty.
				ivPicUrl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (!Utils.isNull(resultOrderEntity.getData().getOutLinks())) {
							DateUtils.JumpAll(OrderForSeasonActivity.this, resultOrderEntity.getData().getOutLinks());
						}
					}
				});

				Utils.setTextView(tvHotelType, resultOrderEntity.getData().getHouseName(), null, null); // 户型名称
				Utils.setTextView(tvMaxPerson, resultOrderEntity.getData().getMaxPerson(), "宜住", "人"); // 宜住人数
				Utils.setTextView(tvHouseNum, resultOrderEntity.getData().getHouseNum(), null, "间"); // 房间数
				Utils.setTextView(tvHouseSize, resultOrderEntity.getData().getHouseSize(), null, "㎡");
				Utils.setTextView(tvHotelName, resultOrderEntity.getData().getBaseName(), null, null);

				// Occupant summary: each count that is not "0" is appended after three spaces with
				// its label. For example, adults "2", elderly "0", children "1" and babies "0"
				// give "   2成人   1儿童".
				String porpleNum = "";

				if (!resultOrderEntity.getData().getAdultNum().equals("0")) {
					porpleNum += "   " + resultOrderEntity.getData().getAdultNum() + "成人";
				}
				if (!resultOrderEntity.getData().getElderlyNum().equals("0")) {
					porpleNum += "   " + resultOrderEntity.getData().getElderlyNum() + "老人";
				}
				if (!resultOrderEntity.getData().getChildrenNum().equals("0")) {
					porpleNum += "   " + resultOrderEntity.getData().getChildrenNum() + "儿童";
				}
				if (!resultOrderEntity.getData().getBabyNum().equals("0")) {
					porpleNum += "   " + resultOrderEntity.getData().getBabyNum() + "婴儿";
				}
				Utils.setTextView(tvRuZhuRen, porpleNum, null, null);
				// Only the exact value "T" counts as including meals; any other value shows "不含餐".
				if (resultOrderEntity.getData().getMealType().equals("T")) {
					Utils.setTextView(tvHasMorningFood, "含餐", null, null);
				} else {
					Utils.setTextView(tvHasMorningFood, "不含餐", null, null);
				}

				Utils.setTextView(tvHasPriceMark, resultOrderEntity.getData().getHouseRemark(), null, null); // 房价备注
				// A present house price hides the tvShowDzz hint and shows the price with "¥". An
				// empty price shows the hint instead.
				if (!Utils.isNull(resultOrderEntity.getData().getHousePriceStr())) {
					tvShowDzz.setVisibility(View.GONE);
					Utils.setTextView(tvHasPayPrice, resultOrderEntity.getData().getHousePriceStr(), "¥", null); // 已付金额
				} else {
					tvShowDzz.setVisibility(View.VISIBLE);
				}

				// An empty note hides lytAllpay here, but the total price check below sets
				// lytAllpay's visibility again, so that later check decides.
				if (!Utils.isNull(resultOrderEntity.getData().getCustomerNotes())) {
					Utils.setTextView(tvHasAddService, resultOrderEntity.getData().getCustomerNotes(), null, null);
				} else {
					lytAllpay.setVisibility(View.GONE);
				}

				if (!Utils.isNull(resultOrderEntity.getData().getServiceRemark())) {
					Utils.setTextView(tAddServicePs, resultOrderEntity.getData().getServiceRemark(), null, null);
				} else {
					rltAddService2.setVisibility(View.GONE);
				}

				// The service price row stays only for a non-zero amount. For example, "0.00"
				// parses to 0.0 and hides rltAddService3, while "15" keeps it; an empty value
				// hides it too.
				if (!Utils.isNull(resultOrderEntity.getData().getServicePriceStr())) {
					if (Double.parseDouble(resultOrderEntity.getData().getServicePriceStr()) == 0.00) {
						Utils.setTextView(tvServicePrice, resultOrderEntity.getData().getServicePriceStr(), "¥", null); // 额外服务金额
						rltAddService3.setVisibility(View.GONE);
					} else {
						Utils.setTextView(tvServicePrice, resultOrderEntity.getData().getServicePriceStr(), "¥", null); // 额外服务金额
					}
				} else {
					rltAddService3.setVisibility(View.GONE);
				}

				if (!Utils.isNull(resultOrderEntity.getData().getTotalPriceStr())) {
					lytAllpay.setVisibility(View.VISIBLE);
					Utils.setTextView(tvAllPrice, resultOrderEntity.getData().getTotalPriceStr(), "¥", null); // 总金额
				} else {
					lytAllpay.setVisibility(View.GONE);
				}

				// tvNoPaid is filled from the total price as well, and only when that price is
				// non-empty.
				if (!Utils.isNull(resultOrderEntity.getData().getTotalPriceStr())) { // 还未支付
					Utils.setTextView(tvNoPaid, resultOrderEntity.getData().getTotalPriceStr(), "¥", null);
				}

				Utils.setTextView(tvBookName, resultOrderEntity.getData().getLinkMan(), null, null); // 用户姓名
				Utils.setTextView(tvPhoneNum, resultOrderEntity.getData().getLinkTel(), null, null);
				// The certificate number goes through DateUtils.HidIdNumber with the "idCard" kind
				// before it is displayed.
				Utils.setTextView(tvCardNo, DateUtils.HidIdNumber("idCard", resultOrderEntity.getData().getCertNo()), null, null);
				// baseName receives the house name; toJumpThirdPartPayActivity later sends it as
				// "baseName".
				baseName = resultOrderEntity.getData().getHouseName();
				setTextView(tvHotelName, resultOrderEntity.getData().getBaseName(), null, null);

				// Reset before the branch so each customType starts with the status tag, cancel
				// and pay hidden. The delete row is never made visible by any branch below.
				rltDingzhi.setVisibility(View.GONE);
				rltCancelOrder.setVisibility(View.GONE);
				rltDeleteOrder.setVisibility(View.GONE);
				rltBottomRightPay.setVisibility(View.GONE);
				// Mapping: "isTreated" shows pay, cancel and the price note; "cancelTreated" shows
				// the tag "已取消"; "unTreated" shows cancel and the tag "定制中". Any other value shows
				// "已完成".
				if (resultOrderEntity.getData().getCustomType().equals("isTreated")) {
					rltPricePs.setVisibility(View.VISIBLE);
					rltCancelOrder.setVisibility(View.VISIBLE);
					rltBottomRightPay.setVisibility(View.VISIBLE);
					rltBottomRightPay.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_red));
					tvBottomRight.setTextColor(getResources().getColor(R.color.white));
					tvBottomRight.setText("立即支付");
				} else if (resultOrderEntity.getData().getCustomType().equals("cancelTreated")) {
					rltPricePs.setVisibility(View.GONE);
					rltCancelOrder.setVisibility(View.GONE);
					rltBottomRightPay.setVisibility(View.GONE);
					rltDingzhi.setVisibility(View.VISIBLE);
					tvDingzhi.setText("已取消");
				} else if (resultOrderEntity.getData().getCustomType().equals("unTreated")) {
					rltCancelOrder.setVisibility(View.VISIBLE);
					rltBottomRightPay.setVisibility(View.GONE);
					rltDingzhi.setVisibility(View.VISIBLE);
					tvDingzhi.setText("定制中");
					rltPricePs.setVisibility(View.GONE);
				} else {
					rltCancelOrder.setVisibility(View.GONE);
					rltBottomRightPay.setVisibility(View.GONE);
					rltDingzhi.setVisibility(View.VISIBLE);
					tvDingzhi.setText("已完成");
					rltPricePs.setVisibility(View.GONE);
				}

				break;

			// Delete succeeded. The broadcast carries no "keepDetail", so this page's own receiver
			// would also finish it; finish() is called directly as well.
			case 2:
				showToast("订单已删除");
				Intent intent = new Intent("payListStatus");
				sendBroadcast(intent);
				finish();
				break;

			// Cancel succeeded. "keepDetail" is true so this page's receiver does not close it,
			// and initData reloads the order to show its cancelled state.
			case 3:
				showToast("订单已取消");
				Intent intent1 = new Intent("payListStatus");
				intent1.putExtra("keepDetail", true);
				sendBroadcast(intent1);
				initData();
				break;
			default:
				break;
			}
		}
	};

	// 删除订单
	private OnClickListener itemDelete = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
				popupWindowCenteDelete.dismiss();
				break;
			case R.id.rltReceipt:
				todelete();
				popupWindowCenteDelete.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * toCancel is asynchronous, so the popup closes before the server answers; success arrives
	 * later as message 3.
	 */
	private OnClickListener itemCancelOrder = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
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
	 * Unlike cancel and delete, a successful refund request reloads the detail directly instead of
	 * posting a handler message.
	 */
	private OnClickListener itemApplyRefund = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
				popupWindowCenteReceipt.dismiss();
				break;
			case R.id.rltReceipt:
				getRefund();
				popupWindowCenteReceipt.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Posts userId, token and orderNo. A code of "200" sends message 2; any other code shows the
	 * server's "message". The code "1017" also clears the stored user and opens the login page.
	 */
	public void todelete() {

		user = UserService.get(this);

		Map<String, String> map = new HashMap<String, String>();
		// The user id is concatenated with "" so it can go into the String map.
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		// A missing order number stops the request before any network call and shows a toast.
		if (Utils.isNull(orderNo)) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		map.put("orderNo", orderNo);

		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://api.travel.example/order/cancelOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				// HttpUtil.detect chooses the toast: one text when a network is detected, and
				// "请检查你的网络" when none is.
				if (HttpUtil.detect(OrderForSeasonActivity.this)) {
					Toaster.showLong(OrderForSeasonActivity.this, "连接中，请稍后！");
				} else {
					Toaster.showLong(OrderForSeasonActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				System.out.println("删除订单的结果=" + arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					// If "code" or "message" is missing, getString throws a JSONException, which
					// is only printed, so the user sees no feedback.
					String code = json.getString("code");
					if (code != null && code.equals("200")) {
						Message msg = new Message();
						msg.what = 2;
						myHandler.sendMessage(msg);
					} else {
						LogUtils.e("登陆失败" + code);
						String message = json.getString("message");
						Toaster.showLong(OrderForSeasonActivity.this, message);
						if (code.equals("1017")) {// 登录失效，重新登录
							UserService.delete(OrderForSeasonActivity.this);
							Intent intent = new Intent(OrderForSeasonActivity.this, LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same flow as todelete, but the order number is sent as "seasonsCode" and success posts
	 * message 3. A missing order number returns without a toast.
	 */
	public void toCancel() {

		user = UserService.get(this);

		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		if (Utils.isNull(orderNo)) {
			return;
		}
		map.put("seasonsCode", orderNo);

		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://api.travel.example/order/cancelCustom.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				if (HttpUtil.detect(OrderForSeasonActivity.this)) {
					Toaster.showLong(OrderForSeasonActivity.this, "连接中，请稍后！");
				} else {
					Toaster.showLong(OrderForSeasonActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				System.out.println("取消订单的结果=" + arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					String code = json.getString("code");
					if (code != null && code.equals("200")) {
						Message msg = new Message();
						msg.what = 3;
						myHandler.sendMessage(msg);
					} else {
						LogUtils.e("登陆失败" + code);
						String message = json.getString("message");
						Toaster.showLong(OrderForSeasonActivity.this, message);
						if (code.equals("1017")) {// 登录失效，重新登录
							UserService.delete(OrderForSeasonActivity.this);
							Intent intent = new Intent(OrderForSeasonActivity.this, LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * userId and token are added only when non-empty. Without an order number, nothing is
	 * requested and the page keeps its initial state.
	 */
	private void getOrderDetail() {

		user = UserService.get(this);
		userId = user.getUserId() + "";
		userToken = user.getToken();
		Map<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(userId)) {
			map.put("userId", userId);
		}
		if (!Utils.isNull(userToken)) { // 必须带上它
			map.put("token", userToken);
		}
		if (Utils.isNull(orderNo)) {
			return;
		}
		map.put("seasonsCode", orderNo);

		HttpUtils hu = new HttpUtils();
		// The failure path shows its text with UIHelper.show rather than Toaster, and it leaves
		// resultOrderEntity and rltDefault unchanged.
		hu.send(HttpRequest.HttpMethod.POST, "https://api.travel.example/order/customDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				if (HttpUtil.detect(OrderForSeasonActivity.this)) {
					UIHelper.show(OrderForSeasonActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(OrderForSeasonActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					String code = json.getString("code");
					System.out.println("定制入住订单详情获取：" + arg0.result); // 打印json字符串
					// On "200", the rltDefault placeholder is hidden, the entire response is
					// parsed into ResultHotelSeasonEntity, and rendering is handed to myHandler.
					// Any other code shows the server message and the placeholder.
					if (code != null && code.equals("200")) {
						rltDefault.setVisibility(View.GONE);
						Gson gson = new Gson();
						resultOrderEntity = gson.fromJson(arg0.result, ResultHotelSeasonEntity.class);
						Message msg = new Message();
						msg.what = 10041;
						myHandler.sendMessage(msg);
					} else {
						String message = json.getString("message");
						Toaster.showLong(OrderForSeasonActivity.this, message);
						rltDefault.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Listener passed into the bed type popup. ivClose dismisses it, and rltShowLv swaps the
	 * collapsed row for the full facility list.
	 */
	private OnClickListener itemBedType = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:
				popupWBedTypeDetails.dismiss();
				break;

			case R.id.rltShowLv:
				popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
				popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Fetches room details for the bed type popup. On success it stores the whole response as
	 * resultHotel, which enables the house type click.
	 */
	private void getHotelDetail() {

		Map<String, String> map = new HashMap<String, String>();

		map.put("hotelId", hotelId);
		map.put("roomId", roomId);
		if (!Utils.isNull(startDays)) {
			map.put("startTime", startDays);
		}
		if (!Utils.isNull(endDays)) {
			map.put("endTime", endDays);
		}
		map.put("ratePlanId", ratePlanId);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://api.travel.example/hotel/roomDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				if (HttpUtil.detect(OrderForSeasonActivity.this)) {
					UIHelper.show(OrderForSeasonActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(OrderForSeasonActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("户型详情=" + arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					String code = json.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						// getString throws a JSONException when "data" is absent, which skips the
						// assignment below and leaves resultHotel unchanged.
						json.getString("data");
						resultHotel = gson.fromJson(arg0.result, ResultHoteRoomHomeEntity.class);
					} else {
						String message = json.getString("message");
						Toaster.showLong(OrderForSeasonActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the same user fields as getOrderDetail but keys the order as "orderNo". On "200" it
	 * reloads through initData; otherwise it shows the server message.
	 */
	private void getRefund() {

		user = UserService.get(this);
		userId = user.getUserId() + "";
		userToken = user.getToken();
		Map<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(userId)) {
			map.put("userId", userId);
		}
		if (!Utils.isNull(userToken)) { // 必须带上它
			map.put("token", userToken);
		}
		// A missing order number stops here with the contact support toast and sends no request.
		if (Utils.isNull(orderNo)) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		map.put("orderNo", orderNo);

		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, "https://api.travel.example/order/cancelOrderThird.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String msg) {
				if (HttpUtil.detect(OrderForSeasonActivity.this)) {
					UIHelper.show(OrderForSeasonActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(OrderForSeasonActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				System.out.println("户型详情=" + arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					String code = json.getString("code");
					if (code != null && code.equals("200")) {
					
						initData();// 然后再刷新数据
					
					} else {
						String message = json.getString("message");
						Toaster.showLong(OrderForSeasonActivity.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * "payOrderStatus" reloads the detail, and "payListStatus" closes this page unless it carries
	 * "keepDetail". Both checks run,
	 * so one intent could match only one of them.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("payOrderStatus")) {
				getOrderDetail();
			}
			// This pairs with myHandler: message 2 broadcasts without "keepDetail" and closes the
			// page, while message 3 sets it to true and keeps the page open.
			if (intent.getAction().equals("payListStatus") && !intent.getBooleanExtra("keepDetail", false)) {
				finish();
			}
		}
	}

	/**
	 * Reloads the user every time the page returns to the foreground, for example after the login
	 * page, so later clicks and requests use the current account.
	 */
	@Override
	public void onResume() {
		super.onResume();
		user = UserService.get(this);
		userId = user.getUserId() + "";
		userToken = user.getToken();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Unregistering balances the registration in onCreate. The same context object is used so the
	 * receiver actually matches and is removed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(contractStatusReceiver);// 解注册的广播
	}

	/**
	 * Returns a constant page identifier string that is the same for every instance.
	 */
	@Override
	public String getPageName() {
		return "OrderForXingChengActivityPage";
	}

}
