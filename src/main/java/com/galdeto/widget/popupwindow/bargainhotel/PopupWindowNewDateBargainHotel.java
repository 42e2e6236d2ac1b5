/*
 * Builds a full-screen date picker popup for BargainHotelHome: a grid with a Sunday-first weekday
 * header sits above a sticky-header list of the caller's DateEntity items. The constructor does
 * all setup. It fills the weekday grid from a fixed seven-label list, gives the date list a footer
 * and MyNewDateBargainHotelAdapter, and hands ivClose and btnOk to the caller's listener. A touch
 * released on the dimmed area above pop_layout dismisses the window.
 */
package com.galdeto.widget.popupwindow.bargainhotel;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galdeto.adapter.MyAddServicesAdapter3;
import com.galdeto.adapter.bargain.MyNewDateBargainHotelAdapter;
import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PopupWindowNewDateBargainHotel extends PopupWindow {
	private View mMenuView;
	public List<DateEntity> dateList = new ArrayList<DateEntity>();
	public ImageView ivClose;
	public Button btnOk;
	private StickyListHeadersListView stickyList;
	private MyAddServicesAdapter3 myAddServicesAdapter3;
	private myWeeksAdapter2 myweeksAdapter;
	private MyGridView gvWeek;

	private MyNewDateBargainHotelAdapter myNewDateAdapter;

	@SuppressWarnings("deprecation")
	public PopupWindowNewDateBargainHotel(BargainHotelHome context, OnClickListener itemsOnClick, List<DateEntity> dateLists,
			String serviceType, String serviceType2) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);
		// The seven labels run from Sunday (日) to Saturday (六) in display order. strs is built as
		// an ArrayList so the cast in the adapter call below succeeds.
		List<String> strs = new ArrayList<String>();
		strs.add("日");
		strs.add("一");
		strs.add("二");
		strs.add("三");
		strs.add("四");
		strs.add("五");
		strs.add("六");
		gvWeek = (MyGridView) mMenuView.findViewById(R.id.gvWeek);
		myweeksAdapter = new myWeeksAdapter2(context, (ArrayList<String>) strs);
		gvWeek.setAdapter(myweeksAdapter);
		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
		btnOk = (Button) mMenuView.findViewById(R.id.btnOk);
		stickyList = (StickyListHeadersListView) mMenuView.findViewById(R.id.list);

		// The footer is added before setAdapter, the order that ListView-based lists on older
		// platforms require; keep the two calls in this order.
		View view = inflater.inflate(R.layout.stickylistfootview, null);
		stickyList.addFooterView(view);
		// The adapter receives the caller's dateLists directly; the public dateList field is not
		// involved in this call.
		myNewDateAdapter = new MyNewDateBargainHotelAdapter(context, dateLists);
		stickyList.setAdapter(myNewDateAdapter);

		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// ivClose and btnOk share itemsOnClick, so the caller distinguishes closing from
		// confirming by view id.
		btnOk.setOnClickListener(itemsOnClick);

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

				// getTop() gives pop_layout's offset within mMenuView, matching event.getY()'s
				// coordinates. If the panel starts at 400 px, a release at y=250 dismisses and one
				// at y=420 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the whole gesture from DOWN onward, which is what lets the
				// ACTION_UP check run.
				return true;
			}
		});
	}

}
