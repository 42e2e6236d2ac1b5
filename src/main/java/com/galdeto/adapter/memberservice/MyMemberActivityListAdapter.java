/*
 * Shows member events as list rows, each with a main picture, a name, a price and a row of tags.
 * getView recycles rows through a ViewHolder and loads the picture through the Universal Image
 * Loader singleton. On every bind it rebuilds the TagFlowLayout from the bean's comma-separated
 * tag string. The caller owns the list; change swaps it in and redraws.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.util.DisplayMetrics;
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
import com.galdeto.entity.memberentity.EventBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyMemberActivityListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference; setlist keeps it non-null.
	 */
	ArrayList<EventBean> list = null;
	int lastTypeCode = 0;

	private Activity context;


	/**
	 * 初始化变量
	 */
	public MyMemberActivityListAdapter(Activity context,
									   ArrayList<EventBean> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);

	}

	/**
	 * A null argument becomes a new empty list, so the adapter shows zero rows.
	 */
	public void setlist(ArrayList<EventBean> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<EventBean>();
		}
	}

	/**
	 * Replaces the list and notifies the view so visible rows are rebound.
	 */
	public void change(ArrayList<EventBean> list) {
		setlist(list);
		notifyDataSetChanged();
	}

	LayoutInflater myInflater;

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 在ImageView加载过程中显示图片
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			// image连接地址为空时
			.build();// 构建完成


	/**
	 * 重写的getView方法
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Inflates a row and caches its views only when no recycled row is offered; the bind below
		// must reset anything a previous row could have changed.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_fragment_recommend_item,
					null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.rltTagBg = (RelativeLayout) convertView.findViewById(R.id.rltTagBg);
			holder.ivSaleOver = (ImageView) convertView.findViewById(R.id.ivSaleOver);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
			holder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventBean bean = list.get(position);
		if(!Utils.isNull(bean)){
			ImageLoader.getInstance().displayImage(bean.getMainUrl(), holder.ivPic, mOptions);
			// The tag background is hidden on every bind, so a recycled row never shows it.
			holder.rltTagBg.setVisibility(View.GONE);
			Utils.setTextView(holder.tvName,bean.getName(),null,null);
			Utils.setTextView(holder.tvName,bean.getName(),null,null);
			Utils.setTextView(holder.tvPrice,bean.getMoneyPrice(),null,null);
			// Tags arrive as one comma-separated string. split drops trailing empty pieces but
			// keeps leading and inner ones: "a,b," gives a and b, while ",a" gives an empty tag
			// followed by a. A string with no comma becomes a single tag.
			if(!Utils.isNull(bean.getTags())){
				final ArrayList<String> arrayList = new ArrayList<String>();
				if(bean.getTags().contains(",")){
					String [] tags = bean.getTags().split(",");
					for(String tag : tags){
						arrayList.add(tag);
					}
				}else{
					arrayList.add(bean.getTags());
				}
				// A new TagAdapter is set on each bind so the recycled layout shows this row's
				// tags rather than the previous row's.
				holder.id_flowlayout.setAdapter(new TagAdapter<String>(arrayList)
				{
					@Override
					public View getView(FlowLayout parent, int position, String t)
					{
						// Each tag inflates R.layout.tv and returns its tvTags TextView as the tag
						// view. The position parameter here is the tag's index and hides the row
						// position.
						View tagView = myInflater.inflate(R.layout.tv, null);
						TextView tv = (TextView) tagView.findViewById(R.id.tvTags);
						tv.setText(t.toString());
						return tv;
					}
				});
			}else{
				// When there are no tags the layout is emptied, so a recycled row drops the old
				// tags.
				holder.id_flowlayout.removeAllViews();
			}
		}
		return convertView;
	}

	private int dipToPixels(int dipValue) {
		// Converts dp to pixels with the display density, truncating toward zero: 10 dp at density
		// 1.5 gives 15.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int pixelValue = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return pixelValue;
	}

	/**
	 * The position is used as the id, so an id does not follow an event across change().
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	class ViewHolder {
		private RelativeLayout rltTagBg;
		private ImageView ivSaleOver;
		private ImageView ivPic;
		private TextView tvName;
		private TextView tvPrice;
		private TagFlowLayout id_flowlayout;
		private RelativeLayout rltJump;

	}

}
