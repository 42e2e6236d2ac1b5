/*
 * Shows coupons passed in by the launching screen as two JSON extras, usable ones first and
 * unusable ones after, in one list, and lets the user pick one. onCreate reads the stored user and
 * both extras, then runs initView before initData. initData parses each extra with Gson,
 * concatenates them into listOrder and gives the adapter the usable count as the boundary.
 * onItemClick uses that boundary to decide whether a tapped row is returned to the caller with
 * COUPONID_RESULT_CODE or only gets a toast. The order-booking and delete-popup helpers are public
 * methods with no caller in this class.
 */
package com.galdeto.ui.Mine.Coupon.ToPayListCoupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdeto.adapter.couponadapter.MyToPayCouponUsedListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyCouponEntity;
import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.Coupon.CouponUsedListActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class ToPayCouponListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
	private ImageView ivBack;
	private TextView tvTitle;
	private int page;

	private CustomListView lvCouponList;
	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private String newOrderStatus;
	private TextView tvLoad;
	private User user;
	private String token;
	private int userId;
	private String orderType;
	private RelativeLayout rltBottom;
	private MyToPayCouponUsedListAdapter mCouponListAdapter;
	private MyCouponEntity resultCouponEntity = new MyCouponEntity();
	private List<MyCouponEntity1> listOrder = new ArrayList<MyCouponEntity1>();
	private TextView tvDuiHuan;
	private ClearEditText etRedeemCode;

	private boolean isFirstCome = false;
	private PopupWindowCenteReceipt popupWindowCenteReceipt;
	/**
	 * MSG_GET_COMMENT_LIST_SUCCESS shares the value 1 with the handler's first case, which does
	 * nothing.
	 */
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_DEL_ORDER_SUCCESS = 2;
	private TextView tvUserGz;
	/**
	 * Raw JSON arrays from the intent extras, replaced in onCreate and possibly null when the
	 * caller omits them.
	 */
	private String listUnUsable = "";
	private String listUsable = "";
	private boolean isPullDown = false;
	private int nowCurrentage = 1;

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:


					break;
				case MSG_DEL_ORDER_SUCCESS:
					showToast("订单删除成功！");

					break;
				// listOrder is cleared before the null checks, so a null entity or null data
				// leaves it empty. Zero items show the default layout with tvLoad hidden and the
				// no-coupon text. Either way, the indicators close 1500 ms later and isPullDown is
				// reset.
				case 10101:
					listOrder.clear();
					if (Utils.isNull(resultCouponEntity)) {
						return;
					}
					if (Utils.isNull(resultCouponEntity.getData())) {
						return;
					}
					listOrder.addAll(resultCouponEntity.getData());
					if (Utils.isEqualsZero(resultCouponEntity.getData().size())) {
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.GONE);
						tvFailure.setText("您还没优惠券~");
					} else {
						rltDefault.setVisibility(View.GONE);
					}
					nowCurrentage = 1;
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lvCouponList.onRefreshComplete();
							lvCouponList.onLoadMoreComplete();
						}
					}, 1500);

					isPullDown = false;
					break;
				case 3:
					break;
				default:
					break;
			}
		}
	};
	/**
	 * usableCoupons holds the usable coupons, and its size marks where unusable rows start in
	 * listOrder. It starts empty, so the boundary is 0 when no usable list is passed.
	 */
	List<MyCouponEntity1> usableCoupons= new ArrayList<MyCouponEntity1>();
	List<MyCouponEntity1> unusableCoupons= new ArrayList<MyCouponEntity1>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_list1);
		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		// Either extra may be absent; initData skips whichever one is null.
		listUnUsable = getIntent().getStringExtra("listUnUsable");
		listUsable = getIntent().getStringExtra("listUsable");
		// initView must run first because initData sets the adapter on lvCouponList and toggles
		// rltDefault.
		initView();
		initData();
	}

	private void initData() {
		// The TypeToken keeps the generic element type, so Gson builds MyCouponEntity1 objects
		// rather than generic maps.
		Gson gson = new Gson();

		// Usable coupons are listed first, followed by the unusable ones
		if (!Utils.isNull(listUsable)) {
			usableCoupons = gson.fromJson(listUsable, new TypeToken<List<MyCouponEntity1>>() {}.getType());
			listOrder.addAll(usableCoupons);

		}
		if (!Utils.isNull(listUnUsable)) {
			unusableCoupons = gson.fromJson(listUnUsable, new TypeToken<List<MyCouponEntity1>>() {}.getType());
			listOrder.addAll(unusableCoupons);
		}
		System.out.println("listOrder="+listOrder.toString());

		mCouponListAdapter = new MyToPayCouponUsedListAdapter(this, (ArrayList<MyCouponEntity1>) listOrder);
		lvCouponList.setAdapter(mCouponListAdapter);
		// The adapter receives the merged list and the usable count. For example, 2 usable coupons
		// and no unusable extra give a listOrder of 2 with a boundary of 2, so both rows are
		// selectable.
		mCouponListAdapter.change((ArrayList<MyCouponEntity1>) listOrder,usableCoupons.size());

		// The empty state shows for a null or zero-length listOrder and is hidden otherwise.
		if (Utils.isNull(listOrder)) {
			rltDefault.setVisibility(View.VISIBLE);
		} else if (Utils.isEqualsZero(listOrder.size())) {
			rltDefault.setVisibility(View.VISIBLE);
		}else {
			rltDefault.setVisibility(View.GONE);
		}
		// The same listener was already set in initView, and setting it again keeps this activity
		// as the handler.
		lvCouponList.setOnItemClickListener(this);

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		lvCouponList = (CustomListView) findViewById(R.id.customListView);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		etRedeemCode = (ClearEditText) findViewById(R.id.etRedeemCode);
		tvDuiHuan = (TextView) findViewById(R.id.tvDuiHuan);
		tvUserGz = (TextView) findViewById(R.id.tvUserGz);
		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

		// Opens WebViewActivity with a title and page address as extras, sliding in from the
		// right.
		tvUserGz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToPayCouponListActivity.this,WebViewActivity.class);
				intent.putExtra("title", "度假宝用户服务协议");
				intent.putExtra("webUrl", "http://static.travel.example/wap/coupon/yhq.html ");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			}
		});

		// The bottom bar opens CouponUsedListActivity, and the click is routed through
		// NoDoubleClickListener's onNoDoubleClick.
		rltBottom.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(ToPayCouponListActivity.this,CouponUsedListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);


			}
		});
		lvCouponList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list header takes position 0
		position = position - 1;
		// Usable coupons were appended first, so index < usableCoupons.size() means usable. For
		// example, with 3 usable and 2 unusable coupons, clicked positions 1 to 3 map to 0 to 2
		// and are returned, while 4 and 5 map to 3 and 4 and only show the toast.
		if (position<usableCoupons.size()) {
			// setResult comes before finish so that the caller receives COUPONID_RESULT_CODE with
			// the coupon id, name and price extras.
			Intent intent = new Intent();
			intent.putExtra("couPonId" , listOrder.get(position).getUserCouponId());
			intent.putExtra("couPonName" , listOrder.get(position).getName());
			intent.putExtra("couPonPrice" , listOrder.get(position).getPrice());
			setResult(constants.COUPONID_RESULT_CODE, intent);
			finish();
		}else {
			// Rows past the usable boundary leave the activity open and only show the toast.
			showToast("该优惠券不能使用");
		}


	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;

			default:
				break;
		}
	}

	public void toOrderDetail(int position, String orderCode,String orderStatus) {



	}

	//立即预订
	public void toBookRoom(ResultOrderListEntity1 order) {
		// The intent is built before the null check, so a null order only shows a toast and starts
		// nothing. baseId, baseName and baseCode are each attached only when not null.
		Intent intent = new Intent(this, BookingHotelRoomActivity.class);
		if(Utils.isNull(order)){
			showToast("订单信息有误,请联系客服");
			return;
		}
		if(!Utils.isNull(order.getBaseId())){ intent.putExtra("baseId",order.getBaseId()); }
		if(!Utils.isNull(order.getBaseName())){ intent.putExtra("baseName",order.getBaseName()); }
		if(!Utils.isNull(order.getBaseCode())){ intent.putExtra("baseCode",order.getBaseCode()); }
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();


	}



	/**
	 * Stores the order number in SelectOrderNo, then opens the confirmation popup.
	 */
	public void toDeleeteOrder(String SelectOrderNo) {
		//删除订单
		this.SelectOrderNo = SelectOrderNo;
		showPopupWindowCenterDelete();

	}

	private String  SelectOrderNo;
	//删除订单dialog
	private void showPopupWindowCenterDelete() {
		// The popup gets itemDelete as its click listener and is centred over the showPop view.
		// setTextView fills in its content line.
		popupWindowCenteReceipt = new PopupWindowCenteReceipt(ToPayCouponListActivity.this, itemDelete);
		setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null , null);
		popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	//点击删除按钮
	private View.OnClickListener itemDelete = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// rltReceipt and rltCancel both just dismiss the popup.
			switch (v.getId()) {
				case R.id.rltReceipt:
					popupWindowCenteReceipt.dismiss();
					break;
				case R.id.rltCancel:
					popupWindowCenteReceipt.dismiss();
					break;
				default:
					break;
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
		return "ActivityListActivityPage";
	}
}
