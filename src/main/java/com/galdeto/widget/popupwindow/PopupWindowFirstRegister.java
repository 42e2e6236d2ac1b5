/*
 * Shows a full-screen, focusable popup over a semi-transparent black backdrop that displays a
 * phone number, an optional avatar and a QR bitmap supplied by the caller. Universal Image Loader
 * fetches the avatar, showing a placeholder and caching the image in memory and on disk. A touch
 * released above or below the pop_layout panel dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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

public class PopupWindowFirstRegister extends PopupWindow {

	private View mMenuView1;
	private LinearLayout lytSHowSuccess;
	public TextView tvPhoneNum;
	public ImageView ivZxing;
	public CircularImage civHeadView;
	/**
	 * The same placeholder drawable shows while loading and when the URI is empty, and
	 * considerExifParams makes the loader take the image's EXIF orientation into account.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			// 设置图片下载期间显示的图片
			.showStubImage(R.drawable.icon_zxing_head)
			// 设置下载的图片是否缓存在内存中
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在SD卡中
			.cacheOnDisk(true).considerExifParams(true)
			// 设置图片Uri为空或是错误的时候显示的图片
			.showImageForEmptyUri(R.drawable.icon_zxing_head).build();

	public PopupWindowFirstRegister(Activity activity, String phoneNum,
			String headUrl, Bitmap qrBitmap) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_zxing, null);
		civHeadView = (CircularImage) mMenuView1
				.findViewById(R.id.civHeadView);
		lytSHowSuccess = (LinearLayout) mMenuView1
				.findViewById(R.id.lytSHowSuccess);
		tvPhoneNum = (TextView) mMenuView1.findViewById(R.id.tvPhoneNum);
		ivZxing = (ImageView) mMenuView1.findViewById(R.id.ivZxing);
		Utils.setTextView(tvPhoneNum, phoneNum, null, null);
		// The avatar is requested only when Utils.isNull does not report the URL as empty;
		// otherwise civHeadView keeps whatever its layout defines.
		if(!Utils.isNull(headUrl)){
			// 显示图片
			ImageLoader.getInstance().displayImage(
					"" + headUrl, civHeadView, mOptions);
		}
		// qrBitmap is shown as given. A null bitmap leaves ivZxing empty.
		ivZxing.setImageBitmap(qrBitmap);
		
		// 设置PopupWindow的View
		this.setContentView(mMenuView1);
		// 设置PopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置PopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The release point's y is tested against pop_layout's top and bottom, and a
				// release outside that band closes the popup; returning true consumes all touches
				// on the root view.
				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int y1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > y1) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
