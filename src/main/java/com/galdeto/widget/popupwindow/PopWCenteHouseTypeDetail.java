/*
 * Builds a full-screen popup describing one house type: an auto-rotating picture banner, a name
 * line and up to six optional description rows. The constructor reads everything from one
 * ResultBaseHouseTypeEntity1 at creation; nothing refreshes afterward. Each row is made VISIBLE
 * and filled only when its text passes Utils.isNull, and set to GONE otherwise, so empty fields
 * take no space. One caller listener receives both the book and the close clicks and must tell
 * them apart by view id. Touches that lift above or below pop_layout dismiss the window.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopWCenteHouseTypeDetail extends PopupWindow {

	private View mMenuView1;

	public TextView tvBook;

	public ImageView ivClose;
	public TextView tvHouseSize;
	public TextView tvShowHouseName;
	public ConvenientBanner convenientBanner;
	private ABaseTransformer transforemer                    = null;

	public TextView tvJG;
	public TextView tvTS;
	public TextView tvXXYL;
	public TextView tvKFSS;
	public TextView tvQJSX;
	public TextView tvYSFW;

	public RelativeLayout rltReceipt;
	public RelativeLayout rltCancel;

	public RelativeLayout lytJG;
	public RelativeLayout lytTS;
	public RelativeLayout lytXXYL;
	public RelativeLayout lytKFSS;
	public RelativeLayout lytQJSX;
	public RelativeLayout lytYSFW;


	@SuppressWarnings("deprecation")
	public PopWCenteHouseTypeDetail(Activity context, View.OnClickListener itemsOnClick,ResultBaseHouseTypeEntity1 houseTypeEntity) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_show_house,null);
		tvBook = (TextView) mMenuView1.findViewById(R.id.tvBook);
		ivClose =(ImageView)mMenuView1.findViewById(R.id.ivClose);
		tvHouseSize=(TextView)mMenuView1.findViewById(R.id.tvHouseSize);
		tvShowHouseName=(TextView)mMenuView1.findViewById(R.id.tvShowHouseName);
       //产品图片列表展示
		//针对数据的轮播
		convenientBanner = (ConvenientBanner) mMenuView1.findViewById(R.id.convenientBanner);
		// setPages returns the banner, which is reassigned so the chained indicator and
		// transformer settings apply to the kept field. Each picture URL from getSubUrls becomes
		// one page drawn by a fresh LocalImageHolderView.
		convenientBanner = convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
			@Override
			public LocalImageHolderView createHolder() {
				return new LocalImageHolderView();
			}
		}, houseTypeEntity.getSubUrls()).setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
				.setPageTransformer(transforemer);

		// Autoplay starts at construction, before the window is shown, with 5000 ms between pages.
		convenientBanner.startTurning(5000);

		tvJG =(TextView)mMenuView1.findViewById(R.id.tvJG);
		tvTS =(TextView)mMenuView1.findViewById(R.id.tvTS);
		tvXXYL =(TextView)mMenuView1.findViewById(R.id.tvXXYL);
		tvKFSS =(TextView)mMenuView1.findViewById(R.id.tvKFSS);
		tvQJSX =(TextView)mMenuView1.findViewById(R.id.tvQJSX);
		tvYSFW =(TextView)mMenuView1.findViewById(R.id.tvYSFW);
		lytJG =(RelativeLayout)mMenuView1.findViewById(R.id.lytJG);
		lytTS =(RelativeLayout)mMenuView1.findViewById(R.id.lytTS);
		lytXXYL =(RelativeLayout)mMenuView1.findViewById(R.id.lytXXYL);
		lytKFSS =(RelativeLayout)mMenuView1.findViewById(R.id.lytKFSS);
		lytQJSX =(RelativeLayout)mMenuView1.findViewById(R.id.lytQJSX);
		lytYSFW =(RelativeLayout)mMenuView1.findViewById(R.id.lytYSFW);

		//富文本
		Utils.setTextView(tvHouseSize, houseTypeEntity.getHouseName(), null,
				null);
		// Both branches set visibility, so the row state never depends on the layout's default.
		// For example, an empty assort description gives lytKFSS GONE and the rows below move up.
		if(!Utils.isNull(houseTypeEntity.getAssortDesc())) {
			lytKFSS.setVisibility(View.VISIBLE);
			Utils.setTextView(tvKFSS, houseTypeEntity.getAssortDesc(), null,
					null);//开放设施
		}else {
			lytKFSS.setVisibility(View.GONE);
		}
		if(!Utils.isNull(houseTypeEntity.getFeatures())) {
			lytTS.setVisibility(View.VISIBLE);
			Utils.setTextView(tvTS, houseTypeEntity.getFeatures(), null,
					null);//特色
		}else {
			lytTS.setVisibility(View.GONE);
		}
		if(!Utils.isNull(houseTypeEntity.getScenery())) {
			lytJG.setVisibility(View.VISIBLE);
			Utils.setTextView(tvJG, houseTypeEntity.getScenery(), null,
					null);//景观
		}else {
			lytJG.setVisibility(View.GONE);
		}

		if(!Utils.isNull(houseTypeEntity.getEntertainment())) {
			lytXXYL.setVisibility(View.VISIBLE);
			Utils.setTextView(tvXXYL, houseTypeEntity.getEntertainment(), null,
					null);//休闲娱乐
		}else {
			lytXXYL.setVisibility(View.GONE);
		}
		// Same rule for the freshen text and its lytQJSX row.
		if(!Utils.isNull(houseTypeEntity.getFreshen())) {
			lytQJSX.setVisibility(View.VISIBLE);
			Utils.setTextView(tvQJSX, houseTypeEntity.getFreshen(), null,
					null);
		}else {
			lytQJSX.setVisibility(View.GONE);
		}
		if(!Utils.isNull(houseTypeEntity.getCatering())) {
			lytYSFW.setVisibility(View.VISIBLE);
			Utils.setTextView(tvYSFW, houseTypeEntity.getCatering(), null,
					null);//饮食服务
		}else {
			lytYSFW.setVisibility(View.GONE);
		}

        //设置预订及关闭监听
		tvBook.setOnClickListener(itemsOnClick);
		ivClose.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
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

				int height1 = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				// Only the y coordinate counts: with the box spanning 200 to 1000, a lift at
				// y=1050 dismisses and a lift at y=600 is ignored, wherever it falls horizontally.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height1 || y > height2) {
						dismiss();
					}
				}
				// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture,
				// ACTION_UP with it, coming to this listener.
				return true;
			}
		});

	}




}
