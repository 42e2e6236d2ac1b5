/*
 * Shows the same full-screen date-picker popup as the hotel variant, but for the season booking
 * screen, with a season-specific adapter feeding the sticky-header date list. The constructor
 * inflates the shared layout and fills the weekday header grid. It routes the close and confirm
 * views to one caller listener, then configures the window as a dimmed, focusable full-screen
 * overlay. The caller distinguishes clicks through the public ivClose and btnOk and is responsible
 * for showing the popup. A release above the panel dismisses it.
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
import com.galdeto.adapter.season.MyNewDateSeasonAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PopupWindowNewDateSeason extends PopupWindow {
	private View mMenuView;
	public ImageView ivClose;
	public Button btnOk;
	/**
	 * The constructor's dateList parameter shadows this field, so the season adapter receives the
	 * caller's list and this field stays the empty list created here.
	 */
	public List<DateEntity> dateList = new ArrayList<DateEntity>();
	private StickyListHeadersListView stickyList;
	private MyNewDateSeasonAdapter myNewDateAdapter;
	private MyGridView gvWeek;
	private myWeeksAdapter2 myweeksAdapter;
	private MyAddServicesAdapter3 myAddServicesAdapter3;;

	public PopupWindowNewDateSeason(final BookingHotelRoomForSeasonActivity context,
			OnClickListener itemsOnClick, List<DateEntity> dateList,
			String startTime, String endTime) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件的View
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);

		// Seven one-character column headers starting with Sunday; changing their order changes
		// which column each label sits over.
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
		// The footer must go in before setAdapter, as a plain ListView demanded on older Android
		// releases.
		stickyList.addFooterView(footView);
		myNewDateAdapter = new MyNewDateSeasonAdapter(context, dateList);
		stickyList.setAdapter(myNewDateAdapter);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// The close and confirm views share one listener; nothing here dismisses the popup on
		// those clicks, so the caller's listener has to.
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
				// This reads pop_layout's top edge relative to mMenuView, the view this listener
				// is attached to, so it is directly comparable with event.getY().
				final int screenHeight = mMenuView.findViewById(
						R.id.pop_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// For example, with the panel starting at y 600, a finger lifted at y 350
					// dismisses, but one lifted at y 700 does not. Every event is consumed by the
					// return of true.
					if (y < screenHeight ) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
