/*
 * Binds a list of date strings to calendar cells and lets the user pick a stay range by tapping,
 * with the selection held in the host BargainHotelsListActivity rather than in the adapter.
 * getView labels each cell with the formatted day, or with today or tomorrow. It greys days before
 * DateUtils.getLastDay() and tints days between the activity's goTimeStr and liTimeStr, marking
 * the two ends as depart and leave. Each cell's tap listener first clears the cells recorded in
 * the activity's listRlt, listTvD and listTvT. It then records a start day through setBeginTime,
 * or a later leave day through setDateS. A "0" entry shows no date and ignores taps.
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
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;

public class myNewDaysBargainAdapter extends BaseAdapter {
    /**
     * Backing dates, each a yyyy-MM-dd string or "0"; setlist keeps it non-null.
     */
    ArrayList<String> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private BargainHotelsListActivity context;
    private String nowDayNum;
    private String goDate = null;
    private String goTime=""  ;
    private String liTime="" ;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public myNewDaysBargainAdapter(BargainHotelsListActivity context, ArrayList<String> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public myNewDaysBargainAdapter(BargainHotelsListActivity context, ArrayList<String> list,String goDate) {
        super();
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list by reference, so later edits to it appear after
     * notifyDataSetChanged. Null becomes an empty list, so getCount returns 0 rather than
     * throwing.
     */
    public void setlist(ArrayList<String> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<String>();
        }
    }

    /**
     * Swaps the data and asks the ListView to rebind every visible row.
     */
    public void change(ArrayList<String> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * Same as change(list), but replaces the stored goDate first.
     */
    public void change(ArrayList<String> list,String goDate) {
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
        // Ids are positions, so they shift whenever change supplies a different list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        String liDate = null;


        // Rows are inflated once and then recycled, with the ViewHolder kept in the tag. Every
        // property set below must therefore also be reset for rows reused from another date.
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

        // The entry is parsed with the yyyy-MM-dd pattern below unless it is "0".
        final String day = list.get(position);

        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier "0" entry.
        if ("0".equals(day)){
            holder.tvDate.setVisibility(View.GONE);
        }else {
            holder.tvDate.setVisibility(View.VISIBLE);
        }

        if (!"0".equals(day)){
            Utils.setTextView(holder.tvDate, DateUtils.getDays(day),null,null);
        }

        System.out.println("nowData="+day+"/////"+DateUtils.getTomoData()+"/////");

        // These run after the formatted label, so a match replaces it with "today" or "tomorrow".
        if(day.equals(DateUtils.getDateENNO())){
            Utils.setTextView(holder.tvDate,"今天",null,null);
        }
        if(day.equals(DateUtils.getTomoData())){
            Utils.setTextView(holder.tvDate,"明天",null,null);
        }

        // Days before DateUtils.getLastDay() get color_b0, and these are the same days the tap
        // listener rejects. A ParseException is only printed, leaving whatever color the recycled
        // row had.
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

        // Background and type label are cleared first so a recycled row does not keep an old
        // highlight; the range pass below may set them again.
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
                    // Bounds are inclusive. With a range from day 10 to day 12, days 10, 11 and 12
                    // are tinted; 10 gets the depart label, 12 the leave label and 11 none.
                    if(ticketLong>=goTimeLong&&ticketLong<=liTimeLong){

                        //更改日历的颜色
                        holder.tvDate.setTextColor(context.getResources().getColor(R.color.color_main));
                        holder.rltClick.setBackground(context.getResources().getDrawable(R.color.defalut_cloor_r));
                        System.out.println(ticketLong+"222222222"+goTimeLong+"2222222222///"+liTimeLong);
                        // The start is checked first, so when start and leave are the same day the
                        // cell shows depart.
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
                        // Tinted cells are recorded in the activity so the next tap can reset them
                        // to white and color_333.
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

        // Final alias captured by the listener, pointing at this row's views as bound now.
        final ViewHolder lastholder = holder;

        // The listener is set again on every bind, so a recycled row always acts on its current
        // day.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps on "0" entries and on greyed days before getLastDay() change nothing.
                    if(day.equals("0")){
                        return;
                    }

                    if (DateUtils.stringToLong(day,"yyyy-MM-dd")<
                            DateUtils.getLastDay()){
                        return;
                    }

                    // Every cell recorded in the activity is reset before the new selection is
                    // drawn, and the type labels in listTvT are hidden.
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
                    // With no start day yet, this cell becomes the start. Its views are saved in
                    // the activity so that a later tap on an earlier day can undo them.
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
                        // A tap before the current start moves the start: the saved start cell is
                        // reset and this cell takes its place.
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
                            // A tap after the start becomes the leave day, and setDateS passes
                            // both days to the activity. A tap on the start day itself returns
                            // after the resets above, with nothing redrawn.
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
     * Converts dp to pixels using the display density and truncates, so 3 dp at density 1.5 gives
     * 4.5 and returns 4.
     */
    private int dipToPixels(int dip) {
        Resources r =  context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int pixel = (int)px;
        return pixel;
    }


    /**
     * Holds a row's three views so they are looked up once per inflated row.
     */
    class ViewHolder {
        private RelativeLayout rltClick;
        private TextView tvDate;
        private TextView tvType;
    }

}
