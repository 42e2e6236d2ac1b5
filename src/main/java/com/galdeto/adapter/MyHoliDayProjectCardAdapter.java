/*
 * Lists SaleCard entries for HoliDayProjectActivity, one row per card with its product name, price
 * and term in years. Rows are inflated from the card list item layout and recycled through a
 * ViewHolder kept in each view's tag. change swaps in new data and asks the list to redraw.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHoliDayProjectCardAdapter extends BaseAdapter {
    ArrayList<SaleCard> list;
    LayoutInflater myInflater;
    private HoliDayProjectActivity context;
    private int clickTemp = -1;
    String lastTypeCode = "";

    //给单选事件提供方法
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public MyHoliDayProjectCardAdapter(HoliDayProjectActivity context, ArrayList<SaleCard> list) {
        this.context = context;
        // setlist runs in the constructor, so the list field is non-null from the start even when
        // null is passed.
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one, giving a count of 0; any other list is held as the same
     * object, not copied.
     */
    public void setlist(ArrayList<SaleCard> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<SaleCard>();
    }

    public void change(ArrayList<SaleCard> list) {
        this.setlist(list);
        // 数据有变化时，自动刷新View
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when no recycled one is offered; otherwise its ViewHolder is
        // taken from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_holiday_project_card_list_item, null);
            holder = new ViewHolder();
            // The field tvCardType holds the view whose id is tvCardName.
            holder.tvCardType = (TextView) convertView
                    .findViewById(R.id.tvCardName);
            holder.tvCardYear = (TextView) convertView
                    .findViewById(R.id.tvCardYear);
            holder.tvCardPrice = (TextView) convertView
                    .findViewById(R.id.tvCardPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvCardType.setText(list.get(position).getPrdName());
        holder.tvCardPrice.setText(list.get(position).getPrice());
        // The term in years gets the suffix 年期, e.g. a card year of 5 shows "5年期".
        holder.tvCardYear.setText(list.get(position).getCardYear()+"年期");

        return convertView;
    }

    class ViewHolder {
        private TextView tvCardType;
        private TextView tvCardPrice;
        private TextView tvCardYear;
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.wutu).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();

}
