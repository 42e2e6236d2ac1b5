/*
 * Lists months from ResultTicketEntity2 items as chips for TicketDetailDateActivity, with one chip
 * highlighted at a time. getView and the click handlers share lastMonth and lastTv, the month and
 * TextView currently highlighted. If change(list, goMonth) supplies a month, binding that row
 * highlights it and passes its ticket to setTicketMonthCode; otherwise the first month bound is
 * highlighted. Tapping a different month greys lastTv, highlights the tapped row and reports that
 * ticket to the activity.
 */
package com.galdeto.adapter.ticket;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.ticket.ResultTicketEntity2;
import com.galdeto.ui.Ticket.ticketOrder.TicketDetailDateActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TicketMonthSelectAdapter extends BaseAdapter {
    private TicketDetailDateActivity context;
    LayoutInflater myInflater;
    /**
     * Null unless set through change(list, goMonth); while it is non-empty it decides which row
     * getView highlights, and taps keep it in step.
     */
    private String goMonth = null;

    ArrayList<ResultTicketEntity2> list;
    int lastTypeCode = 0;
    /**
     * TextView painted as selected; shared across rows so a click can grey out the previous chip
     * before highlighting the new one.
     */
    private TextView lastTv = null;
    /**
     * Month description of the highlighted chip.
     */
    private String lastMonth = null;


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public TicketMonthSelectAdapter(
            TicketDetailDateActivity context,
            ArrayList<ResultTicketEntity2> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    public void setlist(ArrayList<ResultTicketEntity2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultTicketEntity2>();
        }
    }

    public void change(ArrayList<ResultTicketEntity2> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    /**
     * goMonth is stored before the rebind so that getView highlights that month and reports it to
     * the activity.
     */
    public void change(ArrayList<ResultTicketEntity2> list, String goMonth) {
        this.goMonth = goMonth;
        setlist(list);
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
        final ViewHolder holder;
        // findViewById runs only for a newly inflated row; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.ticket_list_item, null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView
                    .findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResultTicketEntity2 ticket = list.get(position);
        // The row matching goMonth calls setTicketMonthCode each time it is bound, not only once;
        // every other row is reset to grey, which clears colours left on recycled views.
        if(!Utils.isNull(goMonth)){
            if(goMonth.equals(ticket.getMonthDesc())){
                lastMonth=goMonth;
                lastTv=holder.tvHotCity;
                lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                context.setTicketMonthCode(ticket);
            }else{
                holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
                holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
            }
        }else {
            // Without a preselected month, the first month bound is highlighted until another is
            // tapped. Other rows are reset to grey.
            if(Utils.isNull(lastMonth)){
                lastMonth=ticket.getMonthDesc();
            }
            // E.g. months A, B and C bound with lastMonth null: A sets lastMonth and is
            // highlighted, while B and C are greyed.
            if(lastMonth.equals(ticket.getMonthDesc())){
                lastTv=holder.tvHotCity;
                lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
            }else{
                holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
                holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));
            }
        }
        // The text is trimmed for display, while the comparisons use the untrimmed getMonthDesc
        // value.
        holder.tvHotCity.setText(ticket.getMonthDesc().toString().trim());
        final ViewHolder lastholder = holder;

        // Tapping the chip already highlighted does nothing, because its month equals lastMonth.
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ticket.getMonthDesc().equals(lastMonth)) {
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_666));
                    lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui));

                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                    lastMonth = ticket.getMonthDesc();
                    // goMonth changes only if a preselection exists, so later rebinds highlight
                    // the tapped month and not the original one.
                    if (!Utils.isNull(goMonth)) {
                        goMonth = lastMonth;
                    }
                    System.out.println("dddddddddddddddddddd1111"+ticket.toString());
                    context.setTicketMonthCode(ticket);

                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

    /**
     * 单位dip转换像素px
     */
    private int dipToPixels(int dip) {
        // Converts by the display density, e.g. 8 dip at density 1.5 gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
