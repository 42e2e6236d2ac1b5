/*
 * Shows the full-screen invoice web popup from the layout that has an agree bar, with that bar
 * hidden. The view holds a title, a close icon and a JavaScript-enabled WebView that loads a fixed
 * base address followed by the caller's path. The constructor finds every view inline, hides the
 * agree bar and gives both the close icon and the bar the caller's one listener, then loads the
 * page. A lift outside the pop_layout card's top and bottom dismisses the popup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * 发票网页弹框（隐藏同意按钮）
 */
public class PopupWindowCenterWebForInvoiceB extends PopupWindow {
	public ImageView ivClose;

	public TextView tvTitle;
	public WebView webView;
	public RelativeLayout rltAgree;

	private View mMenuView1;

	public PopupWindowCenterWebForInvoiceB(Activity context, View.OnClickListener itemsOnClick, String title, String url) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_web_invoice_o, null);
		ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
		tvTitle = (TextView) mMenuView1.findViewById(R.id.tvTitle);
		webView = (WebView) mMenuView1.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		rltAgree = (RelativeLayout) mMenuView1.findViewById(R.id.rltAgree);
		// GONE takes the bar out of layout and touch, so taps never reach the listener set on it
		// below while it stays hidden. A caller can show the bar again through the public field.
		rltAgree.setVisibility(View.GONE);
		ivClose.setOnClickListener(itemsOnClick);
		rltAgree.setOnClickListener(itemsOnClick);
		Utils.setTextView(tvTitle, title, null, null);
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
					if (y < height || y > height1)
						dismiss();
				}
				// Returning true for every event lets the root receive ACTION_UP after
				// ACTION_DOWN.
				return true;
			}
		});
	}

}
