/*
 * Binds ShareBaseBean items into share_holiday_item rows showing an image, a name decorated with a
 * grade label and icon, a business line, and a price block whose layout depends on the item's
 * share price type. The grade text comes from DateUtils.shareBaseType, and the same keyword tests
 * choose both the HTML snippet and the drawable returned by the Html.ImageGetter, so text and icon
 * stay in step. Tapping the row's book area or its book button sends a broadcast with action
 * membersharebase carrying the item's code, leaving the response to whatever receiver is
 * registered for that action. Rows are recycled through a ViewHolder held in each view's tag.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.memberentity.ShareBaseBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 分销管家
 *
 */
public class MyMemberShareBaseListAdapter extends BaseAdapter {
    ArrayList<ShareBaseBean> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    /**
     * Built once per adapter and shared by every row's image request.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private Activity context;

    public MyMemberShareBaseListAdapter(Activity context, ArrayList<ShareBaseBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept by reference; a null argument is replaced with an empty list so
     * getCount returns 0.
     */
    public void setlist(ArrayList<ShareBaseBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ShareBaseBean>();
        }
    }

    /**
     * The list is replaced first, then notifyDataSetChanged makes the list view rebind its rows
     * against it.
     */
    public void change(ArrayList<ShareBaseBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // When no recycled row is passed in, a row is inflated and its eight child views are
        // looked up once and cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.share_holiday_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvTags = (TextView) convertView.findViewById(R.id.tvTags);
            viewHolder.tvZzj = (TextView) convertView.findViewById(R.id.tvZzj);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tvOldPrice);
            viewHolder.btnBook = (Button) convertView.findViewById(R.id.btnBook);
            viewHolder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is final because the click listeners created below capture it; since each bind
        // installs new listeners, a recycled row's buttons report the item it currently shows.
        final ShareBaseBean recommend = list.get(position);
        if (!Utils.isNull(recommend)) {
            ImageLoader.getInstance().displayImage(recommend.getImgUrl(), viewHolder.ivPic,
                    mOptions);

            // With a grade type present, the name is rendered as HTML: the name in grey, the grade
            // text smaller in grey, then an img tag; the keyword checks run in order, so grade
            // text containing two keywords uses the first match.
            if(!Utils.isNull(recommend.getGradeType())){
                final String str = DateUtils.shareBaseType(recommend.getGradeType());
                String htmlStr = null;
                if (str.contains("豪华")) {
                    htmlStr = "<html><font size=\"22px\" color=\"#999999\">" + recommend.getName()
                            + "</font><font color='#999999'><small>" + str
                            + "  </small></font><img src='jd_hhx.png'></html>";
                } else if (str.contains("经济")) {
                    htmlStr = "<html><font size=\"22px\" color=\"#999999\">" + recommend.getName()
                            + "</font><font color='#999999'><small>" + str
                            + "  </small></font><img src='jd_jjx.png'></html>";
                } else if (str.contains("舒适")) {
                    htmlStr = "<html><font size=\"22px\" color=\"#999999\">" + recommend.getName()
                            + "</font><font color='#999999'><small>" + str
                            + "  </small></font><img src='jd_ssx.png'></html>";
                } else if (str.contains("高档")) {
                    htmlStr = "<html><font size=\"22px\" color=\"#999999\">" + recommend.getName()
                            + "</font><font color='#999999'><small>" + str
                            + "  </small></font><img src='jd_gdx.png'></html>";
                }

                // Html.fromHtml calls the ImageGetter for each img tag; the getter ignores the
                // source argument and picks the drawable from the same grade text, so the file
                // names in the tags only mark where the icon goes.
                Spanned tv = Html.fromHtml(htmlStr, new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable d = null;
                        if (str.contains("豪华")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.jd_hhx);
                            d = drawable;
                        } else if (str.contains("经济")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.jd_jjx);
                            d = drawable;
                        } else if (str.contains("舒适")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.jd_ssx);
                            d = drawable;
                        } else if (str.contains("高档")) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.jd_gdx);
                            d = drawable;
                        }

                        // Bounds must be set to the intrinsic size because a drawable with empty
                        // bounds draws nothing inside the Spanned text.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                        return d;
                    }
                }, null);
                viewHolder.tvName.setText(tv);
            }else{
                // Without a grade type the plain name is shown with no label or icon.
                Utils.setTextView(viewHolder.tvName, recommend.getName(), null, null);
            }

            Utils.setTextView(viewHolder.tvTags, recommend.getBusiness(), null, null);
            // Three layouts: selfPrice and any other type except marketPrice show the market price
            // struck through plus a labelled share price; marketPrice hides the old price and
            // shows only the market price.
            if (!Utils.isNull(recommend.getSharePriceType())) {// 分销价格属性
                if (recommend.getSharePriceType().equals("selfPrice")) {//自住价
                    viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(viewHolder.tvOldPrice, recommend.getMarketPriceStr(), "¥", "起");
                    // The strike-through set on this TextView's paint stays with the recycled
                    // view; the other branches hide the view rather than clearing the flag.
                    viewHolder.tvOldPrice.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    Utils.setTextView(viewHolder.tvZzj, "自住价 ¥", null, null);
                    Utils.setTextView(viewHolder.tvPrice, recommend.getSharePriceStr(), null, null);
                } else if (recommend.getSharePriceType().equals("marketPrice")) {//市场价
                    viewHolder.tvOldPrice.setVisibility(View.GONE);
                    Utils.setTextView(viewHolder.tvZzj, "", null, "¥");
                    Utils.setTextView(viewHolder.tvPrice, recommend.getMarketPriceStr(), null, null);
                } else {//业主价
                    // Any type other than selfPrice and marketPrice falls here and uses the
                    // owner-price label, with the same struck-through market price.
                    viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(viewHolder.tvOldPrice, recommend.getMarketPriceStr(), "¥", "起");
                    viewHolder.tvOldPrice.getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    Utils.setTextView(viewHolder.tvZzj, "业主价 ¥", null, null);
                    Utils.setTextView(viewHolder.tvPrice, recommend.getSharePriceStr(), null, null);
                }
            } else {
                // With no price type every price field is cleared and the old price hidden, so a
                // recycled row does not keep the previous item's prices.
                viewHolder.tvOldPrice.setVisibility(View.GONE);
                viewHolder.tvZzj.setText("");
                viewHolder.tvPrice.setText("");
            }

            // The row area and the button send the same broadcast through the Activity, with the
            // item's code under the extra key code.
            viewHolder.rltBook.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    Intent intent = new Intent();
                    intent.setAction("membersharebase");
                    intent.putExtra("code",recommend.getCode());
                    context.sendBroadcast(intent);

                }
            });

            viewHolder.btnBook.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    Intent intent = new Intent();
                    intent.setAction("membersharebase");
                    intent.putExtra("code",recommend.getCode());
                    context.sendBroadcast(intent);

                }
            });
        }
        return convertView;
    }


    /**
     * Caches the row's child views so each bind after the first skips findViewById.
     */
    class ViewHolder {

        private ImageView ivPic;
        private TextView tvName;
        private TextView tvTags;
        private TextView tvZzj;
        private TextView tvPrice;
        private TextView tvOldPrice;
        private Button btnBook;//立即订购
        private RelativeLayout rltBook;

    }

    /**
     * Converts dip to whole pixels for the current display, truncating toward zero; at density
     * 3.0, 8 dip gives 24.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }
}
