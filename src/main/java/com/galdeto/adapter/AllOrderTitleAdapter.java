/*
 * Shows order-category titles as check boxes and keeps a single one checked after each click. The
 * selection lives in each OrderTitle's isSelected flag: a click clears the flag on every title,
 * sets it on the clicked one, redraws, then reports the title text to the listener. That listener,
 * given through setOnTitleClickListener, must be set before the first click.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.galdeto.config.ConfigApplication;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.OrderTitle;
import com.galdeto.wywldj.R;

import java.util.List;

public class AllOrderTitleAdapter extends BaseAdapter {

	List<OrderTitle> list;
	private ClickTitle clickTitle;

	public AllOrderTitleAdapter(List<OrderTitle> list) {
		this.list = list;

	}

	class ViewHolder {
		CheckBox cb_title;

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
		ViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the row's layout params without
			// adding it, since the adapter view adds rows itself.
			convertView = LayoutInflater.from(ConfigApplication.getContext())
					.inflate(R.layout.all_order_title, parent, false);

			holder = new ViewHolder();

			holder.cb_title = (CheckBox) convertView
					.findViewById(R.id.cb_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list.get(position).getTitle() != null) {
			holder.cb_title.setText(list.get(position).getTitle());
		}
		// A null flag counts as unchecked, and the explicit else clears a check left on a recycled
		// row.
		if (list.get(position).getIsSelected() != null
				&& list.get(position).getIsSelected() == true) {

			holder.cb_title.setChecked(true);
		} else {

			holder.cb_title.setChecked(false);
		}

		holder.cb_title.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				for (OrderTitle orderTitle : list) {
					orderTitle.setIsSelected(false);
				}
				list.get(position).setIsSelected(true);
				// Redrawing after the flags change makes every visible box match its title's new
				// flag.
				AllOrderTitleAdapter.this.notifyDataSetChanged();
				clickTitle.onTitleClick(list.get(position).getTitle());
			}
		});

		return convertView;
	}

	public void setOnTitleClickListener(ClickTitle clickTitle) {
		this.clickTitle = clickTitle;
	}

	public interface ClickTitle {
		void onTitleClick(String message);
	}

}
