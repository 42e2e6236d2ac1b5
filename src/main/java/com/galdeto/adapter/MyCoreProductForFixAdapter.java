/*
 * Binds a list of HolidayTreasure entries to rows of an Android list view, and reuses row views
 * through a ViewHolder stored as each row's tag. The list is replaced through setlist or change,
 * and getView reads the entry at the given position. It fills text, colours, visibility, a
 * progress bar and up to two remote icons, which Universal Image Loader fetches with the shared
 * mOptions. The row layout depends on getIsSaled, getType, getCashearning and getEarning. Because
 * rows are reused, the branches set the visibility of the views they use, so one row's state does
 * not carry into the next.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyCoreProductForFixAdapter extends BaseAdapter {

    /**
     * Supplies resources for colours, drawables and dipToPixels, and is the source of the
     * inflater.
     */
    private Activity context;
    /**
     * Never null once the constructor has run, because setlist puts an empty list in place of
     * null. It is the caller's own list object, so after editing it the list view needs
     * notifyDataSetChanged, which change calls.
     */
    ArrayList<HolidayTreasure> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    /**
     * One options object per adapter, shared by both icon loads of every row; default_head_bg also
     * shows when the URI is empty.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_head_bg)// 设置图片下载期间显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑图片的exif参数
            .showImageForEmptyUri(R.drawable.default_head_bg)
            .build();// 创建配置过的DisplayImageOption对象

    /**
     * setlist runs before the inflater is created, so list is set before the list view can call
     * getCount.
     */
    public MyCoreProductForFixAdapter(Activity context, ArrayList<HolidayTreasure> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }



    /**
     * Assigns the list without notifying observers, so an attached list view does not redraw until
     * change or notifyDataSetChanged runs. A null argument gives an empty list, so getCount
     * returns 0 and does not throw.
     */
    public void setlist(ArrayList<HolidayTreasure> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HolidayTreasure>();
        }

    }

    /**
     * Use this to replace the data while the adapter is attached; the notify call makes the list
     * view query getCount and getView again.
     */
    public void change(ArrayList<HolidayTreasure> list) {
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
     * The position serves as the id, so ids move when entries are inserted or removed and are not
     * stable across change calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up once. When the row is reused,
        // the holder comes back from the tag, so findViewById is not repeated.
        if (convertView == null) {
            // A null root means the row is not attached here; the list view attaches the returned
            // view itself.
            convertView = myInflater.inflate(R.layout.my_holiday_treasure_adapter_item, null);
            holder = new ViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvNoduring = (TextView) convertView.findViewById(R.id.tvNoduring);
            holder.tvMoneyStart = (TextView) convertView.findViewById(R.id.tvMoneyStart);
            holder.tvWuDianKinds = (TextView) convertView.findViewById(R.id.tvWuDianKinds);
            holder.tvDays = (TextView) convertView.findViewById(R.id.tvDays);
            holder.ivHot = (ImageView)convertView.findViewById(R.id.ivHot);

            holder.ivNew = (ImageView)convertView.findViewById(R.id.ivNew);
            holder.ivNew1 = (ImageView)convertView.findViewById(R.id.ivNew1);


            holder.backWuyou = (TextView) convertView.findViewById(R.id.backWuyou);

            holder.tvPercentage = (TextView) convertView.findViewById(R.id.tvPercentage);

            holder.tvPercentRmb = (TextView) convertView.findViewById(R.id.tvPercentRmb);

            holder.rltRmb = (RelativeLayout) convertView.findViewById(R.id.rltRmb);

            holder.rltDjd = (RelativeLayout) convertView.findViewById(R.id.rltDjd);

            holder.tvJia = (TextView) convertView.findViewById(R.id.tvJia);


            holder.tvleft = (TextView) convertView.findViewById(R.id.tvleft);
            holder.tvright = (TextView) convertView.findViewById(R.id.tvright);




            holder.tvPercentRmbInt = (TextView) convertView.findViewById(R.id.tvPercentRmbInt);
            holder.tvPercentageInt = (TextView) convertView.findViewById(R.id.tvPercentageInt);

            holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);


            holder.press_record_bar1 = (ProgressBar) convertView.findViewById(R.id.press_record_bar1);



            holder.iv0 = (ImageView) convertView.findViewById(R.id.iv0);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);


            // Stored so the else branch can recover the same holder when this view is recycled for
            // another position.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final HolidayTreasure bill = list.get(position);
        if (!Utils.isNull(bill)) {

            // getIsSaled "T" gives color_red_r to the content and rate views and color_666 to
            // name, days and progress. Any other non-null value turns all of them color_b0. Both
            // branches set the same tvWuDianKinds background.
            if (!Utils.isNull(bill.getIsSaled())) {//添加是否售罄判断
                if (bill.getIsSaled().equals("T")){
                    holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_red_r));
                    holder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));

                    holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_red_r));

                    holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_red_r));
                    holder.tvPercentRmbInt.setTextColor(context.getResources().getColor(R.color.color_red_r));

                    holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_red_r));
                    holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_red_r));

                    holder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_666));

                    holder.tvDays.setTextColor(context.getResources().getColor(R.color.color_666));

                    holder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_666));

                }
                else {
                    holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_b0));
                    holder.tvWuDianKinds.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));

                    holder.tvPercentage.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvPercentageInt.setTextColor(context.getResources().getColor(R.color.color_b0));
                    holder.tvPercentRmbInt.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvJia.setTextColor(context.getResources().getColor(R.color.color_b0));
                    holder.tvPercentRmb.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.backWuyou.setTextColor(context.getResources().getColor(R.color.color_b0));
                    holder.tvWuDianKinds.setTextColor(context.getResources().getColor(R.color.color_b0));
                    holder.tvNoduring.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvDays.setTextColor(context.getResources().getColor(R.color.color_b0));

                    holder.tvProgress.setTextColor(context.getResources().getColor(R.color.color_b0));

                }


            }


            // Only an exact "F" hides the hot icon unconditionally. Otherwise getHotFlag decides:
            // only "T" shows it, and null or any other value hides it. For example, isSaled null
            // with hotFlag "T" still shows the icon.
            if ("F".equals(bill.getIsSaled())){//售罄时不显示热门标记

                holder.ivHot.setVisibility(View.GONE);


            }else{
                if (!Utils.isNull(bill.getHotFlag())){
                    if (bill.getHotFlag().equals("T")) {
                        holder.ivHot.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivHot.setVisibility(View.GONE);
                    }
                } else {
                    holder.ivHot.setVisibility(View.GONE);
                }

            }
            // tvWuDianKinds gets "" as its third argument where the others pass null; "天" and "元起"
            // are passed last for days and the minimum amount.
            Utils.setTextView(holder.tvNoduring, bill.getFixName(), null, "");
            Utils.setTextView(holder.tvWuDianKinds, bill.getFixDesc(), "", "");
            Utils.setTextView(holder.tvDays, bill.getFixDays(), null, "天");
            Utils.setTextView(holder.tvMoneyStart, bill.getMinTotalAmount(), null, "元起");
















            // getType must be non-null here because equals is called on it. For "B", the main
            // block shows cash earnings when present, otherwise getEarning. The second block
            // (rltRmb with tvJia) appears only when both are present. With neither, all three
            // views are hidden.
            if (bill.getType().equals("B")) {

                // In this branch the labels and icons are swapped relative to the other branches:
                // "现金收益" is on the left with the icon_dq_xj icon in iv0, and iv1 gets icon_dq_djd.
                if (!Utils.isNull(bill.getCashearning())) {//判断现金收益是否为空

                    Utils.setTextView(holder.tvleft, "现金收益", null, null);
                    Utils.setTextView(holder.tvright, "度假点", null, null);

                      holder.iv0.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_xj));
                      holder.iv1.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_djd));
                      holder.rltDjd.setVisibility(View.VISIBLE);

                      // The rate string goes through DateUtils.getDianIntF and getDianIntB, and
                      // the two results are shown side by side in tvPercentageInt and
                      // tvPercentage.
                      String dianF = DateUtils.getDianIntF(bill.getCashearning());
                      String dianB = DateUtils.getDianIntB(bill.getCashearning());

                      Utils.setTextView(holder.tvPercentageInt, dianF, null, null);
                      Utils.setTextView(holder.tvPercentage, dianB, null, null);



        // For example, cash earnings set with earning null hides tvJia and rltRmb, so only the
        // first block shows.
        if (!Utils.isNull(bill.getEarning())) {

                  holder.tvJia.setVisibility(View.VISIBLE);
                  holder.rltRmb.setVisibility(View.VISIBLE);
                  String dianIntF = DateUtils.getDianIntF(bill.getEarning());
                  String dianIntB = DateUtils.getDianIntB(bill.getEarning());
                  Utils.setTextView(holder.tvPercentRmbInt, dianIntF, null, null);
                  Utils.setTextView(holder.tvPercentRmb, dianIntB, null, null);

                  }else{
                holder.tvJia.setVisibility(View.GONE);
                holder.rltRmb.setVisibility(View.GONE);

                  }
                  }else if (!Utils.isNull(bill.getEarning())){//判断度假点字段是否为空
                  holder.rltDjd.setVisibility(View.VISIBLE);

                  Utils.setTextView(holder.tvleft, "度假点", null, null);
                  Utils.setTextView(holder.tvright, "现金收益", null, null);

                  holder.iv0.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_djd));

            String dianIntF = DateUtils.getDianIntF(bill.getEarning());
            String dianIntB = DateUtils.getDianIntB(bill.getEarning());
            Utils.setTextView(holder.tvPercentageInt, dianIntF, null, null);
            Utils.setTextView(holder.tvPercentage, dianIntB, null, null);


            holder.rltRmb.setVisibility(View.GONE);
            holder.tvJia.setVisibility(View.GONE);
                  } else  {
                holder.rltDjd.setVisibility(View.GONE);

                holder.rltRmb.setVisibility(View.GONE);

                holder.tvJia.setVisibility(View.GONE);



            }

                // Runs for every type "B" entry whatever the rate branches chose. getDiscount is
                // passed with "本基地住宿消费享受" before it and "折扣" after it as arguments.
                Utils.setTextView(holder.backWuyou, bill.getDiscount(), "本基地住宿消费享受", "折扣");


            } else{

                holder.rltDjd.setVisibility(View.VISIBLE);
                holder.tvJia.setVisibility(View.GONE);

                holder.rltRmb.setVisibility(View.GONE);


                String dianIntF = DateUtils.getDianIntF(bill.getEarning());
                String dianIntB = DateUtils.getDianIntB(bill.getEarning());
                Utils.setTextView(holder.tvPercentageInt, dianIntF, null, null);
                Utils.setTextView(holder.tvPercentage, dianIntB, null, null);
                Utils.setTextView(holder.tvright, "现金收益", null, null);
                Utils.setTextView(holder.tvleft, "度假点", null, null);

                holder.iv0.setBackground(context.getResources().getDrawable(R.drawable.icon_dq_djd));

                Utils.setTextView(holder.backWuyou, bill.getMaxWuyou(), "其他住宿消费最高返",
                        "度假点");

            }
        }
        // The progress update runs only when getIsSaled is non-null. The icon code below sits
        // inside this same block, so a null getIsSaled skips the icons as well.
        if (!Utils.isNull(bill) && !Utils.isNull(bill.getIsSaled())){//添加是否售罄判断

            // On "T", getScale must parse as a double, or parseDouble throws. A scale from 0 to
            // 100 inclusive sets the bar to its truncated int value (for example "45.7" gives 45)
            // and the text from DateUtils.oidSaveTwoDian with "%" passed last. A value outside
            // that range changes neither view.
            if (bill.getIsSaled().equals("T")) {
                if (!(Double.parseDouble(bill.getScale())<0)){
                    if (!(Double.parseDouble(bill.getScale())>100)){
                        holder.press_record_bar1.setProgress(new Double(Double.parseDouble(bill.getScale())).intValue());
                        Utils.setTextView(holder.tvProgress, DateUtils.oidSaveTwoDian(new Double(Double.parseDouble(bill.getScale())))+"", null, "%");
                    }
                }
            } else {
                holder.press_record_bar1.setProgress(100);
                Utils.setTextView(holder.tvProgress, "售罄", null, null);
            }


// Up to two icons are shown. Three or more URLs display only the first two, exactly one shows
// ivNew and hides ivNew1, and a null list or a size that Utils.isEqualsZero accepts hides both.
// Each URL is concatenated with "" so displayImage receives a String.
if (!Utils.isNull(bill.getIconUrl())){

    if(!Utils.isEqualsZero(bill.getIconUrl().size())) {
        if (bill.getIconUrl().size()>1) {
            holder.ivNew.setVisibility(View.VISIBLE);
            holder.ivNew1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("" + bill.getIconUrl().get(0), holder.ivNew, mOptions);
            ImageLoader.getInstance().displayImage("" + bill.getIconUrl().get(1), holder.ivNew1, mOptions);

        }else {
            if (bill.getIconUrl().size()==1) {
                holder.ivNew.setVisibility(View.VISIBLE);

                holder.ivNew1.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("" + bill.getIconUrl().get(0), holder.ivNew, mOptions);


            }
        }

    }else {
        holder.ivNew.setVisibility(View.GONE);
        holder.ivNew1.setVisibility(View.GONE);

    }

}else {
    holder.ivNew.setVisibility(View.GONE);
    holder.ivNew1.setVisibility(View.GONE);
}
        }



        return convertView;
    }

    /**
     * Converts density-independent pixels with the display's density and truncates toward zero;
     * for example, 3 dip at density 1.5 gives 4.5, returned as 4.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int px1 = (int) px;
        return px1;
    }

    /**
     * Holds every child view that getView writes, so a recycled row needs no further lookups; it
     * lives as the tag of its row view.
     */
    class ViewHolder {
        private TextView tvDays,tvProgress;
        private TextView tvContent,tvPercentageInt,tvPercentRmbInt;

        private TextView tvNoduring, tvWuDianKinds,tvJia,tvPercentage,tvPercentRmb,tvleft,tvright;
        private ImageView ivHot,iv0,iv1;

        private ImageView ivNew,ivNew1;

        private TextView tvMoneyStart;
        private TextView backWuyou;

        private RelativeLayout  rltRmb,rltDjd;

        private ProgressBar press_record_bar1;
    }
}
