/*
 * Binds ResultZzbEntity entries to list rows. Each row has a name, earning, days, price, hot tag
 * and a buy button whose look follows getIsSaled. Rows are reused through a ViewHolder kept in the
 * view tag, and the list is swapped with setlist or change. A click on a row's button calls
 * toJumpZzbBuyDetail on the hosting MyHomeHolidayActivity with that entry's code, which is why the
 * adapter needs that activity type rather than a plain Activity.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.zhizunbao.ResultZzbEntity;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyHomeHolidayActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCoreProductForZzbAdapter extends BaseAdapter {

    private MyHomeHolidayActivity context;
    /**
     * Never null after the constructor, and kept by reference, so edits by the caller need change
     * or notifyDataSetChanged to appear.
     */
    ArrayList<ResultZzbEntity> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_head_bg)// 设置图片下载期间显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑图片的exif参数
            .showImageForEmptyUri(R.drawable.default_head_bg)
            .build();// 创建配置过的DisplayImageOption对象

    public MyCoreProductForZzbAdapter(MyHomeHolidayActivity context, ArrayList<ResultZzbEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }



    /**
     * A null argument becomes an empty list, so getCount returns 0. No observers are notified
     * here.
     */
    public void setlist(ArrayList<ResultZzbEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultZzbEntity>();
        }

    }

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

    /**
     * Ids equal positions and therefore shift when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The row is inflated and its views are found only when no recycled view is offered;
        // otherwise the holder is taken back from the tag set below.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.core_product_zzb_item, null);
            holder = new ViewHolder();
            holder.tvZzbName = (TextView) convertView.findViewById(R.id.tvZzbName);
            holder.ivHotTag = (ImageView) convertView.findViewById(R.id.ivHotTag);
            holder.tvEarning = (TextView) convertView.findViewById(R.id.tvEarning);
            holder.tvBackWuyou = (TextView) convertView.findViewById(R.id.tvBackWuyou);
            holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
            holder.btnBuyZzb = (Button) convertView.findViewById(R.id.btnBuyZzb);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final ResultZzbEntity bill = list.get(position);
        if (!Utils.isNull(bill)) {

            if (!Utils.isNull(bill.getIsSaled())) {//添加是否售罄判断
                // Only "T" gets white "购买" text on shapes_fankui_tc_man. Any other non-null value
                // gets color_999 text reading "售罄" on the grey shapes_fankui_tc_hui background.
                if (bill.getIsSaled().equals("T")){
                    holder.btnBuyZzb.setTextColor(context.getResources().getColor(R.color.white));
                    holder.btnBuyZzb.setText("购买");
                    holder.btnBuyZzb.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                } else {
                    holder.btnBuyZzb.setTextColor(context.getResources().getColor(R.color.color_999));
                    holder.btnBuyZzb.setText("售罄");
                    holder.btnBuyZzb.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));//设置为灰色按钮

                }
            }
            // "T" shows the hot tag, and any other value hides it.
            if (!Utils.isNull(bill.getHotFlag())){
                if (bill.getHotFlag().equals("T")) {
                    holder.ivHotTag.setVisibility(View.VISIBLE);
                } else {
                    holder.ivHotTag.setVisibility(View.GONE);
                }
            } else {
                holder.ivHotTag.setVisibility(View.GONE);
            }
            // tvBackWuyou always shows the fixed "度假点" label, and tvDays gets "天" as its last
            // argument.
            Utils.setTextView(holder.tvZzbName, bill.getZzbName(), null, null);
            Utils.setTextView(holder.tvEarning, bill.getEarning(), null, null);
            Utils.setTextView(holder.tvBackWuyou, "度假点", null, null);
            Utils.setTextView(holder.tvDays, bill.getZzbDays(), null, "天");
            // A null price clears the text. A non-null price must parse as a number, or
            // parseDouble throws.
            if (!Utils.isNull(bill.getPrice())){
                // For example, price "12.5" is parsed to 12.5, formatted by
                // DateUtils.oidSaveTwoDian and passed with "元" as the last argument.
                Utils.setTextView(holder.tvPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(bill.getPrice())), null, "元");
            } else {
                holder.tvPrice.setText("");
            }

            // A new listener is set on every bind, replacing the old one, so a recycled button
            // opens the code of the entry now shown. bill is final so the anonymous listener can
            // capture it.
            holder.btnBuyZzb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toJumpZzbBuyDetail(bill.getCode());

                }
            });



        }
        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels with the display density, truncating toward
     * zero; 10 dip at density 2.0 gives 20.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int px1 = (int) px;
        return px1;
    }

    /**
     * Caches the child views found at inflation so that reused rows skip findViewById.
     */
    class ViewHolder {
        private TextView tvDays, tvEarning,tvBackWuyou,tvPrice;
        private TextView tvZzbName;
        private Button  btnBuyZzb;
        private ImageView ivHotTag;

    }
}
