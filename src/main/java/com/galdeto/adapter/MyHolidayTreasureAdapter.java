/*
 * Binds HolidayTreasure products to rows of the my_holiday_treasure_adapter_item layout. For each
 * row, getView colours the texts by sale status, shows or hides a hot badge, and fills in the
 * name, description, days and starting price. It then picks one of several earnings layouts from
 * the product type and from which earnings fields are present. Last, it sets a sales progress bar
 * and up to two icon images loaded through ImageLoader. The owning activity supplies the list,
 * swaps it with change(), and provides the resources the colours come from.
 */
package com.galdeto.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyHolidayTreasureActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHolidayTreasureAdapter extends BaseAdapter {
	private MyHolidayTreasureActivity context;
	LayoutInflater myInflater;
	ArrayList<HolidayTreasure> list;
	int lastTypeCode = 0;
	
	/**
	 * The placeholder is used for the icon images while they load or when a URL is empty; loaded
	 * images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.default_head_bg)
			.build();
	public MyHolidayTreasureAdapter(MyHolidayTreasureActivity context, ArrayList<HolidayTreasure> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference; null becomes an empty list, so getCount returns 0.
	 */
	public void setlist(ArrayList<HolidayTreasure> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<HolidayTreasure>();
		}
	}

	/**
	 * The notify must follow setlist so the rows redraw from the new list.
	 */
	public void change(ArrayList<HolidayTreasure> list) {
		setlist(list);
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder ;
		// Inflates the row and looks up every child view once, storing them in a ViewHolder tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
		  convertView = myInflater.inflate(R.layout.my_holiday_treasure_adapter_item, null);
		  holder = new ViewHolder();
		  holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		  holder.tvNoduring = (TextView) convertView.findViewById(R.id.tvNoduring);
		  holder.tvMoneyStart = (TextView) convertView.findViewById(R.id.tvMoneyStart);
		  holder.tvWuDianKinds = (TextView) convertView.findViewById(R.id.tvWuDianKinds);
		  holder.ivNew = (ImageView) convertView.findViewById(R.id.ivNew);
		  holder.ivNew1 = (ImageView) convertView.findViewById(R.id.ivNew1);
		  
		  holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
		  
		  holder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
		  holder.backWuyou=(TextView) convertView.findViewById(R.id.backWuyou);
		  holder.tvPercentage=(TextView) convertView.findViewById(R.id.tvPercentage);
		  holder.tvPercentRmb=(TextView) convertView.findViewById(R.id.tvPercentRmb);
		  holder.rltRmb=(RelativeLayout) convertView.findViewById(R.id.rltRmb);
		  holder.rltDjd=(RelativeLayout) convertView.findViewById(R.id.rltDjd);
		  holder.tvJia=(TextView) convertView.findViewById(R.id.tvJia);
		  
		  holder.tvleft=(TextView) convertView.findViewById(R.id.tvleft);
		  holder.tvright=(TextView) convertView.findViewById(R.id.tvright);
		  
		  holder.tvPercentRmbInt=(TextView) convertView.findViewById(R.id.tvPercentRmbInt);
		  holder.tvPercentageInt=(TextView) convertView.findViewById(R.id.tvPercentageInt);
		  
		  holder.tvProgress=(TextView) convertView.findViewById(R.id.tvProgress);
		  holder.press_record_bar1=(ProgressBar) convertView.findViewById(R.id.press_record_bar1);
		  
		  holder.iv0=(ImageView) convertView.findViewById(R.id.iv0);
		  holder.iv1=(ImageView) convertView.findViewById(R.id.iv1);
			 
			  convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HolidayTreasure treasure = list.get(position);
		 // A null entry skips all binding, so a recycled row keeps its earlier contents.
		 if(!Utils.isNull(treasure)){
			
			 //修改文字的颜色
			    if(!Utils.isNull(treasure.getIsSaled())){
			    	if(!treasure.getIsSaled().equals("T")){
				    	holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	
				    	holder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvPercentRmbInt .setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvDays.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_b0));
				    }else{
				    	// On sale, the amount texts turn red, while the name, days and progress
				    	// turn color_666. backWuyou stays grey here, as in the other branch.
				    	holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	
				    	holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));
				    	holder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	holder.tvPercentRmbInt .setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_red_r));
				    	holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_666));
				    	holder.tvDays.setTextColor(context.getResources().getColor(R.color.color_666));
				    	holder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_666));
				    }
			    }
			    
		    // Only an exact "F" hides the hot badge. Otherwise hotFlag "T" shows it.
		    if("F".equals(treasure.getIsSaled())){
		    	// Reached only when isSaled is exactly "F". The constant-first equals means a null
		    	// isSaled does not throw and falls through to the hotFlag test.
		    	holder.ivHot.setVisibility(View.GONE);
		    }else{
		    	 // A null hotFlag hides the badge too, so every path sets the badge visibility and
		    	 // a recycled row never keeps a stale one.
		    	 if(!Utils.isNull(treasure.getHotFlag())){
		    		   if(treasure.getHotFlag().equals("T")){
		    			   holder.ivHot.setVisibility(View.VISIBLE);
		    		   }else{
		    			   holder.ivHot.setVisibility(View.GONE);
		    		   }
		    	   }else{
		    		   holder.ivHot.setVisibility(View.GONE);
		    	   }
		    	
		    }
			 //度天期名称
			 Utils.setTextView(holder.tvNoduring,treasure.getFixName(), null, "");
			 
			 Utils.setTextView(holder.tvWuDianKinds,treasure.getFixDesc(), "", "");
			 
			 //度天期
			 Utils.setTextView(holder.tvDays,treasure.getFixDays(), null, "天");
			  
			  Utils.setTextView(holder.tvMoneyStart,treasure.getMinTotalAmount(), null, "元起");
			  
			//度假点代表的意义
			 if(treasure.getType().equals("B")){
				 // Only type "B" reaches here, and getType must be non-null because equals is
				 // called on it. With cashearning present, the 现金收益 label comes first, and its
				 // value is split by DateUtils.getDianIntF and getDianIntB into tvPercentageInt
				 // and tvPercentage.
				 if(!Utils.isNull(treasure.getCashearning())){
					 Utils.setTextView(holder.tvleft,"现金收益",null,null);
					 Utils.setTextView(holder.tvright,"度假点",null,null);
					 holder.rltDjd.setVisibility(View.VISIBLE);
					String shouyiFloat= DateUtils.getDianIntF(treasure.getCashearning());
					String shouyiBack= DateUtils.getDianIntB(treasure.getCashearning());
					Utils.setTextView(holder.tvPercentageInt,shouyiFloat, null, null);
					Utils.setTextView(holder.tvPercentage,shouyiBack, null, null);
					  // A non-null earning adds a second figure: tvJia and rltRmb show, and
					  // earning is split the same way into tvPercentRmbInt and tvPercentRmb.
					  // Otherwise both are hidden, so a recycled row drops its old second figure.
					  if(!Utils.isNull(treasure.getEarning())){
						  holder.tvJia.setVisibility(View.VISIBLE);
						  holder.rltRmb.setVisibility(View.VISIBLE);
						  String rmbfloat=DateUtils.getDianIntF(treasure.getEarning());
						  String rmbBack=DateUtils.getDianIntB(treasure.getEarning());
						  Utils.setTextView(holder.tvPercentRmbInt,rmbfloat, null, null);
						  Utils.setTextView(holder.tvPercentRmb,rmbBack, null, null);
					  }else{
						  holder.tvJia.setVisibility(View.GONE);
						  holder.rltRmb.setVisibility(View.GONE);
					  }
				 }else if(!Utils.isNull(treasure.getEarning())){
					     // With no cashearning but an earning, the labels swap so 度假点 comes first,
					     // earning fills the main figure and the second figure is hidden.
					     Utils.setTextView(holder.tvleft,"度假点",null,null);
						 Utils.setTextView(holder.tvright,"现金收益",null,null);
						 holder.rltDjd.setVisibility(View.VISIBLE);
						 
						  String shouyiFloat= DateUtils.getDianIntF(treasure.getEarning());
						  String shouyiBack= DateUtils.getDianIntB(treasure.getEarning());
						  Utils.setTextView(holder.tvPercentageInt,shouyiFloat, null, null);
						  Utils.setTextView(holder.tvPercentage,shouyiBack, null, null);
					     holder.rltRmb.setVisibility(View.GONE);
						  holder.tvJia.setVisibility(View.GONE);
				 }else{
					 // With neither field, the whole earnings area and tvJia are hidden.
					 holder.rltDjd.setVisibility(View.GONE);
					 holder.rltRmb.setVisibility(View.GONE);
					 
							 holder.tvJia.setVisibility(View.GONE);
				  }
				  
				  
				  //本基地住宿折扣
				  Utils.setTextView(holder.backWuyou,treasure.getDiscount(), "本基地住宿消费享受", "折扣");
				
			 }else{
				  // Any type other than "B" shows the main earnings area with earning as its only
				  // figure and 度假点 as the first label. backWuyou then shows getMaxWuyou with its
				  // own surrounding text instead of the discount.
				  holder.rltDjd.setVisibility(View.VISIBLE);
				  holder.tvJia.setVisibility(View.GONE);
				  holder.rltRmb.setVisibility(View.GONE);
				  String shouyiFloat= DateUtils.getDianIntF(treasure.getEarning());
				  String shouyiBack= DateUtils.getDianIntB(treasure.getEarning());
				  Utils.setTextView(holder.tvPercentageInt,shouyiFloat, null, null);
				  Utils.setTextView(holder.tvPercentage,shouyiBack, null, null);
				  Utils.setTextView(holder.tvright,"现金收益",null,null);
				  Utils.setTextView(holder.tvleft,"度假点",null,null);
				  Utils.setTextView(holder.backWuyou,treasure.getMaxWuyou(), "其他住宿消费最高返", "度假点");
			 }
			  //进度显示
			  if(!Utils.isNull(treasure.getIsSaled())){
				  if(treasure.getIsSaled().equals("T")){
					  // The scale must parse as a number, and only values from 0 to 100 inclusive
					  // update the row. For "45.7", the bar gets 45 because intValue truncates,
					  // and the text is DateUtils.oidSaveTwoDian of 45.7 followed by "%". A value
					  // such as "120" or "-5" skips the update.
					  if(!(Double.parseDouble(treasure.getScale())<0)&&!(Double.parseDouble(treasure.getScale())>100)){
						  holder.press_record_bar1.setProgress(new Double(Double.parseDouble(treasure.getScale())).intValue());
						  Utils.setTextView(holder.tvProgress,""+DateUtils.oidSaveTwoDian(new Double(Double.parseDouble(treasure.getScale()))), null, "%");
					  }
				  }else{
					    // Any non-"T" status shows a full bar with 售罄 in place of a percentage.
					    holder.press_record_bar1.setProgress(100);
					    Utils.setTextView(holder.tvProgress,"售罄", null, null);
				  }
			  }
			 
			 // At most two icons are shown. A longer list uses its first two entries, a single
			 // entry hides the second view, and a null list or one that Utils.isEqualsZero reports
			 // as zero size hides both.
			 if(!Utils.isNull(treasure.getIconUrl())){
				 if(!Utils.isEqualsZero(treasure.getIconUrl().size())) {
					 if(treasure.getIconUrl().size()>1){
						 holder.ivNew.setVisibility(View.VISIBLE);
						 holder.ivNew1.setVisibility(View.VISIBLE);
						 // Prefixing "" turns each entry into a String whatever its element type,
						 // as displayImage takes a URI string.
						 ImageLoader.getInstance().displayImage(""+treasure.getIconUrl().get(0),holder.ivNew,mOptions);
						 ImageLoader.getInstance().displayImage(""+treasure.getIconUrl().get(1),holder.ivNew1,mOptions);
					 }else if(treasure.getIconUrl().size()==1){
						 holder.ivNew.setVisibility(View.VISIBLE);
						 holder.ivNew1.setVisibility(View.GONE);
						 ImageLoader.getInstance().displayImage(""+treasure.getIconUrl().get(0),holder.ivNew,mOptions);
					 }
				 }else{
					 holder.ivNew.setVisibility(View.GONE);
					 holder.ivNew1.setVisibility(View.GONE);
				 }
			 }else{
				 holder.ivNew.setVisibility(View.GONE);
				 holder.ivNew1.setVisibility(View.GONE);
			 }
			  
		  }
			
		return convertView;
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip,   
				 context.getResources().getDisplayMetrics());
	}

	/**
	 * Cache of the row's child views, stored in the row's tag by getView so recycled rows reuse
	 * them.
	 */
	class ViewHolder {
		  private TextView tvContent;
		  private TextView tvNoduring;
		  private TextView tvDays;
		  private TextView tvMoneyStart;
		  private TextView tvWuDianKinds;
		    private ImageView ivNew;
		    private ImageView ivNew1;
		    private ImageView iv0;
		    private ImageView iv1;
		    
		  private ImageView ivHot;
		  private TextView backWuyou;
		    //收益度假点
		  private TextView tvPercentage;
		  private RelativeLayout rltRmb;
		  private TextView tvPercentRmb;
		  private RelativeLayout rltDjd;
		  private TextView tvJia;
		  
		  private TextView tvleft;
		  private TextView tvright;
		  private TextView tvPercentRmbInt;
		  private TextView tvPercentageInt;
		  private TextView tvProgress;
		  
		  private ProgressBar press_record_bar1;

	}
}
