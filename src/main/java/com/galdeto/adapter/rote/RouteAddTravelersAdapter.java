/*
 * Turns a list of TravelerBean entries into traveler rows for RouteInputlinkInfoActivity, showing
 * each traveler's number, name, ID type and ID number. getView reuses rows through a ViewHolder
 * and resets texts, colors and the prompt state on each bind. A row with no ID number shows an
 * orange prompt and, when tapped, opens RouteAddTravelersActivity with the traveler's id, name and
 * phone. Taps on the row area and on the minus icon go back to the activity's addTravelers and
 * jianTravelers, and change swaps in new data and redraws.
 */
package com.galdeto.adapter.rote;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteInputlinkInfoActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 添加出游人
 * 
 */
public class RouteAddTravelersAdapter extends BaseAdapter{
	LayoutInflater				myInflater;

	/**
	 * Held as the concrete activity type so the click handlers can call its addTravelers and
	 * jianTravelers methods; it also supplies colors and starts the next screen.
	 */
	private RouteInputlinkInfoActivity			context;
	/**
	 * Never null once constructed, because every assignment goes through setlist.
	 */
	ArrayList<TravelerBean>			list;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
			.cacheInMemory(true)
			// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)
			// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)
			// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_base_default)// 设置图片Uri为空或是错误的时候显示的图片
			.build();
	public RouteAddTravelersAdapter(RouteInputlinkInfoActivity context,ArrayList<TravelerBean> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object itself, not a copy, and replaces null with an empty list so
	 * getCount returns 0 instead of throwing.
	 */
	public void setlist(ArrayList<TravelerBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<TravelerBean>();
		}
	}

	/**
	 * Call after the data changes; it reassigns the list and asks the attached list view to
	 * redraw.
	 */
	public void change(ArrayList<TravelerBean> list) {
		setlist(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_add_travelers_item, null);
			holder = new ViewHolder();
			holder.ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
			holder.ivJian = (ImageView) view.findViewById(R.id.ivJian);
			holder.tvPaperNo = (TextView) view.findViewById(R.id.tvPaperNo);
			holder.tvPaperType = (TextView) view.findViewById(R.id.tvPaperType);
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvClick = (TextView) view.findViewById(R.id.tvClick);
			holder.rltClick = (RelativeLayout) view.findViewById(R.id.rltClick);
			holder.tvNo = (TextView) view.findViewById(R.id.tvNo);
			holder.ll_toAddInfo = (LinearLayout) view.findViewById(R.id.ll_toAddInfo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final TravelerBean travelerBean = list.get(i);
		if (!Utils.isNull(travelerBean)) {
			// The row label is the position plus one, with 出游人 passed alongside, so position 0 is
			// numbered 1.
			Utils.setTextView(holder.tvNo, i + 1, "出游人", null);
			// A traveler with no name shows only the tap prompt; once a name exists, the name and
			// ID fields show and the minus icon is hidden.
			if(Utils.isNull(travelerBean.getName())){
				holder.tvClick.setVisibility(View.VISIBLE);
				holder.tvName.setVisibility(View.GONE);
				holder.tvPaperNo.setVisibility(View.GONE);
				holder.tvPaperType.setVisibility(View.GONE);
			} else {
				holder.tvClick.setVisibility(View.GONE);
				holder.tvName.setVisibility(View.VISIBLE);
				holder.tvPaperNo.setVisibility(View.VISIBLE);
				holder.tvPaperType.setVisibility(View.VISIBLE);
				holder.ivJian.setVisibility(View.GONE);
			}
			Utils.setTextView(holder.tvName, travelerBean.getName(), null, null);
			Utils.setTextView(holder.tvPaperType, DateUtils.getTypeName(travelerBean.getType()), null, null);
			// Color and clickability are reset on every bind because a recycled row may still
			// carry the orange prompt state set below.
			holder.tvPaperType.setTextColor(context.getResources().getColor(R.color.color_9B));
			holder.ll_toAddInfo.setClickable(false);
			if (!Utils.isNull(travelerBean.getIdNumber())) {
				Utils.setTextView(holder.tvPaperNo, travelerBean.getIdNumber(), null, null);
			} else {
				// Without an ID number, the type field is reused for the prompt text and turned
				// orange, and the number is blanked.
				Utils.setTextView(holder.tvPaperType, "未填写证件信息，请点击填写完整", null, null);
				Utils.setTextView(holder.tvPaperNo, "", null, null);
				holder.tvPaperType.setTextColor(context.getResources().getColor(R.color.color_fd8063));
				holder.ll_toAddInfo.setClickable(true);
				holder.ll_toAddInfo.setOnClickListener(new NoDoubleClickListener() {
					
					@Override
					protected void onNoDoubleClick(View v) {
						// Passes the traveler's id, name and phone under the keys travelerNo,
						// travelerName and tel for the next screen to read.
						Intent intent = new Intent(context,RouteAddTravelersActivity.class);
						intent.putExtra("travelerNo", travelerBean.getId());
						intent.putExtra("travelerName", travelerBean.getName());
						intent.putExtra("tel", travelerBean.getTel());
						context.startActivity(intent);
					}
				});
			}
			// Icons are only hidden here: no ID hides the minus icon, and an ID hides the add
			// icon.
			if (Utils.isNull(travelerBean.getIdNumber())) {
				holder.ivJian.setVisibility(View.GONE);
			} else {
				holder.ivAdd.setVisibility(View.GONE);
			}
			// The row tap reaches addTravelers with this row's bean whether or not an ID number is
			// set; the minus icon below does the same with jianTravelers.
			holder.rltClick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNull(travelerBean.getIdNumber())) {
						context.addTravelers(travelerBean);
					} else {
						context.addTravelers(travelerBean);
					}
				}
			});
			holder.ivJian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!Utils.isNull(travelerBean.getIdNumber())) {
						context.jianTravelers(travelerBean);
					} else {
						context.jianTravelers(travelerBean);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Caches the row's views as the view tag so findViewById runs once per inflated row, not on
	 * every bind.
	 */
	class ViewHolder {
		private ImageView ivAdd;
		private ImageView ivJian;
		private TextView tvPaperNo;
		private TextView tvPaperType;
		private TextView tvName;
		private TextView tvClick;
		private RelativeLayout rltClick;
		private TextView tvNo;
		private LinearLayout ll_toAddInfo;
	}

	/**
	 * Converts dp to whole pixels by truncation; at density 1.5, 11 dp gives 16.5 and returns 16.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pxValue = (int) px;
		return pxValue;
	}

}
