/*
 * Binds each UserPayInfoBean to one row of a BaseQuickAdapter list, writing the pay type, price
 * and price note into three text views. The pay type and the note also pick their color by
 * comparing their text with a fixed literal, and the note picks its text size the same way. The
 * caller supplies the row layout id.
 */
package com.galdeto.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeto.entity.order.UserPayInfoBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class DetailPayInfoAdapter extends BaseQuickAdapter<UserPayInfoBean, BaseViewHolder> {
    public DetailPayInfoAdapter(int layoutResId, List<UserPayInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPayInfoBean item) {
        // Each field is written only when present, so a recycled row keeps the previous bean's
        // text and color for any field this bean lacks.
        if (!Utils.isNull(item.getPayType())) {
            if (item.getPayType().equals("待支付")) {
                helper.setText(R.id.tvName, item.getPayType()).setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_ff7d7a));
            } else {
                helper.setText(R.id.tvName, item.getPayType()).setTextColor(R.id.tvName, ContextCompat.getColor(mContext, R.color.color_999));
            }
        }
        if (!Utils.isNull(item.getPayPrice())) {
            helper.setText(R.id.tvPrice, item.getPayPrice());
        }
        if (!Utils.isNull(item.getPayPriceAs())) {
            // Exactly "已全额支付" gets color_4e at 13sp, and any other note gets color_999 at 11sp.
            // Both branches set the size because a recycled view keeps whatever size it was last
            // given.
            if (item.getPayPriceAs().equals("已全额支付")) {
                helper.setText(R.id.tvPriceAs, item.getPayPriceAs()).setTextColor(R.id.tvPriceAs, ContextCompat.getColor(mContext, R.color.color_4e));
                ((TextView) helper.getView(R.id.tvPriceAs)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                helper.setText(R.id.tvPriceAs, item.getPayPriceAs()).setTextColor(R.id.tvPriceAs, ContextCompat.getColor(mContext, R.color.color_999));
                ((TextView) helper.getView(R.id.tvPriceAs)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
        }
    }
}
