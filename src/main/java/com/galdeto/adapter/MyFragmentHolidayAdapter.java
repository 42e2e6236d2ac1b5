/*
 * Lists HolidayTreasure products as rows with a sale button, a round progress bar, a hot badge,
 * term name, feature text, earning, term days, minimum amount and maximum returned holiday points.
 * The backing list comes from the constructor or change, both normalised by setlist, and change
 * triggers a redraw. getView inflates rows only when no recycled view is supplied, keeps widgets
 * in a ViewHolder tag, then rebinds from the item at that position.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.utils.Utils;
import com.galdeto.widget.RoundProgressBar;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyFragmentHolidayAdapter extends BaseAdapter {
    ArrayList<HolidayTreasure> list;
    private Context context;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;

    /**
     * Loading and empty-URL placeholders use the default base drawable, with memory and disk
     * caching and EXIF orientation applied.
     */
    public MyFragmentHolidayAdapter(Context context, ArrayList<HolidayTreasure> list) {
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default).build();
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0; a non-null list is held by
     * reference, not copied.
     */
    public void setlist(ArrayList<HolidayTreasure> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HolidayTreasure>();
        }
    }

    public void change(ArrayList<HolidayTreasure> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int num) {
        return list.get(num);
    }

    public long getItemId(int num) {
        return num;
    }

    public View getView(int position, View view, ViewGroup group) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = myInflater.inflate(R.layout.my_holiday_treasure_adapter_item, null);
            viewHolder = new ViewHolder();

            viewHolder.press_record_bar = (RoundProgressBar) view
                    .findViewById(R.id.press_record_bar);

            // 按钮文字
            viewHolder.tvContent = (TextView) view.findViewById(R.id.tvContent);
            // 期限
            viewHolder.tvNoduring = (TextView) view.findViewById(R.id.tvNoduring);

            // 多少起
            viewHolder.tvMoneyStart = (TextView) view.findViewById(R.id.tvMoneyStart);

            viewHolder.tvWuDianKinds = (TextView) view.findViewById(R.id.tvWuDianKinds);
            viewHolder.tvPercentage = (TextView) view.findViewById(R.id.tvPercentage);
            viewHolder.tvDays = (TextView) view.findViewById(R.id.tvDays);
            viewHolder.ivHot = (ImageView) view.findViewById(R.id.ivHot);

            viewHolder.backWuyou = (TextView) view.findViewById(R.id.backWuyou);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 赋值
        HolidayTreasure entity = list.get(position);

        if (!Utils.isNull(entity)) {
            // When Utils.isNull reports isSaled, neither branch runs, so the button text, colour
            // and progress keep whatever the recycled row last showed.
            if (!Utils.isNull(entity.getIsSaled())) {
                // Any value other than T is treated as not on sale: grey text, the 售罄 label and an
                // empty progress ring.
                if (!entity.getIsSaled().equals("T")) {
                    // 未销售
                    viewHolder.tvContent.setTextColor(context.getResources().getColor(
                            R.color.color_999));
                    viewHolder.tvContent.setText("售罄");
                    viewHolder.press_record_bar.setProgress(0);
                } else {
                    viewHolder.tvContent.setTextColor(context.getResources().getColor(
                            R.color.color_red_r));
                    viewHolder.tvContent.setText("抢");
                    // scale is a fraction string turned into a whole percentage by truncation:
                    // "0.456" gives 45.6 and then 45; a null or non-numeric scale makes
                    // parseDouble throw.
                    double scale1 = Double.parseDouble(entity.getScale());
                    int scale = new Double(scale1 * 100).intValue();
                    viewHolder.press_record_bar.setProgress(scale);
                }
            }

            // 销量标识
            if (!Utils.isNull(entity.getHotFlag())) {
                // Only T shows the badge; every other case sets GONE explicitly, so a recycled row
                // cannot keep a badge from an earlier item.
                if (entity.getHotFlag().equals("T")) {
                    viewHolder.ivHot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivHot.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivHot.setVisibility(View.GONE);
            }
            // 期限：
            Utils.setTextView(viewHolder.tvNoduring, entity.getFixName(), null, "");
            // 特征描述 viewHolder.tvWuDianKinds
            Utils.setTextView(viewHolder.tvWuDianKinds, entity.getFixDesc(), "", "");
            // 收益
            Utils.setTextView(viewHolder.tvPercentage, entity.getEarning(), null, null);

            // 期限天数
            Utils.setTextView(viewHolder.tvDays, entity.getFixDays(), null, "天");
            // 起价
            Utils.setTextView(viewHolder.tvMoneyStart, entity.getMinTotalAmount(), null, "元起");
            // 最高可返度假点
            Utils.setTextView(viewHolder.backWuyou, entity.getMaxWuyou(), "其他住宿消费最高享返",
                    "度假点");

        }
        return view;
    }

    /**
     * Converts density-independent pixels to pixels with the display metrics and truncates; at
     * density 3.0, 5 dp gives 15.
     */
    private int dipToPixels(int dipValue) {
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context
                .getResources().getDisplayMetrics());
        return value;
    }

    /**
     * Widget cache for one row, found once at inflation and reused through the view tag.
     */
    class ViewHolder {
        /**
         * 按钮文字
         */
        private TextView tvContent;
        /**
         * 期限
         */
        private TextView tvNoduring;
        /**
         * 收益
         */
        private TextView tvPercentage;
        /**
         * 期限天数
         */
        private TextView tvDays;
        /**
         * 多少起
         */
        private TextView tvMoneyStart;
        /**
         * 特征描述
         */
        private TextView tvWuDianKinds;
        /**
         * 最高可返度假点
         */
        private TextView backWuyou;

        private ImageView ivHot;
        private RoundProgressBar press_record_bar;
    }
}
