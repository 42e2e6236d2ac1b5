/*
 * Binds selectable type tags for a store home or store list screen and tracks the selected tags in
 * listStr. Each row shows an entity's name. getView styles it with color_main and
 * shapes_fankui_man when that name equals the name of an entry in listStr, and otherwise with
 * color_666 and shapes_fankui_tc_price. Tapping a row toggles its selection: the entry is added to
 * or removed from listStr, the row is restyled at once, and the host screen is told through
 * setCheckTag2 or setNoCheckTag2. change replaces the rows and clears the selection.
 */
package com.galdeto.adapter.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyTagTechanTypeSelectAdapter extends BaseAdapter {
	LayoutInflater myInflater;
	/**
	 * Host for the home-screen constructor and null for the list-screen one; each styling and
	 * callback branch checks it first and otherwise uses storeListActivity.
	 */
	private StoreHomeActivityNew context;
	private StoreListActivityNew storeListActivity;
	ArrayList<ResultSpecialRearchType3> list;
	int lastTypeCode = 0;
	/**
	 * The adapter's own selection list. The constructors copy entries into it with addAll, so
	 * later adds and removes leave the caller's list object unchanged. Entries are matched by
	 * name, not by identity.
	 */
	private List<ResultSpecialRearchType3> listStr = new ArrayList<ResultSpecialRearchType3>();
	private ImageView lastImg = null;


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
    		.cacheInMemory(true).cacheOnDisk(true)  
    		.considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();
	public MyTagTechanTypeSelectAdapter(StoreHomeActivityNew context, ArrayList<ResultSpecialRearchType3> list,ArrayList<ResultSpecialRearchType3> listStr)
	{
		super();
		this.context = context;
		this.listStr.addAll(listStr);
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}
	public MyTagTechanTypeSelectAdapter(StoreListActivityNew context, ArrayList<ResultSpecialRearchType3> list,ArrayList<ResultSpecialRearchType3> listStr)
	{
		super();
		this.storeListActivity = context;
		// When listStr is null, the selection starts empty.
		if(!Utils.isNull(listStr)){
			this.listStr.addAll(listStr);
		}
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}
	
	public void setlist(ArrayList<ResultSpecialRearchType3> list)
	{
		if(list!=null)
		{
			this.list = list;
		}else
		{
			this.list = new ArrayList<ResultSpecialRearchType3>();
		}
	}
    
    /**
     * Clears the selection before swapping the rows, so no row is highlighted after a change, even
     * when the new names repeat the old ones.
     */
    public void change(ArrayList<ResultSpecialRearchType3> list)
    {     
    	listStr.clear();
    	System.out.println("listStr="+listStr.toString());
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
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder myHolder = null;    
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.ticket_list_item, null);
			myHolder = new ViewHolder();
			myHolder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
			myHolder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
			myHolder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
			
			convertView.setTag(myHolder);
		}else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		
		final ResultSpecialRearchType3 prductType = list.get(position);
		System.out.println("???="+listStr.toString());
		// A recycled row may still carry another item's highlight, so it is first reset to the
		// unselected style and then highlighted if a selected entry has the same name; repeated
		// matches just apply the same style again.
		if(!Utils.isNull(listStr)){
			if(!Utils.isNull(context)){
				myHolder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
				myHolder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
			}else{
				myHolder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_666));
				myHolder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
			}
			if(listStr.size()>0){
				for (int i = 0; i < listStr.size(); i++) {
					if(listStr.get(i).getName().equals(prductType.getName())){
						// Only one of context and storeListActivity is set, depending on the constructor
						// used.
						if(!Utils.isNull(context)){
							myHolder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
							myHolder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						}else{
							myHolder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
							myHolder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
						}
					}
				}
			}
			
		}
		
		// This text is what the click handler later compares against listStr.
		myHolder.tvHotCity.setText(prductType.getName());
		// A final copy lets the anonymous listener reach the holder of the view being bound.
		final ViewHolder lastholder = myHolder;
		myHolder.rltClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle: a row whose name is already selected is deselected; otherwise it is
				// selected.
				if(listStr.size()>0){
					boolean ishave = false;
					int size = listStr.size();
					for (int i = 0; i < size; i++) {
						System.out.println("内存中的文本="+listStr.get(i).getName());
						System.out.println("当前选中的文本="+lastholder.tvHotCity.getText().toString());
						// Matches on the row's displayed text. With selection ["A","B"], tapping
						// "B" finds i=1, greys the row, reports the stored "B" entry to the host
						// and removes it.
						if(listStr.get(i).getName().equals(lastholder.tvHotCity.getText().toString())){
							if(!Utils.isNull(context)){
								lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
								lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
								context.setNoCheckTag2(listStr.get(i));
							}else{
								lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_666));
								lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
								storeListActivity.setNoCheckTag2(listStr.get(i));
							}
							// The break after the remove stops the loop before it reads past the
							// shortened list, since size was cached before the loop.
							listStr.remove(listStr.get(i));
							ishave = true;
							break;
						}
					}
					// No entry matched, so the row becomes selected and its entity is added.
					if(!ishave){
						if(!Utils.isNull(context))
						{
							lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
							lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
							context.setCheckTag2(prductType);
						}else
						{
							lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
							lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
							storeListActivity.setCheckTag2(prductType);
						}
						listStr.add(prductType);
					}
				}else{
					if(!Utils.isNull(context))
					{
						lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
						context.setCheckTag2(prductType);
					}else
					{
						lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
						lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
						storeListActivity.setCheckTag2(prductType);
					}
					listStr.add(prductType);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored as that row view's tag.
	 */
	class ViewHolder
	{
		private ImageView ivSelcet;
		private RelativeLayout rltClick;
		private TextView tvHotCity;
	}
}
