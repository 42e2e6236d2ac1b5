/*
 * Lists card face values in a popup, each row with a quantity picker, and keeps the shared
 * `addlist` of chosen cards in step with those pickers. A positive amount updates the entries
 * whose code matches the row, or appends a new entry, while an amount of zero or less removes
 * every matching entry. Each change hands the whole list to the activity through its `addlist`
 * method. Chosen rows are coloured red and others grey, and both lists are held by reference, so
 * the adapter and the activity share one selection list.
 */
package com.galdeto.ui.WuYouCard;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.config.ConfigApplication;
import com.galdeto.widget.AmountView;
import com.galdeto.wywldj.R;

import java.util.List;

public class WuYouCardPopAdapter extends BaseAdapter {
    private List<WuYouCardMainBean.Data.CardListBean> list;
    private WuYouCardMainActivity activity;
    private List<WuYouCardAdd> addlist;

    /**
     * All three references are kept as given; `addlist` is the caller's list and the picker
     * listener changes it in place.
     */
    WuYouCardPopAdapter(List<WuYouCardMainBean.Data.CardListBean> list, WuYouCardMainActivity activity, List<WuYouCardAdd> addlist) {
        this.list = list;
        this.activity = activity;
        this.addlist = addlist;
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
        final ViewHolder viewHolder;
        if (convertView == null){
            // Inflates with the application context and no parent, then stores the three child
            // views in a holder on the tag for reuse.
            convertView = LayoutInflater.from(ConfigApplication.getContext()).inflate(R.layout.wuyou_card_pop_item,null,false);
            viewHolder = new ViewHolder();
            viewHolder.tv_type_price = (TextView) convertView.findViewById(R.id.tv_type_price);
            viewHolder.tv_rmb = (TextView)convertView.findViewById(R.id.tv_rmb);
            viewHolder.av_choose = (AmountView)convertView.findViewById(R.id.av_choose);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The price string is rendered as HTML, so markup in it shows styled; a null price leaves
        // the text the view already held.
        if (list.get(position).getPrice() != null){
            viewHolder.tv_type_price.setText(Html.fromHtml(list.get(position).getPrice()));
        }

        // Stock is passed to the picker as its storage value.
        viewHolder.av_choose.setGoods_storage(list.get(position).getStock());

        // The listener is set on each bind so the callback uses this row's position and card code.
        viewHolder.av_choose.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // A positive amount turns the price red and records the amount under the row's
                // card code.
                if (amount > 0){
                    viewHolder.tv_type_price.setTextColor(Color.parseColor("#ff7d7a"));
                    viewHolder.tv_rmb.setTextColor(Color.parseColor("#ff7d7a"));
                    int length = addlist.size();
                    boolean isExist = false;
                    if (length > 0){
                        // Every entry with the same code gets the new amount, and the list goes to
                        // the activity after each match; if none matched, a new entry with price,
                        // amount and code is appended.
                        for (int i = 0; i < length; i ++){
                            if (addlist.get(i).getCode().equals(list.get(position).getCode())){
                                addlist.get(i).setNum(amount);
                                activity.addlist(addlist);
                                isExist = true;
                            }
                        }
                        if (!isExist){
                            WuYouCardAdd wuYouCardAdd = new WuYouCardAdd();
                            wuYouCardAdd.setPrice(list.get(position).getPrice());
                            wuYouCardAdd.setNum(amount);
                            wuYouCardAdd.setCode(list.get(position).getCode());
                            addlist.add(wuYouCardAdd);
                            activity.addlist(addlist);
                        }
                    }else {
                        // With an empty selection, the first entry is added directly.
                        WuYouCardAdd wuYouCardAdd = new WuYouCardAdd();
                        wuYouCardAdd.setPrice(list.get(position).getPrice());
                        wuYouCardAdd.setNum(amount);
                        wuYouCardAdd.setCode(list.get(position).getCode());
                        addlist.add(wuYouCardAdd);
                        activity.addlist(addlist);
                    }
                }else {
                    // An amount of zero or less greys the row and drops this code from the
                    // selection.
                    viewHolder.tv_type_price.setTextColor(Color.parseColor("#333333"));
                    viewHolder.tv_rmb.setTextColor(Color.parseColor("#333333"));
                    int i = addlist.size();
                    if (i > 0){
                        // The loop walks backward so removing index j does not shift entries still
                        // to be checked; for codes A, B, A with this row's code A, indices 2 and
                        // then 0 are removed, leaving B.
                        for (int j = i - 1; j >= 0; j --){
                            if (addlist.get(j).getCode().equals(list.get(position).getCode())){
                                addlist.remove(j);
                                activity.addlist(addlist);
                            }
                        }
                    }
                }
            }
        });
        // The picker shows the count addlist holds for this row's code, 0 if none, not the count of
        // the card a reused view showed before. The listener above sees it and sets the colours.
        int num = 0;
        for (WuYouCardAdd add : addlist) {
            if (add.getCode().equals(list.get(position).getCode())) {
                // If several entries share the code, the last one's count wins, and the double
                // count is truncated to an int.
                num = (int) add.getNum();
            }
        }
        ((EditText) viewHolder.av_choose.findViewById(R.id.etAmount)).setText(num + "");
        return convertView;
    }

    class ViewHolder{
        TextView tv_type_price;
        TextView tv_rmb;
        AmountView av_choose;
    }

}
