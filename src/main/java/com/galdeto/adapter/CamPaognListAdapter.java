/*
 * Binds campaign product records to rows of the activity_campaogn_body_list layout inside
 * CamPaognListActivity, which is also the context for inflating and for colours and drawables. For
 * each record getView sets a category tag from the product type, plus the image, the name and a
 * struck-through old price. It then picks one of two states from getTheTime(): a running sale with
 * a sold count, a progress bar and a buy or sold-out button, or a sale not yet started that shows
 * its start time. Several numeric fields arrive as strings and are parsed with Double.parseDouble
 * while binding.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.graphics.Paint;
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
import com.galdeto.entity.campao.CampaoResult1;
import com.galdeto.ui.ProductAll.Campaign.CamPaognListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class CamPaognListAdapter extends BaseAdapter {
    private CamPaognListActivity context;
    int lastTypeCode = 0;
    LayoutInflater myInflater;
    ArrayList<CampaoResult1> list;
    /**
     * Placeholder home_base_default shows while loading and for an empty URI; images are cached in
     * memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).
            cacheInMemory(true).
            cacheOnDisk(true).
            considerExifParams(true).
            showImageForEmptyUri(R.drawable.home_base_default).
            build();

    public CamPaognListAdapter(CamPaognListActivity c, ArrayList<CampaoResult1> _ls) {
        super();
        this.context = c;
        this.setlist(_ls);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null input becomes an empty list; otherwise the caller's list is held by reference.
     */
    public void setlist(ArrayList<CampaoResult1> _ls) {
        if (_ls != null) {
            this.list = _ls;
        } else {
            this.list = new ArrayList<CampaoResult1>();
        }
    }

    public void change(ArrayList<CampaoResult1> _ls) {
        this.setlist(_ls);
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // The holder stores every child view once per inflated row, and recycled rows take it back
        // from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_campaogn_body_list, null);
            holder = new ViewHolder();
            holder.tvHeadTopName = (TextView) convertView.findViewById(R.id.tvHeadTopName);
            holder.tvRecommendType = (TextView) convertView.findViewById(R.id.tvRecommendType);
            holder.prdName = (TextView) convertView.findViewById(R.id.prdName);
            holder.prdDesc = (TextView) convertView.findViewById(R.id.prdDesc);
            holder.tvOldPrice = (TextView) convertView.findViewById(R.id.tvOldPrice);
            holder.tvBuy = (TextView) convertView.findViewById(R.id.tvBuy);
            holder.ivPicUrl = (ImageView) convertView.findViewById(R.id.ivPicUrl);
            holder.jindu = (TextView) convertView.findViewById(R.id.jindu);
            holder.rltHead = (RelativeLayout) convertView.findViewById(R.id.rltHead);
            holder.tvQianTime = (TextView) convertView.findViewById(R.id.tvQianTime);
            holder.tvPercentRmb = (TextView) convertView.findViewById(R.id.tvPercentRmb);
            holder.rltBuy = (RelativeLayout) convertView.findViewById(R.id.rltBuy);
            holder.rltJindu = (RelativeLayout) convertView.findViewById(R.id.rltJindu);
            holder.rltQiang = (RelativeLayout) convertView.findViewById(R.id.rltQiang);
            holder.tvPercentRmbInt = (TextView) convertView.findViewById(R.id.tvPercentRmbInt);
            holder.press_record_bar1 = (ProgressBar) convertView.findViewById(R.id.press_record_bar1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CampaoResult1 campaoResult1 = list.get(position);
        // A record that Utils.isNull flags is skipped entirely, leaving the recycled row showing
        // its previous content.
        if (!Utils.isNull(campaoResult1)) {

            // Category tag by product type: activity, event and base each have their own label,
            // and any other value falls to 特产商品; a null product type throws here.
            if (campaoResult1.getProductType().equals("activity")) {
                Utils.setTextView(holder.tvRecommendType, "精品线路", null, null);
            } else if (campaoResult1.getProductType().equals("event")) {
                Utils.setTextView(holder.tvRecommendType, "微度假", null, null);
            } else if (campaoResult1.getProductType().equals("base")) {
                Utils.setTextView(holder.tvRecommendType, "度假基地", null, null);
            }else{
                Utils.setTextView(holder.tvRecommendType, "特产商品", null, null);
            }
            ImageLoader.getInstance().displayImage(campaoResult1.getMainUrl(), holder.ivPicUrl, mOptions);
            holder.tvHeadTopName.setVisibility(View.GONE);
            Utils.setTextView(holder.prdName, campaoResult1.getName(), null, null);
            // The old price string must parse as a number, or Double.parseDouble throws and the
            // row fails to bind; the value goes through DateUtils.oidSaveTwoDian and is shown with
            // ¥ passed alongside.
            Utils.setTextView(holder.tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(campaoResult1.getOldSalePriceStr())), "¥", null);
            // setFlags replaces the paint's whole flag set with the strike-through flag rather
            // than adding it to the flags already there.
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中划线

            // The sale price string is split by the two DateUtils helpers into the pieces shown in
            // tvPercentRmbInt and tvPercentRmb.
            String dianIntF = DateUtils.getDianIntF(campaoResult1.getSalePriceStr());
            String dianIntB = DateUtils.getDianIntB(campaoResult1.getSalePriceStr());
            Utils.setTextView(holder.tvPercentRmbInt, dianIntF, null, null);
            Utils.setTextView(holder.tvPercentRmb, dianIntB, null, null);

            // Only the exact value T counts as an open sale; null or anything else goes to the
            // coming-soon branch, because the constant is the receiver of equals.
            if (("T").equals(campaoResult1.getTheTime())) {
                holder.rltJindu.setVisibility(View.VISIBLE);
                holder.rltQiang.setVisibility(View.GONE);
                // Only F counts as still available; any other value, including null, shows the
                // greyed 售罄 button.
                if (("F").equals(campaoResult1.getIsSellOut())) {
                    Utils.setTextView(holder.tvBuy, "马上抢", null, null);
                    holder.tvBuy.setTextColor(context.getResources().getColor(R.color.white));
                    holder.rltBuy.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                    Utils.setTextView(holder.jindu, campaoResult1.getSaleStockNum(), "已售", null);

                    // Scale is multiplied by 100 and truncated: a scale string of 0.456 gives 45.6
                    // and so a progress of 45.
                    holder.press_record_bar1.setProgress(new Double(Double.parseDouble(campaoResult1.getScale()) * 100).intValue());
                } else {
                    Utils.setTextView(holder.tvBuy, "售罄", null, null);
                    holder.tvBuy.setTextColor(context.getResources().getColor(R.color.color_666));
                    holder.rltBuy.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                    Utils.setTextView(holder.jindu, campaoResult1.getSaleStockNum(), "已售", null);
                    holder.press_record_bar1.setProgress(new Double(Double.parseDouble(campaoResult1.getScale()) * 100).intValue());
                }
                //如果库存和销量相等，就是售罄
                if (Double.parseDouble(campaoResult1.getStockNum()) == Double.parseDouble(campaoResult1.getSaleStockNum())) {
                    // This check runs after the isSellOut branch so it can override it: stock 50
                    // and sold 50.0 both parse to 50.0, so the button turns to sold out even when
                    // isSellOut is F.
                    Utils.setTextView(holder.tvBuy, "售罄", null, null);
                    holder.tvBuy.setTextColor(context.getResources().getColor(R.color.color_666));
                    holder.rltBuy.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                }

            } else {
                //开抢时间
                Utils.setTextView(holder.tvBuy, "即将开始", null, null);
                // The button keeps the active white-text look even though the sale has not
                // started; only its text differs.
                holder.tvBuy.setTextColor(context.getResources().getColor(R.color.white));
                holder.rltBuy.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                // Hides the progress block and shows the start-time block, the reverse of the
                // open-sale branch, so a recycled row never shows both.
                holder.rltJindu.setVisibility(View.GONE);
                holder.rltQiang.setVisibility(View.VISIBLE);
                // The start time string goes through DateUtils.getToday and is shown with 开抢
                // attached.
                String today = DateUtils.getToday(campaoResult1.getStartTimeStr());
                Utils.setTextView(holder.tvQianTime, today, null, "开抢");
            }
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tvHeadTopName;//左上角的名称
        private TextView tvRecommendType;//右上角的便签，比如是精品线路、度假基地等
        private TextView prdName;//商品名称
        private TextView prdDesc;//商品描述
        private TextView tvOldPrice; //老价格
        private TextView tvBuy; //购买按钮文字
        private ImageView ivPicUrl;//图片
        private TextView jindu;//已售数量
        private RelativeLayout rltHead;
        private TextView tvQianTime;
        private TextView tvPercentRmb;
        private RelativeLayout rltBuy, rltJindu, rltQiang;
        private TextView tvPercentRmbInt;
        private ProgressBar press_record_bar1;
    }

    /**
     * Converts dip to pixels with the activity's display metrics; the cast truncates, so 3dip at
     * density 2.75 is 8.25 and becomes 8.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }




}
