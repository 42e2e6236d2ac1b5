/*
 * Binds WuYouCardAdd items to rows that show a price and a count. When type is
 * "WuYouCardBuyActivity", the count is shown as "×n". Otherwise the count is shown as "n张", with a
 * trailing comma on every row except the last, so the rows read as one list.
 */
package com.galdeto.ui.WuYouCard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeto.wywldj.R;

import java.util.List;

public class ChooseTypeAdapter extends BaseQuickAdapter<WuYouCardAdd,BaseViewHolder>{
    private String type;
    private List<WuYouCardAdd> data;

    ChooseTypeAdapter(int layoutId, List<WuYouCardAdd> data, String type) {

        super(layoutId, data);
        this.data = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, WuYouCardAdd item) {
        // type must not be null, because equals is called on it directly.
        if(type.equals("WuYouCardBuyActivity")){
            holder.setText(R.id.tv_item_price,item.getPrice());
            holder.setText(R.id.tv_item_num,"×"+(int)item.getNum());
        }else{
            // With 3 items, positions 0 and 1 get "n张," and position 2, which equals size minus
            // one, gets "n张" with no comma.
            if(holder.getLayoutPosition()<data.size()-1){
                holder.setText(R.id.tv_item_price,item.getPrice());
                holder.setText(R.id.tv_item_num,(int)item.getNum()+"张,");
            }else{
                holder.setText(R.id.tv_item_price,item.getPrice());
                holder.setText(R.id.tv_item_num,(int)item.getNum()+"张");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the items in the stored list.
        return data.size();
    }
}
