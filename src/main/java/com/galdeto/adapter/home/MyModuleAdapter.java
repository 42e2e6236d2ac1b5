/*
 * Feeds a list of member modules in which each row shows a title and picture. Tapping a row passes
 * the module's outHref to DateUtils.JumpAll when that link is set. Items arrive through the
 * constructor or change, each of which replaces the list reference; change also redraws.
 */
package com.galdeto.adapter.home;

import android.app.Activity;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.home.ResultMemberEntityMo;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyModuleAdapter extends BaseAdapter {
    ArrayList<ResultMemberEntityMo> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Activity context;
    /**
     * A single placeholder serves while a picture loads and when its URL is empty.
     */
    private DisplayImageOptions mOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_head_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.default_head_bg)
            .build();


    public MyModuleAdapter(Activity context,
                           ArrayList<ResultMemberEntityMo> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference; null becomes an empty list so the view shows no rows.
     */
    public void setlist(ArrayList<ResultMemberEntityMo> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<ResultMemberEntityMo>();
        }
    }

    public void change(ArrayList<ResultMemberEntityMo> list) {
        setlist(list);
        MyModuleAdapter.this.notifyDataSetChanged();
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
            // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
            // ViewHolder stored in their tag.
            convertView = myInflater.inflate(R.layout.my_module_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivPicUrl = (ImageView) convertView.findViewById(R.id.ivPicUrl);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultMemberEntityMo bean = this.list.get(position);
        if (Utils.isNull(bean)) {
            return convertView;
        }
        holder.tvTitle.setText(bean.getTitle());
        // The URL is passed as is, so a null or empty picture URL shows the placeholder from
        // mOptions.
        ImageLoader.getInstance().displayImage(bean.getPicUrl(),
                holder.ivPicUrl, mOptions);

        // A new listener replaces the recycled row's old one on every bind. It reads
        // list.get(position) at tap time rather than holding the bean, so it acts on whatever item
        // sits at that index when tapped.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a link do nothing when tapped.
                if (Utils.isNull(list.get(position).getOutHref())) {
                    return;
                }
                DateUtils.JumpAll(context, list.get(position).getOutHref());
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private ImageView ivPicUrl;
        private TextView tvTitle;
        private RelativeLayout rltClick;

    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 12 dp
     * at density 3 gives 36 px.
     */
    private int dipToPixels(int size) {
        Resources r = this.context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
        return (int) px;
    }


}
