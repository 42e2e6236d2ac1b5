/*
 * Shows a full-screen invoice web popup with a visible agree bar, a title, a close icon and a
 * JavaScript-enabled WebView that loads a fixed base address followed by the caller's path. The
 * close icon and the agree bar share the caller's one listener, which must tell them apart by the
 * clicked View. The root's touch listener swallows touches without acting on them, so tapping
 * outside the card does not close the popup. It stays open until dismiss is called, for example
 * from that listener.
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
 * 发票网页弹框（带同意按钮）
 */
public class PopupWindowCenterWebForInvoiceO extends PopupWindow {
	public ImageView ivClose;

	public TextView tvTitle;
	public WebView webView;
	public RelativeLayout rltAgree;

	private View mMenuView1;

	public PopupWindowCenterWebForInvoiceO(Activity context, View.OnClickListener itemsOnClick, String title, String url) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_web_invoice_o, null);
		ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
		tvTitle = (TextView) mMenuView1.findViewById(R.id.tvTitle);
		webView = (WebView) mMenuView1.findViewById(R.id.webView);
		rltAgree = (RelativeLayout) mMenuView1.findViewById(R.id.rltAgree);
		ivClose.setOnClickListener(itemsOnClick);
		rltAgree.setOnClickListener(itemsOnClick);
		Utils.setTextView(tvTitle, title, null, null);
		// Set before loadUrl so that scripts already run on the first page.
		webView.getSettings().setJavaScriptEnabled(true);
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
		// mMenuView添加OnTouchListener监听，拦截触屏事件，点击外面不销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();

				int height1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
				}
				// Touches that no child handles end here and are consumed, so lifting outside the
				// card changes nothing.
				return true;
			}
		});
	}

}
