/*
 * Builds a full-screen popup that describes a hotel room: breakfast, floor, maximum occupancy,
 * network, bed types, refund or prepay text and, in one form, a facility list. Two constructors
 * fill the same pop_bottom_bedtype_details layout from different sources. One reads a
 * ResultHoteRoomHomeEntity's data, and the other reads a rate plan plus a room's getRoomDetail().
 * Rows are hidden when their source value is null per Utils.isNull; otherwise their TextView is
 * filled. The facility list view is bound to the shared listOrder list, which is cleared, refilled
 * and passed to the adapter's change(). Both constructors end with the same window setup and
 * outside-touch dismissal.
 */
package com.galdeto.widget.popupwindow.fangcan;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.adapter.hotel.MyHouseTypeFacilitysAdapter;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.hotel.RoomFacilityEntity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部向上弹出的对话框并且自带阴影效果
 * 
 */
public class PopupWindowBottomBedTypeDetails extends PopupWindow {
	/**
	 * Root of the inflated layout; the touch handler looks up pop_layout inside it to decide
	 * whether to dismiss.
	 */
	public View mMenuView;
	public RelativeLayout rltShowLv;

	public TextView tvHasNet;
	public TextView tvHasBreakFast;
	public TextView tvRoomFloor;
	public TextView tvMaxPerson;
	public TextView tvBedTypes;
	private TextView tvRefundRules;
	public TextView tvUseRules;
	public ImageView ivClose;
	public ListViewForScrollView lvFacility;

	private LinearLayout lytHasNet;
	private LinearLayout lytBreakFast;
	private LinearLayout lytRoomFloor;
	private LinearLayout lytMaxPerson;
	private LinearLayout lytBedType, lytTuiGz;

	private RelativeLayout rltTkgz;
	/**
	 * Bound to listOrder in both constructors; only the first constructor refreshes it via
	 * change() after copying facilities in.
	 */
	public MyHouseTypeFacilitysAdapter myHouseTypeBookNewAdapter;
	public MyAddServicesAdapter3 myAddServicesAdapter3;
	/**
	 * Built by the first constructor as "|" plus each kept bed type's getBedWith(), e.g.
	 * "|King|Twin"; the second constructor leaves it as "".
	 */
	public String bedWith = "";
	/**
	 * Backing list of the facility adapter; it must remain an ArrayList because it is cast to one
	 * whenever it is handed to the adapter.
	 */
	List<RoomFacilityEntity> listOrder = new ArrayList<RoomFacilityEntity>();

	/**
	 * Fills the popup from entity.getData(): the breakfast flag, floor, maximum persons, network,
	 * bed types, refund rules (shown in tvUseRules) and facilities, which also make rltShowLv
	 * visible and clickable.
	 */
	@SuppressWarnings("deprecation")
	public PopupWindowBottomBedTypeDetails(Activity context, OnClickListener itemsOnClick, ResultHoteRoomHomeEntity entity) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_bedtype_details, null);

		tvHasNet = (TextView) mMenuView.findViewById(R.id.tvHasNet);
		tvHasBreakFast = (TextView) mMenuView.findViewById(R.id.tvHasBreakFast);
		tvRoomFloor = (TextView) mMenuView.findViewById(R.id.tvRoomFloor);
		tvMaxPerson = (TextView) mMenuView.findViewById(R.id.tvMaxPerson);
		tvBedTypes = (TextView) mMenuView.findViewById(R.id.tvBedTypes);
		lvFacility = (ListViewForScrollView) mMenuView.findViewById(R.id.lvFacility);

		rltShowLv = (RelativeLayout) mMenuView.findViewById(R.id.rltShowLv);
		tvUseRules = (TextView) mMenuView.findViewById(R.id.tvUseRules);
		lytHasNet = (LinearLayout) mMenuView.findViewById(R.id.lytHasNet);
		lytBreakFast = (LinearLayout) mMenuView.findViewById(R.id.lytBreakFast);
		lytRoomFloor = (LinearLayout) mMenuView.findViewById(R.id.lytRoomFloor);
		lytMaxPerson = (LinearLayout) mMenuView.findViewById(R.id.lytMaxPerson);
		lytBedType = (LinearLayout) mMenuView.findViewById(R.id.lytBedType);

		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);

		// The adapter is attached to the still-empty listOrder before the null checks, so the list
		// view is bound even when the constructor returns early.
		myHouseTypeBookNewAdapter = new MyHouseTypeFacilitysAdapter(context,
				(ArrayList<RoomFacilityEntity>) listOrder);
		lvFacility.setAdapter(myHouseTypeBookNewAdapter);

		// On a null entity or null data the constructor returns here, before the content view,
		// size, background, listeners and touch handler below are set.
		if (Utils.isNull(entity)) {
			return;
		}
		if (Utils.isNull(entity.getData())) {
			return;
		}

		// Only the exact string "T" counts as breakfast included (含); null or any other value
		// shows 不含.
		if ("T".equals(entity.getData().getIsBreakFast())) {
			Utils.setTextView(tvHasBreakFast, "含", null, null);
		} else {
			Utils.setTextView(tvHasBreakFast, "不含", null, null);
		}

		Utils.setTextView(tvRoomFloor, entity.getData().getRoomFloor(), null, null);

		Utils.setTextView(tvMaxPerson, entity.getData().getMaxPerson(), null, "人");

		Utils.setTextView(tvHasNet, entity.getData().getHasNet(), null, null);

		// str collects the display text and bedWith the "|"-joined names. An entry is kept only
		// when both getBedSize() and getBedWith() are non-null per Utils.isNull. For example,
		// entries (King, 1) and (Twin, 2) give str "King 1张  Twin 2张  " and bedWith "|King|Twin",
		// while an entry missing its size is skipped entirely.
		String str = "";
		bedWith = "";
		if (!Utils.isNull(entity.getData().getBedTypes())) {
			if (!Utils.isEqualsZero(entity.getData().getBedTypes().size())) {
				for (int i = 0; i < entity.getData().getBedTypes().size(); i++) {
					if (!Utils.isNull((entity.getData().getBedTypes().get(i))
							.getBedSize()) && !Utils.isNull(entity.getData().getBedTypes()
									.get(i).getBedWith())) {
						str = str
								+ entity.getData().getBedTypes().get(i).getBedWith()
								+ " "
								+ entity.getData().getBedTypes().get(i)
										.getBedSize() + "张" + "  ";
						bedWith = bedWith + "|"
								+ entity.getData().getBedTypes().get(i)
										.getBedWith();
					}
				}
			}
		}

		if (Utils.isNull(str)) {
			lytBedType.setVisibility(View.GONE);
		} else {
			lytBedType.setVisibility(View.VISIBLE);
			Utils.setTextView(tvBedTypes, str, null, null);
		}
		// The breakfast row is shown whenever getIsBreakFast() is non-null, whether or not it is
		// "T"; tvHasBreakFast already holds 含 or 不含 from above.
		if (Utils.isNull(entity.getData().getIsBreakFast())) {
			lytBreakFast.setVisibility(View.GONE);
		} else {
			if (entity.getData().getIsBreakFast().equals("T")) {
				lytBreakFast.setVisibility(View.VISIBLE);
			} else {
				lytBreakFast.setVisibility(View.VISIBLE);
			}
		}
		if (Utils.isNull(entity.getData().getRoomFloor())) {
			lytRoomFloor.setVisibility(View.GONE);
		} else {
			lytRoomFloor.setVisibility(View.VISIBLE);
		}
		if (Utils.isNull(entity.getData().getMaxPerson())) {
			lytMaxPerson.setVisibility(View.GONE);
		} else {
			lytMaxPerson.setVisibility(View.VISIBLE);
		}
		if (Utils.isNull(entity.getData().getHasNet())) {
			lytHasNet.setVisibility(View.GONE);
		} else {
			lytHasNet.setVisibility(View.VISIBLE);
		}

		// In this constructor the refund rules go into tvUseRules; tvRefundRules and lytTuiGz are
		// used only by the second constructor.
		Utils.setTextView(tvUseRules, entity.getData().getRefundRules(), null, null);

		// listOrder is cleared and refilled from getFacilitys(), then change() passes it back to
		// the adapter; a null list leaves listOrder untouched.
		if (!Utils.isNull(entity.getData().getFacilitys())) {
			listOrder.clear();
			if (!Utils.isEqualsZero(entity.getData().getFacilitys().size())) {
				listOrder.addAll(entity.getData().getFacilitys());
				myHouseTypeBookNewAdapter.change((ArrayList<RoomFacilityEntity>) listOrder);
			}
		}
		// rltShowLv's visibility depends only on getFacilitys() being non-null, so a non-null but
		// empty list still shows it.
		if (!Utils.isNull(entity.getData().getFacilitys())) {
			rltShowLv.setVisibility(View.VISIBLE);
			listOrder.clear();
			if (!Utils.isEqualsZero(entity.getData().getFacilitys().size())) {
				listOrder.addAll(entity.getData().getFacilitys());
				myHouseTypeBookNewAdapter.change((ArrayList<RoomFacilityEntity>) listOrder);
			}
		} else {
			rltShowLv.setVisibility(View.GONE);
		}

		// 设置按钮监听
		rltShowLv.setOnClickListener(itemsOnClick);
		// rltShowLv and ivClose share itemsOnClick, so the caller tells them apart by view id.
		ivClose.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top within mMenuView is compared with the touch's y in the same
				// space. With the panel at 700 px, a release at y=500 dismisses and one at y=800
				// does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes the full gesture, so ACTION_UP always reaches this
				// check.
				return true;
			}
		});
	}

	/**
	 * Fills the popup from button.getRoomDetail() and the rate plan data. button and its
	 * getRoomDetail() must be non-null because every row check dereferences them unguarded, and
	 * data must be non-null because getPrepayDesc() is always read.
	 */
	@SuppressWarnings("deprecation")
	public PopupWindowBottomBedTypeDetails(Activity context, OnClickListener itemsOnClick,
			ResultHotelHomeEntityRoomsRatePlan data, ResultHotelHomeEntityRooms button) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_bedtype_details, null);

		tvHasNet = (TextView) mMenuView.findViewById(R.id.tvHasNet);
		tvHasBreakFast = (TextView) mMenuView.findViewById(R.id.tvHasBreakFast);
		tvRoomFloor = (TextView) mMenuView.findViewById(R.id.tvRoomFloor);
		tvMaxPerson = (TextView) mMenuView.findViewById(R.id.tvMaxPerson);
		tvBedTypes = (TextView) mMenuView.findViewById(R.id.tvBedTypes);
		lvFacility = (ListViewForScrollView) mMenuView.findViewById(R.id.lvFacility);

		rltShowLv = (RelativeLayout) mMenuView.findViewById(R.id.rltShowLv);
		tvUseRules = (TextView) mMenuView.findViewById(R.id.tvUseRules);
		lytHasNet = (LinearLayout) mMenuView.findViewById(R.id.lytHasNet);
		lytBreakFast = (LinearLayout) mMenuView.findViewById(R.id.lytBreakFast);
		lytRoomFloor = (LinearLayout) mMenuView.findViewById(R.id.lytRoomFloor);
		lytMaxPerson = (LinearLayout) mMenuView.findViewById(R.id.lytMaxPerson);
		lytBedType = (LinearLayout) mMenuView.findViewById(R.id.lytBedType);
		lytTuiGz = (LinearLayout) mMenuView.findViewById(R.id.lytTuiGz);
		tvRefundRules = (TextView) mMenuView.findViewById(R.id.tvRefundRules);
		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);

		// In this form listOrder stays empty, rltShowLv is hidden further down and rltTkgz is
		// hidden right away, so neither the facility list nor that section ever shows.
		myHouseTypeBookNewAdapter = new MyHouseTypeFacilitysAdapter(context,
				(ArrayList<RoomFacilityEntity>) listOrder);
		lvFacility.setAdapter(myHouseTypeBookNewAdapter);

		rltTkgz = (RelativeLayout) mMenuView.findViewById(R.id.rltTkgz);
		rltTkgz.setVisibility(View.GONE);

		// The row's visibility follows the room detail's breakfast value, but the text shown is
		// the rate plan's name.
		if (Utils.isNull(button.getRoomDetail().getBreakfast())) {
			lytBreakFast.setVisibility(View.GONE);
		} else {
			Utils.setTextView(tvHasBreakFast, data.getRatePlanName(), null, null);
			lytBreakFast.setVisibility(View.VISIBLE);
		}

		if (Utils.isNull(button.getRoomDetail().getFloor())) {
			lytRoomFloor.setVisibility(View.GONE);
		} else {
			Utils.setTextView(tvRoomFloor, button.getRoomDetail().getFloor(), null,
					null);
			lytRoomFloor.setVisibility(View.VISIBLE);
		}

		if (Utils.isNull(button.getRoomDetail().getCapcity())) {
			lytMaxPerson.setVisibility(View.GONE);
		} else {
			// Capacity gets the same "人" trailing argument that the first constructor uses for
			// maximum persons.
			Utils.setTextView(tvMaxPerson, button.getRoomDetail().getCapcity(), null,
					"人");
			lytMaxPerson.setVisibility(View.VISIBLE);
		}

		if (Utils.isNull(button.getRoomDetail().getBroadNet())) {
			lytHasNet.setVisibility(View.GONE);
		} else {
			Utils.setTextView(tvHasNet, button.getRoomDetail().getBroadNet(), null,
					null);
			lytHasNet.setVisibility(View.VISIBLE);
		}

		if (!Utils.isNull(button.getRoomDetail().getBedType())) {
			lytBedType.setVisibility(View.VISIBLE);
			Utils.setTextView(tvBedTypes, button.getRoomDetail().getBedType(), null,
					null);
		} else {
			lytBedType.setVisibility(View.GONE);
		}

		// A non-null prepay description fills tvRefundRules and shows lytTuiGz; otherwise that row
		// is hidden.
		if (!Utils.isNull(data.getPrepayDesc())) {
			lytTuiGz.setVisibility(View.VISIBLE);
			Utils.setTextView(tvRefundRules, data.getPrepayDesc(), null, null);
		} else {
			lytTuiGz.setVisibility(View.GONE);
		}

		// Only ivClose gets itemsOnClick here; rltShowLv is hidden and receives no listener.
		rltShowLv.setVisibility(View.GONE);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// This is the same outside-touch rule as the first constructor: a release above
				// pop_layout's top dismisses. With the top at 650 px, y=300 dismisses and y=660
				// does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
