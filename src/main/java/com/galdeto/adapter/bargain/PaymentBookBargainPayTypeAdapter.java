/*
 * Shows a booking's room price options as rows with a price, a description and a selection icon;
 * the two handled types are "interests" (self-stay price) and "owner". Selection comes from each
 * bean's getIsChekc() flag. Rows flagged "1" get the selected icon and are reported to the hosting
 * PaymentBookBargainHotelActivity through setCheck whenever they are bound. Tapping the icon of an
 * unflagged row reports that bean through setCheck too. change() resets the adapter's remembered
 * state, swaps the data and redraws.
 */
package com.galdeto.adapter.bargain;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.sharebase.ResultShareBasePriceBean1;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class PaymentBookBargainPayTypeAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private PaymentBookBargainHotelActivity context;
    ArrayList<ResultShareBasePriceBean1> list;
    private CheckBox lastCheckBox;
    private boolean isFirst = false;
    private ResultShareBasePriceBean1 lastbean;
    private RelativeLayout lastRelat = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    // 构造方法

    public PaymentBookBargainPayTypeAdapter(PaymentBookBargainHotelActivity context,
                                            ArrayList<ResultShareBasePriceBean1> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<ResultShareBasePriceBean1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Clears the remembered checkbox and the first-pass flag before taking the new list, so state
     * tied to the old rows is not carried into the new data.
     */
    public void change(ArrayList<ResultShareBasePriceBean1> list) {
        lastCheckBox = null;
        isFirst = false;
        setlist(list);
        PaymentBookBargainPayTypeAdapter.this.notifyDataSetChanged();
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_payment_book_sharepay_ietm, null);
            holder = new ViewHolder();
            holder.cekBoxType = (ImageView) convertView.findViewById(R.id.cekBoxType);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.rltShareBase = (RelativeLayout) convertView.findViewById(R.id.rltShareBase);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ResultShareBasePriceBean1 resultActivity = list.get(position);
        if (!Utils.isNull(resultActivity)) {
            // equals is called on getType() and on getIsChekc(), so both must be non-null for
            // every bean. Only the two known types fill the row; any other type hides rltShareBase
            // but leaves texts from a recycled row as they were.
            if (resultActivity.getType().equals("interests")) {
                convertView.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvType, "自住价", null, null);
                Utils.setTextView(holder.tvPrice, resultActivity.getPrice(), "¥", "间/夜");
                Utils.setTextView(holder.tvDesc, resultActivity.getDesc(), null, null);
                holder.rltShareBase.setVisibility(View.VISIBLE);
            } else if (resultActivity.getType().equals("owner")) {
                convertView.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvType, "业主价", null, null);
                Utils.setTextView(holder.tvPrice, resultActivity.getPrice(), "¥", "间/夜");
                Utils.setTextView(holder.tvDesc, resultActivity.getDesc(), null, null);
                holder.rltShareBase.setVisibility(View.VISIBLE);
            } else {
                holder.rltShareBase.setVisibility(View.GONE);
            }

            // The icon follows the bean's flag, not the view, so a recycled row always shows the
            // state of the item it now holds. Because getView runs again on every scroll or
            // redraw, setCheck is called again each time a flagged row is bound.
            if (resultActivity.getIsChekc().equals("1")) {
                holder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_ture));
                context.setCheck(resultActivity);
            } else {
                holder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_false));
            }

            holder.cekBoxType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an option already flagged "1" does nothing. Otherwise the activity
                    // is told first and only this row's icon is switched; other rows change their
                    // icon only when they are bound again.
                    if (resultActivity.getIsChekc().equals("1")) {
                        return;
                    } else {
                        context.setCheck(resultActivity);
                        holder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_ture));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Converts dp to pixels with the display density and drops the fraction: at density 1.5, 3 dp
     * gives 4.5 and returns 4; at density 2.0, 10 dp gives 20.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int margin = (int) px;
        return margin;
    }

    /**
     * Holds a row's views so findViewById runs only when the row is first inflated; reused rows
     * read the holder back from the view's tag.
     */
    class ViewHolder {
        private ImageView cekBoxType;
        private TextView tvPrice;
        private TextView tvDesc;
        private TextView tvType;
        private RelativeLayout rltClickCek;
        private RelativeLayout rltShareBase;

    }
}
