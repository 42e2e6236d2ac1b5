/*
 * Lists price options for a shared-base booking, showing rows of type "interests" or "owner" with
 * a label, price and description and hiding the content of other rows. Selection comes from each
 * item's getIsChekc value: a "1" row shows the selected image and is passed to setCheck on
 * PaymentBookShareBaseActivity while it is bound. Tapping an unselected row's image passes that
 * item to setCheck and switches this row's image to selected.
 */
package com.galdeto.adapter.shareholiday;

import android.util.DisplayMetrics;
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
import com.galdeto.ui.ShareAHoliday.PaymentBookShareBaseActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class PaymentBookSharePayTypeAdapter extends BaseAdapter {

    private PaymentBookShareBaseActivity context;
    LayoutInflater myInflater;
    ArrayList<ResultShareBasePriceBean1> list;
    private CheckBox lastCheckBox;
    private boolean isFirst = false;
    private RelativeLayout lastRelat = null;
    private ResultShareBasePriceBean1 lastbean;

    public PaymentBookSharePayTypeAdapter(PaymentBookShareBaseActivity context, ArrayList<ResultShareBasePriceBean1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0.
     */
    public void setlist(ArrayList<ResultShareBasePriceBean1> lists) {
        if (lists != null)
            this.list = lists;
        else
            list = new ArrayList<ResultShareBasePriceBean1>();
    }

    /**
     * Resets lastCheckBox and isFirst together with swapping the list, then asks the list view to
     * rebind every row.
     */
    public void change(ArrayList<ResultShareBasePriceBean1> lists) {
        lastCheckBox = null;
        isFirst = false;
        setlist(lists);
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
        // The id is the position, so it changes whenever the list is replaced.
        return position;
    }

    /**
     * Image loader options that use home_base_default while loading and for empty URIs, cached in
     * memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the tagged
        // holder.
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
            // The two known types share the same layout and differ only in the fixed label text;
            // for any other type only rltShareBase is hidden and the text views are not rewritten.
            if (resultActivity.getType().equals("interests")) {
                convertView.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvType, "自住价", null, null);
                Utils.setTextView(holder.tvPrice, resultActivity.getPrice(), "¥", "间/夜");
                Utils.setTextView(holder.tvDesc, resultActivity.getDesc(), null, null);
                holder.rltShareBase.setVisibility(View.VISIBLE);
            }else if (resultActivity.getType().equals("owner")) {
                convertView.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvType, "业主价", null, null);
                Utils.setTextView(holder.tvPrice, resultActivity.getPrice(), "¥", "间/夜");
                Utils.setTextView(holder.tvDesc, resultActivity.getDesc(), null, null);
                holder.rltShareBase.setVisibility(View.VISIBLE);
            } else {

                holder.rltShareBase.setVisibility(View.GONE);

            }

            // Binding itself calls setCheck for a selected row, so each time a "1" row is drawn
            // the activity is told again which option is chosen.
            if (resultActivity.getIsChekc().equals("1")) {
                holder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_ture));
                context.setCheck(resultActivity);
            } else {
                holder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_false));
            }

            final ViewHolder finalHolder = holder;
            holder.cekBoxType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a row already marked "1" does nothing; this handler changes only
                    // this row's image.
                    if (resultActivity.getIsChekc().equals("1")) {

                    } else {
                        context.setCheck(resultActivity);
                        finalHolder.cekBoxType.setBackground(context.getResources().getDrawable(R.drawable.icon_selected_ture));
                    }

                }
            });
        }
        return convertView;
    }

    /**
     * Converts dp to pixels with the screen density, truncating the result: 10 dp at density 2.0
     * gives 20, and 3 dp at 1.5 gives 4.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Holds the row's views in its tag so that rebinding skips findViewById.
     */
    class ViewHolder {
        private TextView tvType, tvPrice, tvDesc;
        private ImageView cekBoxType;
        private RelativeLayout rltClickCek,rltShareBase;

    }


}
