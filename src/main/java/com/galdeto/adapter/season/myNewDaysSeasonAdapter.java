/*
 * Draws and handles the day cells of one month grid for the season booking screen. Its list holds
 * "yyyy-MM-dd" strings and "0" placeholders. getView hides placeholders, labels and colors real
 * days, and highlights days inside the range the activity holds in goTimeStr and liTimeStr.
 * Selection state lives in the activity: in-range views are registered in its listRlt and listTvD,
 * the start cell is kept through setLastTvDate, setLastTvType and setLastRltClick, and each tap
 * either sets a start with setBeginTime or completes the range with setDateS. Because every month
 * grid shares that activity state, a tap in one grid can reset cells drawn by another.
 */
package com.galdeto.adapter.season;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysSeasonAdapter extends BaseAdapter {

    ArrayList<String> list;
    LayoutInflater myInflater;
    private BookingHotelRoomForSeasonActivity context;
    int lastTypeCode = 0;
    private String nowDayNum;
    private String goDate = null;
    /**
     * The click listener writes goTime and liTime; before each comparison, goTime is reloaded from
     * the activity's begin time.
     */
    private String goTime = "";
    private String liTime = "";

    public myNewDaysSeasonAdapter(BookingHotelRoomForSeasonActivity context,
                                  ArrayList<String> list) {
        this.context = context;
        this.setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public myNewDaysSeasonAdapter(BookingHotelRoomForSeasonActivity context,
                                  ArrayList<String> list, String goDate) {
        this.context = context;
        this.goDate = goDate;
        this.setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one so getCount returns 0. A non-null list is kept by
     * reference, so the caller's later edits show up after notifyDataSetChanged.
     */
    public void setlist(ArrayList<String> list) {

        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }

    public void change(ArrayList<String> list) {
        this.setlist(list);
        notifyDataSetChanged();
    }

    /**
     * Stores goDate before swapping the list, then asks the grid to redraw every cell.
     */
    public void change(ArrayList<String> list, String goDate) {
        this.goDate = goDate;
        this.setlist(list);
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

        final ViewHolder lastholder;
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

        // This is a final alias of the holder for the listener. A recycled view gets a new
        // listener on each bind, so the alias always matches the current day.
        lastholder = holder;


        // Placeholder cells keep their view but hide the date text. Visibility is set in both
        // directions because a recycled view may come from a real day.
        if ("0".equals(day)) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
        }
        // Real days first show DateUtils.getDays of the string. The two checks below may replace
        // that with fixed labels when the day equals DateUtils.getDateENNO or
        // DateUtils.getTomoData; both checks run, so the later match wins.
        if (!"0".equals(day)) {
            Utils.setTextView(holder.tvDate, DateUtils.getDays(day), null, null);
        }


        System.out.println("nowData=" + day + "/////"
                + DateUtils.getTomoData() + "/////");
        if (day.equals(DateUtils.getDateENNO())) {
            Utils.setTextView(holder.tvDate, "今天", null, null);
        }
        if (day.equals(DateUtils.getTomoData())) {
            Utils.setTextView(holder.tvDate, "明天", null, null);
        }
        try {
            if (!day.equals("0")) {
                // Days earlier than DateUtils.getLastDay are greyed with color_b0, and the click
                // listener uses the same comparison to ignore them. A parse failure leaves the
                // previous color in place.
                if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils.getLastDay()) {
                    holder.tvDate.setTextColor(context.getResources()
                            .getColor(R.color.color_b0));
                } else {
                    holder.tvDate.setTextColor(context.getResources()
                            .getColor(R.color.color_333));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Background and type text are reset on every bind so a recycled cell does not keep
        // another day's highlight before the range check runs.
        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
        holder.tvType.setText("");
        if (!day.equals("0")) {
            // Highlighting runs only when the activity has a start string. The start, the end from
            // liTimeStr and the day are parsed and compared as millisecond values, with both
            // bounds inclusive. Example: with the start on day 10 and the end on day 13, days 10
            // to 13 get color_main text on a defalut_cloor_r background. Days 10 and 13 are then
            // restyled white on color_main and given their labels.
            if (!Utils.isNull(context.goTimeStr)) {
                String goTime = null;
                String liTime = null;
                if (!Utils.isNull(context.goTimeStr)) {
                    goTime = context.goTimeStr;
                }
                if (!Utils.isNull(context.liTimeStr)) {
                    liTime = context.liTimeStr;
                }
                try {
                    Long goDay = DateUtils.stringToLong(goTime, "yyyy-MM-dd");
                    Long leaveDay = DateUtils.stringToLong(liTime, "yyyy-MM-dd");
                    Long currentDay = DateUtils.stringToLong(day, "yyyy-MM-dd");
                    // highlight days inside the already selected range
                    if (currentDay >= goDay && currentDay <= leaveDay) {
                        holder.tvDate.setTextColor(context.getResources().getColor(
                                R.color.color_main));
                        holder.rltClick.setBackground(context.getResources().getDrawable(
                                R.color.defalut_cloor_r));
                        System.out.println(currentDay + "222222222" + goDay + "2222222222///" + leaveDay);
                        // The start check runs first, so if the start and end are the same day
                        // only the start label shows.
                        if (goTime.equals(day)) {
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("出发");
                            holder.tvDate.setTextColor(context.getResources().getColor(
                                    R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(
                                    R.color.color_main));
                        } else if (liTime.equals(day)) {
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("离开");
                            holder.tvDate.setTextColor(context.getResources().getColor(
                                    R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(
                                    R.color.color_main));
                        } else {
                            holder.tvType.setText("");

                        }
                        // Each highlighted cell is appended to the activity lists so the next tap
                        // can reset it. The lists grow on every bind, so a cell bound several
                        // times appears several times.
                        context.listRlt.add(holder.rltClick);
                        context.listTvD.add(holder.tvDate);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

        } else {
            holder.tvType.setText("");
        }


        // A new listener is attached on every bind and captures day, so it always acts on the date
        // the cell now shows.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Taps on placeholders and on greyed past days return at once.
                    if (day.equals("0")) {
                        return;
                    }
                    if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils
                            .getLastDay()) {
                        return;
                    }
                    // Before any new selection, every registered in-range cell is set back to
                    // white with color_333 text, and every view in listTvT is hidden, which clears
                    // the previous range display.
                    if (context.listRlt.size() > 0) {
                        for (int i = 0; i < context.listRlt.size(); i++) {
                            context.listRlt.get(i).setBackground(
                                    context.getResources().getDrawable(R.color.white));
                        }
                    }

                    if (context.listTvD.size() > 0) {
                        for (int i = 0; i < context.listTvD.size(); i++) {
                            context.listTvD.get(i).setTextColor(
                                    context.getResources().getColor(R.color.color_333));
                        }
                    }
                    if (context.listTvT.size() > 0) {
                        for (int i = 0; i < context.listTvT.size(); i++) {
                            context.listTvT.get(i).setVisibility(View.GONE);
                        }
                    }
                    // With no begin time, the tapped cell becomes the start. Its views are stored
                    // in the activity so a later tap can unhighlight them, then it gets the start
                    // styling and its date is saved with setBeginTime.
                    if (Utils.isNull(context.getBeginTime())) {
                        context.setLastTvDate(lastholder.tvDate);
                        context.setLastTvType(lastholder.tvType);
                        context.setLastRltClick(lastholder.rltClick);
                        lastholder.tvType.setText("出发");
                        lastholder.tvDate.setTextColor(context.getResources().getColor(
                                R.color.white));
                        lastholder.rltClick.setBackground(context.getResources()
                                .getDrawable(R.color.color_main));
                        goTime = day;
                        context.setBeginTime(goTime);
                    } else {
                        goTime = context.getBeginTime();
                        System.out.println(day + "???????" + goTime);
                        // A tap earlier than the current start moves the start: the stored start
                        // cell gets plain styling and a hidden label, and the tapped cell takes
                        // its place. Example: with the start on day 10, tapping day 8 makes day 8
                        // the start.
                        if (DateUtils.stringToLong(day, "yyyy-MM-dd") < DateUtils
                                .stringToLong(goTime, "yyyy-MM-dd")) {
                            context.getLastTvDate().setTextColor(
                                    context.getResources().getColor(R.color.color_333));
                            context.getLastRltClick().setBackground(
                                    context.getResources().getDrawable(R.color.white));
                            context.getLastTvType().setVisibility(View.GONE);
                            context.setLastTvDate(lastholder.tvDate);
                            context.setLastTvType(lastholder.tvType);
                            context.setLastRltClick(lastholder.rltClick);
                            lastholder.tvType.setText("出发");
                            lastholder.tvDate.setTextColor(context.getResources().getColor(
                                    R.color.white));
                            lastholder.rltClick.setBackground(context.getResources()
                                    .getDrawable(R.color.color_main));
                            goTime = day;
                            context.setBeginTime(goTime);

                        } else {
                            // A tap on the start day returns without setting an end, after the
                            // resets above have run. A later day becomes the end, gets the end
                            // label and styling, and setDateS receives both dates. Example: with
                            // the start on day 10, tapping day 14 calls setDateS with days 10 and
                            // 14.
                            if (DateUtils.stringToLong(day, "yyyy-MM-dd") <= DateUtils
                                    .stringToLong(goTime, "yyyy-MM-dd")) {
                                return;
                            }
                            liTime = day;
                            lastholder.tvDate.setTextColor(context.getResources().getColor(
                                    R.color.white));
                            lastholder.rltClick.setBackground(context.getResources()
                                    .getDrawable(R.color.color_main));
                            lastholder.tvType.setVisibility(View.VISIBLE);
                            lastholder.tvType.setText("离开");
                            context.setDateS(goTime, liTime);
                        }

                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        return convertView;
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    /**
     * dp转像素
     *
     * @param dps
     * @return
     */
    private int dipToPixels(int dps) {
        // Scales dp by the display density and truncates to an int. For example, at density 1.5,
        // 10 dp gives 15 px and 3 dp gives 4 (4.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Caches the three child views of a day cell so recycled cells skip findViewById. The click
     * listener reaches the same instance through lastholder.
     */
    class ViewHolder {

        private TextView tvDate;

        private TextView tvType;
        private RelativeLayout rltClick;

    }
}
