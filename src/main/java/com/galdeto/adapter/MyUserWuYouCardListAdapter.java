/*
 * Lists MyConsumeCard entries as rows showing a name, a discount label and a balance, and marks
 * the chosen card with an image instead of a checkbox. Which card is chosen lives in the adapter's
 * chosen field, not in the views. getView resets the mark from that field on every bind, so a
 * recycled row does not carry a stale mark. When constructed with ifWuYouCardBoxChecked true, card
 * 0 starts chosen.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultToPayAllList1;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyUserWuYouCardListAdapter extends BaseAdapter {

    /**
     * Passing true starts with card 0 chosen, and false starts with none (-1). The inflater comes
     * from the application context, so no activity is passed in.
     */
    public MyUserWuYouCardListAdapter(List<ResultToPayAllList1.MyConsumeCard> list, boolean ifWuYouCardBoxChecked) {
        super();
        setlist(list);
        myInflater = LayoutInflater.from(ConfigApplication.getContext());
        this.ifWuYouCardBoxChecked=ifWuYouCardBoxChecked;
        this.chosen = ifWuYouCardBoxChecked ? 0 : -1;
    }
    /**
     * A null list becomes an empty one so the count and binding code can read it directly; a
     * non-null list is kept as the same reference.
     */
    public void setlist(List<ResultToPayAllList1.MyConsumeCard> list){
        if (list!=null){
            this.list = list;
        }else{
            this.list = new ArrayList<>();
        }
    }
    /**
     * chosen is not reset, so it keeps its index in the new list; an index past the end marks no
     * row.
     */
    public void change(List<ResultToPayAllList1.MyConsumeCard> list) {
        setlist(list);
        notifyDataSetChanged();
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
        ViewHolder currentHolder;
        // Rows are inflated once and their views are cached in a ViewHolder kept as the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.pop_user_wuyoucard_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.qb_discount = (QMUIRoundButton) convertView.findViewById(R.id.qb_discount);
            convertView.setTag(holder);
        }
        currentHolder =(ViewHolder) convertView.getTag();
        // Each text is written only when the values it needs are non-null.
        if(list.get(position).getCardName()!=null)
        {
            currentHolder.tv_name.setText(list.get(position).getCardName());
        }
        // All three discount fields must be present. With a discount of 8.5, the label is the type
        // description, then 8.5, then 折.
        if(list.get(position).getCardPrdDiscount()!=null&&list.get(position).getCardPrdDiscountTypeDesc()!=null&&list.get(position).getCardPrdDiscountType()!=null)
        {
            currentHolder.qb_discount.setText(list.get(position).getCardPrdDiscountTypeDesc() +list.get(position).getCardPrdDiscount()+"折");
        }
        if(list.get(position).getCardPrdBalance()!=null)
        {
            // The balance is shown between the 可用 prefix and the 元 suffix.
            currentHolder.tv_amount.setText("可用"+list.get(position).getCardPrdBalance()+"元");
        }
        // The chosen card shows the mark, and the first card too while ifWuYouCardBoxChecked is
        // true.
        currentHolder.iv_choose.setVisibility(position == chosen ? View.VISIBLE : View.GONE);
        if(position==0)
        {
            if(ifWuYouCardBoxChecked)
            {
                currentHolder.iv_choose.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    LayoutInflater myInflater;
    List<ResultToPayAllList1.MyConsumeCard> list;

    String lastFixCode=null;
    class ViewHolder {
        private ImageView iv_choose;
        private TextView tv_name;
        private QMUIRoundButton qb_discount;
        private TextView tv_amount;
    }
    public CheckBox cek;
    /**
     * getView reads this on every bind to keep row 0 marked; setting it after construction does
     * not change chosen.
     */
    public boolean ifWuYouCardBoxChecked=false;
    /** Position of the chosen card, -1 for none; kept here, as a row scrolled away loses its mark. */
    public int chosen = -1;

}
