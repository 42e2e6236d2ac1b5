/*
 * Draws a vertical list of steps for GeneralizeDetailActivity from ProcessStep entries. Each row
 * shows an icon loaded by Universal Image Loader, a title and a description. A step's isComplete
 * flag colors its texts. Together with the next step's flag, it also picks the line drawable that
 * joins the row to the one below, so getView reads the list at position + 1 as well as at
 * position. change() replaces the list and notifies the view.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.bill.ProcessStep;
import com.galdeto.ui.Mine.GeneralizeDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class GeneralizeDetailAdapter extends BaseAdapter {
    private GeneralizeDetailActivity context;
    int lastTypeCode = 0;
    /**
     * This image is shown while an icon loads and when its URI is empty. Memory and disk caching
     * let recycled rows reuse an icon that was already fetched.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.transfer_ing_icon)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.transfer_ing_icon).build();
    ArrayList<ProcessStep> list;
    LayoutInflater myInflater;

    public GeneralizeDetailAdapter(GeneralizeDetailActivity context,
                                   ArrayList<ProcessStep> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null becomes an empty list, so getCount and the last-row size check work with no data. A
     * given list is stored by reference.
     */
    public void setlist(ArrayList<ProcessStep> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ProcessStep>();
    }

    public void change(ArrayList<ProcessStep> list) {
        setlist(list);
        // Notifying matters beyond the row count here: each row's line depends on the following
        // step, so every row has to be rebound.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflate and findViewById run once per new row; after that the ViewHolder comes from the
        // tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.adapter_generalize_detail_item, null);
            viewHolder = new ViewHolder();

            viewHolder.ivIcon1 = (ImageView) convertView.findViewById(R.id.ivIcon1);
            viewHolder.tvTypeName1 = (TextView) convertView.findViewById(R.id.tvTypeName1);
            viewHolder.tvTypeTime1 = (TextView) convertView.findViewById(R.id.tvTypeTime1);
            viewHolder.ivLine1 = (ImageView) convertView.findViewById(R.id.ivLine1);

            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();

        ProcessStep processStep = list
                .get(position);
        // A null step returns at once, so the icon, line and texts keep whatever the recycled row
        // last showed.
        if (Utils.isNull(processStep)) {
            return convertView;
        }

        // Appending "" turns the icon into a String, so a null icon becomes the text "null" and is
        // passed on as the URI.
        ImageLoader.getInstance().displayImage(processStep.getIcon() + "", viewHolder.ivIcon1,
                mOptions);

        if (!Utils.isNull(processStep)) {
                // A null isComplete counts as not complete.
                viewHolder.ivLine1.setVisibility(View.VISIBLE);
                // the connecting line shows the state of this step and the next one
                if (position < list.size() - 1) {
                    // A null isComplete on the next step counts as not complete. For example,
                    // with steps T, T, F: row 0 gets the success line, row 1 the in-progress line,
                    // and row 2 has no line because it is last.
                    viewHolder.ivLine1.setVisibility(View.VISIBLE);
                    // Comparing from the literal side means a null flag never throws. An
                    // incomplete step gets icon_line_no whatever the next step is.
                    if ("T".equals(processStep.getIsComplete())) {
                        if ("T".equals(list.get(position+1).getIsComplete())) {
                            viewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_success));
                        }else {
                            viewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_ing));
                        }
                    } else {
                        viewHolder.ivLine1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_line_no));
                    }
                } else {
                    // The last row hides the line. Every other row sets it visible again, which a
                    // recycled former last row needs.
                    viewHolder.ivLine1.setVisibility(View.GONE);
                }

                // Completed steps color both texts color_main and other steps use color_999. Both
                // colors are set on each bind because rows are recycled.
                if ("T".equals(processStep.getIsComplete())) {
                    viewHolder.tvTypeName1.setTextColor(context.getResources().getColor(R.color.color_main));
                    viewHolder.tvTypeTime1.setTextColor(context.getResources().getColor(R.color.color_main));
                } else {
                    viewHolder.tvTypeName1.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvTypeTime1.setTextColor(context.getResources().getColor(R.color.color_999));
                }
                Utils.setTextView(viewHolder.tvTypeName1, processStep.getTitle(), null, null);
                Utils.setTextView(viewHolder.tvTypeTime1, processStep.getDesc(), null, null);
        }

        return convertView;
    }

    /**
     * One instance per inflated row, kept in that row's tag.
     */
    class ViewHolder {
        private ImageView ivIcon1;
        private TextView tvTypeName1;
        private TextView tvTypeTime1;
        private ImageView ivLine1;

    }
}
