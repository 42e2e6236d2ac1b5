/*
 * Shows RouteMouthvos month labels as selectable chips for RouteDetailDateActivity and highlights
 * the selected month. goMonth is a month chosen from outside through change(list, goMonth): while
 * it is set, its row is highlighted and reported to the activity each time it is bound. lastMonth
 * and lastTv follow the highlight across binds and taps, so a tap on another month can restore the
 * old chip, highlight the new one and report it through setTicketMonthCode. The first tap on a
 * different month clears goMonth, after which only lastMonth decides the highlight.
 */
package com.galdeto.adapter.rote;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteMouthvos;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailDateActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 线路月份选择
 * 
 */
public class RoutemyTicketMonthSelectAdapter extends BaseAdapter {
    LayoutInflater                 myInflater;
    private RouteDetailDateActivity context;
    /**
     * Never null once constructed, since every assignment goes through setlist.
     */
    ArrayList<RouteMouthvos>       list;
    int                     lastTypeCode = 0;
    /**
     * The month view currently highlighted. Clicks restore its look when moving the highlight.
     */
    private TextView               lastTv = null;
    /**
     * Month currently highlighted when goMonth is null.
     */
    private String                  lastMonth = null;
    /**
     * Month preset from outside via change(list, goMonth); while it is set, each bind of its row
     * calls setTicketMonthCode again.
     */
    private String                  goMonth = null;
    private DisplayImageOptions    mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default)
            // 设置图片Uri为空或是错误的时候显示的图片
            .build();

    public RoutemyTicketMonthSelectAdapter(RouteDetailDateActivity context,
            ArrayList<RouteMouthvos> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object and replaces null with an empty list, so getCount returns 0.
     */
    public void setlist(ArrayList<RouteMouthvos> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteMouthvos>();
        }
    }

    /**
     * Leaves goMonth and lastMonth untouched, so the same month stays highlighted if it is still
     * in the new list.
     */
    public void change(ArrayList<RouteMouthvos> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }
    
    /**
     * Sets lastMonth together with goMonth so the tap check agrees with the highlight: after
     * change(list, "X"), tapping X does nothing because it already equals lastMonth.
     */
    public void change(ArrayList<RouteMouthvos> list,String goMonth) {
        this.goMonth = goMonth;
        this.lastMonth = goMonth;
        setlist(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = myInflater.inflate(R.layout.ticket_list_item, null);
            holder = new ViewHolder();
            holder.tvHotCity   = (TextView) view.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) view.findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) view.findViewById(R.id.rltClick);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RouteMouthvos ticket = list.get(i);
        // The row matching goMonth becomes the highlight and is reported; all others are reset,
        // since a recycled view may still carry the highlighted style.
        if(!Utils.isNull(goMonth)){
        	if(goMonth.equals(ticket.getMouth())){
        		 lastTv = holder.tvHotCity;
        		 lastTv.setTextColor(context.getResources().getColor(
                         R.color.color_main));
        		 lastTv.setBackground(context.getResources().getDrawable(
                         R.drawable.shapes_fankui_man));
        		 context.setTicketMonthCode(ticket);
        	} else {
        		 holder.tvHotCity.setTextColor(context.getResources().getColor(
                         R.color.color_666));
                 holder.tvHotCity.setBackground(context.getResources()
                         .getDrawable(R.drawable.shapes_fankui));
        	}
        } else {
        	 // Without goMonth, the first row bound while lastMonth is null is highlighted and other
        	 // rows are reset. The activity is not notified in this case.
        	 if (lastMonth == null) {
                 lastMonth = ticket.getMouth();
             }
        	 // Because lastMonth stays set after the first bind, later rebinds keep that month
        	 // highlighted rather than the new first row.
        	 if (lastMonth.equals(ticket.getMouth())) {
                 lastTv = holder.tvHotCity;
                 lastTv.setTextColor(context.getResources().getColor(
                         R.color.color_main));
                 lastTv.setBackground(context.getResources().getDrawable(
                         R.drawable.shapes_fankui_man));
             } else {
                 holder.tvHotCity.setTextColor(context.getResources().getColor(
                         R.color.color_666));
                 holder.tvHotCity.setBackground(context.getResources()
                         .getDrawable(R.drawable.shapes_fankui));
             }
        }
       
        holder.tvHotCity.setText(ticket.getMouth() );
        // The holder is captured so the tap highlights the chip that was bound with this month.
        final ViewHolder lastholder = holder;
        holder.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the month already in lastMonth are ignored. Otherwise the old chip is
                // reset, goMonth is cleared so binds follow lastMonth, the tapped chip becomes
                // lastTv and the activity is told the new month.
                if (!ticket.getMouth().equals(lastMonth)) {
                    if (lastTv != null) {
                        lastTv.setTextColor(context.getResources().getColor(
                                R.color.color_666));
                        lastTv.setBackground(context.getResources().getDrawable(
                                R.drawable.shapes_fankui));
                    }
                    goMonth = null;
                    lastMonth = ticket.getMouth();
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));
                    // Prints the chosen month object to standard output before reporting it.
                    System.out.println("dddddddddddddddddddd1111"+ticket.toString());
                    context.setTicketMonthCode(ticket);
                }
            }
        });

        return view;
    }

    /**
     * Per-row view cache stored as the view's tag.
     */
    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

    /**
     * Converts dp to whole pixels by truncating; at density 1.5, 7 dp is 10.5 and returns 10.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        int pxValue = (int) px;
        return pxValue;
    }

}
