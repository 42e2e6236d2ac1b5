/*
 * Renders a grid of day cells for picking a stay from a start date to an end date, keeping the
 * picking state in the RoomBookFragmentFc it is given. Each entry is a yyyy-MM-dd string or "0"
 * for a blank cell. While binding, cells before DateUtils.getLastDay are greyed, and cells between
 * the fragment's start and end texts are highlighted and added to its listRlt and listTvD. A click
 * clears the highlight on every registered view, then sets the start through setBeginTime or, for
 * a later day, the end through setDateS.
 */
package com.galdeto.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.warehouse.RoomBookFragmentFc;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    /**
     * 存放数据的arryList
     */
    ArrayList<String> list;
    /**
     * 上次点击的控件
     */
    int lastTypeCode = 0;
    /**
     * 订酒店Fragment上下文
     */
    private RoomBookFragmentFc context;
    private String nowDayNum;
    private String goDate = null;
    /**
     * Start date used by the click handler, copied from the fragment's begin time.
     */
    private String goTime="";
    /**
     * End date picked by the last click on a day after the start.
     */
    private String liTime = "";
    /**
     * DisplayImageOptions是用于设置图片显示的类
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public myNewDaysAdapter(RoomBookFragmentFc context, ArrayList<String> list) {
        super();
        this.context = context;
        setlist(list);
        // Needs the fragment to be attached, since the inflater comes from its host activity.
        myInflater = LayoutInflater.from(context.getActivity());
    }

    public myNewDaysAdapter(RoomBookFragmentFc context, ArrayList<String> list, String goDate) {
        super();
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context.getActivity());
    }

    /**
     * Keeps the caller's list itself; null becomes an empty list so getCount returns 0.
     */
    public void setlist(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }

    /**
     * 列表刷新
     *
     * @param list
     */
    public void change(ArrayList<String> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * 列表刷新
     *
     * @param list
     */
    public void change(ArrayList<String> list, String goDate) {
        this.goDate = goDate;
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.new_days_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            viewHolder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String day = list.get(position);
        // A "0" entry is a blank cell: its date text is hidden and never set, and its type label
        // is cleared further down.
        if ("0".equals(day)){
            viewHolder.tvDate.setVisibility(View.GONE);
        }else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        }
        if (!"0".equals(day)){
            Utils.setTextView(viewHolder.tvDate, DateUtils.getDays(day), null, null);
        }
        System.out.println("nowData=" + day + "/////" + DateUtils.getTomoData() + "/////");
        // A day equal to DateUtils.getDateENNO or DateUtils.getTomoData shows 今天 or 明天 instead of
        // the getDays text.
        if (day.equals(DateUtils.getDateENNO())) {
            Utils.setTextView(viewHolder.tvDate, "今天", null, null);
        }
        if (day.equals(DateUtils.getTomoData())) {
            Utils.setTextView(viewHolder.tvDate, "明天", null, null);
        }
        try {
            if (!day.equals("0")){
                // Days before DateUtils.getLastDay are greyed; the same test makes clicks on them
                // do nothing. A day that fails to parse keeps the colour its recycled view had.
                if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
                    viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
                }else{
                    viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The range is drawn only once the fragment's start text is filled, and both bounds are
        // inclusive: for a three-day range the first cell is labelled 出发, the last 离开, and the
        // middle one gets the light range background with no label.
        if (!day.equals("0")){
            //设置展示时间内选中样式
            if (!Utils.isNull(context.tvStartDate.getText()) ) {
                String startDate = null;
                if ( !Utils.isNull(context.tvStartDate.getText().toString())) {
                    startDate = context.tvStartDate.getText().toString();
                }
                String endDate = null;
                if ( !Utils.isNull(context.tvEndDate.getText().toString())) {
                    endDate = context.tvEndDate.getText().toString();
                }
                try {
                    Long startLong = DateUtils.stringToLong(startDate, "yyyy-MM-dd");
                    Long endLong = DateUtils.stringToLong(endDate, "yyyy-MM-dd");
                    Long ticketLong = DateUtils.stringToLong(day, "yyyy-MM-dd");
                    if (ticketLong >= startLong && ticketLong <= endLong) {
                        viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
                        viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));

                        System.out.println(ticketLong + "222222222" + startLong + "2222222222///" + endLong);
                        if (startDate.equals(day)) {
                            viewHolder.tvType.setVisibility(View.VISIBLE);
                            viewHolder.tvType.setText("出发");
                            viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        } else if (endDate.equals(day)) {
                            viewHolder.tvType.setVisibility(View.VISIBLE);
                            viewHolder.tvType.setText("离开");
                            viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        } else {
                            viewHolder.tvType.setText("");
                        }
                        // Each in-range cell registers its views so the next click can clear them;
                        // nothing removes entries here, so a recycled cell bound again is added
                        // again.
                        context.listRlt.add(viewHolder.rltClick);
                        context.listTvD.add(viewHolder.tvDate);
                    } else {
                        // Out-of-range cells get a white background, covering a highlight left on
                        // a recycled view; the type label text is cleared but its visibility is
                        // left as it was.
                        viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
                        viewHolder.tvType.setText("");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else{
            viewHolder.tvType.setText("");
        }

        viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blank and past days ignore clicks, matching the grey style given while
                    // binding.
                    if (day.equals("0")){
                        return;
                    }
                    if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
                        return;
                    }
                // Every registered cell goes back to white with dark text, and every view in the
                // fragment's listTvT is hidden, before the new pick is drawn.
                if (context.listRlt.size() > 0) {
                    for (int index = 0; index < context.listRlt.size(); index++) {
                        context.listRlt.get(index).setBackground(context.getResources().getDrawable(R.color.white));
                    }
                }
                if (context.listTvD.size() > 0) {
                    for (int index = 0; index < context.listTvD.size(); index++) {
                        context.listTvD.get(index).setTextColor(context.getResources().getColor(R.color.color_333));
                    }
                }
                if (context.listTvT.size() > 0) {
                    for (int index = 0; index < context.listTvT.size(); index++) {
                        context.listTvT.get(index).setVisibility(View.GONE);
                    }
                }

                    // With no begin time stored, this day becomes the start: its views are saved
                    // as the fragment's last cell and the date goes to setBeginTime.
                    if (Utils.isNull(context.getBeginTime())) {
                        context.setLastTvDate(viewHolder.tvDate);
                        context.setLastTvType(viewHolder.tvType);
                        context.setLastRltClick(viewHolder.rltClick);
                        viewHolder.tvType.setVisibility(View.VISIBLE);
                        viewHolder.tvType.setText("出发");
                        viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        goTime = day;
                        context.setBeginTime(goTime);
                    } else {
                        goTime = context.getBeginTime();
                        System.out.println(day + "???????" + goTime);
                        // A day before the start replaces it: the previous start cell, found
                        // through the fragment's last* getters, loses its label and highlight, and
                        // this day becomes the start.
                        if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.stringToLong(goTime, "yyyy-MM-dd")) {
                            context.getLastTvDate().setTextColor(context.getResources().getColor(R.color.color_333));
                            context.getLastRltClick().setBackground(context.getResources().getDrawable(R.color.white));
                            context.getLastTvType().setVisibility(View.GONE);
                            context.setLastTvDate(viewHolder.tvDate);
                            context.setLastTvType(viewHolder.tvType);
                            context.setLastRltClick(viewHolder.rltClick);
                            viewHolder.tvType.setVisibility(View.VISIBLE);
                            viewHolder.tvType.setText("出发");
                            viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                            goTime = day;
                            context.setBeginTime(goTime);
                        } else if (DateUtils.stringToLong(day, "yyyy-MM-dd") > DateUtils.stringToLong(goTime, "yyyy-MM-dd")) {
                            // A day after the start becomes the end and the pair goes to setDateS;
                            // a click on the start day itself changes nothing beyond the reset
                            // above.
                            liTime = day;
                            viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            viewHolder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                            viewHolder.tvType.setVisibility(View.VISIBLE);
                            viewHolder.tvType.setText("离开");
                            context.setDateS(goTime,liTime);
                        }
                    }
                }catch (ParseException e){
                    // A date that fails to parse stops the click where it failed, after the reset
                    // if that had already run; only the stack trace is printed.
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Treats its argument as dp and returns pixels for the display density, cut to an int.
     */
    private int dipToPixels(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Views of one cell, kept in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        private TextView tvDate;
        private TextView tvType;
        private RelativeLayout rltClick;
    }
}
