/*
 * Shows each season as a single picture, loading the item's checked or unchecked URL with
 * Universal Image Loader. The chosen season is decided on each bind from code when it is set, and
 * otherwise from selectedPosition. The screen sets these through setData and setSelectedPosition.
 * Neither method redraws the list, so a change shows on the next getView pass.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdeto.entity.season.SeasonStravelTabResult3;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Seasons of season travel, each drawn with its checked picture when it is the chosen season (by
 * code, or by position when no code is set) and its unchecked picture otherwise.
 */
public class SeasonChooseAdapter extends ListDataAdapter<SeasonStravelTabResult3> {

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    /**
     * Code of the chosen season. Once it has a value, it overrides selectedPosition.
     */
    private String code;
    /**
     * Starting at -1 matches no position, so with no code set no season starts chosen.
     */
    private int selectedPosition = -1;

    public SeasonChooseAdapter(Activity context, ArrayList<SeasonStravelTabResult3> list) {
        super(context, list);
    }

    /**
     * Sets the code of the chosen season.
     */
    public void setData(String code) {
        this.code = code;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.season_choose_item, null);
            holder = new ViewHolder();
            holder.ivSeason = (ImageView) convertView.findViewById(R.id.ivSeason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SeasonStravelTabResult3 item = list.get(position);
        // Code takes precedence: once it holds a value, selectedPosition is ignored. For example,
        // with code null and selectedPosition 1, the second row uses its checked URL and all
        // others their unchecked URL.
        boolean chosen = !Utils.isNull(code) ? code.equals(item.getCode()) : position == selectedPosition;
        // Only the URL differs between the two states, so a recycled row changes its picture just
        // by loading the other URL into the same view.
        ImageLoader.getInstance().displayImage(chosen ? item.getCheckUrl() : item.getUncheckUrl(), holder.ivSeason, mOptions);
        return convertView;
    }

    class ViewHolder {
        ImageView ivSeason;
    }
}
