package com.galdeto.ui.ProductAll.Staycation.listviewFragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.product.ResultOverseasTag1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Tag list of the overseas screen. The tag whose id equals the chosen tag id is highlighted; with
 * no id, the tag at OverseasActivitys.mPosition is.
 */
public class MyAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater myInflater;
    private ArrayList<ResultOverseasTag1> list;
    private String tagId = "";

    public MyAdapter(Activity context, ArrayList<ResultOverseasTag1> list) {
        this.context = context;
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<ResultOverseasTag1> list) {
        this.list = list != null ? list : new ArrayList<ResultOverseasTag1>();
    }

    public void change(ArrayList<ResultOverseasTag1> list, String tagId) {
        this.tagId = tagId;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.overseas_dapter_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.rytTab = (RelativeLayout) convertView.findViewById(R.id.rytTab);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultOverseasTag1 item = list.get(position);
        Utils.setTextView(holder.name, item.getName(), null, null);
        boolean chosen = !Utils.isNull(tagId) ? tagId.equals(item.getId()) : position == OverseasActivitys.mPosition;
        holder.rytTab.setBackgroundColor(context.getResources().getColor(chosen ? R.color.background_default : R.color.white));
        holder.name.setTextColor(context.getResources().getColor(chosen ? R.color.color_blue_button : R.color.color_666));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        RelativeLayout rytTab;
    }
}
