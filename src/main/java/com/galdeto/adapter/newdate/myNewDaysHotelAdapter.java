/*
 * Turns a list of date strings into calendar cells for choosing a hotel stay by two taps, with the
 * selection state held by the host HotelListActivity. When bound, each cell shows the formatted
 * day, or today or tomorrow. Days before DateUtils.getLastDay() are greyed, and days inside the
 * activity's cached goTimeStr to liTimeStr range are tinted, with depart and leave labels on the
 * ends. A tap clears the cells the activity recorded in listRlt, listTvD and listTvT. It then
 * stores a start day via setBeginTime, or reports start and leave via setDateS. Entries equal to
 * "0" show no date and do nothing when tapped.
 */
package com.galdeto.adapter.newdate;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysHotelAdapter extends BaseAdapter {
    /**
     * Dates to show, as yyyy-MM-dd strings or "0"; never null once setlist has run.
     */
    ArrayList<String> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private HotelListActivity context;
    private String nowDayNum;
    private String goDate = null;
    private String goTime=""  ;
    private String liTime="" ;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public myNewDaysHotelAdapter(HotelListActivity context, ArrayList<String> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public myNewDaysHotelAdapter(HotelListActivity context, ArrayList<String> list, String goDate) {
        super();
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    /**
     * Stores the given list itself rather than a copy; null is swapped for an empty list so
     * getCount returns 0.
     */
    public void setlist(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }

    /**
     * Replaces the data and triggers a rebind of the visible rows.
     */
    public void change(ArrayList<String> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * Like change(list), but also overwrites goDate before rebinding.
     */
    public void change(ArrayList<String> list, String goDate) {
        this.goDate = goDate;
        setlist(list);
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
        // Position doubles as the id, so ids are not stable across calls to change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        String liDate = null;


        // Views are inflated only for new rows; recycled rows bring their ViewHolder in the tag,
        // so each bind must reset every state it may have set before.
        if (convertView == null) {

            convertView = myInflater.inflate(
                    R.layout.new_days_list_item, null);
            holder = new ViewHolder();
            // 初始化控件
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Anything other than "0" is parsed below with the yyyy-MM-dd pattern.
        final String day = list.get(position);

        // Both branches set visibility, because a reused row may have been hidden for a "0" entry.
        if ("0".equals(day)){
            holder.tvDate.setVisibility(View.GONE);
        }else {
            holder.tvDate.setVisibility(View.VISIBLE);
        }

        if (!"0".equals(day)){
            Utils.setTextView(holder.tvDate, DateUtils.getDays(day),null,null);
        }

        System.out.println("nowData="+day+"/////"+DateUtils.getTomoData()+"/////");

        // Checked after the formatted label is set, so today or tomorrow overwrites it.
        if(day.equals(DateUtils.getDateENNO())){
            Utils.setTextView(holder.tvDate,"今天",null,null);
        }
        if(day.equals(DateUtils.getTomoData())){
            Utils.setTextView(holder.tvDate,"明天",null,null);
        }

        // Days before DateUtils.getLastDay() are drawn in color_b0, matching the days a tap
        // ignores. On a ParseException the trace is printed and the row keeps its previous color.
        try {
            if (!day.equals("0")){
                if (DateUtils.stringToLong(day,"yyyy-MM-dd")<
                        DateUtils.getLastDay()){
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
                }else {
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The highlight is reset here so a reused row starts plain; the range check below may tint
        // it again.
        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.white));
        holder.tvType.setText("");
        if(!day.equals("0")){
            // 选择 默认颜色,已经显示时间的颜色
            if (!Utils.isNull(context.goTimeStr)){
                // 得到缓存的时间
                String goTimStr = null;
                if (!Utils.isNull(context.goTimeStr)){
                    goTimStr = context.goTimeStr;
                }
                if (!Utils.isNull(context.liTimeStr)){
                    liDate = context.liTimeStr;
                }
                try {
                    Long goTimeLong = DateUtils.stringToLong(goTimStr,"yyyy-MM-dd");
                    Long liTimeLong = DateUtils.stringToLong(liDate,"yyyy-MM-dd");
                    Long ticketLong = DateUtils.stringToLong(day,"yyyy-MM-dd");
                    // Both ends are included. If the range runs from day 4 to day 6, all three
                    // cells are tinted; day 4 shows depart, day 6 shows leave and day 5 no label.
                    if(ticketLong>=goTimeLong&&ticketLong<=liTimeLong){

                        //更改日历的颜色
                        holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
                        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
                        System.out.println(ticketLong+"222222222"+goTimeLong+"2222222222///"+liTimeLong);
                        // Start is tested before leave, so a range whose start and end are the
                        // same day is labelled depart.
                        if (goTimStr.equals(day)){
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("出发");

                            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        }else if(liDate.equals(day)){
                            holder.tvType.setVisibility(View.VISIBLE);
                            holder.tvType.setText("离开");

                            holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            holder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        }else {
                            holder.tvType.setText("");
                        }
                        // Tinted cells go into the activity's lists so that any later tap can
                        // restore them to white and color_333.
                        context.listRlt.add(holder.rltClick);
                        context.listTvD.add(holder.tvDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }else {
            holder.tvType.setText("");
        }

        // Final copy of the holder for use inside the listener.
        final ViewHolder lastholder = holder;

        // A new listener is attached on each bind so it always closes over this position's day.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // "0" entries and greyed past days are not selectable.
                    if(day.equals("0")){
                        return;
                    }

                    if (DateUtils.stringToLong(day,"yyyy-MM-dd")<
                            DateUtils.getLastDay()){
                        return;
                    }

                    // All recorded cells are returned to the plain look, and the recorded type
                    // labels are hidden, before the tapped cell is marked.
                    if (context.listRlt.size()>0){
                        for (int index = 0;index<context.listRlt.size();index++){
                            context.listRlt.get(index).setBackground(context.getResources().getDrawable(R.color.white));
                        }
                    }
                    if (context.listTvD.size()>0){
                        for (int index = 0;index<context.listTvD.size();index++){
                            context.listTvD.get(index).setTextColor(context.getResources().getColor(R.color.color_333));
                        }
                    }
                    if (context.listTvT.size()>0){
                        for (int index = 0;index<context.listTvT.size();index++){
                            context.listTvT.get(index).setVisibility(View.GONE);
                        }
                    }
                    // First choice: this cell is marked depart, becomes the begin time, and its
                    // views are kept in the activity for later undo.
                    if (Utils.isNull(context.getBeginTime())){
                        // 要把第一次点击的日历记录下来
                        context.setLastTvDate(lastholder.tvDate);
                        context.setLastTvType(lastholder.tvType);
                        context.setLastRltClick(lastholder.rltClick);
                        lastholder.tvType.setText("出发");
                        lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                        lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                        goTime = day;
                        context.setBeginTime(goTime);
                    }else {
                        // 第二次选择：早于开始时间则改为新的开始时间，晚于开始时间则作为离开时间
                        goTime = context.getBeginTime();
                        System.out.println(day+"???????"+goTime);
                        // A day earlier than the begin time replaces it: the previously saved
                        // start cell is cleared and this one is marked depart instead.
                        if (DateUtils.stringToLong(day,"yyyy-MM-dd")<
                                DateUtils.stringToLong(goTime,"yyyy-MM-dd")){
                            context.getLastTvDate().setTextColor(context.getResources().getColor(R.color.color_333));
                            context.getLastRltClick().setBackground(context.getResources().getDrawable(R.color.white));
                            context.getLastTvType().setVisibility(View.GONE);

                            // 要把第一次点击的日历记录下来
                            context.setLastTvDate(lastholder.tvDate);
                            context.setLastTvType(lastholder.tvType);
                            context.setLastRltClick(lastholder.rltClick);
                            lastholder.tvType.setText("出发");
                            lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                            lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                            goTime = day;
                            context.setBeginTime(goTime);
                        }else {
                            // A day after the begin time is marked leave and sent with the start
                            // through setDateS. Tapping the begin day itself just returns after
                            // the resets above.
                            if(DateUtils.stringToLong(day,"yyyy-MM-dd")>
                                    DateUtils.stringToLong(goTime,"yyyy-MM-dd")){
                                liTime = day;
                                lastholder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                                lastholder.rltClick.setBackground(context.getResources().getDrawable(R.color.color_main));
                                lastholder.tvType.setVisibility(View.VISIBLE);
                                lastholder.tvType.setText("离开");
                                context.setDateS(goTime,liTime);
                                return;
                            }else {
                                return;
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
     * Scales dp by the display density and truncates toward zero; for example, 5 dp at density 2.0
     * gives 10 px.
     */
    private int dipToPixels(int dip) {
        Resources r =  context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int pixel = (int)px;
        return pixel;
    }


    /**
     * Caches the row's click area, date text and type label so findViewById runs once per inflated
     * row.
     */
    class ViewHolder {
        private RelativeLayout rltClick;
        private TextView tvDate;
        private TextView tvType;
    }

}
