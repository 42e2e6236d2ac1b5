/*
 * Binds a list of message entities to rows that show a title, a send time, the content and an
 * unread marker. Taps and long presses on a row go back to the owning message list activity.
 * change swaps in a new list and asks the list view to redraw. Each getView call reuses the row's
 * holder and reattaches both listeners for the item now at that position.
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
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.MyMessageListActivity;
import com.galdeto.ui.Mine.ResultMyMessageEntity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyMessageListAdapter extends BaseAdapter {

	private MyMessageListActivity context;
	/**
	 * Never null once setlist has run, so getCount and getItem need no null check.
	 */
	ArrayList<ResultMyMessageEntity> list;
	LayoutInflater myInflater;
	int lastTypeCode = 0;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_head_bg)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.default_head_bg)
			.build();
	public MyMessageListAdapter(MyMessageListActivity context,ArrayList<ResultMyMessageEntity> list){
		this.context=context;
		setlist(list);

		myInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference, so later edits to it show after the next redraw; a
	 * null argument becomes an empty list and the adapter shows zero rows.
	 */
	public void setlist(ArrayList<ResultMyMessageEntity> list)
	{
		if (list!=null) {
			this.list=list;
		}
		else{
			this.list=new ArrayList<ResultMyMessageEntity>();
		}

	}
	public void change(ArrayList<ResultMyMessageEntity> list){
		setlist(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		final ResultMyMessageEntity item = list.get(position);
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_my_message_list_item,
					null);
			holder = new ViewHolder();
			// These lookups run only when a row is first inflated; the holder is stored with
			// setTag so recycled rows skip findViewById.
			holder.tvName = (TextView) view.findViewById(R.id.tvName);
			holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			holder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
			holder.ivReader = (ImageView) view.findViewById(R.id.ivReader);
			holder.rltJump = (RelativeLayout) view.findViewById(R.id.rltJump);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (!Utils.isNull(item)) {
			Utils.setTextView(holder.tvName, item.getTitle(), null, null);
			Utils.setTextView(holder.tvTime, item.getSendTimeStar(), null, null);
			Utils.setTextView(holder.tvDesc, item.getContent(), null, null);
			// Only the exact string "T" hides the marker; any other value shows it. Both branches
			// are needed because a recycled row may still carry the previous item's visibility.
			if(item.getReaded().equals("T")){
				holder.ivReader.setVisibility(View.GONE);
			}else{
				holder.ivReader.setVisibility(View.VISIBLE);
			}
			// The listener needs a final reference to this row's holder, and holder itself is
			// reassigned above, so it cannot be captured directly.
			final ViewHolder lastHolder = holder;
			holder.rltJump.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					context.toJumpActivity(item, item.getOutHref());
					// Hides the marker on this row at once, without waiting for the list to be
					// reloaded.
					lastHolder.ivReader.setVisibility(View.GONE);
				}
			});

			holder.rltJump.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					context.toDeleteMessage(item);
					// Returning true consumes the long press, so the tap listener does not also
					// fire for the same gesture.
					return true;
				}
			});
		}
		return view;
	}

	/**
	 * dip转换px
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		// applyDimension multiplies by the display density and the cast truncates: 10 dip at
		// density 1.5 gives 15 px, while 3 dip at 1.5 gives 4.5, which becomes 4.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return px;
	}
	/**
	 * Per-row cache of child views, kept in the row's tag.
	 */
	class ViewHolder {

		private TextView tvName;
		private TextView tvDesc;
		private TextView tvTime;
		private CircularImage civHeadView;
		private ImageView ivReader;
		private RelativeLayout rltJump;

	}
}
