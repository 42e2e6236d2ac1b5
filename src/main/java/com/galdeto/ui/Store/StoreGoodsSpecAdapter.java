/*
 * Shows a list of strings as rows of checkboxes, one row per entry, using the goods_spec_item
 * layout; each checkbox's text is the entry at its position. A click listener can be stored
 * through setOnItemClickLitener.
 */
package com.galdeto.ui.Store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galdeto.wywldj.R;

import java.util.List;

/**
 * 商品规格列表
 */
public class StoreGoodsSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    // 存储数据的列表
    private List<String> listitemList;
    private Context myContext;
    private OnItemClickLitener mOnItemClickLitener;


    /**
     * Keeps the given list itself rather than a copy, so later changes to it appear once the
     * adapter is notified.
     */
    public StoreGoodsSpecAdapter(Context context, List<String> mList) {
        this.myContext = context;
        this.listitemList = mList;

    }


    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return listitemList.size();
    }

    //为每个子项绑定对应的view，并将view传入viewholder中
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(myContext).inflate(R.layout.goods_spec_item, parent, false);
        return new ItemViewHolder(view);
    }

    //为每个子项的组件进行赋值
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Only ItemViewHolder rows are bound; it is the only holder type this adapter creates.
        if (viewHolder instanceof ItemViewHolder) {

            ((ItemViewHolder) viewHolder).cb_gv_item.setText(listitemList.get(position));

        }
    }


    /**
     * 子项组件的赋值
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_gv_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.cb_gv_item = (CheckBox) itemView.findViewById(R.id.cb_gv_item);
        }
    }


    /**
     * RecyclerVIew的点击事件
     */

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    /**
     * Stores the listener in mOnItemClickLitener, replacing any earlier one.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {

        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
