/*
 * Lists DailyPrice months for HolidatExperienceDateActivity, keeps one month highlighted and
 * reports the chosen DailyPrice through setTicketMonthCode. A caller can pass goMonth to change to
 * preselect a month; while it is set, getView highlights the matching row and restyles the others
 * plain. With goMonth null, the first row bound while lastTv is empty is highlighted without being
 * reported. A click moves the highlight to its row, clears goMonth and reports that row's
 * DailyPrice, with lastTv as the state shared between binding and clicks.
 */
package com.galdeto.adapter;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.order.DailyPrice;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidatExperienceDateActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myTicketMonthSelectAdapter extends BaseAdapter {

    ArrayList<DailyPrice> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private HolidatExperienceDateActivity context;
    /**
     * Text view carrying the highlight; both getView and click handlers write it, and it holds a
     * view rather than a position.
     */
    private TextView lastTv = null;
    /**
     * Month to preselect, compared with DailyPrice.getMonth by equals; null means binding does no
     * month matching.
     */
    private String goMonth = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            // 设置图片下载期间显示的图片

            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    public myTicketMonthSelectAdapter(HolidatExperienceDateActivity context, ArrayList<DailyPrice> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty one so that getCount returns 0 instead of failing; a non-null
     * list is used as given.
     */
    public void setlist(ArrayList<DailyPrice> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<DailyPrice>();
        }
    }

    public void change(ArrayList<DailyPrice> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    /**
     * goMonth is set before notifyDataSetChanged so the rows redrawn by that call already match
     * against the new month.
     */
    public void change(ArrayList<DailyPrice> list, String goMonth) {
        this.goMonth = goMonth;
        setlist(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Position doubles as the id.
     */
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, final ViewGroup viewGroup) {
        ViewHolder viewholer = null;
        // 初始化控件
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.ticket_list_item, null);
            viewholer = new ViewHolder();
            viewholer.tvHotCity = (TextView) convertView
                    .findViewById(R.id.tvHotCity);
            viewholer.ivSelcet = (ImageView) convertView
                    .findViewById(R.id.ivSelcet);
            viewholer.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            convertView.setTag(viewholer);
        } else {
            viewholer = (ViewHolder) convertView.getTag();
        }
        final DailyPrice ticket = list.get(i);

        // With goMonth set, the matching row is highlighted and reported every time it is bound
        // until a month is clicked, so a rebind can call setTicketMonthCode more than once. Other
        // rows are reset to the plain style because a recycled view may still carry the highlight.
        if (!Utils.isNull(goMonth)) {
            // If getMonth returns null, equals is false and the row is styled plain.
            if (goMonth.equals(ticket.getMonth())) {
                lastTv = viewholer.tvHotCity;
                lastTv.setTextColor(context.getResources().getColor(
                        R.color.color_main));
                lastTv.setBackground(context.getResources().getDrawable(
                        R.drawable.shapes_fankui_man));
                context.setTicketMonthCode(ticket);

            } else {
                viewholer.tvHotCity.setTextColor(context.getResources().getColor(
                        R.color.color_666));
                viewholer.tvHotCity.setBackground(context.getResources().getDrawable(
                        R.drawable.shapes_fankui));
            }
        } else {
            // With no preselected month, only the first row getView binds while lastTv is null is
            // highlighted; rows bound after that are not restyled in this branch and keep the
            // style their recycled view had.
            if (Utils.isNull(lastTv)) {
                lastTv = viewholer.tvHotCity;
                lastTv.setTextColor(context.getResources().getColor(
                        R.color.color_main));
                lastTv.setBackground(context.getResources().getDrawable(
                        R.drawable.shapes_fankui_man));
            }
        }

        viewholer.tvHotCity.setText(ticket.getMonth());
        // Final copy so the listener can reach this row's text view; each bind installs a new
        // listener capturing this position's DailyPrice.
        final ViewHolder lastholder = viewholer;
        viewholer.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clicking the row that is already highlighted does nothing. Any other click
                // restores the view in lastTv, if binding set one, before
                // highlighting this row and reporting its DailyPrice.
                if (lastholder.tvHotCity != lastTv) {
                    if (lastTv != null) {
                        lastTv.setTextColor(context.getResources().getColor(
                                R.color.color_666));
                        lastTv.setBackground(context.getResources().getDrawable(
                                R.drawable.shapes_fankui));
                    }
                    // 重置
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));
                    // Writes the chosen DailyPrice's toString to standard output.
                    System.out.println("dddddddddddddddddddd1111" + ticket.toString());
                    // The user's choice replaces the preselected month for later binds.
                    goMonth = null;
                    // Reported after the styling, so by the time the activity handles the
                    // DailyPrice the highlight has already moved.
                    context.setTicketMonthCode(ticket);
                }

            }
        });
        return convertView;
    }

    /**
     * Scales dp by the display density and truncates; 24 dp at density 2.0 gives 48 px, and 5 dp
     * at 1.5 gives 7.5, cast to 7.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Holds a row's looked-up views so a recycled row can be rebound without new lookups.
     */
    class ViewHolder {

        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;

    }

}
