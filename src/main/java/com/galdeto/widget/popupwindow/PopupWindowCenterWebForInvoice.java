/*
 * Shows a full-screen invoice popup with a title, a close icon and a JavaScript-enabled WebView
 * that loads a fixed base address followed by the caller's path. The constructor inflates the
 * layout and finds the views through initView. It then gives the close icon the caller's listener
 * and starts loading the page before the layout becomes the window content. Lifting a finger above
 * or below the pop_layout card dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * 发票网页，中间的弹出框
 */
public class PopupWindowCenterWebForInvoice extends PopupWindow {
	public ImageView ivClose;

	public TextView tvTitle;
	public WebView webView;

	private View mMenuView1;

	public PopupWindowCenterWebForInvoice(Activity context, View.OnClickListener itemsOnClick, String title, String url) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_web_invoice, null);
		// Must run before the lines below, which use the views it finds.
		initView();
		ivClose.setOnClickListener(itemsOnClick);
		Utils.setTextView(tvTitle, title, null, null);
		webView.getSettings().setJavaScriptEnabled(true);
		// The path is appended unchanged, so it should begin with a slash; a null url becomes the
		// text null.
		String fullUrl = "https://wap.holiday-app.example" + url;
		webView.loadUrl(fullUrl);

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
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();

				int height1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// pop_layout's edges are measured in its parent, so they line up with
					// event.getY only when that parent is this root view. With top 300 and bottom
					// 900, lifting at y 120 dismisses and lifting at y 500 does not.
					if (y < height || y > height1)
						dismiss();
				}
				return true;
			}
		});
	}

	private void initView() {
		ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
		tvTitle = (TextView) mMenuView1.findViewById(R.id.tvTitle);
		webView = (WebView) mMenuView1.findViewById(R.id.webView);
	}

}
