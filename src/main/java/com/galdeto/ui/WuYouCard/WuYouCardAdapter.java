/*
 * Binds a list of card items to ListView rows and opens the card's main screen when a row is
 * tapped. Each row shows an image, a discount label, a name, a price range and up to three scope
 * tags. getView inflates the row layout only when no recycled view is passed in, and stores the
 * child views in a ViewHolder kept as the view's tag, so later calls only rebind data. The list
 * given to the constructor is kept by reference and read on every call, so getCount and getView
 * follow its current contents. The stored Context is used only to start the detail activity.
 */
package com.galdeto.ui.WuYouCard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.config.ConfigApplication;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

import java.util.List;

public class WuYouCardAdapter extends BaseAdapter {
    private List<WuYouCardBean.Data.ItemsBean> list;
    private Context context;

    WuYouCardAdapter(List<WuYouCardBean.Data.ItemsBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated without a parent and its holder is attached as the tag; a
        // recycled row reuses that holder and skips every findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(ConfigApplication
                    .getContext()).inflate(
                    R.layout.wuyou_card_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_card_img = convertView.findViewById(R.id.iv_card_img);
            viewHolder.tv_img_name = convertView.findViewById(R.id.tv_img_name);
            viewHolder.tv_card_name = convertView.findViewById(R.id.tv_card_name);
            viewHolder.bt_group_buy = convertView.findViewById(R.id.bt_group_buy);
            viewHolder.bt_present = convertView.findViewById(R.id.bt_present);
            viewHolder.tv_price = convertView.findViewById(R.id.tv_price);
            viewHolder.ll_type = convertView.findViewById(R.id.ll_type);
            viewHolder.ll_item = convertView.findViewById(R.id.ll_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list.get(position).getMainUrl() != null) {
            Glide.with(ConfigApplication.getContext()).load(list.get(position).getMainUrl()).into(viewHolder.iv_card_img);


        }
        // The group-buy button shows only when the flag is exactly "T". It is set to GONE in every
        // other case so a recycled row does not keep the previous item's visibility.
        if (list.get(position).getGroupBuyEnable() != null && list.get(position).getGroupBuyEnable().equals("T")) {
            // 该商品支持团购
            viewHolder.bt_group_buy.setVisibility(View.VISIBLE);

        } else {
            // 该商品不支持团购
            viewHolder.bt_group_buy.setVisibility(View.GONE);
        }
        // With both limits present the text is "lower-upper", so limits 100 and 300 display as
        // 100-300. With only one limit present, that single value is shown.
        if (list.get(position).getLowerLimit() != null && list.get(position).getUpperLimit() != null) {
            viewHolder.tv_price.setText(list.get(position).getLowerLimit() + "-" + list.get(position).getUpperLimit());
        } else if (list.get(position).getLowerLimit() == null && list.get(position).getUpperLimit() != null) {
            viewHolder.tv_price.setText(list.get(position).getUpperLimit());
        } else if (list.get(position).getLowerLimit() != null && list.get(position).getUpperLimit() == null) {
            viewHolder.tv_price.setText(list.get(position).getLowerLimit());
        }
        if (list.get(position).getDisCountName() != null) {
            viewHolder.tv_img_name.setText(list.get(position).getDisCountName());
        }
        if (list.get(position).getName() != null) {
            viewHolder.tv_card_name.setText(list.get(position).getName());
        }
        if (list.get(position).getScopeList() != null && list.get(position).getScopeList().size() > 0) {
            viewHolder.ll_type.setVisibility(View.VISIBLE);
            // Tags left by the item this recycled row showed before are removed before the new
            // ones are added.
            viewHolder.ll_type.removeAllViews();
            int allLength = list.get(position).getScopeList().size();
            // With one or two scopes, each scope becomes a tag and empty strings are skipped.
            if (allLength <= 2) {
                for (int i = 0; i < allLength; i++) {
                    QMUIRoundButton qmuiRoundButton = (QMUIRoundButton) LayoutInflater.from(ConfigApplication
                            .getContext()).inflate(R.layout.wuyou_card_type_item, null);
                    qmuiRoundButton.setText(list.get(position).getScopeList().get(i));
                    if (!list.get(position).getScopeList().get(i).equals("")) {
                        viewHolder.ll_type.addView(qmuiRoundButton);

                    }
                }
            } else {
                // With three or more scopes, indices 0 and 1 become tags and index 2 becomes a
                // "..." tag, so at most three tags show. For example, scopes A, B, C, D display as
                // A, B, .... Empty strings are not filtered in this branch.
                for (int i = 0; i <= 2; i++) {
                    if (i == 2) {
                        QMUIRoundButton qmuiRoundButton = (QMUIRoundButton) LayoutInflater.from(ConfigApplication
                                .getContext()).inflate(R.layout.wuyou_card_type_item, null);
                        qmuiRoundButton.setText("...");
                        viewHolder.ll_type.addView(qmuiRoundButton);
                    } else {
                        QMUIRoundButton qmuiRoundButton = (QMUIRoundButton) LayoutInflater.from(ConfigApplication
                                .getContext()).inflate(R.layout.wuyou_card_type_item, null);
                        qmuiRoundButton.setText(list.get(position).getScopeList().get(i));
                        viewHolder.ll_type.addView(qmuiRoundButton);
                    }
                }
            }
        } else {
            viewHolder.ll_type.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. The captured final position makes a click open the
        // item this row was last bound to, sending its consumeCardId.
        viewHolder.ll_item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(context, WuYouCardMainActivity.class);
                intent.putExtra("consumeCardId", list.get(position).getConsumeCardId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up only once, when the row is first inflated.
     */
    class ViewHolder {
        QMUIRadiusImageView iv_card_img;
        TextView tv_img_name;
        TextView tv_card_name;
        TextView tv_price;
        QMUIRoundButton bt_group_buy;
        QMUIRoundButton bt_present;
        LinearLayout ll_type;
        LinearLayout ll_item;
    }
}
