/*
 * Lists tags by name in a tab-like row and colours the chosen one. The choice comes from tagId
 * when it is set, and otherwise from the static OverseasActivitys.mPosition, so each bind reads
 * shared screen state. change(list, tagId) stores the id before calling the inherited
 * change(list).
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.product.ResultOverseasTag1;
import com.galdeto.ui.ProductAll.Staycation.listviewFragment.OverseasActivitys;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Tag list of the overseas screen. The tag whose id equals the chosen tag id is highlighted; with
 * no id, the tag at OverseasActivitys.mPosition is.
 */
public class OverseasListAdapter extends ListDataAdapter<ResultOverseasTag1> {

    private Activity context;
    /**
     * Chosen tag id, replaced only through change(list, tagId).
     */
    private String tagId = "";

    public OverseasListAdapter(Activity context, ArrayList<ResultOverseasTag1> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Stores the id first, so any getView the inherited change(list) leads to already uses the new
     * id.
     */
    public void change(ArrayList<ResultOverseasTag1> list, String tagId) {
        this.tagId = tagId;
        change(list);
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
        // When tagId holds a value, a row is chosen only if its item id equals it, and mPosition
        // is ignored. Otherwise the row at mPosition is chosen. For example, with tagId null and
        // mPosition 0, only the first row is highlighted.
        boolean chosen = !Utils.isNull(tagId) ? tagId.equals(item.getId()) : position == OverseasActivitys.mPosition;
        // Background and text colour are set in both states, since recycled rows may keep the
        // colours of an earlier chosen tag.
        holder.rytTab.setBackgroundColor(context.getResources().getColor(chosen ? R.color.background_default : R.color.white));
        holder.name.setTextColor(context.getResources().getColor(chosen ? R.color.color_blue_button : R.color.color_666));
        return convertView;
    }

    class ViewHolder {
        TextView name;
        RelativeLayout rytTab;
    }
}
