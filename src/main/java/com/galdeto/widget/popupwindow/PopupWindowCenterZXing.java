/*
 * Shows a full-screen QR code card with a name text, an avatar loaded from a URL by Universal
 * Image Loader, and a QR bitmap that the caller has already made. The constructor fills every view
 * before the layout becomes the window content, so the card is complete when it is shown. Nothing
 * in the card is given a click listener. A lift above or below the pop_layout card dismisses the
 * popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.wywldj.R;

/**
 * 二维码弹出框
 */
public class PopupWindowCenterZXing extends PopupWindow {

	public ImageView ivZxing;// 二维码
	public CircularImage civHeadView;// 头像
	public TextView tvPhoneNum;// 手机号

	/**
	 * Shows the head icon while the avatar loads and when the URI is empty, caches the image in
	 * memory and on disk, and follows the EXIF orientation of the downloaded file.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_zxing_head).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_zxing_head).build();

	private View mMenuView1;

	private LinearLayout lytSHowSuccess;

	public PopupWindowCenterZXing(Activity context, String name, String url,
			Bitmap bm) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_zxing, null);

		civHeadView = (CircularImage) mMenuView1.findViewById(R.id.civHeadView);

		lytSHowSuccess = (LinearLayout) mMenuView1
				.findViewById(R.id.lytSHowSuccess);

		tvPhoneNum = (TextView) mMenuView1.findViewById(R.id.tvPhoneNum);

		ivZxing = (ImageView) mMenuView1.findViewById(R.id.ivZxing);

		Utils.setTextView(tvPhoneNum, name, null, null);

		// With no URL the loader is never called, and the avatar keeps what the layout gives it.
		if (!Utils.isNull(url)) {
			ImageLoader.getInstance().displayImage("" + url, civHeadView,
					mOptions);
		}
		// The bitmap is shown exactly as passed in; the popup does not scale or copy it.
		ivZxing.setImageBitmap(bm);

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

				int height1 = mMenuView1.findViewById(R.id.pop_layout)
						.getBottom();

				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The edges are in pop_layout's parent coordinates. With top 200 and bottom
					// 1000, lifting at y 1100 dismisses and lifting at y 600 keeps the card.
					if (y < height || y > height1)
						dismiss();
				}
				return true;
			}
		});
	}

}
