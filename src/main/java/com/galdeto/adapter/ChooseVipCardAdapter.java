/*
 * Binds membership card records to rows of choosevipcard_item for ChooseVipCardListActivity. The
 * list comes in through the constructor or change(), and getView fills each row's text from one
 * record. That covers the name, year limit, type name, card code, validity dates and available
 * points, plus the owning base name for cards that are not platform cards.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.ChooseVipCardEntity;
import com.galdeto.ui.Travelrouteplanning.ChooseVipCardListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ChooseVipCardAdapter extends BaseAdapter {
    private ChooseVipCardListActivity context;//上下文
    int lastTypeCode = 0;
    LayoutInflater myInflater;
    /**
     * This starting empty list is replaced by setlist in the constructor, which never leaves list
     * null.
     */
    ArrayList<ChooseVipCardEntity> list = new ArrayList<ChooseVipCardEntity>();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).
            cacheInMemory(true).
            cacheOnDisk(true).
            considerExifParams(true).
            showImageForEmptyUri(R.drawable.home_pro_default).
            build();

    public ChooseVipCardAdapter(ChooseVipCardListActivity c, ArrayList<ChooseVipCardEntity> _ls) {
        super();
        this.context = c;
        this.setlist(_ls);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list so getCount returns 0; otherwise the caller's list
     * object is used as is.
     */
    public void setlist(ArrayList<ChooseVipCardEntity> _ls) {
        if (_ls != null) {
            this.list = _ls;
        } else {
            this.list = new ArrayList<ChooseVipCardEntity>();
        }
    }

    public void change(ArrayList<ChooseVipCardEntity> _ls) {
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
        // Ids are just positions, so they are not stable when change() reorders the data.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // Views are inflated and looked up once per new row; recycled rows take their holder back
        // from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.choosevipcard_item, null);
            holder = new ViewHolder();
            holder.cardName = (TextView) convertView.findViewById(R.id.cardName);
            holder.yearLimit = (TextView) convertView.findViewById(R.id.yearLimit);
            holder.tvCardKindOfKind = (TextView) convertView.findViewById(R.id.tvCardKindOfKind);
            holder.cardTypeName = (TextView) convertView.findViewById(R.id.cardTypeName);
            holder.cardCode = (TextView) convertView.findViewById(R.id.cardCode);
            holder.tvPlance = (TextView) convertView.findViewById(R.id.tvPlance);
            holder.accAmount = (TextView) convertView.findViewById(R.id.accAmount);
            holder.startTimeStr = (TextView) convertView.findViewById(R.id.startTimeStr);
            holder.endTimeStr = (TextView) convertView.findViewById(R.id.endTimeStr);
            holder.tvSpecificPlance = (TextView) convertView.findViewById(R.id.tvSpecificPlance);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseVipCardEntity entity = list.get(position);
        // A record flagged by Utils.isNull leaves the row untouched, so the row keeps whatever the
        // recycled view showed.
        if (!Utils.isNull(entity)) {
            Utils.setTextView(holder.cardName, entity.getCardName(), null, null);
            // The year limit is shown with 年期 passed alongside it.
            Utils.setTextView(holder.yearLimit, entity.getYearLimit(), null, "年期");
            Utils.setTextView(holder.cardTypeName, entity.getCardTypeName(), null, null);
            Utils.setTextView(holder.cardCode, entity.getCardCode(), null, null);
            Utils.setTextView(holder.startTimeStr, entity.getStartTimeStr(), null, null);
            Utils.setTextView(holder.endTimeStr, entity.getEndTimeStr(), null, null);
            // Available points are shown with 当年可用 and 点 passed alongside the amount.
            Utils.setTextView(holder.accAmount, entity.getAccAmount(), "当年可用", "点");
            // 非平台卡显示所属基地
            if (!Utils.isNull(entity.getCardType()) && !"platform".equals(entity.getCardType())) {
                // Requires both a card type that Utils.isNull does not flag and one other than
                // platform; a platform card or a missing type takes the blanking branch below.
                Utils.setTextView(holder.tvPlance, entity.getBaseName(), null, null);
            } else {
                // Blanking is needed because rows are recycled; without it, a platform card would
                // show the base name of an earlier row.
                holder.tvPlance.setText("");
            }
            Utils.setTextView(holder.cardName, entity.getCardName(), null, null);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView cardName;// 卡名称
        private TextView tvCardKindOfKind;// 卡类别
        private TextView cardTypeName;// 卡类型
        private TextView cardCode;// 卡号
        private TextView accAmount;// 可用点数
        private TextView tvPlance;//平台
        private TextView startTimeStr;//开始时间
        private TextView endTimeStr;//结束时间
        private TextView tvSpecificPlance;//指定平台
        private TextView yearLimit;//年期
    }

    /**
     * The cast truncates: 12dip at density 1.5 gives 18px, while at density 2.625 it gives 31.5
     * and so 31.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }


}
