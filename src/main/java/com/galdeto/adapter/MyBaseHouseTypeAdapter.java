/*
 * Builds list rows describing house types, each with name, size, bed and facility text plus up to
 * three thumbnails loaded from the entity's sub-URL list through the shared ImageLoader. The
 * activity supplies the list through the constructor or change(), and getView() fills a recycled
 * row from the entity at that position. Tapping a thumbnail opens ImageEnlargeActivity with the
 * whole URL list and the tapped index. Image requests use mOptions, which caches in memory and on
 * disk and shows a default drawable while loading or for an empty URI.
 */
package com.galdeto.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBaseHouseTypeAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	ArrayList<ResultBaseHouseTypeEntity1> list;

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default) .cacheInMemory(true)
			.cacheOnDisk(true) .considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_pro_default).build();
	/**
	 * Typed as BaseDetailsActivity. It serves as the Context for inflating rows and as the
	 * launcher for the enlarge screen.
	 */
	private BaseDetailsActivity context;
	private ResultBaseHouseTypeEntity1 rsultBaseHouse;
	public MyBaseHouseTypeAdapter(BaseDetailsActivity context,
			ArrayList<ResultBaseHouseTypeEntity1> sharelist) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0.
		setlist(sharelist);
		myInflater = LayoutInflater.from(context);
	}

	public  void setlist(ArrayList<ResultBaseHouseTypeEntity1> list){
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<ResultBaseHouseTypeEntity1>();
		}
		
	}
	public void change(ArrayList<ResultBaseHouseTypeEntity1> sharelist) {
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
					R.layout.activity_basedetails_house_item, null);
			holder = new ViewHolder();
			holder.tvHouseName = (TextView) convertView.findViewById(R.id.tvHouseName);
			holder.tvHouseSize = (TextView) convertView.findViewById(R.id.tvHouseSize);
			holder.tvBedDesc = (TextView) convertView.findViewById(R.id.tvBedDesc);
			holder.tvAssortDesc = (TextView) convertView.findViewById(R.id.tvAssortDesc);
			
			holder.ivComment1Img1  = (ImageView)convertView.findViewById(R.id.ivComment1Img1);
			holder.ivComment1Img2  = (ImageView)convertView.findViewById(R.id.ivComment1Img2);
			holder.ivComment1Img3  = (ImageView)convertView.findViewById(R.id.ivComment1Img3);
			holder.lytShowPic1  = (LinearLayout)convertView.findViewById(R.id.lytShowPic1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			 final ResultBaseHouseTypeEntity1  resultBaseHouseTypeEntity1 = list.get(position);
			 holder.tvHouseName.setText(resultBaseHouseTypeEntity1.getHouseName());
			 holder.tvHouseSize.setText(resultBaseHouseTypeEntity1.getHouseSize());
			 holder.tvBedDesc.setText(resultBaseHouseTypeEntity1.getBedDesc());
			 holder.tvAssortDesc.setText(resultBaseHouseTypeEntity1.getAssortDesc());
			 ArrayList<String> imgList = new ArrayList<String>();
			 // All three thumbnails are hidden first, so a recycled row never shows an image left
			 // from the house type it displayed before. The branches below turn back on only the
			 // slots whose URL is non-null.
			 if(resultBaseHouseTypeEntity1.getSubUrls()!=null){
				 holder.ivComment1Img1.setVisibility(View.GONE);
				 holder.ivComment1Img2.setVisibility(View.GONE);
				 holder.ivComment1Img3.setVisibility(View.GONE);
				 // With one URL, the picture strip shows the first image. When that URL is null,
				 // the whole strip is hidden.
				 if(resultBaseHouseTypeEntity1.getSubUrls().size()==1){
					 holder.lytShowPic1.setVisibility(View.VISIBLE);
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(0)!=null){
						 holder.ivComment1Img1.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
								 resultBaseHouseTypeEntity1.getSubUrls().get(0), holder.ivComment1Img1, mOptions); 
					 }else{
						 holder.lytShowPic1.setVisibility(View.GONE);
						 holder.ivComment1Img1.setVisibility(View.GONE);
					 }
				 }else if(resultBaseHouseTypeEntity1.getSubUrls().size()==2){
					 holder.lytShowPic1.setVisibility(View.VISIBLE);
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(0)!=null){
						 holder.ivComment1Img1.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
								 resultBaseHouseTypeEntity1.getSubUrls().get(0), holder.ivComment1Img1, mOptions); 
						
					 }else{
						 holder.ivComment1Img1.setVisibility(View.GONE);
					 }
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(1)!=null){
						 holder.ivComment1Img2.setVisibility(View.VISIBLE);
								 ImageLoader.getInstance().displayImage(
										 resultBaseHouseTypeEntity1.getSubUrls().get(1), holder.ivComment1Img2, mOptions);

					 }else{
						 holder.ivComment1Img2.setVisibility(View.GONE); 
					 }
				 }else if(resultBaseHouseTypeEntity1.getSubUrls().size()>=3){
					 holder.lytShowPic1.setVisibility(View.VISIBLE);
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(0)!=null){
						 holder.ivComment1Img1.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
								 resultBaseHouseTypeEntity1.getSubUrls().get(0), holder.ivComment1Img1, mOptions); 
					 }else{
						 holder.ivComment1Img1.setVisibility(View.GONE);
					 }
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(1)!=null){
						 holder.ivComment1Img2.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
								 resultBaseHouseTypeEntity1.getSubUrls().get(1), holder.ivComment1Img2, mOptions);
					 }else{
						 holder.ivComment1Img2.setVisibility(View.GONE); 
					 }
					 if(resultBaseHouseTypeEntity1.getSubUrls().get(2)!=null){
						 holder.ivComment1Img3.setVisibility(View.VISIBLE);
						 ImageLoader.getInstance().displayImage(
								 resultBaseHouseTypeEntity1.getSubUrls().get(2), holder.ivComment1Img3, mOptions);
					 }else{
						 holder.ivComment1Img3.setVisibility(View.GONE); 
					 }
				 }
			 }else{
				 holder.lytShowPic1.setVisibility(View.GONE);
			 }
			 // Each thumbnail passes the full URL list under "images" and its own slot number
			 // under "current" (0, 1 or 2), so the viewer opens at that picture and can page
			 // through the rest. The flag suppresses the launch animation. Listeners are set on
			 // every bind and replace the ones from the row's earlier use.
			 holder.ivComment1Img1.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
				 Intent intent = new Intent(context,ImageEnlargeActivity.class);
				 intent.putStringArrayListExtra("images", (ArrayList<String>) resultBaseHouseTypeEntity1.getSubUrls());
				 intent.putExtra("current",0);
				 intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
				 context.startActivity(intent); 
				}
				});
			 // Same launch as the first thumbnail, but opening at index 1.
			 holder.ivComment1Img2.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Intent intent = new Intent(context,ImageEnlargeActivity.class);
					 intent.putStringArrayListExtra("images", (ArrayList<String>) resultBaseHouseTypeEntity1.getSubUrls());
					 intent.putExtra("current", 1);
				 	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
				 context.startActivity(intent); 
				}
				});
			 // Same launch again, opening at index 2.
			 holder.ivComment1Img3.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Intent intent = new Intent(context,ImageEnlargeActivity.class);
					 intent.putStringArrayListExtra("images", (ArrayList<String>) resultBaseHouseTypeEntity1.getSubUrls());
					 intent.putExtra("current", 2);
					 intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
					 context.startActivity(intent); 
				}
				});
		return convertView;
	}

	class ViewHolder {
		private TextView tvHouseName,tvHouseSize,tvBedDesc,tvAssortDesc;
	private	ImageView ivComment1Img1;
	private	ImageView ivComment1Img2;
	private	ImageView ivComment1Img3;
	private LinearLayout lytShowPic1; 
	}
	/**
	 * Converts density-independent pixels to pixels using the activity's display metrics, then
	 * truncates toward zero. For example, 10 dip at density 2.625 gives 26.25, which is returned
	 * as 26.
	 */
	@SuppressWarnings("unused")
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
		return (int) px;
	}

}
