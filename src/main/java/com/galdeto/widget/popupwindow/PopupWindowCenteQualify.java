/*
 * Shows a full-screen two-choice popup from popwindow_center_receipt_order over a tinted backdrop.
 * Title, content, icon, cancel label, delete label and centre divider are kept in public fields,
 * which callers may change before showing it. The two relative layouts forward clicks to one
 * caller-supplied listener. A root touch listener consumes touches without ever dismissing.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.wywldj.R;

public class PopupWindowCenteQualify extends PopupWindow {
	public RelativeLayout rltReceipt;
	public RelativeLayout rltCancel;
	public TextView tvYuyueType;
	public TextView tvYuyueContent;
	public ImageView ivYuyueType;
	public TextView btnCancel;
	public TextView tvDelete;
	public View viewCenterLine;

	private View mMenuView1;

	public PopupWindowCenteQualify(Activity context,
			View.OnClickListener onClickListener) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_receipt_order,
				null);

		// findViewById returns null for an id absent from this layout. rltReceipt and rltCancel
		// are dereferenced just below, so those two ids must exist or construction throws
		// NullPointerException.
		rltReceipt = (RelativeLayout) mMenuView1.findViewById(R.id.rltReceipt);
		rltCancel = (RelativeLayout) mMenuView1.findViewById(R.id.rltCancel);
		tvYuyueType = (TextView) mMenuView1.findViewById(R.id.tvYuyueType);
		tvYuyueContent = (TextView) mMenuView1
				.findViewById(R.id.tvYuyueContent);
		ivYuyueType = (ImageView) mMenuView1.findViewById(R.id.ivYuyueType);
		btnCancel = (TextView) mMenuView1.findViewById(R.id.btnCancel);
		tvDelete = (TextView) mMenuView1.findViewById(R.id.tvDelete);
		viewCenterLine = mMenuView1.findViewById(R.id.viewCenterLine);


		// Both areas report to the same listener, which must check the view id and call dismiss
		// itself, since nothing in this class does.
		rltReceipt.setOnClickListener(onClickListener);
		rltCancel.setOnClickListener(onClickListener);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 拦截触屏事件，点击选择框外面不关闭弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				// Returning true consumes every touch on the root. With the up branch empty, a tap
				// outside pop_layout never closes the popup.
				return true;
			}
		});
	}

}
