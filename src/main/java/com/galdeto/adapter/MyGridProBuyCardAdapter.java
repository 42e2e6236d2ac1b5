/*
 * Shows sale cards in grid cells by product name and draws one cell as selected, using a position
 * held in the adapter. The screen calls setSeclection with the clicked position. getView compares
 * each cell's position with that value and picks a highlighted or plain background and text
 * colour. setSeclection does not redraw anything itself, so the new highlight appears only on the
 * next getView pass.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeto.entity.product.SaleCard;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Grid of the member cards a product sells, with one card selected (drawn highlighted).
 */
public class MyGridProBuyCardAdapter extends ListDataAdapter<SaleCard> {

    private Activity context;
    /**
     * Position of the highlighted card. Starting at -1 matches no position, so no card is
     * highlighted until setSeclection is called.
     */
    private int clickTemp = -1;

    public MyGridProBuyCardAdapter(Activity context, ArrayList<SaleCard> list) {
        super(context, list);
        this.context = context;
    }

    /**
     * Marks the card at position as the selected one.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_base_search_item, null);
            holder = new ViewHolder();
            holder.lyt1 = (LinearLayout) convertView.findViewById(R.id.lyt1);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleCard item = list.get(position);
        Utils.setTextView(holder.tvArea, item.getPrdName(), null, null);
        // Both branches set background and colour, because a recycled cell may still look like its
        // previous position. For example, with clickTemp 2, cell 2 gets shapes_fankui_tc_man and
        // white text, and every other cell gets shapes_fankui and color_666.
        if (clickTemp == position) {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
            holder.tvArea.setTextColor(Color.WHITE);
        } else {
            holder.lyt1.setBackgroundResource(R.drawable.shapes_fankui);
            // The colour is read through the activity kept at construction, not through the
            // inherited context.
            holder.tvArea.setTextColor(context.getResources().getColor(R.color.color_666));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout lyt1;
        TextView tvArea;
    }
}
