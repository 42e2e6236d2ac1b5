/*
 * Fills a grid or list of specialty store products, one cell each, with a picture, name, area,
 * price and unit. A tap on a cell does not call the host directly. Instead it sends a broadcast
 * with the action "storeBuyLister", carrying the item's code as the "code" extra when the code is
 * present. Data is set through setlist or change, and getView reads the item by position.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class SpecialtyStoreAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private Context context;
    ArrayList<ResultStoreGrid2> list;
    int lastTypeCode = 0;
    /**
     * Uses the product default drawable as the placeholder while an image loads and for an empty
     * URI, and caches in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

    public SpecialtyStoreAdapter(Context context, ArrayList<ResultStoreGrid2> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference; null becomes an empty list, so the adapter shows no
     * cells.
     */
    public void setlist(ArrayList<ResultStoreGrid2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultStoreGrid2>();
        }
    }

    /**
     * After the swap, notifyDataSetChanged makes the attached view rebind its cells from the new
     * list.
     */
    public void change(ArrayList<ResultStoreGrid2> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A view is inflated only when convertView is null; otherwise the cached ViewHolder is taken
     * from the tag and the cell is refilled for this position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.adapter_specialty_store_item, null);
            viewholder = new ViewHolder();
            viewholder.name = (TextView) convertView.findViewById(R.id.name);
            viewholder.lytItem = (LinearLayout) convertView.findViewById(R.id.lytItem);
            viewholder.area = (TextView) convertView.findViewById(R.id.area);
            viewholder.prdPrice = (TextView) convertView.findViewById(R.id.prdPrice);
            viewholder.mainUrl = (ImageView) convertView.findViewById(R.id.mainUrl);
            viewholder.unit = (TextView) convertView.findViewById(R.id.unit);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final ResultStoreGrid2 object = list.get(position);
        ImageLoader.getInstance().displayImage(object.getMainUrl() + "", viewholder.mainUrl, mOptions);
        Utils.setTextView(viewholder.name, object.getName(), "", "");
        Utils.setTextView(viewholder.area, object.getArea(), "", "");
        // The price is passed with "¥" and the unit with "/" as the third argument, and both with
        // "" as the fourth.
        Utils.setTextView(viewholder.prdPrice, object.getPrdPrice(), "¥", "");
        Utils.setTextView(viewholder.unit, object.getUnit(), "/", "");
        // The listener captures position and reads the field list when clicked, so after change()
        // the cell acts on the item now at that index.
        viewholder.lytItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any receiver registered for the action "storeBuyLister" gets this broadcast.
                // When the code is absent, the intent goes out with no "code" extra.
                Intent buyLister = new Intent("storeBuyLister");
                if (!Utils.isNull(list.get(position).getCode())) {
                    buyLister.putExtra("code", list.get(position).getCode());
                }
                context.sendBroadcast(buyLister);
            }
        });

        return convertView;
    }

    /**
     * dp转px，利用后者作为view的参数
     */
    private int dipToPixels(int dipValue) {
        // Converts dp to pixels with the display density, and the int cast truncates. For example,
        // 15 dp at density 1.5 gives 22 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Caches the cell's child views, so a recycled cell is refilled without looking them up again.
     */
    class ViewHolder {
        private TextView name;
        private LinearLayout lytItem;
        private TextView area;
        private TextView prdPrice;
        private ImageView mainUrl;
        private TextView unit;
    }

}
