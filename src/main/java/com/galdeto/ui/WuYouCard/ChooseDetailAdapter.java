/*
 * Fills a list with one row per WuYouCardAdd entry, showing a name, a quantity and a price. A row
 * whose code is "discount" is shown as a group-buy discount line with a minus price. Every other
 * row shows the name passed to the constructor with an integer count. Views are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.galdeto.ui.WuYouCard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.config.ConfigApplication;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class ChooseDetailAdapter extends BaseAdapter {
    class ViewHolder {
        TextView tv_choose_name, tv_choose_num, tv_choose_price;
    }

    private List<WuYouCardAdd> detaillist;
    private String name;

    /**
     * The list is stored by reference, so later changes to it are seen on the next getView, and a
     * null list would fail in getCount.
     */
    ChooseDetailAdapter(List<WuYouCardAdd> detaillist, String name) {
        super();
        this.detaillist = detaillist;
        this.name = name;
    }

    @Override
    public int getCount() {
        return detaillist.size();
    }

    @Override
    public Object getItem(int i) {
        return detaillist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent and the application context means the root layout
            // params from the row XML are not applied against the ListView.
            view = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.wuyou_card_choose_detail_item, null, false);
            holder = new ViewHolder();

            holder.tv_choose_name = (TextView) view.findViewById(R.id.tv_choose_name);
            holder.tv_choose_num = (TextView) view.findViewById(R.id.tv_choose_num);
            holder.tv_choose_price = (TextView) view.findViewById(R.id.tv_choose_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Checking getCode for null first lets entries without a code fall through to the normal
        // row instead of throwing.
        if (detaillist.get(i).getCode() != null && detaillist.get(i).getCode().equals("discount")) {
            holder.tv_choose_name.setText("团购优惠");
            holder.tv_choose_num.setText(Utils.getDoubleString(detaillist.get(i).getNum()) + "折");
            holder.tv_choose_price.setText("-¥ "+detaillist.get(i).getPrice());
        } else {
            holder.tv_choose_name.setText(name);
            // The cast truncates rather than rounds, so a num of 2.9 shows as "×2".
            holder.tv_choose_num.setText("×"+(int)detaillist.get(i).getNum());
            holder.tv_choose_price.setText("¥ "+detaillist.get(i).getPrice());
        }

        return view;
    }
}
