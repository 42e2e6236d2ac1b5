/*
 * Binds room-type rows on the HotelHome screen, each showing the room image, name, an
 * area|bed|breakfast summary and a price, then picking one of three layouts from the room's rate
 * plans. Two or more plans give the minimum price and a collapsible nested list fed by its own
 * MyHouseTypeBookRatePlanNewAdapter. One plan gives that plan's average rate and a book button
 * that may read 售罄; otherwise the row shows the minimum price and a bookable button. Listeners on
 * rltMan and tvBook are attached after these choices and read the row's visibility and button text
 * to toggle the list or call HotelHome.jumpBookRoomActivity.
 */
package com.galdeto.adapter.hotel;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHouseTypeBookNewAdapter extends BaseAdapter {

	/**
	 * Reassigned on each bind of a row with two or more plans, so it refers to the adapter of the
	 * latest such row; each row's ListView keeps its own instance.
	 */
	private MyHouseTypeBookRatePlanNewAdapter myHouseTypeBookRatePlanNewAdapter;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();

	/**
	 * HotelHome supplies the resources, the stay length through getDays and the booking callback.
	 */
	private HotelHome context;
	ArrayList<ResultHotelHomeEntityRooms> list;
	LayoutInflater myInflater;

	public MyHouseTypeBookNewAdapter(HotelHome context, ArrayList<ResultHotelHomeEntityRooms> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ResultHotelHomeEntityRooms> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultHotelHomeEntityRooms>();
		}
	}

	public void change(ArrayList<ResultHotelHomeEntityRooms> list) {
		setlist(list);
		MyHouseTypeBookNewAdapter.this.notifyDataSetChanged();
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
	 * NewApi is suppressed for the View.setBackground calls, a method added in API 16.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_house_type_book_item, null);
			holder = new ViewHolder();

			holder.tvHouseName = (TextView) convertView.findViewById(R.id.tvHouseKinds);
			holder.tvPicNum = (TextView) convertView.findViewById(R.id.tvPicNum);
			holder.tvPeopleNum = (TextView) convertView.findViewById(R.id.tvPeopleNum);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			holder.tvVipDianshu = (TextView) convertView.findViewById(R.id.tvVipDianshu);
			holder.ivHouseTypePic = (ImageView) convertView.findViewById(R.id.ivHouseTypePic);
			holder.lytShowDetail = (LinearLayout) convertView.findViewById(R.id.lytShowDetail);
			holder.btnBook = (RelativeLayout) convertView.findViewById(R.id.btnBook);
			holder.tvBook = (TextView) convertView.findViewById(R.id.tvBook);
			holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
			holder.rlPic = (RelativeLayout) convertView.findViewById(R.id.rlPic);
			holder.tvHouseSize = (TextView) convertView.findViewById(R.id.tvHouseSize);
			holder.tvHouseDesc = (TextView) convertView.findViewById(R.id.tvHouseDesc);
			holder.tvDiscountDesc = (TextView) convertView.findViewById(R.id.tvDiscountDesc);
			holder.rltMan = (RelativeLayout) convertView.findViewById(R.id.rltMan);
			holder.ivJianShouqi = (ImageView) convertView.findViewById(R.id.ivJianShouqi);
			holder.ivJianZhankai = (ImageView) convertView.findViewById(R.id.ivJianZhankai);
			holder.tvQi = (TextView) convertView.findViewById(R.id.tvQi);
			holder.lvRoomRate = (ListViewForScrollView) convertView.findViewById(R.id.lvRoomRate);
			holder.tvRijun = (TextView) convertView.findViewById(R.id.tvRijun);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultHotelHomeEntityRooms room = list.get(position);

		// A null or empty image URL hides the whole picture area instead of showing the
		// placeholder.
		if (room.getRoomDetail().getImageUrl()!=null&&!room.getRoomDetail().getImageUrl().equals("")) {
			ImageLoader.getInstance().displayImage(room.getRoomDetail().getImageUrl(), holder.ivHouseTypePic, mOptions);
			holder.rlPic.setVisibility(View.VISIBLE);
		}else{
			holder.rlPic.setVisibility(View.GONE);
		}
		Utils.setTextView(holder.tvHouseName, room.getRoomDetail().getName(), null, null);
		// Parts are joined with | separators. When Utils.isNull reports the area missing, the area
		// and its ㎡ suffix are dropped, e.g. area 25 gives 25㎡|bed|breakfast, while no area gives
		// bed|breakfast.
		String roomInfo;
		if (!Utils.isNull(room.getRoomDetail().getArea())){
			roomInfo = room.getRoomDetail().getArea()+"㎡|"+room.getRoomDetail().getBedType()+"|"+room.getRoomDetail().getBreakfast();
		}else {
			roomInfo = room.getRoomDetail().getBedType()+"|"+room.getRoomDetail().getBreakfast();
		}
		Utils.setTextView(holder.tvHouseSize,  roomInfo, null, null);
		if (!Utils.isNull(room.getRoomRatePlan())) {
			// 多个价格计划时折叠显示在列表中，否则直接显示预订按钮
			if (room.getRoomRatePlan().size()>=2){
				Utils.setTextView(holder.tvMoney, room.getRoomDetail().getMinPrice(), null, null);
				holder.btnBook.setVisibility(View.GONE);
				// The row starts with ivJianShouqi shown and ivJianZhankai hidden; the rltMan
				// listener below toggles these two together with lvRoomRate.
				holder.ivJianShouqi.setVisibility(View.VISIBLE);
				holder.ivJianZhankai.setVisibility(View.GONE);
				holder.tvHouseDesc.setVisibility(View.GONE);
				// The cast requires getRoomRatePlan() to be an ArrayList at runtime, or a
				// ClassCastException follows; the room's id, image, name and entity are handed to
				// the nested rows.
				myHouseTypeBookRatePlanNewAdapter = new MyHouseTypeBookRatePlanNewAdapter(context, (ArrayList<ResultHotelHomeEntityRoomsRatePlan>) room.getRoomRatePlan());
				myHouseTypeBookRatePlanNewAdapter.setRoomId(room.getRoomDetail().getRoomId());
				myHouseTypeBookRatePlanNewAdapter.setImgUrl(room.getRoomDetail().getImageUrl());
				myHouseTypeBookRatePlanNewAdapter.setRoomName(room.getRoomDetail().getName());
				myHouseTypeBookRatePlanNewAdapter.setResultHotelHomeEntityRooms(room);
				holder.lvRoomRate.setAdapter(myHouseTypeBookRatePlanNewAdapter);
				holder.tvRijun.setVisibility(View.GONE);
			}else {
				holder.btnBook.setVisibility(View.VISIBLE);
				holder.lvRoomRate.setVisibility(View.GONE);
				holder.ivJianShouqi.setVisibility(View.GONE);
				holder.ivJianZhankai.setVisibility(View.GONE);
				if (!Utils.isNull(room.getRoomRatePlan().get(0))) {

					if (!Utils.isNull(context.getDays())) {
						// getDays() must parse as an int; a stay of 2 or more days shows tvRijun
						// beside the price, and 1 day hides it.
						if (Integer.parseInt(context.getDays())>1){
							holder.tvRijun.setVisibility(View.VISIBLE);
						}else {
							holder.tvRijun.setVisibility(View.GONE);
						}
					}
					Utils.setTextView(holder.tvMoney, room.getRoomRatePlan().get(0).getAverageRate(), null, null);
					// Only the first plan drives the button: a false status gives the grey
					// background and the 售罄 label, a true one the red background and 预订.
					if (!room.getRoomRatePlan().get(0).isStatus()) {
						holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
						holder.tvBook.setText("售罄");

					} else {
						holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_red1));
						holder.tvBook.setText("预订");
					}
					holder.tvHouseDesc.setVisibility(View.VISIBLE);
					// The first plan's prepay rule, when present, fills tvHouseDesc; otherwise the
					// description is hidden.
					if (!Utils.isNull(room.getRoomRatePlan().get(0).getPrepayRule())) {
						Utils.setTextView(holder.tvHouseDesc, room.getRoomRatePlan().get(0).getPrepayRule(), null, null);
					} else {
						holder.tvHouseDesc.setVisibility(View.GONE);
					}

				} else {
					holder.tvHouseDesc.setVisibility(View.GONE);
					holder.tvRijun.setVisibility(View.GONE);
				}
			}

		} else {
			// With no rate plans the row is bookable: minimum price and a red 预订 button, with the
			// nested list, the indicators and the description hidden.
			Utils.setTextView(holder.tvMoney, room.getRoomDetail().getMinPrice(), null, null);
			holder.btnBook.setVisibility(View.VISIBLE);
			holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_red1));
			holder.tvBook.setText("预订");
			holder.ivJianShouqi.setVisibility(View.GONE);
			holder.ivJianZhankai.setVisibility(View.GONE);
			holder.lvRoomRate.setVisibility(View.GONE);
			holder.tvHouseDesc.setVisibility(View.GONE);
			holder.tvRijun.setVisibility(View.GONE);
		}

		// Only the two-or-more-plans branch leaves an indicator visible, so this test gives those
		// rows the toggle and every other row the booking action. A new listener is set on each
		// bind because a recycled row may switch between the two.
		if (holder.ivJianZhankai.getVisibility() == View.VISIBLE || holder.ivJianShouqi.getVisibility() == View.VISIBLE) {
			holder.rltMan.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					// When ivJianShouqi is showing, a tap swaps the indicators and shows
					// lvRoomRate; the next tap swaps them back and hides the list.
					if (holder.ivJianShouqi.getVisibility() == View.VISIBLE) {
						holder.ivJianShouqi.setVisibility(View.GONE);
						holder.ivJianZhankai.setVisibility(View.VISIBLE);
						holder.lvRoomRate.setVisibility(View.VISIBLE);
					} else if (holder.ivJianZhankai.getVisibility() == View.VISIBLE) {
						holder.ivJianShouqi.setVisibility(View.VISIBLE);
						holder.ivJianZhankai.setVisibility(View.GONE);
						holder.lvRoomRate.setVisibility(View.GONE);
					}
				}
			});

		}else {
			holder.rltMan.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					// The sold-out state is read back from the button text, so the 售罄 literal here
					// must match the one set above.
					if (holder.btnBook.getVisibility() == View.VISIBLE && holder.tvBook.getText().toString().trim().equals("售罄")) {
						return;
					} else {
						context.jumpBookRoomActivity(room);
					}
				}
			});
		}

		// tvBook gets this listener in every branch: it books the room captured at bind time
		// unless its label reads 售罄.
		holder.tvBook.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (holder.tvBook.getText().toString().trim().equals("售罄")) {
					return;
				} else {
					context.jumpBookRoomActivity(room);
				}
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels with this activity's display metrics, truncating the fraction, e.g. 3
	 * dp at density 1.5 gives 4.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		int pixel = (int) px;
		return pixel;
	}

	/**
	 * Caches every child view of the row layout so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private TextView tvHouseName;
		private TextView tvPicNum;
		private TextView tvPeopleNum;
		private TextView tvMoney;
		private TextView tvVipDianshu;
		private TextView tvBook;
		private TextView tvHouseSize;
		private TextView tvHouseDesc;
		private TextView tvDiscountDesc;
		private TextView tvQi;
		private TextView tvRijun;


		private ImageView ivHouseTypePic;
		private ImageView ivJianZhankai, ivJianShouqi;

		private LinearLayout lytShowDetail;
		private RelativeLayout btnBook;
		private RelativeLayout rltBook;
		private RelativeLayout rlPic;
		private RelativeLayout rltMan;

		private ListViewForScrollView lvRoomRate;

	}
}
