/*
 * Binds search-result BaseEntity records to rows of the fragment_holidaybase_list_item layout,
 * showing each one's picture, name, address and tags plus a collect toggle. The collected state
 * lives in a local store reached through BaseEntityDao. Each bind queries that store by the entity
 * id to choose which of two layouts is visible, and two click listeners flip the layouts and then
 * save or delete the record. The owning activity supplies the list and replaces it through
 * change(), which redraws the rows.
 */
package com.galdeto.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.dao.impl.BaseEntityImpl;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.ui.HolidayBase.BaseForSearchResultActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHolidaySearchBaseAdapter extends BaseAdapter {
	private BaseForSearchResultActivity context;
	LayoutInflater myInflater;
	ArrayList<BaseEntity> list;
	/**
	 * Recreated on every getView call. The click listeners read this field at click time, so they
	 * use whichever instance was created last.
	 */
	private BaseEntityDao baseEntityDao;
	
	int lastTypeCode = 0;
	
	/**
	 * The placeholder shows while a picture loads and when its URL is empty; loaded pictures are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();
	public MyHolidaySearchBaseAdapter(BaseForSearchResultActivity context, ArrayList<BaseEntity> list) {
		this.context = context;
		setlist(list);
		this.myInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the list by reference; null becomes an empty list, so getCount returns 0.
	 */
	public void setlist(ArrayList<BaseEntity> list) {
		if (null != list) {
			this.list = list;
		} else {
			this.list = new ArrayList<BaseEntity>();
		}
	}

	/**
	 * Swaps the data, then notifies so the list redraws with the new rows.
	 */
	public void change(ArrayList<BaseEntity> list) {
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
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.fragment_holidaybase_list_item, null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.rltCollect = (RelativeLayout) convertView.findViewById(R.id.rltCollect);
			holder.rltNoCollect = (RelativeLayout) convertView.findViewById(R.id.rltNoCollect);
			holder.tvCollect = (TextView) convertView.findViewById(R.id.tvCollect);
			holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
			holder.tvBaseName=(TextView) convertView.findViewById(R.id.tvBaseName);
			holder.tvAddressDetail=(TextView) convertView.findViewById(R.id.tvAddressDetail);
			holder.tvTags=(TextView) convertView.findViewById(R.id.tvTags);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final BaseEntity baseEntity = list.get(position);
		// A null entry skips all binding, so a recycled row keeps whatever it showed before.
		if(!Utils.isNull(baseEntity)){
			
			  ImageLoader.getInstance().displayImage(baseEntity.getMainUrl(),holder.ivPic,mOptions);
		 
			  //标题名字
			  Utils.setTextView(holder.tvBaseName,baseEntity.getName(), null, null);
			  //地址
			  Utils.setTextView(holder.tvAddressDetail,baseEntity.getAddrDetail(), null, null);
			  //标签
			  Utils.setTextView(holder.tvTags,baseEntity.getTags(), null, null);
			  
			  baseEntityDao = new BaseEntityImpl(context);
			  System.out.print("得到数据="+baseEntityDao.queryBaseEntitys(baseEntity.getId()).toString());
			  // An empty result for this id shows rltNoCollect and hides rltCollect; one or more
			  // matches shows rltCollect instead.
			  if(baseEntityDao.queryBaseEntitys(baseEntity.getId()).size()==0){
				  holder.rltNoCollect.setVisibility(View.VISIBLE);
				  holder.rltCollect.setVisibility(View.GONE);
			  }else{
				  holder.rltNoCollect.setVisibility(View.GONE);
				  holder.rltCollect.setVisibility(View.VISIBLE);
			  }
			  
			  // The listeners are set on every bind, replacing those of the row's previous entity,
			  // so each click acts on the baseEntity captured for this position.
			  holder.rltNoCollect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Switches to rltCollect, then saves the entity so the next bind's query
						// finds it.
						holder.rltNoCollect.setVisibility(View.GONE);
						holder.rltCollect.setVisibility(View.VISIBLE);
						//数据访问层
						baseEntityDao.saveOrUpdate(baseEntity);
				   }
				});
			  holder.rltCollect.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Switches back and deletes by id, so the next bind's query returns
						// nothing and keeps rltNoCollect shown.
						holder.rltNoCollect.setVisibility(View.VISIBLE);
						holder.rltCollect.setVisibility(View.GONE);
						//数据访问层
						baseEntityDao.delete(baseEntity.getId());
						
				   }
				});
		}
		
		return convertView;
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip,   
				 context.getResources().getDisplayMetrics());
	}

	/**
	 * Cache of the row's child views, stored in the row's tag by getView.
	 */
	class ViewHolder {
		  private ImageView  ivPic;
		  private RelativeLayout rltCollect;
		  private RelativeLayout rltNoCollect;
		  private RelativeLayout rltBook;
		  
		  private TextView tvCollect;
		  private TextView tvBaseName;
		  private TextView tvAddressDetail;
		  private TextView tvTags;
		  private TextView tvPrice ;

	}
}
