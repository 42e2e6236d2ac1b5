/*
 * Backs a list of SaleProductType tags that the user toggles on and off, each row showing a type
 * name styled as picked or not. Rows sit in list and the current picks in the adapter's own
 * listStr; change replaces both and redraws. getView styles a row by looking for its name in
 * listStr. Each row's click handler flips that name in listStr and passes the flip to
 * CamPaognListActivity through setCheckTag2 or setNoCheckTag2, keeping the activity's picks and
 * the adapter's in step.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.campao.SaleProductType;
import com.galdeto.ui.ProductAll.Campaign.CamPaognListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTag2SelectAdapter extends BaseAdapter {
	ArrayList<SaleProductType> list;
	int lastTypeCode = 0;

	LayoutInflater myInflater;
	private CamPaognListActivity context;
	/**
	 * Picks owned by the adapter; only change and the click handlers fill it, so clicks leave the
	 * caller's list passed to change untouched.
	 */
	private List<SaleProductType> listStr=new ArrayList<SaleProductType>();
	private ImageView lastImg = null;
	  private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.home_pro_default)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .considerExifParams(true)
      .showImageForEmptyUri(R.drawable.home_pro_default)
      .build(); 
  
	public MyTag2SelectAdapter( CamPaognListActivity context, ArrayList<SaleProductType> list) {
		this.context = context;

		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list by reference; null is swapped for an empty list so getCount gives 0 rather
	 * than throwing.
	 */
	public void setlist(ArrayList<SaleProductType> list){
		if(list != null){
			this.list = list;
		}else{
			this.list = new ArrayList<SaleProductType>();
		}
	}
	
	/**
	 * Clears and refills listStr from the caller's picks before swapping rows and redrawing, so
	 * each visible row is restyled against the new picks.
	 */
	public void change(ArrayList<SaleProductType> list, List<SaleProductType> listStr) {
		this.listStr.clear();
		this.listStr.addAll(listStr);
		System.out.println("listStr="+this.listStr.toString());
		setlist(list);	
		notifyDataSetChanged();
	}
	
	

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Recycled rows are rebound through the ViewHolder kept in their tag; lookups happen only on
	 * first inflation.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			holder = new ViewHolder();
			holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
			holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
		    holder.rltClick=(RelativeLayout) convertView.findViewById(R.id.rltClick);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SaleProductType prductType = list.get(position);
		if (!Utils.isNull(listStr)) {
			System.out.println();
			// Unpicked style is applied first, since a recycled row may still show the picked
			// style of its previous row.
			holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			if(listStr.size()>0){
			for (int i = 0; i < listStr.size(); i++) {
				// Compared by type name; with picks named A and B, row B is drawn picked while row
				// C keeps the reset style.
				if (listStr.get(i).getTypeName().equals(prductType.getTypeName())) {
					holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
				}
			}
			}
		}
	
		
		holder.tvHotCity.setText(prductType.getTypeName());

		// Final so the click handler can use this row's views; the listener is replaced on each
		// call so a recycled row refers to its current SaleProductType.
		final ViewHolder lastholder = holder;
		holder.rltClick.setOnClickListener(new View.OnClickListener() {

		
			@Override
			public void onClick(View v) {
                int option=0;
                if(listStr.size()>0){
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("内存中的文本="+listStr.get(i).getTypeName());
						System.out.println("当前选中的文本="+lastholder.tvHotCity.getText().toString());
						// The label holds the type name set above, so this repeats the name match
						// used for styling.
						if (listStr.get(i).getTypeName().equals(lastholder.tvHotCity.getText()
								.toString())) {
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
							context.setNoCheckTag2(listStr.get(i));
							// break follows the removal at once, so no index is read after the
							// list shifts. Example: picks [A, B], clicking row B matches at i = 1
							// and leaves [A].
							listStr.remove(listStr.get(i));
							option=1;
							break;
						}
					}
					// With option still 0 no pick matched, so the row is picked; clicking row C
					// with picks [A] gives [A, C].
					if(option==0){
						//选中
						System.out.println("11111111111111111111=");
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag2(prductType);
						listStr.add(prductType);
					}
				
				}else{
					  //没有选择直接选中当前的标签
					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag2(prductType);
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}

	/**
	 * One row's child views, cached so a recycled row is rebound without lookups.
	 */
	class ViewHolder {
		private TextView tvHotCity;
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
	}
}
