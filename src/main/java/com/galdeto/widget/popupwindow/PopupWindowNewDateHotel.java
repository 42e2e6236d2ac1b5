/*
 * Builds the full-screen date-picker popup for the hotel list screen. It inflates one layout and
 * fills a seven-column weekday header grid. A sticky-header list shows the caller's dates through
 * its adapter, and the close and confirm views share a single caller-supplied click listener. The
 * caller tells those two clicks apart by comparing the clicked view with the public ivClose and
 * btnOk, and must show the popup itself. A touch released above the panel dismisses it.
 */
package com.galdeto.widget.popupwindow;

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
import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.adapter.newdate.MyNewDateHotelAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PopupWindowNewDateHotel extends PopupWindow {
	private View mMenuView;
	public ImageView ivClose;
	public Button btnOk;
	/**
	 * The constructor parameter of the same name shadows this field, so the adapter gets the
	 * caller's list while this field keeps the empty list created here.
	 */
	public List<DateEntity> dateList = new ArrayList<DateEntity>();
	private StickyListHeadersListView stickyList;
	private MyNewDateHotelAdapter myNewDateAdapter;
	private MyGridView gvWeek;
	private myWeeksAdapter2 myweeksAdapter;
	private MyAddServicesAdapter3 myAddServicesAdapter3;;

	public PopupWindowNewDateHotel(final HotelListActivity context,
			OnClickListener itemsOnClick, List<DateEntity> dateList,
			String startTime, String endTime) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件的View
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);

		// Seven single-character headers, Sunday first; their order fixes which grid column gets
		// which label.
		List<String> weekList = new ArrayList<String>();
		weekList.add("日");
		weekList.add("一");
		weekList.add("二");
		weekList.add("三");
		weekList.add("四");
		weekList.add("五");
		weekList.add("六");
		gvWeek = (MyGridView) mMenuView.findViewById(R.id.gvWeek);
		myweeksAdapter = new myWeeksAdapter2(context, (ArrayList<String>) weekList);
		gvWeek.setAdapter(myweeksAdapter);
		// 取消按钮
		ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
		btnOk = (Button) mMenuView.findViewById(R.id.btnOk);
		stickyList = (StickyListHeadersListView) mMenuView
				.findViewById(R.id.list);
		View footView = inflater.inflate(R.layout.stickylistfootview, null);
		// The footer is added before setAdapter, the order a plain ListView requires on older
		// Android versions.
		stickyList.addFooterView(footView);
		myNewDateAdapter = new MyNewDateHotelAdapter(context, dateList);
		stickyList.setAdapter(myNewDateAdapter);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// Both views share one listener, and the popup never dismisses itself on these clicks, so
		// the listener must call dismiss if closing is wanted.
		btnOk.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This is the panel's top edge in mMenuView coordinates, the same frame as
				// event.getY(), because this listener is attached to mMenuView.
				final int screenHeight = mMenuView.findViewById(
						R.id.pop_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the panel closes it: with the panel top at 600, lifting
					// at y 400 dismisses, while lifting at y 800 leaves it open. Returning true
					// consumes every event, so touches never fall through to views underneath.
					if (y < screenHeight ) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
