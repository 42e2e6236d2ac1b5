/*
 * Binds ResultZzbEntity products to recycled ListView rows inflated from core_product_zzb_item2,
 * styling each row by its sale and hot flags. lytItem is shown for entries whose sale flag is not
 * "T" and hidden for "T". The text colors follow a grey-versus-active split on the same flag.
 * tvBackWuyou shows the earning between two fixed literals. The list is replaced through change(),
 * which notifies the view.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.zhizunbao.ResultZzbEntity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ExtremeTreasureFragmentAdapter2 extends BaseAdapter {
    /**
     * An Activity is needed for its resources, which are read on every bind to resolve colors.
     */
    private Activity context;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_head_bg)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.default_head_bg).build();
    ArrayList<ResultZzbEntity> list;
    LayoutInflater myInflater;

    public ExtremeTreasureFragmentAdapter2(Activity context,
                                           ArrayList<ResultZzbEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null input becomes an empty list, so list is never null. A non-null list is kept by
     * reference, so outside changes to it show after the next notify.
     */
    public void setlist(ArrayList<ResultZzbEntity> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ResultZzbEntity>();
    }

    /**
     * Replaces the data and calls notifyDataSetChanged, so the ListView recounts its rows and
     * rebinds them.
     */
    public void change(ArrayList<ResultZzbEntity> list) {
        setlist(list);
        this.notifyDataSetChanged();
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
        // Returns the position as the id, so an entry's id changes if it moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a null convertView costs an inflate and the lookups; the holder is kept in the
        // view's tag for later binds.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.core_product_zzb_item2,
                    null);
            viewHolder = new ViewHolder();

            viewHolder.tvZzbName = (TextView) convertView
                    .findViewById(R.id.tvZzbName);
            viewHolder.ivHotTag = (ImageView) convertView
                    .findViewById(R.id.ivHotTag);
            viewHolder.tvEarning = (TextView) convertView
                    .findViewById(R.id.tvEarning);
            viewHolder.tvBackWuyou = (TextView) convertView
                    .findViewById(R.id.tvBackWuyou);
            viewHolder.tvDays = (TextView) convertView
                    .findViewById(R.id.tvDays);
            viewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tvPrice);
            viewHolder.tvDays = (TextView) convertView
                    .findViewById(R.id.tvDays);
            viewHolder.tvProductData = (TextView) convertView
                    .findViewById(R.id.tvProductData);
            viewHolder.tvErvery = (TextView) convertView
                    .findViewById(R.id.tvErvery);
            viewHolder.lytItem = (LinearLayout) convertView
                    .findViewById(R.id.lytItem);
            viewHolder.view = convertView.findViewById(R.id.view);


            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();

        ResultZzbEntity resultZzbEntity = list
                .get(position);
        // When the entry at this position is null, the recycled view goes back untouched.
        if (!Utils.isNull(resultZzbEntity)) {

            // the last item has no divider
            if (list.size() == position+1){
                // With 4 entries, position 3 gives 4 == 3 + 1 and hides the divider. Positions 0
                // to 2 show it again, which undoes a hide left on a recycled view.
                viewHolder.view.setVisibility(View.GONE);
            }else {
                viewHolder.view.setVisibility(View.VISIBLE);
            }

            // Nothing in this block runs for a null sale flag, so lytItem and the seven text
            // colors stay as the view's last use left them.
            if (!Utils.isNull(resultZzbEntity.getIsSaled())) {
                // A value other than "T" shows lytItem and paints every text color_999. "T" hides
                // lytItem, uses color_666 for the name, days and price, red for the earning and
                // color_999 for the rest.
                if (!resultZzbEntity.getIsSaled().equals("T")) {
                    viewHolder.lytItem.setVisibility(View.VISIBLE);

                    viewHolder.tvZzbName.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvEarning.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvBackWuyou.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvDays.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvProductData.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvErvery.setTextColor(context.getResources().getColor(R.color.color_999));
                } else {
                    viewHolder.lytItem.setVisibility(View.GONE);

                    viewHolder.tvZzbName.setTextColor(context.getResources().getColor(R.color.color_666));
                    viewHolder.tvEarning.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.tvBackWuyou.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvDays.setTextColor(context.getResources().getColor(R.color.color_666));
                    viewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_666));
                    viewHolder.tvProductData.setTextColor(context.getResources().getColor(R.color.color_999));
                    viewHolder.tvErvery.setTextColor(context.getResources().getColor(R.color.color_999));
                }
            }
            // Only "T" shows ivHotTag; a null hot flag hides it.
            if (!Utils.isNull(resultZzbEntity.getHotFlag())) {
                if (resultZzbEntity.getHotFlag().equals("T")) {
                    viewHolder.ivHotTag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivHotTag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivHotTag.setVisibility(View.GONE);
            }

            Utils.setTextView(viewHolder.tvZzbName, resultZzbEntity.getZzbName(), null, null);
            Utils.setTextView(viewHolder.tvEarning, resultZzbEntity.getEarning(), null, null);
            // The earning is written twice: plainly into tvEarning, and into tvBackWuyou with
            // "度假点(" and "点/份)" as the third and fourth arguments.
            Utils.setTextView(viewHolder.tvBackWuyou, resultZzbEntity.getEarning(),"度假点(","点/份)");

            // Days are passed with "天" as the trailing argument.
            Utils.setTextView(viewHolder.tvDays, resultZzbEntity.getZzbDays(), null, "天");
            // The price string must parse as a double, or Double.parseDouble throws
            // NumberFormatException. When the price is null, tvPrice is not written and keeps the
            // text of the view's last use.
            if (!Utils.isNull(resultZzbEntity.getPrice())) {
                Utils.setTextView(viewHolder.tvPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultZzbEntity.getPrice())), null, "元");
            }


        }
        return convertView;
    }


    /**
     * Uses TypedValue.applyDimension with the activity's display metrics and truncates toward
     * zero. For example, 5 dip at density 2.75 is 13.75 and returns 13.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Holds the looked-up children of one row; one instance lives in each inflated row's tag.
     */
    class ViewHolder {
        private TextView tvZzbName;
        private ImageView ivHotTag;
        private TextView tvEarning;
        private TextView tvBackWuyou;
        private TextView tvDays;
        private TextView tvProductData;
        private TextView tvErvery;
        private TextView tvPrice;
        private Button btnBuyZzb;
        private LinearLayout lytItem;
        private View view;
    }
}
