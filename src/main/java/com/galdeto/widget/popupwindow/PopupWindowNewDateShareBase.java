/*
 * Builds a full-screen date-picker popup for two screens, each with its own constructor. Both
 * constructors inflate the same layout and build the same weekday header grid. They wire close and
 * confirm to one caller listener and set up a dimmed, focusable full-screen window with
 * dismiss-above-panel touch handling. They differ only in the adapter placed on the sticky-header
 * list: the share-base screen uses one adapter type, the bargain hotel screen another. Only one of
 * the two adapter fields is ever assigned per instance, so the other stays null. The caller shows
 * the popup and tells the clicks apart through the public ivClose and btnOk.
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

import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.adapter.newdate.MyNewDateBargainAdapter;
import com.galdeto.adapter.newdate.MyNewDateShareBaseAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PopupWindowNewDateShareBase extends PopupWindow {
	private View mMenuView;
	public ImageView ivClose;
	public Button btnOk;
	/**
	 * Both constructors declare a dateList parameter that shadows this field, so the adapters get
	 * the caller's list and this field remains the empty list created here.
	 */
	public List<DateEntity> dateList = new ArrayList<DateEntity>();
	private StickyListHeadersListView stickyList;
	/**
	 * Assigned only by the share-base constructor; stays null in popups built for the bargain
	 * screen.
	 */
	private MyNewDateShareBaseAdapter myNewDateAdapter;
	/**
	 * Assigned only by the bargain constructor; stays null in popups built for the share-base
	 * screen.
	 */
	private MyNewDateBargainAdapter myNewDateBargainAdapter;
	private MyGridView gvWeek;
	private myWeeksAdapter2 myweeksAdapter;

	public PopupWindowNewDateShareBase(final ShareBaseListActivity context,
			OnClickListener itemsOnClick, List<DateEntity> dateList,
			String startTime, String endTime) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件的View
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);

		// Seven single-character weekday headers, Sunday first, one per grid column.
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
		// The footer is added before setAdapter, the order a plain ListView needs on older Android
		// versions.
		stickyList.addFooterView(footView);
		myNewDateAdapter = new MyNewDateShareBaseAdapter(context, dateList);
		stickyList.setAdapter(myNewDateAdapter);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// Both views share one listener and the popup does not close itself on these clicks, so
		// the listener must call dismiss when closing is wanted.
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
				// event.getY(), because the listener is attached to mMenuView.
				final int screenHeight = mMenuView.findViewById(
						R.id.pop_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the panel dismisses: with the panel top at 600, a
					// release at y 400 closes and one at y 800 does not. True is returned for
					// every event, consuming it.
					if (y < screenHeight ) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Overload for the bargain hotel list: identical setup except that the sticky list gets the
	 * bargain adapter. A change to shared setup in one constructor has to be repeated in the
	 * other.
	 */
	public PopupWindowNewDateShareBase(final BargainHotelsListActivity context,
			OnClickListener itemsOnClick, List<DateEntity> dateList,
			String startTime, String endTime) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 获取布局文件的View
		mMenuView = inflater.inflate(R.layout.pop_new_date, null);

		// Same seven weekday labels in the same Sunday-first order as the other constructor, so
		// both screens show matching headers.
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
		stickyList.addFooterView(footView);
		// Here the bargain adapter gets the caller's dates, leaving myNewDateAdapter null for this
		// instance.
		myNewDateBargainAdapter = new MyNewDateBargainAdapter(context, dateList);
		stickyList.setAdapter(myNewDateBargainAdapter);
		// 设置按钮监听
		ivClose.setOnClickListener(itemsOnClick);
		// As in the other constructor, dismissing on these clicks is left to the caller's
		// listener.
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
				final int screenHeight = mMenuView.findViewById(
						R.id.pop_layout).getTop();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The same above-panel check as the other constructor: a panel top of 600 and
					// a release at y 400 dismisses.
					if (y < screenHeight ) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	
}
