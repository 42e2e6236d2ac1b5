/*
 * Backs a list of StarEnetity items, showing each name in a ticket_list_item row and letting one
 * row at a time carry the highlighted style. The list comes from the constructor or change, and
 * getView binds it by position, reusing row views through a ViewHolder stored as the view tag.
 * Highlight state lives only in lastTv, the text view last clicked, and each click restores that
 * view to the plain style before highlighting the new one. getView sets only the label, so the
 * style a row view shows is whatever the last click on that view left.
 */
package com.galdeto.adapter;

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
import com.galdeto.entity.StarEnetity;
import com.galdeto.ui.warehouse.BookHomeNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myStarsAdapter extends BaseAdapter {

    ArrayList<StarEnetity> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private BookHomeNew context;
    private String nowCode;
    /**
     * The highlighted text view, or null before the first click; it is a view reference, not a
     * position, so it goes with a recycled view rather than with an item.
     */
    private TextView lastTv = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            // 设置图片下载期间显示的图片

            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    public myStarsAdapter(BookHomeNew context, ArrayList<StarEnetity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null is replaced by an empty list so getCount and getItem never read a null field; a
     * non-null list is kept by reference, not copied.
     */
    public void setlist(ArrayList<StarEnetity> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<StarEnetity>();
        }
    }

    /**
     * Swaps the data and then asks the attached list view to rebind its rows.
     */
    public void change(ArrayList<StarEnetity> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    /**
     * Records nowCode and then replaces the list and rebinds the same way as the one-argument
     * change.
     */
    public void change(ArrayList list, String nowCode) {
        this.nowCode = nowCode;
        setlist(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The position serves as the id, so an id names a slot in the current list, not a particular
     * item.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholer = null;
        // 初始化控件
        if (convertView == null) {
            // A new view gets a fresh ViewHolder once; later binds of the same view read it back
            // from the tag instead of calling findViewById again.
            convertView = myInflater.inflate(R.layout.ticket_list_item, null);
            viewholer = new ViewHolder();
            viewholer.tvHotCity = (TextView) convertView
                    .findViewById(R.id.tvHotCity);
            viewholer.ivSelcet = (ImageView) convertView
                    .findViewById(R.id.ivSelcet);
            viewholer.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            convertView.setTag(viewholer);
        } else {
            viewholer = (ViewHolder) convertView.getTag();
        }
        final StarEnetity bean = list.get(i);
        Utils.setTextView(viewholer.tvHotCity, bean.getName(), null, null);

        // Final copy so the click listener can reach this row's views; each bind installs a new
        // listener in place of the one set on the recycled view.
        final ViewHolder lastholder = viewholer;
        viewholer.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // On the first click there is nothing to restore, so only this row is highlighted.
                // Later clicks set the previous view back to color_666 with shapes_fankui, then
                // highlight this one. Clicking the highlighted row again restores and
                // re-highlights the same view, so it ends highlighted.
                if (Utils.isNull(lastTv)) {
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));

                } else {
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_666));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui));
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));

                }
            }
        });

        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result; for example 10 dp at
     * density 1.5 gives 15 px, and 3 dp at 1.5 gives 4.5, cast to 4.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Caches the three views looked up in a row so that rebinding a recycled row needs no lookups.
     */
    class ViewHolder {

        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;

    }

}
