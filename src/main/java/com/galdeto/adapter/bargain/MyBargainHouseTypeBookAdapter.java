/*
 * Binds one hotel's room types to rows showing a picture, a name, a bed, size and breakfast
 * summary, a description, the price with a struck-through market price, and a booking button. The
 * button's label and background follow roomState and isSale. Both the label and the detail area
 * send the row's entity to BargainHotelHome.jumpBookRoomActivity. Rows are inflated once with
 * their views cached in a ViewHolder, and change replaces the list and refreshes it.
 */
package com.galdeto.adapter.bargain;

import android.graphics.Paint;
import android.util.DisplayMetrics;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity1;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBargainHouseTypeBookAdapter extends BaseAdapter {
	ArrayList<ResultHotelSizeTypeListEntity1> list;
	LayoutInflater myInflater;
	private BargainHotelHome context;

	public MyBargainHouseTypeBookAdapter(BargainHotelHome context, ArrayList<ResultHotelSizeTypeListEntity1> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null list becomes an empty one. A non-null list is kept by reference.
	 */
	public void setlist(ArrayList<ResultHotelSizeTypeListEntity1> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHotelSizeTypeListEntity1>();
		}
	}

	public void change(ArrayList<ResultHotelSizeTypeListEntity1> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows the stub picture while loading and for an empty URI, caches in memory and on disk, and
	 * applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default)          // 设置默认图片
			.cacheInMemory(true).cacheOnDisk(true) // 设置存缓存
			.considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default)  // 设置图片Uri为空或是错误的时候显示的图片
			.build();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_house_type_book_item, null);
			holder = new ViewHolder();
			holder.tvHouseName = (TextView) convertView.findViewById(R.id.tvHouseKinds);
			holder.tvPicNum=(TextView) convertView.findViewById(R.id.tvPicNum);
			holder.tvPeopleNum=(TextView) convertView.findViewById(R.id.tvPeopleNum);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.tvVipDianshu=(TextView) convertView.findViewById(R.id.tvVipDianshu);
			holder.ivHouseTypePic=(ImageView) convertView.findViewById(R.id.ivHouseTypePic);
			holder.lytShowDetail = (LinearLayout) convertView.findViewById(R.id.lytShowDetail);
			holder.btnBook = (RelativeLayout) convertView.findViewById(R.id.btnBook);
			holder.tvBook = (TextView) convertView.findViewById(R.id.tvBook);
			holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
			holder.tvPriceType = (TextView) convertView.findViewById(R.id.tvPriceType);
			holder.tvHouseSize = (TextView) convertView.findViewById(R.id.tvHouseSize);
			holder.tvHouseDesc = (TextView) convertView.findViewById(R.id.tvHouseDesc);
			holder.tvOldMoney = (TextView) convertView.findViewById(R.id.tvOldMoney);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entity is not null-checked, so every item must be non-null, as must getIsBreakFast,
		// getRoomState and getIsSale, which are compared with equals.
		final ResultHotelSizeTypeListEntity1 entity = list.get(position);

		ImageLoader.getInstance().displayImage(
				entity.getPicUrl(), holder.ivHouseTypePic,
				mOptions);
		Utils.setTextView(holder.tvHouseName, entity.getName(),null,null);


		if (!Utils.isNull(entity.getBedType())) {
			// Commas become "|" first and then each code is replaced by its bed name, so
			// "1000000,2000000" becomes "大床|双床". Codes missing from the table stay as they are.
			if (entity.getBedType().contains(",")) {
				String bedType = entity.getBedType().replaceAll(",", "|")
						.replaceAll("1000000","大床").replaceAll("2000000","双床").replaceAll("A000000","单床").replaceAll("3000000","三床").replaceAll("4000000","四床").replaceAll("B000000","上下铺").replaceAll("C000000","通铺").replaceAll("D000000","榻榻米").replaceAll("E000000","水床").replaceAll("F000000","圆床").replaceAll("G000000","拼床").replaceAll("H000000","炕");

				// Only "T" counts as breakfast included; any other value gets the no-breakfast
				// label. This multi-bed branch passes the label without a leading "|".
				if (entity.getIsBreakFast().equals("T")) {
					Utils.setTextView(holder.tvHouseSize, bedType,entity.getRoomSize()+"㎡|", "含早");
				} else {
					Utils.setTextView(holder.tvHouseSize, bedType,entity.getRoomSize()+"㎡|", "不含早");
				}
				if (entity.getRoomState().equals("T")) {
				} else {
				}
			}else {
				// A single code is replaced the same way, so "A000000" becomes "单床".
				String bedType = entity.getBedType().replaceAll("1000000","大床").replaceAll("2000000","双床").replaceAll("A000000","单床").replaceAll("3000000","三床").replaceAll("4000000","四床").replaceAll("B000000","上下铺").replaceAll("C000000","通铺").replaceAll("D000000","榻榻米").replaceAll("E000000","水床").replaceAll("F000000","圆床").replaceAll("G000000","拼床").replaceAll("H000000","炕");

				if (entity.getIsBreakFast().equals("T")) {
					// An empty bed text falls back to the room size with the breakfast label. With
					// no size it falls back to the label alone, and "|" is dropped so no stray
					// separator is left.
					if(!Utils.isNull(bedType)){
						Utils.setTextView(holder.tvHouseSize, bedType,entity.getRoomSize()+"㎡|", "|含早");
					}else{
						if(!Utils.isNull(entity.getRoomSize())){
							Utils.setTextView(holder.tvHouseSize, entity.getRoomSize()+"㎡|",null, "|含早");
						}else{
							Utils.setTextView(holder.tvHouseSize, "",null, "含早");
						}
					}

				} else {
					if(!Utils.isNull(bedType)) {
						Utils.setTextView(holder.tvHouseSize, bedType, entity.getRoomSize() + "㎡|", "|不含早");
					}else{
						if(!Utils.isNull(entity.getRoomSize())){
							Utils.setTextView(holder.tvHouseSize, entity.getRoomSize()+"㎡|",null, "|不含早");
						}else{
							Utils.setTextView(holder.tvHouseSize, "",null, "不含早");
						}

					}

				}
				if (entity.getRoomState().equals("T")) {
				} else {
				}
			}
		}else{
			// With no bed type, the summary uses the same size-then-label fallback.
			if (entity.getIsBreakFast().equals("T")) {
				if(!Utils.isNull(entity.getRoomSize())){
					Utils.setTextView(holder.tvHouseSize, entity.getRoomSize()+"㎡|",null, "|含早");
				}else{
					Utils.setTextView(holder.tvHouseSize, "",null, "含早");
				}

			} else {
				if(!Utils.isNull(entity.getRoomSize())){
					Utils.setTextView(holder.tvHouseSize, entity.getRoomSize()+"㎡|",null, "|不含早");
				}else{
					Utils.setTextView(holder.tvHouseSize, "",null, "不含早");
				}

			}
		}


		if (!Utils.isNull(entity.getDesc())) {

			Utils.setTextView(holder.tvHouseDesc, entity.getDesc(),
					null, null);
		} else {
			holder.tvHouseDesc.setText("");
		}

		Utils.setTextView(holder.tvPriceType, "¥",
				null, null);
		Utils.setTextView(holder.tvMoney, entity.getPrice(), null,
				null);
		// setFlags replaces the whole flag set with strike-through. The market price is prefixed
		// with "¥ ".
		holder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		Utils.setTextView(holder.tvOldMoney, entity.getMarketPrice(),"¥ ",
				null);


		// Room available with isSale "F" gives a grey "订房". Available with any other isSale gives
		// a red "订房". Any roomState other than "T" gives a grey "售罄". Text and background are set
		// in every case, so recycled rows never keep an old state.
		if(entity.getRoomState().equals("T")){//有房
			if(entity.getIsSale().equals("F")){//非售价是否售完
				holder.btnBook.setBackground( context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
				holder.tvBook.setText("订房");
			}else{
				holder.tvBook.setText("订房");
				holder.btnBook.setBackground( context.getResources().getDrawable(R.drawable.shapes_fankui_tc_red1));
			}
		}else{//售完
			holder.tvBook.setText("售罄");
			holder.btnBook.setBackground( context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
		}
		// Listeners are replaced on each bind and capture this row's entity. Both targets make the
		// same booking call.
		holder.tvBook.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				context.jumpBookRoomActivity(entity);
			}
		});
		holder.lytShowDetail.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				context.jumpBookRoomActivity(entity);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout btnBook;
		private LinearLayout lytShowDetail;
		private TextView tvBook, tvHouseName,tvPicNum,tvPeopleNum;
		private TextView tvMoney, tvPriceType, tvHouseSize, tvHouseDesc,tvOldMoney,tvVipDianshu;
		private RelativeLayout rltBook;
		private ImageView ivHouseTypePic;
	}

	/**
	 * Scales by the display density and truncates, so 10 dp at density 1.5 gives 15 px.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}
}
