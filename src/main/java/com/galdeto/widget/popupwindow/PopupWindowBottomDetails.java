/*
 * Fills a full-screen dimmed popup with a booking's price breakdown: room type and count, room
 * price, a list of add-on services, up to three optional rows for a card, a deposit and an amount
 * still to pay, and a line about holiday points returned. All views are looked up and filled once
 * in the constructor; the class has no other methods, so different figures need a new instance.
 * Releasing a tap above the inner panel dismisses it.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.pop.BaozhengjinBean;
import com.galdeto.entity.yuyue.pop.UsersCardsBeaen;
import com.galdeto.entity.yuyue.pop.WatingForpayBean;
import com.galdeto.ui.WywlPay.PaymentForBookHotelActivity1;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义PopupWindow
 */
public class PopupWindowBottomDetails extends PopupWindow {

	/**
	 * Root of the inflated layout; every other view field is found inside it, and it also carries
	 * the outside-tap listener.
	 */
	private View mMenuView;

	//房型、间数
	private TextView tvHouseType;

	//房间价格
	private TextView tvHousePrice;

	//总计
	private TextView tvAllPrice;

	//卡
	private RelativeLayout rltUserCard;
	/**
	 * Name, discount and voucher texts of the card row; filled only when the card bean is present,
	 * like the matching trios for the deposit and to-pay rows.
	 */
	private TextView tvName1;
	private TextView tvDiscount1;
	private TextView tvVoucher1;

	//保证金
	private RelativeLayout rltDjbMoney;
	private TextView tvName2;
	private TextView tvDiscount2;
	private TextView tvVoucher2;

	//待支付
	private RelativeLayout rltPayMoney;
	private TextView tvName3;
	private TextView tvDiscount3;
	private TextView tvVoucher3;

	//增值服务
	private ListViewForScrollView clvAddService;

	//累计消费金额赠送度假点
	private TextView tvBackWuyou;



	private MyAddServicesAdapter3 myAddServicesAdapter3;

	/**
	 * listAddService must be an ArrayList because of the cast for the adapter; the three beans may
	 * be absent, which hides their rows instead of failing.
	 */
	public PopupWindowBottomDetails(final PaymentForBookHotelActivity1 context, String houseType, String houseNum, String housePrice, final List<AddServiceEntity> listAddService, UsersCardsBeaen  userCartBeaen,
									BaozhengjinBean baozhengjinBean, WatingForpayBean watingForpayBean, String deleaPoints) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_bottom_details, null);

		tvHouseType = (TextView) mMenuView.findViewById(R.id.tvHouseType);

		tvHousePrice = (TextView) mMenuView.findViewById(R.id.tvHousePrice);

		tvAllPrice = (TextView) mMenuView.findViewById(R.id.tvAllPrice);

		//卡
		rltUserCard = (RelativeLayout) mMenuView.findViewById(R.id.rltUserCard);
		tvName1 = (TextView) mMenuView.findViewById(R.id.tvName1);
		tvDiscount1 = (TextView) mMenuView.findViewById(R.id.tvDiscount1);
		tvVoucher1 = (TextView) mMenuView.findViewById(R.id.tvVoucher1);

		//保证金
		rltDjbMoney = (RelativeLayout) mMenuView.findViewById(R.id.rltDjbMoney);
		tvName2 = (TextView) mMenuView.findViewById(R.id.tvName2);
		tvDiscount2 = (TextView) mMenuView.findViewById(R.id.tvDiscount2);
		tvVoucher2 = (TextView) mMenuView.findViewById(R.id.tvVoucher2);

		//待支付
		rltPayMoney = (RelativeLayout) mMenuView.findViewById(R.id.rltPayMoney);
		tvName3 = (TextView) mMenuView.findViewById(R.id.tvName3);
		tvDiscount3 = (TextView) mMenuView.findViewById(R.id.tvDiscount3);
		tvVoucher3 = (TextView) mMenuView.findViewById(R.id.tvVoucher3);

		//增值服务
		clvAddService = (ListViewForScrollView) mMenuView.findViewById(R.id.clvAddService);

		tvBackWuyou = (TextView) mMenuView.findViewById(R.id.tvBackWuyou);

		// Calling toString() here throws NullPointerException if listAddService is null, before
		// any view is filled.
		System.out.println(listAddService.toString());
		myAddServicesAdapter3 = new MyAddServicesAdapter3(context, (ArrayList<AddServiceEntity>) listAddService);
		clvAddService.setAdapter(myAddServicesAdapter3);


		// The middle argument is plain concatenation: houseType "A" and houseNum "2" give "A间*2";
		// the other two strings are passed to Utils.setTextView alongside it.
		Utils.setTextView(tvHouseType,houseType + "间*" + houseNum,"房费(",")");

		Utils.setTextView(tvHousePrice,housePrice,null,null);

		// Each optional row follows the same pattern: shown and filled when Utils.isNull returns
		// false for its bean, otherwise set to GONE so it takes no space in the layout. Unlike the
		// other two rows, the card row takes its label from the bean rather than a fixed string.
		if(!Utils.isNull(userCartBeaen)){
			rltUserCard.setVisibility(View.VISIBLE);
			Utils.setTextView(tvName1,userCartBeaen.getName(),null,null);
			Utils.setTextView(tvDiscount1,userCartBeaen.getQuanyi(),null,null);
			Utils.setTextView(tvVoucher1,userCartBeaen.getVoucher(),null,null);
		}else{
			rltUserCard.setVisibility(View.GONE);
		}

		if(!Utils.isNull(baozhengjinBean)){

			rltDjbMoney.setVisibility(View.VISIBLE);
			Utils.setTextView(tvName2,"度假保证金",null,null);
			Utils.setTextView(tvDiscount2, baozhengjinBean.getQuanyi(),null,null);
			Utils.setTextView(tvVoucher2,baozhengjinBean.getVoucher(),null,null);

		}
		else{
			rltDjbMoney.setVisibility(View.GONE);
		}

		if(!Utils.isNull(watingForpayBean)){
			rltPayMoney.setVisibility(View.VISIBLE);
			Utils.setTextView(tvName3,"待支付",null,null);
			Utils.setTextView(tvDiscount3,watingForpayBean.getQuanyi(),null,null);
			Utils.setTextView(tvVoucher3,watingForpayBean.getVoucher(),null,null);

		}else{
			rltPayMoney.setVisibility(View.GONE);
		}

		Utils.setTextView(tvBackWuyou,deleaPoints,"总计消费金额返","度假点");


		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置PopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置PopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Only the top edge is checked: with the panel's top at 400, a release at y=100
			// dismisses, while any release inside or below the panel does not. Every event is
			// consumed by returning true.
			public boolean onTouch(View v, MotionEvent event) {

				// getTop() is in pop_layout's parent coordinates and event.getY() in mMenuView's,
				// so the test holds while pop_layout sits directly in the root.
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
