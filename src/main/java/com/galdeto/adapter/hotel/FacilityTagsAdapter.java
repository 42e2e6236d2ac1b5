/*
 * Shows groups of facility tags: each row has a group name and a TagFlowLayout filled from a list
 * of strings. Subclasses map an item to its name and value list. getView binds the name through
 * Utils.setTextView and gives the flow layout a new TagAdapter over the values, using an empty
 * list when there are none.
 */
package com.galdeto.adapter.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdeto.adapter.ListDataAdapter;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Facility groups: the group name and its facilities as tags. Subclasses say where a group keeps
 * its name and facilities.
 */
abstract class FacilityTagsAdapter<T> extends ListDataAdapter<T> {

    FacilityTagsAdapter(Context context, ArrayList<T> list) {
        super(context, list);
    }

    /**
     * Returns Object because the value goes straight to Utils.setTextView.
     */
    protected abstract Object getName(T item);

    /**
     * May return null; getView then shows an empty flow instead of passing null to the tag
     * adapter.
     */
    protected abstract List<String> getValues(T item);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_ptss, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        // The name is set before the tags, and both are rewritten on every bind, so a reused row
        // shows only the current group.
        Utils.setTextView(holder.tvName, getName(item), null, null);
        List<String> values = getValues(item);
        // A fresh tag adapter per bind, so a recycled row never keeps another group's tags.
        holder.id_flowlayout.setAdapter(new TagAdapter<String>(values != null ? values : new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int index, String value) {
                // A new tvhui1 view is inflated for every tag and its tvTags view is returned, so
                // no tag view is shared between values.
                TextView tvTags = (TextView) myInflater.inflate(R.layout.tvhui1, null).findViewById(R.id.tvTags);
                tvTags.setText(value);
                return tvTags;
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TagFlowLayout id_flowlayout;
    }
}
