/*
 * Backs a list of ProductType tags that the user toggles on and off, each row showing a type name
 * styled as picked or not. The rows live in list and the current picks in the adapter's own
 * listStr; change replaces both and redraws. getView styles each row by matching its name against
 * listStr. Each row's click handler flips that name in listStr and reports the flip to
 * CamPaognListActivity through setCheckTag1 or setNoCheckTag1, so the activity and the adapter
 * follow the same picks.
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
import com.galdeto.entity.campao.ProductType;
import com.galdeto.ui.ProductAll.Campaign.CamPaognListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTag1SelectAdapter extends BaseAdapter {
	ArrayList<ProductType> list;
	int lastTypeCode = 0;

	LayoutInflater myInflater;
	private CamPaognListActivity context;
	/**
	 * Current picks, owned by the adapter and filled only through change and the click handlers,
	 * so a click never alters the list a caller passed to change.
	 */
	private List<ProductType> listStr=new ArrayList<ProductType>();
	private ImageView lastImg = null;
	  private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.home_pro_default)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .considerExifParams(true)
      .showImageForEmptyUri(R.drawable.home_pro_default)
      .build(); 
  
	public MyTag1SelectAdapter( CamPaognListActivity context, ArrayList<ProductType> list) {
		this.context = context;

		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the given list by reference, not a copy; null becomes an empty list so getCount
	 * returns 0 instead of throwing.
	 */
	public void setlist(ArrayList<ProductType> list){
		if(list != null){
			this.list = list;
		}else{
			this.list = new ArrayList<ProductType>();
		}
	}
	
	/**
	 * Clears and refills the adapter's own listStr from the caller's picks, then swaps the rows
	 * and asks for a redraw, so every visible row is restyled against the new picks.
	 */
	public void change(ArrayList<ProductType> list, List<ProductType> listStr) {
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
	 * A recycled row is reused with the child views cached in its ViewHolder tag, so findViewById
	 * runs only when a row is first inflated.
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
		final ProductType prductType = list.get(position);
		if (!Utils.isNull(listStr)) {
			System.out.println();
			// Resets to the unpicked look first, because a recycled row may still carry the picked
			// style of the row it showed before.
			holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
			holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
			if(listStr.size()>0){
			for (int i = 0; i < listStr.size(); i++) {
				// Matches by type name, not by object; with picks named A and B, the row named B
				// is drawn picked and the row named C keeps the reset style.
				if (listStr.get(i).getTypeName().equals(prductType.getTypeName())) {
					holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
				}
			}
			}
		}
	
		
		holder.tvHotCity.setText(prductType.getTypeName());

		// Final copy so the click handler can reach this row's views; the listener is set again on
		// every call, so a recycled row acts on its current ProductType.
		final ViewHolder lastholder = holder;
		holder.rltClick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                int option=0;
                if(listStr.size()>0){
					for (int i = 0; i < listStr.size(); i++) {
						System.out.println("内存中的文本="+listStr.get(i).getTypeName());
						System.out.println("当前选中的文本="+lastholder.tvHotCity.getText().toString());
						// The label text was set from the type name just above, so this is the
						// same name match used when styling.
						if (listStr.get(i).getTypeName().equals(lastholder.tvHotCity.getText()
								.toString())) {
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
							context.setNoCheckTag1(listStr.get(i));
							// The break right after the removal means the shifted indexes are
							// never read. Example: picks [A, B], clicking row B matches at i = 1,
							// removes B and leaves [A].
							listStr.remove(listStr.get(i));
							option=1;
							break;
						}
					}
					// option is still 0 only when no picked name matched, so the row becomes
					// picked; clicking row C with picks [A] leaves [A, C].
					if(option==0){
						//选中
						System.out.println("11111111111111111111=");
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag1(prductType);
						listStr.add(prductType);
					}
				
				}else{
					  //没有选择直接选中当前的标签
					lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
					lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
					context.setCheckTag1(prductType);
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds one row's child views so a recycled row can be rebound without new lookups.
	 */
	class ViewHolder {
		private TextView tvHotCity;
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
	}
}
