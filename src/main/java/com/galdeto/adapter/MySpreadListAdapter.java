/*
 * Fills card rows with the card picture from Universal Image Loader and text for name, year limit,
 * base, code, type and validity. Rows use the club-card list item layout, inflated once and then
 * reused through a holder in the row's tag. Each bind rewrites every view, and validity is cleared
 * when there is no start time, so no field carries over from a recycled row.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.my.ResultMyUserCardEntity1;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Member cards sold through the user's promotion: picture, name, term, base, card number, type
 * and validity.
 */
public class MySpreadListAdapter extends ListDataAdapter<ResultMyUserCardEntity1> {

    /**
     * Display options shared by all rows: home_pro_default appears while loading and for an empty
     * URL, with memory and disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MySpreadListAdapter(Activity context, ArrayList<ResultMyUserCardEntity1> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Seven views are looked up once per new row and kept in the holder, so reused rows
            // skip findViewById.
            convertView = myInflater.inflate(R.layout.activity_my_club_card_list_item, null);
            holder = new ViewHolder();
            holder.ivProImg = (ImageView) convertView.findViewById(R.id.ivProImg);
            holder.tvClubCardName = (TextView) convertView.findViewById(R.id.tvClubCardName);
            holder.tvClubCardYear = (TextView) convertView.findViewById(R.id.tvClubCardYear);
            holder.tvHotelInfo = (TextView) convertView.findViewById(R.id.tvHotelInfo);
            holder.tvCardNo = (TextView) convertView.findViewById(R.id.tvCardNo);
            holder.tvCardTypeName = (TextView) convertView.findViewById(R.id.tvCardTypeName);
            holder.tvCardValidity = (TextView) convertView.findViewById(R.id.tvCardValidity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultMyUserCardEntity1 item = list.get(position);
        // The card picture is loaded into the reused ImageView, which shows the stub until this
        // card's image arrives.
        ImageLoader.getInstance().displayImage(item.getCardUrl(), holder.ivProImg, mOptions);
        Utils.setTextView(holder.tvClubCardName, item.getCardName(), null, null);
        // Year limit goes through Utils.setTextView with null as the third argument and 年期 as the
        // fourth.
        Utils.setTextView(holder.tvClubCardYear, item.getYearLimit(), null, "年期");
        Utils.setTextView(holder.tvHotelInfo, item.getBaseName(), null, null);
        Utils.setTextView(holder.tvCardNo, item.getCardCode(), null, null);
        Utils.setTextView(holder.tvCardTypeName, item.getCardTypeName(), null, null);
        // Validity shows only when Utils.isNull says there is a start time; the end time is then
        // joined after 至, so start A and end B give A至B. Otherwise the text is cleared, so the row
        // keeps no dates from a previous card.
        if (!Utils.isNull(item.getStartTimeStr())) {
            holder.tvCardValidity.setText(item.getStartTimeStr() + "至" + item.getEndTimeStr());
        } else {
            holder.tvCardValidity.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivProImg;
        TextView tvClubCardName;
        TextView tvClubCardYear;
        TextView tvHotelInfo;
        TextView tvCardNo;
        TextView tvCardTypeName;
        TextView tvCardValidity;
    }
}
