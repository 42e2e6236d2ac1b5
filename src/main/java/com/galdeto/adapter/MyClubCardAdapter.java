/*
 * Lists the user's club cards, showing name, term, base, card number and type for each, and hands
 * taps back to MyClubCardListActivity. Tapping the order area calls toCardDataInfo with the card
 * code. Only cards whose contract status equals "success" show a validity range and a detail
 * button that calls toParticulars with the row position. All other cards show rltShow instead.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
import com.galdeto.ui.Mine.MyClubCardListActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyClubCardAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	ArrayList<ResultMyUserCardEntity1> list;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icondujiabao) .cacheInMemory(true)
			.cacheOnDisk(true) .considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icondujiabao).build();
	private MyClubCardListActivity context ;
	int lastTypeCode = 0;
	public MyClubCardAdapter(MyClubCardListActivity context,
			ArrayList<ResultMyUserCardEntity1> sharelist) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0.
		setlist(sharelist);
		myInflater = LayoutInflater.from(context);
	}

	public  void setlist(ArrayList<ResultMyUserCardEntity1> list){
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<ResultMyUserCardEntity1>();
		}
		
	}
	public void change(ArrayList<ResultMyUserCardEntity1> sharelist) {
		setlist(sharelist);
		
		this.notifyDataSetChanged();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.activity_my_club_card_list_item, null);
			holder = new ViewHolder();
			holder.rltOrderInfo = (RelativeLayout)convertView.findViewById(R.id.rltOrderInfo);
			holder.ivProImg = (ImageView)convertView.findViewById(R.id.ivProImg);
			holder.tvClubCardName = (TextView)convertView.findViewById(R.id.tvClubCardName);
			holder.tvClubCardYear = (TextView)convertView.findViewById(R.id.tvClubCardYear);
			holder.tvHotelInfo = (TextView)convertView.findViewById(R.id.tvHotelInfo);
			holder.tvCardNo = (TextView)convertView.findViewById(R.id.tvCardNo);
			holder.tvCardTypeName = (TextView)convertView.findViewById(R.id.tvCardTypeName);
			holder.tvCardValidity = (TextView)convertView.findViewById(R.id.tvCardValidity);
			holder.rltCkDetail = (RelativeLayout)convertView.findViewById(R.id.rltCkDetail);
			holder.rltShow = (RelativeLayout)convertView.findViewById(R.id.rltShow);
			holder.rltCardInfo = (RelativeLayout)convertView.findViewById(R.id.rltCardInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final	ResultMyUserCardEntity1 userCard = list.get(position);
		
		holder.tvClubCardName.setText(userCard.getCardName());
	
		// Appends a fixed suffix to the year limit, so a limit of 5 becomes "5年期".
		holder.tvClubCardYear.setText(userCard.getYearLimit()+"年期");
		holder.tvHotelInfo.setText(userCard.getBaseName());
		holder.tvCardNo.setText(userCard.getCardCode());
		holder.tvCardTypeName.setText(userCard.getCardTypeName());
		holder.rltOrderInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.toCardDataInfo(userCard.getCardCode());
			}
		});
		// The comparison is exact and case-sensitive, so any other status, such as "Success",
		// takes the else branch.
		if(userCard.getContractStatus().equals("success")){
			holder.rltShow.setVisibility(View.GONE);
			holder.rltCkDetail.setVisibility(View.VISIBLE);
			// Shows the start and end time strings joined by a fixed separator.
			holder.tvCardValidity.setText(userCard.getStartTimeStr()+"至"+userCard.getEndTimeStr());
			holder.rltCkDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the row position rather than the card code, so the activity has to
					// resolve it against the same list order this adapter holds.
					context.toParticulars(position);
				}
			});
		}else{
			holder.rltShow.setVisibility(View.VISIBLE);
			holder.rltCkDetail.setVisibility(View.GONE);
			// Clears the text and the listener so a recycled row that once showed a signed card
			// keeps no stale validity or tap action.
			holder.tvCardValidity.setText("");
			holder.rltCkDetail.setOnClickListener(null);
		}
		return convertView;
	}

	class ViewHolder {
		private RelativeLayout rltOrderInfo,rltShow,rltCkDetail,rltCardInfo;
		private ImageView ivProImg;
		private TextView  tvCardName,tvCardValidity,tvClubCardName,tvCardTypeName,
		tvClubCardYear,tvHotelInfo,tvCardNo;
	}
	/**
	 * Converts dip to pixels with the activity's display metrics and truncates the fraction, so 10
	 * dip at density 1.5 gives 15.
	 */
	@SuppressWarnings("unused")
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return (int) px;
	}

}
