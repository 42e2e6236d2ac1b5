/*
 * Shows cities as a single-choice list in which one highlighted row is the current departure city.
 * selectedCode holds the chosen city code, and each bind styles a row by comparing its code
 * against it. lastTv holds the TextView currently highlighted. While nothing is highlighted, the
 * row whose code equals nowCode is selected automatically. A selection made this way or by a tap
 * is passed to the activity through setGoCitys, and a tap moves the highlight by restyling the old
 * lastTv and the tapped row.
 */
package com.galdeto.adapter.rote;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class XingchengGoCitysAdapter extends BaseAdapter {
    ArrayList<CityListDateResult> list;
    int lastTypeCode = 0;
    private RoteListActivity context;
    LayoutInflater myInflater;
    private String nowCode;
    private String min, max;
    /**
     * TextView currently drawn as selected; null until a row is preselected or tapped.
     */
    private TextView lastTv = null;
    /**
     * Code of the chosen city; null at first, so no row matches until preselection or a tap sets
     * it.
     */
    private String selectedCode;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    /**
     * nowCode is the city code to preselect when its row is first bound.
     */
    public XingchengGoCitysAdapter(RoteListActivity context, ArrayList<CityListDateResult> list, String nowCode) {
        this.context = context;
        this.nowCode = nowCode;
        this.setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    public void setlist(ArrayList<CityListDateResult> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void change(ArrayList<CityListDateResult> list) {
        this.setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * A new nowCode takes effect only while lastTv is null, because preselection in getView is
     * skipped once any row is highlighted.
     */
    public void change(ArrayList list, String nowCode) {
        this.nowCode = nowCode;
        this.setlist(list);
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
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.price_item,
                    null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CityListDateResult city = list.get(position);
        // getCityCode must be non-null, since equals is called on it.
        boolean selected = city.getCityCode().equals(selectedCode);
        holder.tvHotCity.setTextColor(context.getResources().getColor(selected ? R.color.color_main : R.color.color_333));
        holder.tvHotCity.setBackground(context.getResources().getDrawable(selected ? R.drawable.shapes_fankui_man : R.drawable.shapes_fankui_e5f5f6));
        // Remembers the view of the selected row so a later tap can take its highlight off.
        if (selected) {
            lastTv = holder.tvHotCity;
        }

        // Automatic preselection. For example, with nowCode "X" and lastTv null, binding the row
        // for city X sets selectedCode to "X", highlights the row and notifies the activity. Later
        // binds see a non-null lastTv and skip this step.
        if (Utils.isNull(lastTv) && city.getCityCode().equals(nowCode)) {
            selectedCode = nowCode;
            lastTv = holder.tvHotCity;
            lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
            lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
            // The activity is notified from inside getView, so this can happen during layout and
            // not only on a tap.
            context.setGoCitys(city);
        }
        holder.tvHotCity.setText(city.getCityName());
        final ViewHolder lastholder = holder;
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set first so that later getView calls keep the highlight on this city.
                selectedCode = city.getCityCode();
                if (Utils.isNull(lastTv)) {
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                    context.setGoCitys(city);
                } else {
                    // The old row gets color_666 with shapes_fankui_tc_price, which is not the
                    // color_333 with shapes_fankui_e5f5f6 that getView uses for unselected rows.
                    // Tapping the row that is already selected restyles the same view and calls
                    // setGoCitys again.
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_666));
                    lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                    context.setGoCitys(city);
                }
            }
        });

        return convertView;
    }

    private int dipToPixels(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }


    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

}
