/*
 * Backs a list of hotel types where each row's label toggles whether that type is in a checked
 * set, listStr. getView styles every row by comparing its type name against listStr. Each row's
 * click listener adds or removes the type and tells RoteListActivity through setCheckTag3 or
 * setNoCheckTag3. change swaps in a new list and empties the checked set before redrawing, so the
 * constructor's checkedTypes and any taps made so far stop showing as checked.
 */
package com.galdeto.adapter.rote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list of hotel types shown as toggle chips. listStr holds the checked types and is
 * matched to rows by type name, not by object identity, so an entry from checkedTypes checks any
 * row whose name is equal.
 */
public class XingchengmonthsAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private RoteListActivity context;
    ArrayList<HotelType> list;
    /**
     * Clicks only append a type whose name is not already present, so entries added by taps stay
     * unique by name.
     */
    private List<HotelType> listStr = new ArrayList<>();
    int lastTypeCode = 0;
    @SuppressWarnings("unused")
    private ImageView lastImg = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    /**
     * checkedTypes is the initially checked set and is copied into listStr, so it must not be null.
     * list is kept by reference, and null becomes an empty list.
     */
    public XingchengmonthsAdapter(RoteListActivity context, ArrayList<HotelType> list,ArrayList<HotelType> checkedTypes) {

        listStr.clear();
        this.context = context;
        listStr.addAll(checkedTypes);
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list by reference, so later edits to it show up only after
     * notifyDataSetChanged.
     */
    public void setlist(ArrayList<HotelType> list) {
        if (list != null) {

            this.list = list;
        } else {
            this.list = new ArrayList<HotelType>();
        }
    }

    /**
     * Clearing listStr before redrawing leaves every row unchecked, and the activity is not told
     * about the dropped entries here.
     */
    public void change(ArrayList<HotelType> list) {
        listStr.clear();
        System.out.println("listStr="+listStr.toString());
        setlist(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are recycled: a view is inflated and its child views are cached in a ViewHolder tag
        // only when there is no view to reuse.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.ticket_list_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView
                    .findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView
                    .findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelType prductType = list.get(position);
        final ViewHolder lastholder = holder;
        System.out.println("???=" + listStr.toString());
        if (!Utils.isNull(listStr)) {
            // The unchecked style goes on first because a recycled view may still carry the
            // checked style of the row it last showed; the loop below overrides it when a name
            // matches.
            lastholder.tvHotCity.setTextColor(this.context.getResources()
                    .getColor(R.color.color_666));
            lastholder.tvHotCity.setBackground(this.context.getResources()
                    .getDrawable(R.drawable.shapes_fankui_tc_price));
            if (listStr.size() > 0) {
                for (int i = 0; i < listStr.size(); i++) {
                    // Names are compared with equals, so a checked entry's getTypeName must not be
                    // null; for example, listStr [Twin] checks every row named Twin.
                    if (listStr.get(i).getTypeName().equals(prductType.getTypeName())) {
                        lastholder.tvHotCity.setTextColor(this.context
                                .getResources().getColor(R.color.color_main));
                        lastholder.tvHotCity.setBackground(this.context
                                .getResources().getDrawable(
                                        R.drawable.shapes_fankui_man));
                    }
                }
            }

        }
        // The label doubles as the key the click handler matches on, because the handler reads it
        // back with getText.
        lastholder.tvHotCity.setText(prductType
                .getTypeName());
        // A new listener is set on each bind so that it captures this row's prductType and holder,
        // replacing the listener from the view's previous row.
        lastholder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle this type in the checked set
                if (listStr.size() > 0) {
                    boolean flag = false;
                    for (int i = 0; i < listStr.size(); i++) {
                        // Example: with listStr [A, B], tapping B matches at i=1, so B is
                        // unstyled, reported and removed, leaving [A]; tapping C finds no match,
                        // flag stays false and C is appended.
                        if (listStr.get(i).getTypeName().equals(lastholder.tvHotCity.getText().toString())) {
                            lastholder.tvHotCity.setTextColor(context
                                    .getResources().getColor(R.color.color_666));
                            lastholder.tvHotCity.setBackground(context
                                    .getResources().getDrawable(
                                            R.drawable.shapes_fankui_tc_price));
                            // The activity receives the stored entry from listStr. This may be a
                            // different object from prductType if it came from checkedTypes.
                            context.setNoCheckTag3(listStr.get(i));
                            listStr.remove(listStr.get(i));
                            flag = true;
                            break;

                        }

                    }
                    if (!flag) {
                        lastholder.tvHotCity.setTextColor(context
                                .getResources().getColor(R.color.color_main));
                        lastholder.tvHotCity.setBackground(context
                                .getResources().getDrawable(
                                        R.drawable.shapes_fankui_man));
                        context.setCheckTag3(prductType);
                        listStr.add(prductType);
                    }

                } else {
                    // With nothing checked there is nothing to search, so the tapped type is
                    // checked directly.
                    lastholder.tvHotCity.setTextColor(context
                            .getResources().getColor(R.color.color_main));
                    lastholder.tvHotCity.setBackground(context
                            .getResources().getDrawable(
                                    R.drawable.shapes_fankui_man));
                    context.setCheckTag3(prductType);
                    listStr.add(prductType);
                }

            }
        });
        return convertView;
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
        // Ids are just positions, so they do not follow an item across change calls.
        return position;
    }

    class ViewHolder {
        private ImageView ivSelcet;
        private TextView tvHotCity;
        private RelativeLayout rltClick;
    }
}
