/*
 * Shows a full-screen popup with a card's QR code image, code and password, plus actions to save
 * the QR image to the gallery, share a link to the WEIXIN platform, or close. The constructor does
 * all the wiring. It inflates the layout and fills the views from the bean, then attaches click
 * listeners that read that same bean later, when tapped. Last, it sets the size, focus, animation
 * and a semi-transparent background. Share outcomes go through umShareListener, which shows toasts
 * using the context field. A release above the pop_layout area dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.WuYouCard.WuYouCardGiveBean;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.ImageSaveUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowShowQRCode extends PopupWindow {

	private View mMenuView;
	/**
	 * Read by the share callbacks and the save task only when they run, so assigning it in the
	 * constructor, after the listener field is created, is enough for them to find it.
	 */
	private Activity context;
	//1.定义分享监听器
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
		}

		// Shows a failure toast, and prints the throwable's message only when a throwable is
		// supplied, so a null throwable is tolerated.
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
		}

	};

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	public PopupWindowShowQRCode(Activity context, WuYouCardGiveBean wuYouCardGiveBean) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_show_qrcode, null);
		this.context = context;
		//二维码
		ImageView iv_QRCode = mMenuView.findViewById(R.id.iv_QRCode);
		//优惠券code码
		TextView tv_card_code = mMenuView.findViewById(R.id.tv_card_code);
		//优惠券密码
		TextView tv_card_pwd = mMenuView.findViewById(R.id.tv_card_pwd);
		//微信
		LinearLayout ll_weChat = mMenuView.findViewById(R.id.ll_weChat);
		//保存到本地
		LinearLayout ll_baoCun = mMenuView.findViewById(R.id.ll_baoCun);
		//关闭
		ImageView ivClose = mMenuView.findViewById(R.id.ivClose);

		// Each field is applied only when non-null; otherwise the view keeps whatever the layout
		// defines.
		if (wuYouCardGiveBean.getQrImgUrl()!=null) {
			Glide.with(context).load(wuYouCardGiveBean.getQrImgUrl()).into(iv_QRCode);
		}

		if (wuYouCardGiveBean.getCode()!=null){
			tv_card_code.setText(wuYouCardGiveBean.getCode());
		}

		if (wuYouCardGiveBean.getPwd()!=null){
			tv_card_pwd.setText(wuYouCardGiveBean.getPwd());
		}
		//保存位图到本地操作
		ll_baoCun.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick (View v) {
				// With no QR URL there is nothing to fetch, so the click does nothing and no task
				// starts.
				if (wuYouCardGiveBean.getQrImgUrl()==null){
					return;
				}
				// execute() is called with no arguments; the task reads the URL from the captured
				// bean rather than from params.
				new AsyncTask<String, Integer, Boolean>(){
					//可变长的输入参数，与AsyncTask.execute()对应
					@Override
					protected Boolean doInBackground(String... params) {
						// Runs off the UI thread: gets a Bitmap for the QR URL and passes it to
						// ImageSaveUtils, whose boolean becomes the task result.
						Bitmap mBitmap = DateUtils.getBitmap(wuYouCardGiveBean.getQrImgUrl());
						boolean result = ImageSaveUtils.saveImageToGallery(context, mBitmap);
						return result;
					}
					//doInBackground执行完后触发，result就是doInBackground的返回值
					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						// Runs on the UI thread, where toasts can be shown; null counts as
						// failure, so !result never unboxes a null.
						if (result==null || !result){
							Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(context,"保存到本地成功!",Toast.LENGTH_SHORT).show();

						}

					}
				}.execute();

			}
		});
		//微信操作
		ll_weChat.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick (View v) {
				// The installed-app check comes first, then the bean and its share data; a missing
				// piece ends the click silently, and only a missing app gets a toast.
				if (!Utils.isWeixinAvilible(context)) {
					Toast.makeText(context, "您手机还未曾安装微信", Toast.LENGTH_SHORT).show();
					return;
				}
				if (Utils.isNull(wuYouCardGiveBean)) {
					return;
				}
				if (Utils.isNull(wuYouCardGiveBean.getShareVo())) {
					return;
				}
				// Title and target URL are always set; a description adds withText and an icon URL
				// adds a UMImage, giving four builds. For example, desc set with iconUrl null
				// takes the withText branch without media.
				if (Utils.isNull(wuYouCardGiveBean.getShareVo().getDesc())) {
					if (Utils.isNull(wuYouCardGiveBean.getShareVo().getIconUrl())) {
						new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(wuYouCardGiveBean.getShareVo().getTitle()).withTargetUrl(wuYouCardGiveBean.getShareVo().getUrl()).setCallback(umShareListener).share();
					} else {
						new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(wuYouCardGiveBean.getShareVo().getTitle()).withMedia(new UMImage(context, wuYouCardGiveBean.getShareVo().getIconUrl())).withTargetUrl(wuYouCardGiveBean.getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(wuYouCardGiveBean.getShareVo().getIconUrl())) {
						new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(wuYouCardGiveBean.getShareVo().getTitle()).withTargetUrl(wuYouCardGiveBean.getShareVo().getUrl()).withText(wuYouCardGiveBean.getShareVo().getDesc()).setCallback(umShareListener).share();
					} else {
						new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(wuYouCardGiveBean.getShareVo().getTitle()).withText(wuYouCardGiveBean.getShareVo().getDesc()).withMedia(new UMImage(context, wuYouCardGiveBean.getShareVo().getIconUrl())).withTargetUrl(wuYouCardGiveBean.getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}

			}
		});
		//关闭
		ivClose.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick (View view) {
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.anim.animbottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框上方则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Dismisses only on ACTION_UP above pop_layout's top edge; e.g. with top 600, a
				// release at y=400 closes the popup and one at y=700 leaves it open.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes ACTION_DOWN, which is what lets this listener receive
				// the later ACTION_UP.
				return true;
			}
		});

	}
}
