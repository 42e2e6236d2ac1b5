/*
 * Shows coupon category tabs, coloring the chosen tab's label #4ebbc0 and the others #333333. When
 * collapsed, it limits the list to the first four tabs. showMore and showLess flip the flag and
 * call setNewData, so BaseQuickAdapter rebinds using the count from getItemCount.
 */
package com.galdeto.adapter.couponadapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeto.entity.my.coupon.CouponBean;
import com.galdeto.wywldj.R;

import java.util.List;

public class MyCouponTypeAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {

    private List<CouponBean.DataBean> list;
    private boolean showMore;

    public MyCouponTypeAdapter(@LayoutRes int layoutResId, @Nullable List<CouponBean.DataBean> data, boolean showMore) {
        super(layoutResId, data);
        list = data;
        this.showMore = showMore;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        helper.setText(R.id.tv_type,item.getTabName());
        // isChoosed alone decides the label color. Every bind sets one of the two colors, so
        // recycled holders never keep a stale highlight.
        if(item.isChoosed()){
            helper.setTextColor(R.id.tv_type, Color.parseColor("#4ebbc0"));
        } else {
            helper.setTextColor(R.id.tv_type, Color.parseColor("#333333"));
        }
    }

    /**
     * Expanded mode returns the full size. Collapsed mode caps it: 6 tabs give 4, and 3 tabs give
     * 3.
     */
    @Override
    public int getItemCount() {
        if (showMore) {
            return list.size();
        }
        // collapsed: at most 4 tabs
        if (list == null) {
            return 0;
        }
        if (list.size() < 4) {
            return list.size();
        }
        return 4;
    }

    public void showMore() {
        showMore = true;
        setNewData(list);
    }

    /**
     * Keeps the new list for getItemCount and hands it to the base adapter as its data, which also
     * refreshes the view.
     */
    public void change(List<CouponBean.DataBean> list){
        this.list = list;
        setNewData(list);
    }

    public void showLess() {
        showMore = false;
        setNewData(list);
    }
}
