/*
 * Lists the signed-in user's ticket package orders (order type ticket_tc) in a pull-to-refresh,
 * load-more list. From it the user can cancel or delete an order, open its detail or booking
 * screen, or switch to another order screen from the title menu. getOrderList posts a page
 * request, stores the parsed reply in resultOrderListEntity and sends what 10101 (page 1) or 10102
 * (later page) to myHandler, which replaces or extends listOrder and hands it to the adapter.
 * Delete and cancel first store the order number in SelectOrderNo and show a popup; only the
 * popup's confirm button sends the request. A payListStatus broadcast reloads page 1, and server
 * code 1017 sends the user to login.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.ticket.TicketOrderDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.ui.WuYouCard.WuYouCardOrderListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.CustomListView.OnLoadMoreListener;
import com.galdeto.widget.custom.CustomListView.OnRefreshListener;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectCancelTicket;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐的订单
 * 
 */
public class TicketListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private ImageView ivBack;
	
	private TextView tvTitle;
	private TextView tvFailure;
	private TextView tvLoad;
	
	private RelativeLayout rltDefault;
	/**
	 * Signed-in user read in onCreate; every request method reloads it from UserService before
	 * building its parameters, so this copy can lag behind.
	 */
	private User user;
	/**
	 * Cached at creation; the requests read id and token from a freshly loaded user instead.
	 */
	private int userId;
	private String token;
	private int page;
	/**
	 * Set to ticket_tc in onCreate; getOrderList sends that same value on its own.
	 */
	private String orderType;
	/**
	 * Order number chosen by toDeleeteOrder or toCancelOrder. The popup confirm handlers and the
	 * request callbacks read it later to build the request and to find the rows to update, so it
	 * must be set before a popup is shown.
	 */
	private String SelectOrderNo;
	/***订单列表的适配器*****/
	private TicketOrderDetailAdapter mActivityOrderDetailAdapter;
	private CustomListView lvProductProject;
	/**
	 * Last parsed list response. getOrderList replaces it, myHandler copies its items, and the
	 * load-more listener reads its total page count when it fires, so that check uses the most
	 * recent reply.
	 */
	private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
	/**
	 * Rows shown by the adapter. The code casts it to ArrayList whenever it passes it on, so it
	 * must stay an ArrayList.
	 */
	private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
	
	/**
	 * 判断是否是第一次加载界面
	 * **/
	private boolean isFirstCome = false;

	/*** 删除成功 */
	private static final int MSG_DEL_ORDER_SUCCESS = 2;
	/*** 取消成功 */
	private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
	/**下拉刷新**/
	private boolean isPullDown=false;
	/**
	 * One-based number of the page last requested. Refresh, the payment broadcast and a handled
	 * first page set it to 1; load-more raises it by one; a failed later page lowers it by one
	 * again.
	 */
	private int nowCurrentage=1;
	
	
	/**
	 * Arrow icons beside the title; every branch in onClick shows one and hides the other, and
	 * ivDown being visible is how onClick tells that the order-type menu is closed.
	 */
	private ImageView ivDown,ivUp;
	
	/**
	 * Overlay holding the order-type menu; hidden at start and again on every menu choice.
	 */
	private RelativeLayout rltShowSelectOrderBg;
	private RelativeLayout rltTicket;
	private RelativeLayout rltAllOrder;
	private RelativeLayout rltProductOrder;
	private RelativeLayout rltActivityOrder;
	private RelativeLayout rltTravelOrder;
	private RelativeLayout rltExperienceOrder;//精品线路
	private RelativeLayout rltShopGoodsOrder;//土产商店
	private RelativeLayout rltPromotionOrder;
	private RelativeLayout rltWuYouCard;
	private String newOrderStatus;

	/**
	 * Registered in onCreate and unregistered in onDestroy, both through mContext, so the pair
	 * matches.
	 */
	private PayStatusReceiver contractStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before the layout and the first request, and it stays
		// registered until onDestroy, so a payment broadcast reloads the list even while the
		// activity is in the background.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("payListStatus");	
		contractStatusReceiver = new PayStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, intentFilter);	
		setContentView(R.layout.activity_order_ticket_list);
		// UserService.get must return a user here, because its id and token are read right away.
		user = UserService.get(TicketListActivity.this);
		userId = user.getUserId();
		token = user.getToken();
		orderType="ticket_tc";
		// Views must be bound before initData, which sets the adapter and the refresh listener on
		// the list view.
		initView();
		initData();
	}

	/**
	 * Starts the page request first, then binds a new adapter over listOrder. The reply reaches
	 * the adapter only later through myHandler, so assigning it in this same call keeps it ready.
	 * It requests page nowCurrentage, which is 1 on the first call.
	 */
	private void initData() {
		// The type argument is not sent: getOrderList always asks for ticket_tc orders, and the
		// limit argument only decides whether a page size is sent.
		getOrderList("ticket_tc", nowCurrentage + "", "20");
		mActivityOrderDetailAdapter = new TicketOrderDetailAdapter(TicketListActivity.this,
				(ArrayList<ResultOrderListEntity1>) listOrder);
		lvProductProject.setAdapter(mActivityOrderDetailAdapter);
		lvProductProject.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down restarts at page 1, so the reply goes through the refresh branch of
				// myHandler and replaces the list.
				nowCurrentage = 1;
				getOrderList("event", nowCurrentage + "", "20");
			}
		});
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);// 返回按钮
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);// 活动订单
		lvProductProject = (CustomListView) findViewById(R.id.customListView);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		
		ivDown = (ImageView) findViewById(R.id.ivDown);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		
		rltShowSelectOrderBg = (RelativeLayout) findViewById(R.id.rltShowSelectOrderBg);
		
		rltAllOrder = (RelativeLayout) findViewById(R.id.rltAllOrder);//全部订单
		rltProductOrder = (RelativeLayout) findViewById(R.id.rltProductOrder);
		rltTravelOrder = (RelativeLayout) findViewById(R.id.rltTravelOrder);
		rltActivityOrder = (RelativeLayout) findViewById(R.id.rltActivityOrder);
		rltExperienceOrder = (RelativeLayout) findViewById(R.id.rltExperienceOrder);
		rltShopGoodsOrder = (RelativeLayout) findViewById(R.id.rltShopGoodsOrder);
		rltPromotionOrder = (RelativeLayout) findViewById(R.id.rltPromotionOrder);
		// The menu starts closed, with the down arrow showing.
		rltShowSelectOrderBg.setVisibility(View.GONE);
		
		ivDown.setVisibility(View.VISIBLE);
		ivUp.setVisibility(View.GONE);
		
		rltTicket = (RelativeLayout) findViewById(R.id.rltTicket);
		rltWuYouCard = (RelativeLayout) findViewById(R.id.rltWuYouCard);
		rltWuYouCard.setOnClickListener(this);
		
		tvLoad.setOnClickListener(this);
		lvProductProject.setOnItemClickListener(this);
		tvTitle.setOnClickListener(this);
		rltShowSelectOrderBg.setOnClickListener(this);
		
		rltAllOrder.setOnClickListener(this);
		rltProductOrder.setOnClickListener(this);
		rltTravelOrder.setOnClickListener(this);
		rltActivityOrder.setOnClickListener(this);
		rltExperienceOrder.setOnClickListener(this);
		rltShopGoodsOrder.setOnClickListener(this);
		rltPromotionOrder.setOnClickListener(this);
		rltTicket.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Title taps open or close the order-type menu. The ticket choice reloads this list, while
		// every other menu choice starts its own order screen and finishes this one.
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvLoad:
			// Retry button on the failure panel: it asks for page nowCurrentage again, and a page
			// above 1 is appended by myHandler rather than replacing the list.
			getOrderList("event", nowCurrentage + "", "20");
			break;
		case R.id.tvTitle:
			// ivDown visible means the menu is closed, so this branch opens it.
			if (ivDown.getVisibility() == View.VISIBLE) {
				rltShowSelectOrderBg.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				ivUp.setVisibility(View.VISIBLE);
			}else {
				rltShowSelectOrderBg.setVisibility(View.GONE);
				ivDown.setVisibility(View.VISIBLE);
				ivUp.setVisibility(View.GONE);
			}
			break;
		// Each leaving choice closes the menu and resets the arrows before the activity finishes.
		case R.id.rltWuYouCard:
			tvTitle.setText("吾游卡订单");
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,WuYouCardOrderListActivity.class));
			finish();
			break;
		case R.id.rltTicket:
			tvTitle.setText(getResources().getString(R.string.menpiao));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			// Reruns initData, which creates a new adapter and requests page nowCurrentage; the
			// loading dialog does not show again because isFirstCome is already true.
			initData();
			break;
		case R.id.rltShowSelectOrderBg:
			// Tapping the overlay closes the menu without changing screens.
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			break;
		case R.id.rltAllOrder:
			tvTitle.setText(getResources().getString(R.string.quanbudingdan));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,AllOrderListActivity.class));
			finish();
			break;
		case R.id.rltProductOrder:
			tvTitle.setText(getResources().getString(R.string.huiyuankadan));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,ProductProjectListActivity.class));
			finish();
			break;
		case R.id.rltPromotionOrder:
			tvTitle.setText(getResources().getString(R.string.promotion));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,PromotionOrdePrListActivity.class));
			finish();
			break;
		case R.id.rltTravelOrder:
			tvTitle.setText(getResources().getString(R.string.xingchengdan));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,TravelItineraryListActivity.class));
			finish();
			break;
		case R.id.rltShopGoodsOrder:
			tvTitle.setText(getResources().getString(R.string.techan));//土产商店
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,ShopGoodsListActivity.class));
			finish();
			break;
		case R.id.rltActivityOrder:
			tvTitle.setText(getResources().getString(R.string.huodongdan));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,ActivityListActivity.class));
			// Only this choice sets a slide transition before finishing.
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			finish();
			break;
		case R.id.rltExperienceOrder:
			tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
			rltShowSelectOrderBg.setVisibility(View.GONE);
			ivDown.setVisibility(View.VISIBLE);
			ivUp.setVisibility(View.GONE);
			startActivity(new Intent(TicketListActivity.this,ExperienceOrderListActivity.class));
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * 预约天度假
	 * 
	 */
	public void toBookRoom(ResultOrderListEntity1 orderDetailEntity1) {
		// Opens the hotel booking payment screen for the order's base. Each of baseId, baseName
		// and baseCode is added only when Utils.isNull does not reject it, so the next screen must
		// cope with absent extras.
		Intent intent = new Intent(TicketListActivity.this,
				PaymentForBookHotelActivityNew.class);
		// The intent is already built at this point; a rejected entity only shows a toast and
		// nothing is started.
		if(Utils.isNull(orderDetailEntity1)){
			showToast("订单信息有误,请联系客服");
			return;
		}
		
		if (!Utils.isNull(orderDetailEntity1.getBaseId())) {
			intent.putExtra("baseId",orderDetailEntity1.getBaseId());
		}
		
		if (!Utils.isNull(orderDetailEntity1.getBaseName())) {
			intent.putExtra("baseName",orderDetailEntity1.getBaseName());
		}
		
		if (!Utils.isNull(orderDetailEntity1.getBaseCode())) {
			intent.putExtra("baseCode",orderDetailEntity1.getBaseCode());
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
	
	/**
	 *  点击订单详情
	 */
	public void toOrderDetail(ResultOrderListEntity1 orderDetailEntity1, String orderNo, String orderStatus) {

		// The orderNo and orderStatus arguments are not read; the order number and statuses all
		// come from the entity.
		if(Utils.isNull(orderDetailEntity1)){
			showToast("订单信息有误,请联系客服");
			return;
		}
		
		if(Utils.isNull(orderDetailEntity1.getOrderStatus())){
			showToast("订单状态有误,请联系客服");
			return;
		}
		
		// Expired or abandoned orders only get a toast and are not opened.
		if (orderDetailEntity1.getOrderStatus().equals("expired") || orderDetailEntity1.getOrderStatus().equals("abandoned")) {
			showToast("订单已关闭，请重新下单");
		} else {
			// getPayStatus is used without a check, so it must be non-null for an open order. A
			// pending payment opens the detail screen as pending with startActivity; any other pay
			// status opens it as success with request code 1119.
			if(orderDetailEntity1.getPayStatus().equals("pending")){
				Intent intent = new Intent(TicketListActivity.this,TicketOrderDetailActivity.class);
	
				if (!Utils.isNull(orderDetailEntity1.getOrderNo())) {
					intent.putExtra("orderNo", orderDetailEntity1.getOrderNo());
				}
				intent.putExtra("orderStatus","pending");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}else {
				Intent intent = new Intent(TicketListActivity.this,TicketOrderDetailActivity.class);
	
				if (!Utils.isNull(orderDetailEntity1.getOrderNo())) {
					intent.putExtra("orderNo", orderDetailEntity1.getOrderNo());
				}
				intent.putExtra("orderStatus","success");
				startActivityForResult(intent, 1119);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Applies replies to the list. It is created with the activity, so it runs on the main
	 * thread's looper. What 10101 replaces the list with page 1, 10102 appends a later page, and
	 * the two success codes only show toasts.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10101://正常刷新
				// The old rows are dropped before the null checks, even when the reply then turns
				// out to carry no items.
				listOrder.clear();
				if(Utils.isNull(resultOrderListEntity)){
					return;
				}
				if(Utils.isNull(resultOrderListEntity.getData())){
					return;
				}
				if(Utils.isNull(resultOrderListEntity.getData().getItems())){
					return;
				}
				listOrder.addAll(resultOrderListEntity.getData().getItems());

				// An empty first page shows the default panel with the no-orders text and hides
				// the retry button.
				if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
					rltDefault.setVisibility(View.VISIBLE);
					tvLoad.setVisibility(View.GONE);
					tvFailure.setText("您还没有订单~");
				} else {
					rltDefault.setVisibility(View.GONE);
				}

				mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
				// Resets paging so that the next load-more asks for page 2.
				nowCurrentage=1;
				
				// Stops the refresh and load-more indicators 1.5 seconds later rather than at
				// once.
				myHandler.postDelayed(new Runnable() {		
					@Override
					public void run() {
						lvProductProject.onRefreshComplete();
						lvProductProject.onLoadMoreComplete();
					}
				}, 1500);
				
				isPullDown=false;
				
				// The load-more listener is installed only when the reply reports more than one
				// page; a one-page list never gets one from this code.
				if(resultOrderListEntity.getData().getTotalPage()>1){
					 lvProductProject.setOnLoadListener(new OnLoadMoreListener() {		
							@Override
							public void onLoadMore() {
								// Compares against the total page count of whichever reply is
								// current when the user scrolls. With 3 pages: after page 1, two
								// load-mores fetch pages 2 and 3, and the next one meets 3 >= 3
								// and only shows the no-more toast.
								if(nowCurrentage>=resultOrderListEntity.getData().getTotalPage()){
									showToast("没有更多了！");
									lvProductProject.onLoadMoreComplete();
									return;
								}
								// The page number is raised before the request; onFailure lowers
								// it again if the page does not arrive.
								nowCurrentage=nowCurrentage+1;
								getOrderList("event", nowCurrentage + "", "20");
							}
						});
					}
				break;
			case 10102://加载更多
				// Same checks as the refresh branch, but the existing rows are kept and the new
				// page's items are appended after them.
				if(Utils.isNull(resultOrderListEntity)){
					return;
				}
				if(Utils.isNull(resultOrderListEntity.getData())){
					return;
				}
				if(Utils.isNull(resultOrderListEntity.getData().getItems())){
					return;
				}
				listOrder.addAll(resultOrderListEntity.getData().getItems());
				mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
				lvProductProject.onLoadMoreComplete();
				break;
			case MSG_DEL_ORDER_SUCCESS:
				showToast("订单删除成功！");
				break;
			case MSG_CANCEL_ORDER_SUCCESS:
				showToast("订单取消成功！");
				break;
			default:
				break;

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		mContext.unregisterReceiver(contractStatusReceiver);
	}
	
	/**
	 * Popup built anew by showPopupWindowCenterCancel1. itemCancelWithReason reads its tick icons
	 * and texts, so it must exist before that listener runs.
	 */
	private PopupWindowBottomSelectCancelTicket popupWindowCenteCancel1;
	
	
	/**
	 * Delete confirmation popup, built by showPopupWindowCenterDelete and dismissed by itemDelete.
	 */
	private PopupWindowCenteReceipt popupWindowCenteReceipt;
	/**
	 * 删除订单
	 */
	public void toDeleeteOrder(String orderNo) {
		// Stored for todelete, which runs when the popup's confirm row is tapped.
		SelectOrderNo=orderNo;
		showPopupWindowCenterDelete();
	}


	/**
	 * 取消订单
	 */
	public void toCancelOrder(String orderNo) {
		// Stored for toCancel(String), which itemCancelWithReason calls once at least one reason
		// is ticked.
		SelectOrderNo=orderNo;
		showPopupWindowCenterCancel1();
	}
	
	private void showPopupWindowCenterCancel1() {
		// A new popup is built on each call, with itemCancelWithReason as its click listener, and
		// shown at the bottom of the window.
		popupWindowCenteCancel1 = new PopupWindowBottomSelectCancelTicket(TicketListActivity.this, itemCancelWithReason);
		popupWindowCenteCancel1.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		popupWindowCenteCancel1.setFocusable(true);
		popupWindowCenteCancel1.setBackgroundDrawable(new BitmapDrawable());
		popupWindowCenteCancel1.setOutsideTouchable(true);
		popupWindowCenteCancel1.setTouchable(true);

		popupWindowCenteCancel1.setAnimationStyle(R.style.AnimBottom);
		

		// Dims the activity to half opacity while the popup is up. The dismiss listener restores
		// full opacity, so every way of closing the popup undoes the dim.
		bgAlpha(0.5f);

		popupWindowCenteCancel1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				bgAlpha(1.0f);
			}
		});
	}

    private void bgAlpha(float f1) {
		// Sets the alpha of the activity's own window and applies the attributes again: 0.5 makes
		// the window half transparent, and 1.0 restores it.
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.alpha = f1;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(localLayoutParams);
		
	}
    
    private void initViewBottom() {
    	// Clears all five reason ticks; the tick icons' visibility is the only record of which
    	// reasons are chosen.
    	popupWindowCenteCancel1.iv1.setVisibility(View.GONE);
    	popupWindowCenteCancel1.iv2.setVisibility(View.GONE);
    	popupWindowCenteCancel1.iv3.setVisibility(View.GONE);
    	popupWindowCenteCancel1.iv4.setVisibility(View.GONE);
    	popupWindowCenteCancel1.iv5.setVisibility(View.GONE);
    }
	
	private OnClickListener itemCancelWithReason = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tvQveding:
				// Builds the reason text from the ticked rows in order 1 to 5. Each row's text is
				// trimmed and appended, with a comma before it unless Utils.isNull reports the
				// text so far as empty, so two ticked rows give their texts joined by one comma.
				String reason="";
				if(popupWindowCenteCancel1.iv1.getVisibility()==View.VISIBLE){
					reason=popupWindowCenteCancel1.tv1.getText().toString().trim();
				}
				if(popupWindowCenteCancel1.iv2.getVisibility()==View.VISIBLE){
					if(Utils.isNull(reason)){
						reason+=popupWindowCenteCancel1.tv2.getText().toString().trim();
					}else {
						reason+=","+popupWindowCenteCancel1.tv2.getText().toString().trim();
					}
				}
				if(popupWindowCenteCancel1.iv3.getVisibility()==View.VISIBLE){
					if(Utils.isNull(reason)){
						reason+=popupWindowCenteCancel1.tv3.getText().toString().trim();
					}else {
						reason+=","+popupWindowCenteCancel1.tv3.getText().toString().trim();
					}
				}
				if(popupWindowCenteCancel1.iv4.getVisibility()==View.VISIBLE){
					if(Utils.isNull(reason)){
						reason+=popupWindowCenteCancel1.tv4.getText().toString().trim();
					}else {
						reason+=","+popupWindowCenteCancel1.tv4.getText().toString().trim();
					}
				}
				if(popupWindowCenteCancel1.iv5.getVisibility()==View.VISIBLE){
					if(Utils.isNull(reason)){
						reason+=popupWindowCenteCancel1.tv5.getText().toString().trim();
					}else {
						reason+=","+popupWindowCenteCancel1.tv5.getText().toString().trim();
					}
				}
				// Without a usable reason the popup stays open and nothing is sent.
				if(Utils.isNull(reason)){
					showToast("请至少选择一个原因");
					return;
				}
				// The request starts before the popup is dismissed; the dismiss listener then
				// restores the window alpha.
				toCancel(reason);		
				popupWindowCenteCancel1.dismiss();
				break;
			case R.id.tvQvxiao:
				popupWindowCenteCancel1.dismiss();
				break;
			case R.id.rlt1:
				// Each row toggles its tick icon, and that visibility is what the confirm branch
				// reads.
				if(popupWindowCenteCancel1.iv1.getVisibility()==View.VISIBLE){
					popupWindowCenteCancel1.iv1.setVisibility(View.GONE);
				}else {
					popupWindowCenteCancel1.iv1.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rlt2:
				if(popupWindowCenteCancel1.iv2.getVisibility()==View.VISIBLE){
					popupWindowCenteCancel1.iv2.setVisibility(View.GONE);
				}else {
					popupWindowCenteCancel1.iv2.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rlt3:
				if(popupWindowCenteCancel1.iv3.getVisibility()==View.VISIBLE){
					popupWindowCenteCancel1.iv3.setVisibility(View.GONE);
				}else {
					popupWindowCenteCancel1.iv3.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rlt4:
				if(popupWindowCenteCancel1.iv4.getVisibility()==View.VISIBLE){
					popupWindowCenteCancel1.iv4.setVisibility(View.GONE);
				}else {
					popupWindowCenteCancel1.iv4.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rlt5:
				if(popupWindowCenteCancel1.iv5.getVisibility()==View.VISIBLE){
					popupWindowCenteCancel1.iv5.setVisibility(View.GONE);
				}else {
					popupWindowCenteCancel1.iv5.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
	
	private OnClickListener itemDelete = new OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			// Confirm deletes the order held in SelectOrderNo and then closes the popup; the other
			// row only closes it.
			case R.id.rltReceipt:
				todelete();
				popupWindowCenteReceipt.dismiss();
				break;
			case R.id.rltCancel:
				popupWindowCenteReceipt.dismiss();
				break;
			}
		}
	};

	private void showPopupWindowCenterDelete() {
		// A new confirmation popup is built on each call and centred on the showPop view;
		// setTextView receives the question for its content view.
		popupWindowCenteReceipt = new PopupWindowCenteReceipt(TicketListActivity.this, itemDelete);
		setTextView(popupWindowCenteReceipt.tvYuyueContent,"是否确认删除该订单？",null,null);

		popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop),Gravity.CENTER, 0, 0);
	}

	
	public void todelete() {
		// Builds the request from the freshly loaded user and SelectOrderNo and posts it; a
		// missing order number stops before any request is made.
		user = UserService.get(TicketListActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if (Utils.isNull(SelectOrderNo)){
			showToast("订单信息有误,请联系客服");
			return;
		}
		
		params.put("orderNo",SelectOrderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.travel-orders.example/order/cancelOrder.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {
						// In both branches the default panel with the retry button and failure
						// text covers the list; only the toast text depends on HttpUtil.detect.
						if(HttpUtil.detect(TicketListActivity.this)){
							Toaster.showLong(TicketListActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}else {
							Toaster.showLong(TicketListActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("删除订单的结果="+arg0.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String code = jsonObject.getString("code");
							// On code 200, each row whose order number matches SelectOrderNo is
							// removed locally, the adapter is refreshed, and the success toast
							// goes through myHandler; the list is not fetched again from the
							// server.
							if (code != null && code.equals("200")){
								for(int i=0;i<listOrder.size();i++){
									if(TextUtils.equals(listOrder.get(i).getOrderNo(), SelectOrderNo)){
										listOrder.remove(listOrder.get(i));
									}
								}
								mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
								Message message = new Message();
								message.what = MSG_DEL_ORDER_SUCCESS;
								myHandler.sendMessage(message);
							}else{
								LogUtils.e("登陆失败" + code);
								// getString throws JSONException when message is absent, and the
								// catch below only prints it.
								String msg = jsonObject.getString("message");
								Toaster.showLong(TicketListActivity.this, msg);
								// Code 1017 clears the saved user and opens login, but unlike the
								// list load this screen is not finished.
								if(code.equals("1017")){
									UserService.delete(TicketListActivity.this);
					        		//如果程序退出，跳转到登录界面
					        		Intent intent = new Intent(TicketListActivity.this,LoginActivity.class);
					        		startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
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

	/*** 加载完成 */
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

	/**
	 * Posts one page request for the current user's ticket_tc orders and hands the parsed reply to
	 * myHandler. A page above 1 is appended and page 1 replaces the list; the type argument is
	 * never read.
	 */
	private void getOrderList(String type, String currentPage, String limit) {
		user = UserService.get(TicketListActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		// The order type is fixed here, whatever type the caller passed.
		params.put("orderType","ticket_tc");  
		if (!Utils.isNull(currentPage)){
			params.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit)){
			// When a limit is given, the page size sent is 10, not the caller's value.
			params.put("limit","10");
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,"https://app.travel-orders.example/order/pageOrderInfo.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {
						if(HttpUtil.detect(TicketListActivity.this)){
							Toaster.showLong(TicketListActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}else {
							Toaster.showLong(TicketListActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						lvProductProject.onRefreshComplete();
						lvProductProject.onLoadMoreComplete();
						// Undoes the page step made by load-more, so the next attempt asks for the
						// same page: a failure on page 3 leaves nowCurrentage at 2, and the next
						// load-more requests 3 again. currentPage must be numeric here, or
						// parseInt throws.
						if(Integer.parseInt(currentPage)>1){
							nowCurrentage=Integer.parseInt(currentPage)-1;
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("活动列表的结果="+arg0.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							System.out.print("门票订单列表信息="+arg0.result);
							// getString throws JSONException when code is missing; the catch only
							// prints it, and the loading dialog is already closed by then.
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The whole reply is parsed again with Gson, and the result
								// replaces the shared field before the handler reads it.
								resultOrderListEntity = gson.fromJson(arg0.result,ResultOrderListEntity.class);
								if(Utils.isNull(resultOrderListEntity)){
									showToast("订单列表有误,请联系客服");
									return;
								}
								if(Utils.isNull(resultOrderListEntity.getData())){
									showToast("订单列表有误,请联系客服");
									return;
								}else {
									// The page number that was sent, not nowCurrentage, picks the
									// handler branch, so each reply is merged according to the
									// page it was asked for.
									if(Integer.parseInt(currentPage)>1){
										//加载更多
										Message message = new Message();
										message.what = 10102;
										myHandler.sendMessage(message);
									}else {
										//正常刷新
										Message message = new Message();
										message.what = 10101;
										myHandler.sendMessage(message);
									}
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String msg = jsonObject.getString("message");
								Toaster.showLong(TicketListActivity.this, msg);
								// Code 1017 clears the saved user, opens login and finishes this
								// screen.
								if(code.equals("1017")){
									UserService.delete(TicketListActivity.this);
					        		//如果程序退出，跳转到登录界面
					        		Intent intent = new Intent(TicketListActivity.this,LoginActivity.class);
					        		startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
					        		finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						// The loading dialog is shown only for the first request in this
						// activity's life; later loads rely on the list's own indicators.
						if (!isFirstCome) {
							UIHelper.showLoadingDialog(TicketListActivity.this, "加载中...");
							isFirstCome = true;
						}

					}
				});

	}

	/**
	 * 取消订单
	 * **/
	public void toCancel() {
		// Same flow as todelete, but posted to the other order endpoint: it checks SelectOrderNo,
		// posts, and on code 200 removes the matching rows and sends the cancel toast message.
		user = UserService.get(TicketListActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if (Utils.isNull(SelectOrderNo)){
			showToast("订单信息有误,请联系客服");
			return;
		}
		
		params.put("orderNo",SelectOrderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,"https://app.travel-orders.example/order/delOrder.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {
						if(HttpUtil.detect(TicketListActivity.this)){
							Toaster.showLong(TicketListActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}else {
							Toaster.showLong(TicketListActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String code = jsonObject.getString("code");
							System.out.println("度假体验列表="+arg0.result);
							if (code != null && code.equals("200")){
								for(int i=0;i<listOrder.size();i++){
									if(TextUtils.equals(listOrder.get(i).getOrderNo(), SelectOrderNo)){
										listOrder.remove(listOrder.get(i));
									}
								}
								mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
								Message message = new Message();
								message.what = MSG_CANCEL_ORDER_SUCCESS;
								myHandler.sendMessage(message);
							}else{
								LogUtils.e("登陆失败" + code);
								String msg = jsonObject.getString("message");
								Toaster.showLong(TicketListActivity.this, msg);
								if(code.equals("1017")){
									UserService.delete(TicketListActivity.this);
					        		//如果程序退出，跳转到登录界面
					        		Intent intent = new Intent(TicketListActivity.this,LoginActivity.class);
					        		startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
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
	 * 取消订单
	 * **/
	public void toCancel(String reMark) {
		// Sends the cancellation with the joined reason text as reMark when that text is present.
		// Unlike toCancel(), it puts SelectOrderNo in the request without checking it first.
		user = UserService.get(TicketListActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if(!Utils.isNull(reMark)){
			params.put("reMark", reMark);
		}
		params.put("orderNo",SelectOrderNo);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST,"https://app.travel-orders.example/order/delOrder.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String arg1) {
						if(HttpUtil.detect(TicketListActivity.this)){
							Toaster.showLong(TicketListActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}else {
							Toaster.showLong(TicketListActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							String code = jsonObject.getString("code");
							System.out.println("度假体验列表="+arg0.result);
							if (code != null && code.equals("200")){
								// Cancelled orders stay in the list: matching rows are marked
								// reorder, and the adapter is then given the updated list.
								for(int i=0;i<listOrder.size();i++){
									if(TextUtils.equals(listOrder.get(i).getOrderNo(), SelectOrderNo)){
										listOrder.get(i).setOrderStatus("reorder");
									}
								}
								mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
								Message message = new Message();
								message.what = MSG_CANCEL_ORDER_SUCCESS;
								myHandler.sendMessage(message);
							}else{
								LogUtils.e("登陆失败" + code);
								String msg = jsonObject.getString("message");
								Toaster.showLong(TicketListActivity.this, msg);
								// Code 1017 clears the saved user and opens login without
								// finishing this screen.
								if(code.equals("1017")){
									UserService.delete(TicketListActivity.this);
					        		//如果程序退出，跳转到登录界面
					        		Intent intent = new Intent(TicketListActivity.this,LoginActivity.class);
					        		startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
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
		return "ActivityListActivityPage";
	}

	/**
	 * Row taps are accepted but do nothing; the activity only registers itself as the list's item
	 * listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	
	/**
	 * Reloads the order list whenever a "payListStatus" broadcast arrives. It requests page
	 * 1, so the result replaces the list.
	 */
	class PayStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("payListStatus")) {
				nowCurrentage = 1;
				getOrderList("event", nowCurrentage + "", "20");
			}
		}
	}
	
}
