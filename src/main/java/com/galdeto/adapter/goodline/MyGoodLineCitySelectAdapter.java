/*
 * Feeds an adapter view of city chips, each row showing one city's area name on a background
 * drawable. A row whose name equals the literal "查看全部" gets a different background from the rest.
 * The screen builds the adapter with a list and later swaps it through either change overload.
 * Each overload replaces the list and triggers a redraw.
 */
package com.galdeto.adapter.goodline;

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
import com.galdeto.entity.route.BasicRouteCitysBean;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyGoodLineCitySelectAdapter extends BaseAdapter {
    private Activity context;
    ArrayList<BasicRouteCitysBean> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();
    private String nowCode;

    public MyGoodLineCitySelectAdapter(Activity context, ArrayList<BasicRouteCitysBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference; null becomes an empty list so getCount returns 0.
     */
    public void setlist(ArrayList<BasicRouteCitysBean> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<BasicRouteCitysBean>();
        }
    }

    public void change(ArrayList<BasicRouteCitysBean> list) {
        setlist(list);
        MyGoodLineCitySelectAdapter.this.notifyDataSetChanged();
    }

    /**
     * Raw-typed overload that also records nowCode before swapping the list. The list must hold
     * BasicRouteCitysBean items, because getView reads each element as that type.
     */
    public void change(ArrayList hqinfolist, String nowCode) {
        this.nowCode = nowCode;
        setlist(hqinfolist);
        MyGoodLineCitySelectAdapter.this.notifyDataSetChanged();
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
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.goodline_city_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BasicRouteCitysBean bean = list.get(position);

        // The background is set in both branches so a recycled chip that once held the special
        // entry does not keep its background. equals is called on the area name, so each bean
        // needs a non-null name.
        if (bean.getAreaName().equals("查看全部")){
            holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_caea));
        }else{
            holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_e5f5f6));
        }

        holder.tvHotCity.setText(bean.getAreaName());

        return convertView;
    }


    /**
     * Caches the row's child views so the lookups happen once per inflated row.
     */
    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

    /**
     * Converts dp to pixels using the screen density and truncates the fraction. For example, 10
     * dp at density 1.5 gives 15 px, while 3 dp gives 4.5, which becomes 4.
     */
    private int dipToPixels(int size) {
        Resources r = this.context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
        return (int) px;
    }


}
