/*
 * A hotel-room booking screen: it reads the base, house type, dates and an optional order number
 * from the launching intent, shows a booking form and re-prices the stay with the server whenever
 * dates, room count or house type change. Each network callback parses its JSON reply into an
 * entity field and then posts a message to myHandler, which reads that field back and updates the
 * views. The price reply sets point and rmb, which getCalculate adds to addAllPrice for the totals
 * shown. The calendar popup writes the chosen range into dateStart, dateEnd and the start/end text
 * views. Submitting runs a chain of checks before handing houseCode, houseNum and the price to the
 * payment screen.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyAddServicesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.product.ResultActivityToCheckEntity;
import com.galdeto.entity.product.ResultActivityToCheckEntity1;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.entity.yuyue.ResultArea;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonDjbDetailActivity;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.KCalendar;
import com.galdeto.widget.KCalendar.OnCalendarClickListener;
import com.galdeto.widget.KCalendar.OnCalendarDateChangedListener;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterGoBaseHouse;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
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
 * Implements OnClickListener so one onClick switch handles the back button, both date rows,
 * submit, the room row and the rules link wired in initView.
 */
public class BookingHotelRoomActivity extends BaseActivity implements
		OnClickListener {
	public static final int REQUSET = 1;
	private RelativeLayout rltStartDate, rltEndDate, rltBtnDestination,
			rltBtnHouseType, rlySelectRooms, rltSubmit, rytWeb;
	private LinearLayout lltList, lytShowRmb;
	private ImageView ivBack;
	private TextView tvTitle, tvStartDay, tvEndDay, tvDestination, tvHouseType,
			tvHouseNum, tvSubtotalPrd, tvSubtotalAddService, tvBookDays,
			tvShoudPay, ratePrice, tvAllRmb, tvHouses, tvAssortDesc;
	private ListViewForScrollView customListView;
	/**
	 * Current date selection as "yyyy-MM-dd" strings, split on '-' by the calendar popup; null
	 * means no start or no end has been picked yet.
	 */
	String dateStart = null;
	String dateEnd = null;
	/**
	 * Values for Message.what: each network callback posts one of these to myHandler after storing
	 * its parsed reply in a field.
	 */
	public static final int GET_BASE_INFO_SUCCESS = 0X001;
	public static final int GET_HOUSE_TYPE_SUCCESS = 0X002;
	public static final int GET_USER_CARDS_LIST_SUCCESS = 0X003;
	public static final int GET_USER_CARDS_LIST_FAILE = 0X004;
	public static final int GET_CALC_HOUSE_PRICE_SUCCESS = 0X005;
	public static final int GET_EXPERIENCE_DATA_SUCCESS = 0X006;
	private int houseposition;
	private List<AreaPartinfo> arealist = new ArrayList<AreaPartinfo>();
	private ResultArea resultArea = new ResultArea();
	private String baseId = null;
	public String baseName;
	private String baseCode = null;
	private List<ResultBaseHouseTypeEntity1> houselist = new ArrayList<ResultBaseHouseTypeEntity1>();
	private ResultBaseHouseTypeEntity1 resultBaseHouseTypeEntity1 = new ResultBaseHouseTypeEntity1();
	private String houseCode = null;
	/**
	 * Room count sent as the quantity in prdInfos; starts at "1" and initBaseDate resets it to
	 * "1".
	 */
	private String houseNum = "1";
	private String houseType = null;
	private String maxPerson = null;
	private String code = "";
	private List<FacilityEntity> list = new ArrayList<FacilityEntity>();
	private List<AddServiceEntity> listAddService = new ArrayList<AddServiceEntity>();
	/**
	 * Add-on service amount added to rmb in getCalculate; zeroed whenever the house or base
	 * changes so the old amount is not carried over.
	 */
	private double addAllPrice = 0;
	private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
	private ResultActivityToCheckEntity resultActivityToCheckEntity = new ResultActivityToCheckEntity();
	private ResultActivityToCheckEntity1 resultActivityToCheckEntity1 = new ResultActivityToCheckEntity1();
	private String startTime = null;
	private String endTime = null;
	private String orderNo = null;
	private int arrivalDays = 0;
	private MyAddServicesAdapter myAddSeasonServicesAdapter;
	private User user;
	private PopupWindowSelectorTime menuDayWindow;
	/**
	 * Price parts from the last successful price reply, parsed from strings in myHandler;
	 * getCalculate and the subtotal text choose their layout by which of the two is zero.
	 */
	private double point;
	private double rmb;
	private PopupWindowCenterToSetPwdSuccess menuWindowCekpayPassword;
	private PopupWindowSelectorBookRooms menuBookRoomsWindow;
	private long stardate;
	private long enddate;
	private ConfigApplication mApplication;
	private String linkMan;
	private String linkTel;
	private String certNo;
	private RelativeLayout rltFootView;
	private String areaStr;
	private String houseStr;
	private ContractStatusReceiver contractStatusReceiver;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private PopupWindowCenterGoBaseHouse popupWindowCenterGoBaseHouse;
	/**
	 * Holds the last price error code of interest; the submit check in onClick reads it.
	 */
	private String PriceCode = "";
	/**
	 * Room-count labels rebuilt by setRoomsList and shared through the application object.
	 */
	private List<String> roomNumList = new ArrayList<String>();
	private String userId;
	private String token;

	/**
	 * Registers the close-page receiver before loading the layout, then copies every launch extra
	 * into fields before initView and initData run, because initData reads startTime, endTime,
	 * baseId and orderNo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ConfigApplication) getApplicationContext();
		// The action string must match the one checked in ContractStatusReceiver.onReceive.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("closePageAfterSaveOrderListener");
		contractStatusReceiver = new ContractStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, intentFilter);

		setContentView(R.layout.activity_booking_hotel_room);
		Intent intent = getIntent();
		baseId = intent.getStringExtra("baseId");
		baseName = intent.getStringExtra("baseName");
		baseCode = intent.getStringExtra("baseCode");
		houseCode = intent.getStringExtra("houseCode");
		houseType = intent.getStringExtra("houseType");
		maxPerson = intent.getStringExtra("maxPerson");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		System.out.println("===========================Start=" + startTime
				+ "End=" + endTime);
		orderNo = intent.getStringExtra("orderNo");
		linkMan = intent.getStringExtra("linkMan");
		linkTel = intent.getStringExtra("linkTel");
		certNo = intent.getStringExtra("certNo");
		// The dates are also kept on the application singleton so other screens can read the same
		// stay dates.
		ConfigApplication.getInstanse().setStartTime(startTime);
		ConfigApplication.getInstanse().setEndTime(endTime);
		list = intent.getParcelableArrayListExtra("list");
		System.out.print("list=" + list);

		// The token and user id are cached here for requests built later, such as getIfPop.
		user = UserService.get(this);
		token = user.getToken();
		userId = user.getUserId() + "";
		initView();
		initData();
	}

	/**
	 * Fills the date views, attaches an adapter over listAddService, loads the header data, then
	 * copies the launch dates into dateStart/dateEnd and asks for a price.
	 */
	private void initData() {
		setTextView(tvStartDay, startTime, null, null);
		setTextView(tvEndDay, endTime, null, null);
		myAddSeasonServicesAdapter = new MyAddServicesAdapter(this,
				(ArrayList<AddServiceEntity>) listAddService);
		customListView.setAdapter(myAddSeasonServicesAdapter);
		initHeadView();
		// getCalcHousePrice returns early while dateStart or dateEnd is empty, so these must be
		// set before the call below.
		dateStart = startTime;
		dateEnd = endTime;
		getCalcHousePrice();
	}

	/**
	 * Binds the views and registers this activity as the click listener for the interactive rows;
	 * the nights label starts at one night until a range is picked.
	 */
	private void initView() {
		lltList = (LinearLayout) findViewById(R.id.lltList);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("酒店预订");
		rltSubmit = (RelativeLayout) findViewById(R.id.rltSubmit);
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);
		rltStartDate = (RelativeLayout) findViewById(R.id.rltStartDate);
		tvStartDay = (TextView) findViewById(R.id.tvStartDay);
		rltEndDate = (RelativeLayout) findViewById(R.id.rltEndDate);
		tvEndDay = (TextView) findViewById(R.id.tvEndDay);
		rltBtnDestination = (RelativeLayout) findViewById(R.id.rltBtnDestination);
		tvDestination = (TextView) findViewById(R.id.tvDestination);
		rltBtnHouseType = (RelativeLayout) findViewById(R.id.rltBtnHouseType);
		tvHouseType = (TextView) findViewById(R.id.tvHouseType);
		rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
		tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
		tvSubtotalPrd = (TextView) findViewById(R.id.tvSubtotalPrd);
		tvSubtotalAddService = (TextView) findViewById(R.id.tvSubtotalAddService);
		tvBookDays = (TextView) findViewById(R.id.tvBookDays);
		tvBookDays.setText("共1晚");
		lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
		tvShoudPay = (TextView) findViewById(R.id.tvShoudPay);
		ratePrice = (TextView) findViewById(R.id.ratePrice);
		rytWeb = (RelativeLayout) findViewById(R.id.rytWeb);
		tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
		tvHouses = (TextView) findViewById(R.id.tvHouses);
		tvAssortDesc = (TextView) findViewById(R.id.tvAssortDesc);

		ivBack.setOnClickListener(this);
		rltStartDate.setOnClickListener(this);
		rltEndDate.setOnClickListener(this);
		rltSubmit.setOnClickListener(this);
		rlySelectRooms.setOnClickListener(this);
		rytWeb.setOnClickListener(this);

	}

	/**
	 * Unregisters the receiver registered in onCreate through the same mContext, so the pair stays
	 * balanced over the activity's life.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("closePageAfterSaveOrderListener")) {
			}
		}
	}

	/**
	 * Picks the data source: without an order number it either shows the base passed in or fetches
	 * the list of featured bases; with an order number and a start time it loads that order's data
	 * from the server.
	 */
	private void initHeadView() {
		// 如果是从订单进来需要展示数据
		if (Utils.isNull(orderNo)) {
			if (!Utils.isNull(baseId)) {
				initBaseDate();
			}else {
				//查询所有前台精选出的基地
				getBaseSimple();
			}

		} else if (!Utils.isNull(startTime)) {
			// The destination is shown at once from the launch extra; getctivityToCheckA later
			// overwrites it with the server's base name.
			setTextView(tvDestination, baseName, null, null);
			getctivityToCheckA(orderNo);
		}
	}

	/**
	 * Replaces the adapter's data with the given list and resets the add-on subtotal text.
	 */
	private void initAddService(List<AddServiceEntity> list) {
		myAddSeasonServicesAdapter
				.change((ArrayList<AddServiceEntity>) list);
		tvSubtotalAddService.setText("0.00元");
	}

	/**
	 * Shows the launch base and house type, resets the room count to one and clears every price
	 * field and total so no figure from an earlier choice stays visible while the new price is
	 * loading.
	 */
	private void initBaseDate() {
		setTextView(tvDestination, baseName, null, null);
		setTextView(tvHouseType, houseType, null, "  宜住" + maxPerson + "人");
		houseNum = "1";
		setTextView(tvHouses, "1", "共", "套房");
		setTextView(tvHouseNum, "1", null, null);
		// Offers one to six rooms.
		setRoomsList(6);
		addAllPrice = 0;
		point = 0;
		rmb = 0;
		tvSubtotalPrd.setText("");
		tvSubtotalAddService.setText("");
		tvAllRmb.setText("");
		tvShoudPay.setText("");
		lytShowRmb.setVisibility(View.GONE);
		getCalcHousePrice();
	}

	/**
	 * 设置房间数字列表
	 * 
	 * @param i
	 */
	private void setRoomsList(int i) {
		// Cleared first so repeated calls replace the labels instead of appending; for i = 3 the
		// list ends up with three labels numbered 1, 2 and 3.
		roomNumList.clear();
		for (int j = 0; j < i; j++) {
			roomNumList.add((j + 1) + "间房");
		}
		mApplication.setRoomsList(roomNumList);
	}

	private void initHouseType(ResultBaseHouseTypeEntity1 bean) {
		addAllPrice = 0;
		getCalcHousePrice();
		if (Utils.isNull(bean))
			return;
	}

	/**
	 * Dispatches on the clicked view id; only the ids registered in initView reach here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;

		case R.id.rltEndDate:
			// The end-date picker opens only after the start day text has moved away from its
			// placeholder, so a start date always exists before an end date.
			if (!tvStartDay.getText().equals("点击选择日期")) {
				new PopupWindows(BookingHotelRoomActivity.this, tvEndDay, 1);
			} else {
				showToast("请您先选择入住时间");
			}
			break;
		case R.id.rltStartDate:

			new PopupWindows(BookingHotelRoomActivity.this, tvStartDay, 0);
			break;
		case R.id.rltSubmit:

			// A user with no phone number is sent to login first; the later checks then run in
			// order (dates, base, house code, network, price state), and the first one that fails
			// shows its message and returns.
			User user = UserService.get(BookingHotelRoomActivity.this);
			if (!Utils.isNull(user)) {
				if (Utils.isNull(user.getTelNum())) {
					Intent longinIntent = new Intent(
							BookingHotelRoomActivity.this, LoginActivity.class);
					startActivity(longinIntent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
					return;

				}
			}
			if (Utils.isNull(dateStart)) {
				showToast("请先选择入住时间");
				return;
			}
			if (Utils.isNull(dateEnd)) {
				showToast("请先选择离开时间");
				return;
			}
			if (Utils.isNull(baseId)) {
				showToast("请先选择目的地");
				return;
			}
			if (Utils.isNull(houseCode)) {
				showToast("请选择入住户型,若无可选户型,请联系客服");
				return;
			}
			// Checked last before the price state so that form errors are reported even when
			// offline.
			if (!Utils.networkStatusOK(BookingHotelRoomActivity.this)) {
				showToast("请检查网络");
				return;
			}
			// PriceCode is set to "1005" by a failed price request and cleared by the next
			// successful one, so submitting is blocked while the last reply was 1005.
			if (PriceCode.equals("1005")) {
				return;
			}
			payPasswordCheck();

			break;
		case R.id.rlySelectRooms:
			hideKeyboard();

			break;
		case R.id.rytWeb:
			Intent webRule = new Intent(BookingHotelRoomActivity.this,
					WebViewActivity.class);
			webRule.putExtra("title", "会员规则");
			webRule.putExtra("webUrl",
					"http://static.holiday-booking.example/wap/djb/djd/djdDef.html");
			startActivity(webRule);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		}
	}

	/**
	 * Reads the user again so a login made in another screen is seen. A missing user or phone goes
	 * to login; an account-password flag that is empty or "F" opens the set-password prompt; any
	 * other flag value continues to the order screen.
	 */
	private void payPasswordCheck() {
		user = UserService.get(this);
		if (!Utils.isNull(user)) {
			if (!Utils.isNull(user.getTelNum())) {
				if (!Utils.isNull(user.getIsSetAccPwd())) {
					if (user.getIsSetAccPwd().equals("F")) {
						showPopupWindowCenterSuccessPayPwd();
					} else {
						jumpToConfirmOrderActivity();
					}

				} else {
					showPopupWindowCenterSuccessPayPwd();
				}

			} else {
				Intent longinIntent = new Intent(BookingHotelRoomActivity.this,
						LoginActivity.class);
				startActivity(longinIntent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		} else {
			Intent longinIntent = new Intent(BookingHotelRoomActivity.this,
					LoginActivity.class);
			startActivity(longinIntent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

	}

	/**
	 * 提取跳转方法
	 */
	private void jumpToConfirmOrderActivity() {
		// Passes the displayed dates, destination, house type and nights text plus the priced rmb,
		// so the payment screen shows exactly what this form showed.
		Intent intent = new Intent(BookingHotelRoomActivity.this,
				PaymentForBookHotelActivity1.class);
		intent.putExtra("startDay", "" + tvStartDay.getText().toString());
		intent.putExtra("endDay", "" + tvEndDay.getText().toString());
		intent.putExtra("destination", "" + tvDestination.getText().toString());
		intent.putExtra("houseNum", "" + houseNum);
		if (!Utils.isNull(baseCode)) {
			intent.putExtra("baseCode", "" + baseCode);
		}

		// listJosn is shared with getCalcHousePrice; clearing it first means prdInfos always holds
		// exactly one entry, houseCode with houseNum.
		listJosn.clear();
		Gson gson = new Gson();
		// 刷新数据
		ResultShopCartBean1 bean3 = new ResultShopCartBean1();
		bean3.setPrdCode(houseCode);
		bean3.setNum(houseNum);
		listJosn.add(bean3);
		if (!Utils.isNull(listJosn)) {
			intent.putExtra("prdInfos", "" + gson.toJson(listJosn));
		}
		intent.putExtra("baseName", "" + tvDestination.getText().toString());
		intent.putExtra("houseType", "" + tvHouseType.getText().toString());
		if (!Utils.isNull(houseCode)) {
			intent.putExtra("houseCode", "" + houseCode);
		}
		if (!Utils.isNull(list)) {
			intent.putParcelableArrayListExtra("list", (ArrayList) list);
		}
		// rmb is the value from the most recent successful price reply, not recomputed here.
		intent.putExtra("rmb", "" + rmb);
		intent.putExtra("days", "" + tvBookDays.getText().toString());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Opens the centered prompt asking the user to set a payment password; its click handler is
	 * itemClickPayPwd.
	 */
	private void showPopupWindowCenterSuccessPayPwd() {
		// 显示窗口
		menuWindowCekpayPassword = new PopupWindowCenterToSetPwdSuccess(
				BookingHotelRoomActivity.this, itemClickPayPwd,
				getString(R.string.paypassworddialog));
		// 设置layout在PopupWindow中显示的位置
		menuWindowCekpayPassword.showAtLocation((View) 
				this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Room-count popup handler: cancel only closes it, while confirm closes it, writes houseNum
	 * into both room labels and re-prices, so the label and the price request use the same count.
	 */
	private OnClickListener itemClickSelectRoomNum = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvCloses:
				menuBookRoomsWindow.dismiss();
				break;
			case R.id.tvGos:
				menuBookRoomsWindow.dismiss();
				setTextView(tvHouseNum, "" + houseNum, null, null);
				setTextView(tvHouses, "" + houseNum, "共", "套房");
				getCalcHousePrice();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The confirm button opens the password setup screen and closes the prompt; other ids are
	 * ignored.
	 */
	private OnClickListener itemClickPayPwd = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltGo:
				startActivity(new Intent(BookingHotelRoomActivity.this,
						MyPayPwdEnterCekNumActivity.class));
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				menuWindowCekpayPassword.dismiss();
				break;
			default:
				break;
			}

		}
	};

	public void showAddServiceSubtotalAdd() {
	}

	// 计算 总金额
	public void getCalculate() {
		// The three checks run in order and a later one can undo an earlier one. With point 0 and
		// rmb 120, the total shows rmb plus addAllPrice. With point 0 and rmb 0, the first check
		// shows the row and the second hides it. With point 30, rmb 0 and addAllPrice 0, the row
		// is hidden because the third check needs rmb or addAllPrice to be non-zero.
		if (point == 0) {
			lytShowRmb.setVisibility(View.VISIBLE);
			tvAllRmb.setText(DateUtils.oidSaveTwoDian(rmb + addAllPrice));
			tvShoudPay.setText(DateUtils.oidSaveTwoDian(rmb + addAllPrice));
		}
		if (rmb == 0) {
			lytShowRmb.setVisibility(View.GONE);
		}
		if (point != 0 && (rmb != 0 || addAllPrice != 0)) {
			lytShowRmb.setVisibility(View.VISIBLE);
			tvAllRmb.setText(DateUtils.oidSaveTwoDian(rmb + addAllPrice));
			tvShoudPay.setText(DateUtils.oidSaveTwoDian(rmb + addAllPrice));
		}
	}

	/**
	 * 获取所有基地列表
	 */
	private void getBaseSimple() {
		// Sends an empty parameter map; a "200" reply is parsed into resultArea and handed to
		// myHandler, and any other code shows the server's message.
		Map<String, String> map = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		String urltest = "https://app.holiday-booking.example/product/queryBaseSimple.htm";
		http.send(HttpRequest.HttpMethod.POST, urltest,
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BookingHotelRoomActivity.this)) {
							UIHelper.show(BookingHotelRoomActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(BookingHotelRoomActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println(arg0.result);
							String code = obj.getString("code");
							// The reply is kept in the resultArea field before the message is
							// posted, because GET_BASE_INFO_SUCCESS reads that field rather than
							// the message.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultArea = gson.fromJson(arg0.result, ResultArea.class);
								Message message = new Message();
								message.what = GET_BASE_INFO_SUCCESS;
								myHandler.sendMessage(message);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(BookingHotelRoomActivity.this, message);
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

	/**
	 * Shows the centered prompt that offers to open the base's detail screen; itemClick handles
	 * its buttons.
	 */
	private void AskForPermission() {
		popupWindowCenterGoBaseHouse = new PopupWindowCenterGoBaseHouse(
				BookingHotelRoomActivity.this, itemClick, getResources()
						.getString(R.string.textNull));
		// 显示窗口
		popupWindowCenterGoBaseHouse.showAtLocation((View) 
				this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Cancel closes the prompt; Go opens SeasonDjbDetailActivity, passing baseCode when there is
	 * one. Any other id returns without reaching the final dismiss.
	 */
	private OnClickListener itemClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
				popupWindowCenterGoBaseHouse.dismiss();
				break;
			case R.id.rltGo:
				Intent intent = new Intent();
				intent.setClass(BookingHotelRoomActivity.this,
						SeasonDjbDetailActivity.class);
				if (!Utils.isNull(baseCode)) {
					intent.putExtra("baseCode", baseCode);
				}
				startActivity(intent);
				popupWindowCenterGoBaseHouse.dismiss();
				break;
			default:
				return;
			}
			popupWindowCenterGoBaseHouse.dismiss();
		}
	};

	/**
	 * 判断是否有弹窗 是否持有基地下度假宝
	 */

	private void getIfPop() {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// Without a baseCode no request is sent, since the server call is keyed by it.
		if (Utils.isNull(baseCode)) {
			return;
		}
		map.put("userId", userId + "");
		map.put("token", token);
		map.put("baseCode", baseCode);
		String urltest = "https://app.holiday-booking.example/sys/queryHasDJB.htm";
		http.send(HttpRequest.HttpMethod.POST, urltest,
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BookingHotelRoomActivity.this)) {
							UIHelper.show(BookingHotelRoomActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(BookingHotelRoomActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("判断是否有弹窗是否持有基地下度假宝="
									+ arg0.result);
							// A data value of "F" opens the prompt from AskForPermission; this
							// check runs before the code check, so it applies whatever code came
							// back.
							if (obj.getString("data").equals("F")) {
								AskForPermission();
							}

							String code = obj.getString("code");
							if (code != null && code.equals("200")) {

								Gson gson = new Gson();
								Message message = new Message();
								message.what = 500;
								myHandler.sendMessage(message);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(BookingHotelRoomActivity.this, message);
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

	/**
	 * 计算所选房型的价格
	 */
	private void getCalcHousePrice() {
		// Builds the price request from the shown dates, houseCode and houseNum. It stops early
		// and clears the add-on subtotal when a date or the house code is missing, so no request
		// goes out for an incomplete form.
		user = UserService.get(BookingHotelRoomActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", user.getToken());
		map.put("userId", "" + user.getUserId());
		if (Utils.isNull(dateStart)) {

			tvSubtotalAddService.setText("");
			return;
		}
		if (Utils.isNull(dateEnd)) {

			tvSubtotalAddService.setText("");
			return;
		}
		if (Utils.isNull(houseCode)) {

			tvSubtotalAddService.setText("");
			return;
		}
		// The dates come from the start/end text views, so callers must write those views before
		// calling this.
		map.put("beginDate", "" + tvStartDay.getText().toString());
		map.put("endDate", "" + tvEndDay.getText().toString());

		// 刷新数据
		listJosn.clear();

		// prdInfos is a JSON array with one object for the chosen house and room count, built
		// through the shared listJosn after it is cleared.
		Gson gson1 = new Gson();
		ResultShopCartBean1 bean3 = new ResultShopCartBean1();
		bean3.setPrdCode(houseCode);
		bean3.setNum(houseNum);
		listJosn.add(bean3);
		String json = gson1.toJson(listJosn);

		if (!Utils.isNull(json)) {
			map.put("prdInfos", "" + json);
		}
		map.put("isWuyou", "F");
		map.put("isDjb", "F");

		HttpUtils http = new HttpUtils();
		String urltest = "https://app.holiday-booking.example/order/calcHousePrice5.htm";
		http.send(HttpRequest.HttpMethod.POST, urltest,
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(BookingHotelRoomActivity.this, "加载中...");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BookingHotelRoomActivity.this)) {
							UIHelper.show(BookingHotelRoomActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(BookingHotelRoomActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("点数+价格返回=" + arg0.result);
							String code = obj.getString("code");

							// On success the submit button returns to the main colour, PriceCode
							// is cleared and the reply is handed to myHandler through
							// resultCalcHousePrice2Entity.
							if (code != null && code.equals("200")) {
								rltSubmit.setBackgroundColor(getResources()
										.getColor(R.color.color_main));
								PriceCode = "";
								Gson gson = new Gson();
								resultCalcHousePrice2Entity = gson.fromJson(
										arg0.result,
										ResultCalcHousePrice2Entity.class);
								Message message = new Message();
								message.what = GET_CALC_HOUSE_PRICE_SUCCESS;
								myHandler.sendMessage(message);
							} else {
								// Every non-200 reply shows the server's message. Code "1005" also
								// greys the submit button and sets PriceCode, which blocks
								// submission until a later reply succeeds. Then the code goes to
								// the application's setActivityJumb with this activity.
								String message = obj.getString("message");
								Toaster.showLong(BookingHotelRoomActivity.this, message);
								if (code.equals("1005")) {
									PriceCode = "1005";
									rltSubmit.setBackgroundColor(getResources()
											.getColor(R.color.color_999));
								}
								ConfigApplication.getInstanse()
										.setActivityJumb(code,
												BookingHotelRoomActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 度假查看
	 */

	private void getctivityToCheckA(String orderNo) {
		Map<String, String> map = new HashMap<String, String>();
		// An empty order number gives a toast and sends no request.
		if (Utils.isNull(orderNo)) {
			showToast("订单信息有误");
			return;
		}
		map.put("orderNo", orderNo);
		HttpUtils http = new HttpUtils();
		String urltest = "https://app.holiday-booking.example/product/activityToCheck.htm";
		http.send(HttpRequest.HttpMethod.POST, urltest,
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BookingHotelRoomActivity.this)) {
							UIHelper.show(BookingHotelRoomActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(BookingHotelRoomActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							String code = obj.getString("code");
							System.out.println("获取度假入住页数据：" + arg0.result);
							// The parsed order goes to GET_EXPERIENCE_DATA_SUCCESS through
							// resultActivityToCheckEntity.
							if (code != null && code.equals("200")) {

								Gson gson = new Gson();
								obj.getString("data");
								resultActivityToCheckEntity = gson.fromJson(
										arg0.result,
										ResultActivityToCheckEntity.class);
								Message message = new Message();
								message.what = GET_EXPERIENCE_DATA_SUCCESS;
								myHandler.sendMessage(message);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(BookingHotelRoomActivity.this, message);
								// Code "1017" opens the login screen after the message is shown.
								if (code.equals("1017")) {
									Intent intent = new Intent(
											BookingHotelRoomActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.slide_right_in,
											R.anim.slide_left_out);
								}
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

	/**
	 * Created during activity construction, so messages are handled on the main thread's looper.
	 * Each case reads the entity field its network callback filled, returns on missing data and
	 * then updates views.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			int rspCode = msg.what;
			switch (rspCode) {
			case GET_BASE_INFO_SUCCESS:
				// An empty or missing base list returns before arealist is cleared, so the
				// previously shared list stays in place.
				if (Utils.isNull(resultArea))
					return;
				if (Utils.isNull(resultArea.getData()))
					return;
				if (Utils.isEqualsZero(resultArea.getData().size()))
					return;
				arealist.clear();
				// Null entries are skipped, so the shared list holds only non-null areas.
				for (int j = 0; j < resultArea.getData().size(); j++) {
					if (Utils.isNull(resultArea.getData().get(j))) {
						continue;
					}
					arealist.add(resultArea.getData().get(j));
				}
				mApplication.setArealist(arealist);

				break;
			case GET_CALC_HOUSE_PRICE_SUCCESS:
				if (Utils.isNull(resultCalcHousePrice2Entity))
					return;
				if (Utils.isNull(resultCalcHousePrice2Entity.getData()))
					return;
				// Both prices arrive as strings and are parsed with Double.parseDouble.
				point = Double.parseDouble(resultCalcHousePrice2Entity
						.getData().getPricePoint());
				rmb = Double.parseDouble(resultCalcHousePrice2Entity.getData()
						.getPriceRmb());
				// Subtotal layout: if only point is 0, yuan only; if only rmb is 0, points only;
				// if neither is 0, both. For example point 200 and rmb 50 show "200.0点 + " plus
				// the formatted 50 and "元". If both are 0, both single-unit branches run and the
				// points text is written last.
				if (point == 0) {
					setTextView(tvSubtotalPrd, DateUtils.oidSaveTwoDian(rmb),
							null, "元");
					getCalculate();
				}
				if (rmb == 0) {
					setTextView(tvSubtotalPrd, point, null, "点");
					getCalculate();
				}
				if (point == 0 || rmb == 0) {

				} else {
					tvSubtotalPrd.setText(point + "点 + "
							+ DateUtils.oidSaveTwoDian(rmb) + "元");
					getCalculate();
				}
				break;
			case GET_EXPERIENCE_DATA_SUCCESS:
				if (Utils.isNull(resultActivityToCheckEntity)) {
					showToast("度假信息有误，请联系客服");
					return;
				}
				if (Utils.isNull(resultActivityToCheckEntity.getData())) {
					showToast("度假信息有误，请联系客服");
					return;
				}
				// Copies the order's base, house name, stay length and house code into this form;
				// the house code is set before getCalcHousePrice because the price request needs
				// it.
				resultActivityToCheckEntity1 = resultActivityToCheckEntity
						.getData();
				if (!Utils.isNull(resultActivityToCheckEntity1.getBaseName())) {
					baseName = resultActivityToCheckEntity1.getBaseName();
				}
				setTextView(tvDestination,
						resultActivityToCheckEntity1.getBaseName(), null, null);
				setTextView(tvHouseType, resultActivityToCheckEntity1.getHouseName(),
						null, null);
				arrivalDays = resultActivityToCheckEntity1.getUseDays();
				houseCode = resultActivityToCheckEntity1.getHouseCode();
				getCalcHousePrice();
				break;
			}
		}
	};

	// -----------------------------------------------------------------------------------日历PopupWindows
	public class PopupWindows extends PopupWindow {

		/**
		 * Builds and shows a full-screen calendar popup at once. parent is the text view the popup
		 * anchors to, and flag 0 or 1 preselects the current range. The click listener set below
		 * drives range selection.
		 */
		public PopupWindows(Context mContext, View parent, int flag) {

			View view = View.inflate(mContext, R.layout.popupwindow_calendar,
					null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_in));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_1));

			// Full-size, focusable and outside-touchable with a background drawable, so touches
			// outside the content close the popup.
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			update();

			final TextView popupwindow_calendar_month = (TextView) view
					.findViewById(R.id.popupwindow_calendar_month);
			final KCalendar calendar = (KCalendar) view
					.findViewById(R.id.popupwindow_calendar);

			Button popupwindow_calendar_bt_enter = (Button) view
					.findViewById(R.id.popupwindow_calendar_bt_enter);
			popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
					+ calendar.getCalendarMonth() + "月");

			// Year and month come from the parts before the first '-' and between the first and
			// last '-'. When both dates exist, the end date's month is shown because its block
			// runs second.
			if (flag == 0 || flag == 1) {
				if (dateStart != null) {
					int startYear = Integer.parseInt(dateStart.substring(0,
							dateStart.indexOf("-")));
					int startMonth = Integer.parseInt(dateStart.substring(
							dateStart.indexOf("-") + 1,
							dateStart.lastIndexOf("-")));
					popupwindow_calendar_month.setText(startYear + "年"
							+ startMonth + "月");
					calendar.showCalendar(startYear, startMonth);
					calendar.setCalendarDayBgColor(dateStart,
							R.drawable.calendar_date_focused_start);
				}
				if (dateEnd != null) {
					int endYear1 = Integer.parseInt(dateEnd.substring(0,
							dateEnd.indexOf("-")));
					int endMonth1 = Integer.parseInt(dateEnd.substring(
							dateEnd.indexOf("-") + 1,
							dateEnd.lastIndexOf("-")));
					popupwindow_calendar_month.setText(endYear1 + "年" + endMonth1
							+ "月");
					calendar.showCalendar(endYear1, endMonth1);
					calendar.setCalendarDayBgColor(dateEnd,
							R.drawable.calendar_date_focused_leave);
				}
			}
			// In-between days are marked only when an end date exists.
			if (!Utils.isNull(dateEnd)){
				setMarksList(calendar, dateStart, dateEnd);
			}

			calendar.setOnCalendarClickListener(new OnCalendarClickListener() {

				public void onCalendarClick(int row, int col, String dateFormat) {
					// 判断日历中的日期时间 先分割年 月 日 然后再比较
					// 判断 所选中的日期是否在当前时间之前
					try {
						// Clicking a date earlier than DateUtils.getLastDay() resets the whole
						// selection and the labels instead of accepting it.
						if (DateUtils.stringToLong(dateFormat, "yyyy-MM-dd") < DateUtils
								.getLastDay()) {
							tvBookDays.setText("");
							tvStartDay.setText("点击选择日期");
							tvEndDay.setText("点击选择日期");
							dateStart = null;
							dateEnd = null;
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// Clicks on days from the next or previous month that the grid also shows only
					// turn the page. The -11 case handles the year wrap, for example calendar
					// month 1 minus clicked month 12.
					int month = Integer.parseInt(dateFormat.substring(
							dateFormat.indexOf("-") + 1,
							dateFormat.lastIndexOf("-")));

					if ((calendar.getCalendarMonth() - month) == 1
							|| (calendar.getCalendarMonth() - month) == -11) {
						calendar.lastMonth();

					} else if ((month - calendar.getCalendarMonth()) == 1
							|| (month - calendar.getCalendarMonth()) == -11) {
						calendar.nextMonth();

					} else {
						// A click after a complete range starts over: both dates and all
						// highlights are cleared, so this click becomes the new start below.
						if (!Utils.isNull(dateEnd)) {
							dateStart = null;
							dateEnd = null;
							calendar.removeAllBgColor();
							calendar.removeAllMarks();
						}
						// With a start already chosen, an earlier day replaces the start, a later
						// day becomes the end and completes the range, and the same day is
						// ignored.
						if (!Utils.isNull(dateStart)) {
							try {
								long dateStartLong = DateUtils.stringToLong(
										dateStart, "yyyy-MM-dd");
								long dateFormatLong = DateUtils.stringToLong(
										dateFormat, "yyyy-MM-dd");

								// 判断两个时间的大小 如果结束时间小于开始时间
								if (dateStartLong > dateFormatLong) {

									// Clears the old start highlight before moving the start to
									// the earlier day; the range stays open and waits for a leave
									// date.
									calendar.removeAllBgColor();
									calendar.setCalendarDayBgColor(dateFormat,
											R.drawable.calendar_date_focused_start);
									dateStart = dateFormat;
									showToast("请选择离开日期");
									return;
								}
								//判断开始日期不能等于结束日期
								if (dateStartLong < dateFormatLong) {
									// If an end existed, only its highlight is removed before the
									// new end is marked; in both branches EndDateSelectOver then
									// closes the popup and re-prices.
									if (!Utils.isNull(dateEnd)) {
										calendar.removeCalendarDayBgColor(dateEnd);
										calendar.setCalendarDayBgColor(dateFormat,
												R.drawable.calendar_date_focused_leave);
										dateEnd = dateFormat;

										EndDateSelectOver();
									} else {
										calendar.setCalendarDayBgColor(dateFormat,
												R.drawable.calendar_date_focused_leave);
										dateEnd = dateFormat;

										EndDateSelectOver();
									}
								}
							} catch (ParseException e) {

								e.printStackTrace();
							}

						} else {
							calendar.removeAllBgColor();
							calendar.setCalendarDayBgColor(dateFormat,
									R.drawable.calendar_date_focused_start);
							dateStart = dateFormat;
							showToast("请选择离开日期");
						}

					}

				}
			});

			// Keeps the month heading in step when the calendar pages, whether by the arrow rows
			// below or by the next/previous-month clicks above.
			calendar
					.setOnCalendarDateChangedListener(new OnCalendarDateChangedListener() {

						public void onCalendarDateChanged(int year, int month) {
							popupwindow_calendar_month.setText(year + "年"
									+ month + "月");
						}
					});

			RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_last_month);
			popupwindow_calendar_last_month
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							calendar.lastMonth();
						}

					});

			RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
					.findViewById(R.id.popupwindow_calendar_next_month);
			popupwindow_calendar_next_month
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							calendar.nextMonth();
						}
					});

			popupwindow_calendar_bt_enter
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							
							// Confirming with only a start picked discards that half-range, so
							// dateStart is never left set without dateEnd after the popup closes
							// this way.
							if (Utils.isNull(dateEnd)) {
								dateStart = null;
								dateEnd = null;
							}
							dismiss();
						}
					});
		}

		/**
		 * 设置标记分布级别颜色
		 * 
		 * @param stardate
		 *            //开始日期
		 * @param endadte
		 *            //结束日期
		 */
		private void setMarksList(KCalendar calendar, String stardate,
				String endadte) {

			// Marks the days strictly inside the range, using the list DateUtils.dateSplit builds
			// from the two dates.
			List<String> everydayList = new ArrayList<String>();
			List<String> marksList = new ArrayList<String>();
			if (endadte != null && !"".equals(endadte)) {
				try {
					List<Date> dateList = DateUtils.dateSplit(DateUtils
							.stringToDate(stardate, "yyyy-MM-dd"), DateUtils
							.stringToDate(endadte, "yyyy-MM-dd"));

					// 起止日期之间的每一天
					for (int i = 1; i < dateList.size() - 1; i++) {
						// Indexes 1 through size-2 are marked, so the first and last entries get
						// no in-between colour; with four entries only indexes 1 and 2 are marked.
						everydayList.add(DateUtils.dateToString(dateList.get(i),
								"yyyy-MM-dd"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// With no end date an empty list is passed, which sets no in-between days.
				calendar.setCalendarDaysBgColor(everydayList,
						R.drawable.calendar_date_focused);
			} else {
				everydayList.clear();
				calendar.setCalendarDaysBgColor(everydayList,
						R.drawable.calendar_date_focused);
			}
		}
		//[开始][结束]选择完毕
		private void EndDateSelectOver() {

			// Writes the chosen dates and the nights count from DateUtils.dateMinus, then closes
			// the popup. The price request comes after the try so it runs even if parsing fails,
			// and it reads the start/end views just written.
			try {
				tvStartDay.setText(dateStart);
				Date startDate = DateUtils.stringToDate(dateStart, "yyyy-MM-dd");
				Date endDate = DateUtils.stringToDate(dateEnd, "yyyy-MM-dd");

				tvEndDay.setText(dateEnd);
				// 获得住了多少天
				tvBookDays.setText("共"
						+ DateUtils.dateMinus(startDate, endDate) + "晚");

				this.dismiss();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			getCalcHousePrice();
		}
	}

	/**
	 * Reloads the user on every return to this screen so login or password changes made elsewhere
	 * are used by later checks.
	 */
	@Override
	public void onResume() {
		super.onResume();
		user = UserService.get(this);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Shared scratch list for the prdInfos JSON; getCalcHousePrice and jumpToConfirmOrderActivity
	 * each clear it before adding their single entry.
	 */
	private List<ResultShopCartBean1> listJosn = new ArrayList<ResultShopCartBean1>();

	private void showTimeSelectorArea() {
	}

	/**
	 * Name this screen reports to BaseActivity.
	 */
	@Override
	public String getPageName() {
		return "BookingHotelRoomPage";
	}
}
