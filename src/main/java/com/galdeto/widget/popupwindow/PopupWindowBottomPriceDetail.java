/*
 * Builds a bottom popup that itemises a hotel order's price: a list of nightly rates fed by
 * HotelNightlyRatesAdapter, plus rows for each payment and deduction source. The constructor
 * inflates pop_bottom_price_details and looks up every view into fields. When an order is given,
 * it then calls setPayDetail to write amounts and show or hide rows, and only after that installs
 * the view as the window content. setPayDetail fills text first and decides visibility afterwards,
 * and isZeroOrMissing backs the check that hides the deductions title. A touch listener on the
 * root view dismisses the window when a touch is released above the pop_layout panel.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowBottomPriceDetail extends PopupWindow {

	/**
	 * Root of the inflated layout; every other view field is looked up inside it, and the touch
	 * listener reads pop_layout from it on each event.
	 */
	private View mMenuView;
	public ImageView ivClose;
	public ListViewForScrollView lvNightlyRates;

	private HotelNightlyRatesAdapter hotelNightlyRatesAdapter;

	private RelativeLayout rytShareAcc;// 旅居卡支付信息
	private TextView tvShareAccAmount;// 旅居卡支付点数
	private TextView tvShareAccAmount1;// 旅居卡支付金额
	private TextView tvTwoPointPrice;// 小计金额
	private TextView tvTwoPrice;// 小计
	private TextView tvTravelCard;// 旅居卡
	private TextView tvHoliday;// 业主暑期积分
	private TextView tvCardType;// 右上角卡片类型
	private TextView tvCardPoint; // 旅居卡支付点数
	private TextView tvHolidayPoint;// 业主宝金额
	private RelativeLayout rytCardTape;// 卡片类型
	private RelativeLayout rytHoliday;// 暑期积分
	private RelativeLayout rytLvjuCard;// 旅居卡支付点数
	private RelativeLayout rytDingQI;// 定期支付
	private RelativeLayout rytWuyou;// 无忧支付
	private TextView tvCash;// 现金支付金额
	private TextView tvPayablePoint;// 点数
	private TextView tvPayablePoint2;// 现金券
	private TextView tvPayableFixPrice;// 定期
	private TextView tvPayableFixPrice2;// 定期抵扣多少
	private TextView tvPayableWuyou;// 无忧点数
	private TextView tvWuyou;// 无忧抵扣多少
	private TextView tvPayMethod; // 支付方式

	// Wuyou Card
	private RelativeLayout rltWuYouCardDetail;// 无忧卡布局
	private TextView tvWuYouCardVoucherDetail;// 代金券
	private TextView tvWuYouCardAmountsDetail;// 代金券抵扣金额

	private RelativeLayout rytCash;// 现金支付
	private TextView tvCash2;// 抵扣多少现金

	private TextView tvCardKinds;// 卡种（新增卡券支付显示）

	private TextView fixName;// 定期卡名称（新增卡券支付显示）
	private TextView couponAmount1;// 定期卡优惠（新增卡券支付显示）
	private TextView couponAmount2;// 定期卡抵扣（新增卡券支付显示）
	private RelativeLayout rytCoupon;// 定期卡支付显示（新增卡券支付显示）

	private TextView cashAmount1;// 现金卡优惠（新增卡券支付显示）
	private TextView cashAmount2;// 现金卡抵扣（新增卡券支付显示）
	private RelativeLayout rytCashPackage;// 现金卡支付（新增卡券支付显示）
	/**
	 * Header over the deduction rows; setPayDetail hides it when all five of the deduction amounts
	 * it checks are zero or missing.
	 */
	private RelativeLayout rytTitle;

	/**
	 * itemsOnClick is attached only to ivClose, so closing through that icon depends on what the
	 * caller's listener does.
	 */
	public PopupWindowBottomPriceDetail(Activity context,
			OnClickListener itemsOnClick, List<HotelNightlyRates> data,
			String citySN, ResultLiveOrderDataOEntity order) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_price_details, null);

		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
		ivClose.setOnClickListener(itemsOnClick);
		lvNightlyRates = (ListViewForScrollView) mMenuView
				.findViewById(R.id.lvNightlyRates);
		// data must really be an ArrayList, because it is cast to one for the adapter and any
		// other List type throws ClassCastException.
		hotelNightlyRatesAdapter = new HotelNightlyRatesAdapter(context,
				(ArrayList<HotelNightlyRates>) data, citySN);
		lvNightlyRates.setAdapter(hotelNightlyRatesAdapter);
		rytShareAcc = (RelativeLayout) mMenuView.findViewById(R.id.rytShareAcc);
		tvShareAccAmount = (TextView) mMenuView
				.findViewById(R.id.tvShareAccAmount);
		tvShareAccAmount1 = (TextView) mMenuView
				.findViewById(R.id.tvShareAccAmount1);
		tvTwoPointPrice = (TextView) mMenuView
				.findViewById(R.id.tvTwoPointPrice);
		tvTwoPrice = (TextView) mMenuView.findViewById(R.id.tvTwoPrice);
		tvTravelCard = (TextView) mMenuView.findViewById(R.id.tvTravelCard);
		tvHoliday = (TextView) mMenuView.findViewById(R.id.tvHoliday);
		tvCardType = (TextView) mMenuView.findViewById(R.id.tvCardType);
		tvCardPoint = (TextView) mMenuView.findViewById(R.id.tvCardPoint);
		tvHolidayPoint = (TextView) mMenuView.findViewById(R.id.tvHolidayPoint);
		rytCardTape = (RelativeLayout) mMenuView.findViewById(R.id.rytCardTape);
		rytHoliday = (RelativeLayout) mMenuView.findViewById(R.id.rytHoliday);
		rytLvjuCard = (RelativeLayout) mMenuView.findViewById(R.id.rytLvjuCard);
		rytDingQI = (RelativeLayout) mMenuView.findViewById(R.id.rytDingQI);
		rytWuyou = (RelativeLayout) mMenuView.findViewById(R.id.rytWuyou);
		tvCash = (TextView) mMenuView.findViewById(R.id.tvCash);
		tvPayablePoint = (TextView) mMenuView.findViewById(R.id.tvPayablePoint);
		tvPayablePoint2 = (TextView) mMenuView
				.findViewById(R.id.tvPayablePoint2);
		tvPayableFixPrice = (TextView) mMenuView
				.findViewById(R.id.tvPayableFixPrice);
		tvPayableFixPrice2 = (TextView) mMenuView
				.findViewById(R.id.tvPayableFixPrice2);
		tvPayableWuyou = (TextView) mMenuView.findViewById(R.id.tvPayableWuyou);
		tvWuyou = (TextView) mMenuView.findViewById(R.id.tvWuyou);
		tvPayMethod = (TextView) mMenuView.findViewById(R.id.tvPayMethod);

		rltWuYouCardDetail = (RelativeLayout) mMenuView
				.findViewById(R.id.rltWuYouCardDetail);
		tvWuYouCardVoucherDetail = (TextView) mMenuView
				.findViewById(R.id.tvWuYouCardVoucherDetail);
		tvWuYouCardAmountsDetail = (TextView) mMenuView
				.findViewById(R.id.tvWuYouCardAmountsDetail);

		rytCash = (RelativeLayout) mMenuView.findViewById(R.id.rytCash);
		tvCash2 = (TextView) mMenuView.findViewById(R.id.tvCash2);
		tvCardKinds = (TextView) mMenuView.findViewById(R.id.tvCardKinds);
		fixName = (TextView) mMenuView.findViewById(R.id.fixName);
		couponAmount1 = (TextView) mMenuView.findViewById(R.id.couponAmount1);
		couponAmount2 = (TextView) mMenuView.findViewById(R.id.couponAmount2);
		rytCoupon = (RelativeLayout) mMenuView.findViewById(R.id.rytCoupon);
		cashAmount1 = (TextView) mMenuView.findViewById(R.id.cashAmount1);
		cashAmount2 = (TextView) mMenuView.findViewById(R.id.cashAmount2);
		rytCashPackage = (RelativeLayout) mMenuView
				.findViewById(R.id.rytCashPackage);

		rytTitle = (RelativeLayout) mMenuView.findViewById(R.id.rytTitle);

		// Without an order no amounts are written and every row keeps the text and visibility set
		// in the layout file; setPayDetail runs before setContentView, so the content is filled
		// before the caller can show the window.
		if (!Utils.isNull(order)) {
			setPayDetail(order);
		}
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A release whose y is less than pop_layout's top lies in the dimmed area above
				// the panel and dismisses the window; for example, with the panel top at 900 px,
				// releasing at y 400 dismisses and releasing at 1000 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every event is consumed, including ACTION_DOWN, which keeps the later ACTION_UP
				// of the same gesture arriving at this listener.
				return true;
			}
		});

	}

	/**
	 * The string amounts fed to Double.parseDouble must be numeric; a NumberFormatException is not
	 * caught here and would propagate out of the constructor.
	 */
	private void setPayDetail(ResultLiveOrderDataOEntity info) {
		// tvCash2 and tvCash both receive getPayablePrice, and tvHoliday and tvHolidayPoint both
		// receive getPayableDjb, so each pair shows the same value.
		Utils.setTextView(tvCash2, info.getPayablePrice(), "-¥", null);// 现金支付
		Utils.setTextView(tvPayablePoint, info.getPayablePoint(), "-", "点");// 旅居卡点数
		Utils.setTextView(tvHoliday, info.getPayableDjb(), "-¥", null);// 业主宝积分
		Utils.setTextView(tvHolidayPoint, info.getPayableDjb(), "-¥", null);// 业主宝积分
		Utils.setTextView(tvCash, info.getPayablePrice(), "-¥", null);// 现金支付
		Utils.setTextView(tvPayablePoint2, info.getVoucherPrice(), "抵", "元");// 现金券

		Utils.setTextView(tvPayableFixPrice, info.getPayableFixPrice(), "-¥", null);// 定期支付

		// 无忧卡
		if (info.getConsumeCardAmount() != null
				&& info.getConsumeCardAmountAs() != null) {
			if (Double.parseDouble(info.getConsumeCardAmount()) > 0
					&& Double.parseDouble(info.getConsumeCardAmountAs()) > 0) {

				Utils.setTextView(tvWuYouCardVoucherDetail,
						info.getConsumeCardAmount(), "-¥", null);// 无忧卡支付
				Utils.setTextView(tvWuYouCardAmountsDetail,
						info.getConsumeCardAmountAs(), "抵", "元");// 无忧卡抵
			} else {
				rltWuYouCardDetail.setVisibility(View.GONE);
			}

		} else
			rltWuYouCardDetail.setVisibility(View.GONE);

		// A missing or zero fixed-term amount hides the row. Any other value, negatives included,
		// shows it and repeats the amount in tvPayableFixPrice2, passing "¥" where
		// tvPayableFixPrice above got "-¥".
		if (!Utils.isNull(info.getPayableFixPrice())) {
			if (Double.parseDouble(info.getPayableFixPrice()) != 0.0) {
				rytDingQI.setVisibility(View.VISIBLE);
				tvPayableFixPrice2.setVisibility(View.VISIBLE);
				Utils.setTextView(tvPayableFixPrice2, info.getPayableFixPrice(), "¥", null);// 定期
			} else
				rytDingQI.setVisibility(View.GONE);
		} else
			rytDingQI.setVisibility(View.GONE);

		// Same rule for the cash-card row: "0" or "0.00" parses to 0.0 and hides it, while "12.5"
		// shows it and writes the value to cashAmount2.
		if (!Utils.isNull(info.getPayableCash())) {
			if (Double.parseDouble(info.getPayableCash()) != 0.0) {
				rytCashPackage.setVisibility(View.VISIBLE);
				Utils.setTextView(cashAmount2, info.getPayableCash(), "¥", null);// 现金卡
			} else
				rytCashPackage.setVisibility(View.GONE);
		} else
			rytCashPackage.setVisibility(View.GONE);

		// Visibility is decided by getPayableLvjuPoint, while the second line shows
		// getPaymentLvjuPoint, a separate field.
		if (!Utils.isNull(info.getPayableLvjuPoint())) {
			if (Double.parseDouble(info.getPayableLvjuPoint()) != 0.0) {
				rytShareAcc.setVisibility(View.VISIBLE);
				Utils.setTextView(tvShareAccAmount, info.getPayableLvjuPoint(),
						"-", "旅居点");// 旅居卡支付点数
				Utils.setTextView(tvShareAccAmount1,
						info.getPaymentLvjuPoint(), "-¥", null);// 旅居卡支付现金
			} else
				rytShareAcc.setVisibility(View.GONE);
		} else
			rytShareAcc.setVisibility(View.GONE);

		Utils.setTextView(tvPayableWuyou, info.getPayableWuyou(), "-", "点");// 无忧点数
		Utils.setTextView(tvWuyou, info.getWuyou(), "-¥", null);// 无忧
		// Both coupon views show the same getCouponAmount value, and neither they nor fixName get
		// any leading text beyond an empty string.
		Utils.setTextView(fixName, info.getFixName(), "", null);// 定期名称
		Utils.setTextView(couponAmount1, info.getCouponAmount(), "", null);// 定期卡优惠
		Utils.setTextView(couponAmount2, info.getCouponAmount(), "", null);// 定期卡抵扣

		// The holiday and wuyou rows follow one rule: missing or exactly zero hides the row, and
		// anything else shows it.
		if(!Utils.isNull(info.getPayableDjb())){
			if (Double.parseDouble(info.getPayableDjb()) == 0.0) {// 业主暑期积分
				rytHoliday.setVisibility(View.GONE);
			} else
				rytHoliday.setVisibility(View.VISIBLE);
		}else
			rytHoliday.setVisibility(View.GONE);
		
		if(!Utils.isNull(info.getWuyou())){
			if (Double.parseDouble(info.getWuyou()) == 0.0) {// 无忧
				rytWuyou.setVisibility(View.GONE);
			} else
				rytWuyou.setVisibility(View.VISIBLE);
		}else
			rytWuyou.setVisibility(View.GONE);

		// getPayablePoint is compared with == 0 instead of being parsed, so here it is a number,
		// unlike the string amounts above.
		if(!Utils.isNull(info.getPayablePoint())){
			if (info.getPayablePoint() == 0) {// 旅居卡点数
				rytLvjuCard.setVisibility(View.GONE);
			} else
				rytLvjuCard.setVisibility(View.VISIBLE);
		}else
			rytLvjuCard.setVisibility(View.GONE);

		// This compares the raw string with "0.0": "0.0" hides the row, while "0" or "0.00" show
		// it; a missing amount leaves the row as the layout declares.
		if(!Utils.isNull(info.getCouponAmount())){
			if (info.getCouponAmount().equals("0.0"))
				rytCoupon.setVisibility(View.GONE);
			else
				rytCoupon.setVisibility(View.VISIBLE);
		}
		

		// Three known pay method codes map to display names, and any other code not caught by
		// Utils.isNull falls back to the generic third-party label; a missing code leaves
		// tvPayMethod unchanged.
		if (!Utils.isNull(info.getPayMethod())) {
			if ("alipay".equals(info.getPayMethod())) {
				Utils.setTextView(tvPayMethod, "支付宝支付", null, null);
			} else if ("wechatpay".equals(info.getPayMethod())) {
				Utils.setTextView(tvPayMethod, "微信支付", null, null);
			} else if ("unionpay".equals(info.getPayMethod())) {
				Utils.setTextView(tvPayMethod, "银联支付", null, null);
			} else {
				Utils.setTextView(tvPayMethod, "第三方支付", null, null);
			}
		}
		// 各项抵扣都为0时隐藏标题
		if (isZeroOrMissing(info.getPayableDjb())
				&& isZeroOrMissing(info.getPayableFixPrice())
				&& isZeroOrMissing(info.getPayableWuyou())
				&& isZeroOrMissing(info.getVoucherPrice())
				&& isZeroOrMissing(info.getPayableCash())) {
			// Only these five amounts decide the header, so a non-zero getPayableLvjuPoint alone
			// does not keep it visible.
			rytTitle.setVisibility(View.GONE);
		} else
			rytTitle.setVisibility(View.VISIBLE);

		// The order total goes in with no leading argument and "元" as the trailing one.
		Utils.setTextView(tvTwoPointPrice, info.getOrderPrice(), null, "元");

		// getPayStatus must not be null because equals is called on it. A pending order hides the
		// cash row whatever the price; otherwise a payable price of exactly 0.0 hides it.
		if (info.getPayStatus().equals("pending"))
			rytCash.setVisibility(View.GONE);
		else if (info.getPayablePrice() == 0.0)
			rytCash.setVisibility(View.GONE);
		else
			rytCash.setVisibility(View.VISIBLE);

		// Any card type other than "owner" is labelled as a travel card; a missing type leaves
		// tvCardKinds as the layout sets it.
		if (!Utils.isNull(info.getCardType())) {
			if (info.getCardType().equals("owner")) {
				tvCardKinds.setText("业主卡");
			} else
				tvCardKinds.setText("旅居卡");
		}

	}

	/**
	 * A value counts as absent when Utils.isNull says so; otherwise it is parsed, so "0" and
	 * "0.00" both count as zero, while "abc" throws NumberFormatException.
	 */
	private static boolean isZeroOrMissing(String amount) {
		return Utils.isNull(amount) || Double.parseDouble(amount) == 0.0;
	}

}
