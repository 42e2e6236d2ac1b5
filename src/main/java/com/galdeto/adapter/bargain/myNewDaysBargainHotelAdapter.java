/*
 * Fills a calendar grid for picking a departure day and a leave day. Each item is a day string in
 * yyyy-MM-dd form, or "0" for an empty cell. getView labels each day and greys days before
 * DateUtils.getLastDay(). When the hosting BargainHotelHome holds goTimeStr and liTimeStr, it
 * highlights that range and registers those views in the activity's listRlt and listTvD. A click
 * clears those highlights, then either sets the departure through setBeginTime or, for a later
 * day, sets the leave day and passes both to setDateS.
 */
package com.galdeto.adapter.bargain;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysBargainHotelAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private BargainHotelHome context;
    ArrayList<String> list;
    int lastTypeCode = 0;

    private String goDate = null;
    /**
     * goTime and liTime hold the departure and leave days picked by clicks; goTime is reloaded
     * from context.getBeginTime() before comparing, so the activity's value is the one that
     * decides.
     */
    private String goTime = "";
    private String liTime = "";
    private String nowDayNum;


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    // 构造方法

    public myNewDaysBargainHotelAdapter(BargainHotelHome context,ArrayList<String> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }
    public myNewDaysBargainHotelAdapter(BargainHotelHome context,ArrayList<String> list,
                                         String goDate) {
        super();
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty list so getCount returns 0 instead of failing.
     */
    public void setlist(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }

    public void change(ArrayList<String> list) {
        setlist(list);
        myNewDaysBargainHotelAdapter.this.notifyDataSetChanged();
    }

    /**
     * Same as change(list), but goDate is replaced before the redraw.
     */
    public void change(ArrayList<String> list, String goDate) {
        this.goDate = goDate;
        setlist(list);
        myNewDaysBargainHotelAdapter.this.notifyDataSetChanged();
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
            convertView = myInflater.inflate(R.layout.new_days_list_item, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String day = list.get(position);

        // "0" marks an empty cell: its date text is hidden, it gets no colour, label or range
        // highlight, and clicks on it are ignored.
        if ("0".equals(day)) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
        }

        if (!"0".equals(day)) {
            // DateUtils.getDays gives the normal label; the two checks below then overwrite it
            // with 今天 or 明天 when the day equals today's or tomorrow's string from DateUtils, so
            // they must stay after this line.
            Utils.setTextView(holder.tvDate, DateUtils.getDays(day), null, null);
        }
        System.out.println("nowData="+day + "/////" + DateUtils.getTomoData()+"/////");
        if (day.equals(DateUtils.getDateENNO())) {
            Utils.setTextView(holder.tvDate, "今天", null, null);
        }

        if (day.equals(DateUtils.getTomoData())) {
            Utils.setTextView(holder.tvDate, "明天", null, null);
        }

        try {
            if (!day.equals("0")) {
                // Both sides are compared as milliseconds parsed with yyyy-MM-dd; a day earlier
                // than DateUtils.getLastDay() is drawn grey, and the click handler rejects it with
                // the same test.
                if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
                } else {
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Background and label are reset first because the view may be recycled from a highlighted
        // day; the range check below then repaints only the days inside the range.
        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
        holder.tvType.setText("");
        if (day.equals("0")) {
            holder.tvType.setText("");
        } else {
            // The range is drawn only when the activity holds a departure string; liTimeStr is
            // read alongside it and parsed as the upper bound.
            if (!Utils.isNull(context.goTimeStr)) {
                System.out.println("?????????????????????????????????????????????????????/");
                String goTimeStr = null;
                if (!Utils.isNull(context.goTimeStr)) {
                    goTimeStr = context.goTimeStr;
                }
                String liTimeStr = null;
                if (!Utils.isNull(context.liTimeStr)) {
                    liTimeStr = context.liTimeStr;
                }

                try {
                    Long goLong = DateUtils.stringToLong(goTimeStr, "yyyy-MM-dd");
                    Long liLong = DateUtils.stringToLong(liTimeStr, "yyyy-MM-dd");
                    Long ticketLong = DateUtils.stringToLong(day, "yyyy-MM-dd");
                    // Both ends are inclusive. A day equal to goTimeStr or liTimeStr gets white
                    // text on the color_main background and its 出发 or 离开 label. Days between them
                    // get color_main text on the defalut_cloor_r background and an empty label.
                    if (ticketLong >= goLong && ticketLong <= liLong) {
                        holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
                        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
                        System.out.println(ticketLong + "222222222" + goLong+"2222222222///"+liLong);
                        if (goTimeStr.equals(day)) {
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("出发");
                            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        } else if (liTimeStr.equals(day)) {
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("离开");
                            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        } else {
                            holder.tvType.setText("");
                        }

                        // Registering these views lets a later click clear the highlight across
                        // all rows; this adapter only adds to the lists, so they collect every
                        // view bound while inside the range.
                        context.listRlt.add(holder.rltClick);
                        context.listTvD.add(holder.tvDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }


        // A final copy of the holder, so the click listener can reach this row's views.
        final ViewHolder lastholder = holder;
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (day.equals("0")) {
                        return;
                    }
                    if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
                        return;
                    }
                    // Before any new choice, every registered range cell returns to a white
                    // background with color_333 text, and every view in the activity's listTvT is
                    // hidden, so an old range does not stay visible.
                    if (context.listRlt.size() > 0) {
                        for (int i = 0; i < context.listRlt.size(); i++) {
                            context.listRlt.get(i).setBackground(context.getResources().getDrawable(R.color.white));
                        }
                    }

                    if (context.listTvD.size() > 0) {
                        for (int i = 0; i < context.listTvD.size(); i++) {
                            context.listTvD.get(i).setTextColor(context.getResources().getColor(R.color.color_333));
                        }
                    }

                    if (context.listTvT.size() > 0) {
                        for (int i = 0; i < context.listTvT.size(); i++) {
                            context.listTvT.get(i).setVisibility(View.GONE);
                        }
                    }

                    // No departure yet: this day becomes the departure, and its three views are
                    // stored in the activity so a later click on an earlier day can undo them.
                    if (Utils.isNull(context.getBeginTime())) {
                        context.setLastTvDate(lastholder.tvDate);
                        context.setLastTvType(lastholder.tvType);
                        context.setLastRltClick(lastholder.rltClick);
                        lastholder.tvType.setText("出发");
                        lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                        lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        goTime = day;
                        context.setBeginTime(goTime);
                    } else {
                        goTime = context.getBeginTime();
                        System.out.println(day+"???????"+goTime);
                        // A day before the current departure replaces it. The stored views of the
                        // old departure are reset, and this day's views are stored and marked.
                        // setBeginTime then receives the new day. This depends on the stored views
                        // having been set by an earlier departure click.
                        if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.stringToLong(goTime, "yyyy-MM-dd")) {
                            context.getLastTvDate().setTextColor(context.getResources().getColor(R.color.color_333));
                            context.getLastRltClick().setBackground(context.getResources().getDrawable(R.color.white));
                            context.getLastTvType().setVisibility(View.GONE);
                            context.setLastTvDate(lastholder.tvDate);
                            context.setLastTvType(lastholder.tvType);
                            context.setLastRltClick(lastholder.rltClick);
                            lastholder.tvType.setText("出发");
                            lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                            goTime = day;
                            context.setBeginTime(goTime);
                        } else {
                            // Only the departure day itself reaches this return, since earlier
                            // days were handled above; the leave day must be strictly later, so
                            // one day cannot be both.
                            if (DateUtils.stringToLong(day, "yyyy-MM-dd") <= DateUtils.stringToLong(goTime, "yyyy-MM-dd")) {
                                return;
                            } else {
                                liTime = day;
                                lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                                lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                                lastholder.tvType.setVisibility(View.VISIBLE);
                                lastholder.tvType.setText("离开");
                                // Hands both days to the activity; the stored departure views are
                                // left as they are.
                                context.setDateS(goTime, liTime);
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Turns dp into whole pixels with the display density, dropping the fraction: 5 dp at density
     * 1.5 is 7.5 and returns 7.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int margin = (int) px;
        return margin;
    }

    /**
     * Caches a cell's date text, label and clickable background; the click listener and the
     * activity's lists keep references to these same views.
     */
    class ViewHolder {
        private TextView tvDate;
        private TextView tvType;
        private RelativeLayout rltClick;
    }
}
