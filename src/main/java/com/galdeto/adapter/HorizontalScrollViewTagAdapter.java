/*
 * Feeds a row of text tags to an AdapterView, sizing each row's background to a quarter of the
 * screen width and highlighting one chosen position. The list arrives through the constructor or
 * change(). setSeclection() records the chosen index and triggers a redraw. getView() reads both
 * the list and that index to style each tag.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HorizontalScrollViewTagAdapter extends BaseAdapter {
	private  LayoutInflater mInflater;
	/**
	 * Holds the last screen width in pixels read by getDpByPx. Because it is static, every call
	 * overwrites it for all instances.
	 */
	private static int mScreenWitdh = 0;
	/**
	 * Because this is static, every instance shares the context given to the most recently
	 * constructed adapter. getView uses it for colours and screen metrics.
	 */
	private  static Context mContext;
	private ArrayList<String> mDatas;
	/**
	 * Index of the highlighted tag. The value -1 matches no position, so nothing is highlighted
	 * until setSeclection is called.
	 */
	private int clickTemp = -1;
	private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.iconpro)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.showImageForEmptyUri(R.drawable.iconpro)
	.build();
	public HorizontalScrollViewTagAdapter(Context context , ArrayList<String> mDatas)
	{
		mContext=context;
		this.mDatas=mDatas;
		mInflater = LayoutInflater.from(context);
		// Routing the list through setlist turns a null argument into an empty list, so getCount
		// returns 0 instead of failing.
		setlist(mDatas);
	}
	public void setSeclection(int position) {
		clickTemp = position;
		notifyDataSetChanged();
	}
	public  void setlist(ArrayList<String> list){
		if(list!=null){
			mDatas = list;
		}else{
			mDatas = new ArrayList<String>();
		}
		
	}
	public void change(ArrayList<String> sharelist) {
		setlist(sharelist);
		
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		System.out.println("调用了11111111111111111");	
		ViewHolder viewHolder = null;
		// Inflates the row and caches its child views only when no recycled row is offered. A
		// reused row gets its holder back from the tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.activity_index_gallery_tag_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mText = (TextView) convertView
					.findViewById(R.id.id_index_gallery_item_text);
			viewHolder.lytBg = (LinearLayout) convertView
					.findViewById(R.id.lytBg);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// each tag takes a quarter of the screen width
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getDpByPx(mContext

				), 60);
		viewHolder.lytBg.setLayoutParams(lp);

		// Both branches set the background and the text colour, because a recycled row may still
		// carry the styling of the tag it showed before.
		if (clickTemp == position) {	
			viewHolder.mText.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
			viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.white));
			System.out.println("调用了222222222222222222222"+clickTemp+"/////////"+position);
		}else{
			System.out.println("调用了333333333333333333333"+clickTemp+"/////////"+position);
			 viewHolder.mText.setBackgroundResource(R.drawable.shapes_fankui);
			viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.color_666));
		}
		
		
			viewHolder.mText.setText(mDatas.get(position));
		
		

		return convertView;
	}

	private class ViewHolder
	{
		private TextView mText;
		private LinearLayout lytBg;
	}
	/**
	 * Reads the default display's width in pixels, stores it in mScreenWitdh and returns a quarter
	 * of it using integer division. For example, a width of 1081 gives 270.
	 */
	public static int getDpByPx(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWitdh = outMetrics.widthPixels;
		return mScreenWitdh/4;
	}

	}
