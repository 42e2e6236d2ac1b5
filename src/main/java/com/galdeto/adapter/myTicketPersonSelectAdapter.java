/*
 * Lists Ticket entries by name for HolidatExperienceDateActivity, keeping one highlighted and
 * reporting it through setTicketCode. nowCode is the selected ticket code: change can set it, a
 * click sets it to the clicked ticket's code, and getView highlights and reports the row whose
 * code matches it. lastTv links binding and clicks by pointing at the highlighted text view, and
 * getView releases it when that view is bound again. Every bind first restyles its row plain, so
 * the highlight follows nowCode rather than the recycled view.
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
import com.galdeto.entity.order.Ticket;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidatExperienceDateActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myTicketPersonSelectAdapter extends BaseAdapter {

    ArrayList<Ticket> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private HolidatExperienceDateActivity context;
    /**
     * Code of the selected ticket, compared with Ticket.getCode on each bind.
     */
    private String nowCode;
    /**
     * The text view holding the highlight, or null when no bound row matches nowCode and nothing
     * has been clicked.
     */
    private TextView lastTv = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            // 设置图片下载期间显示的图片

            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    public myTicketPersonSelectAdapter(HolidatExperienceDateActivity context, ArrayList<Ticket> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null becomes an empty list so the count and item lookups work on an empty adapter.
     */
    public void setlist(ArrayList<Ticket> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<Ticket>();
        }
    }

    public void change(ArrayList<Ticket> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    /**
     * Sets nowCode before notifyDataSetChanged so the rebind highlights and reports the ticket
     * with that code.
     */
    public void change(ArrayList list, String nowCode) {
        this.nowCode = nowCode;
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

    public View getView(int i, View convertView, ViewGroup viewGroup) {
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
        final Ticket bean = list.get(i);

        // Every bound row starts plain, and a recycled highlighted view is released, so the
        // highlight follows the row whose code is nowCode. If nowCode is null, equals is false
        // and nothing is preselected.
        if (viewholer.tvHotCity == lastTv) {
            lastTv = null;
        }
        viewholer.tvHotCity.setTextColor(context.getResources().getColor(
                R.color.color_666));
        viewholer.tvHotCity.setBackground(context.getResources().getDrawable(
                R.drawable.shapes_fankui));
        // The matching row is reported on each bind that reaches this point; for example,
        // rebinding the highlighted row into its own view first releases lastTv, then matches
        // again and calls setTicketCode once more.
        if (Utils.isNull(lastTv) && bean.getCode().equals(nowCode)) {
            lastTv = viewholer.tvHotCity;
            lastTv.setTextColor(context.getResources().getColor(
                    R.color.color_main));
            lastTv.setBackground(context.getResources().getDrawable(
                    R.drawable.shapes_fankui_man));
            context.setTicketCode(bean);
        }

        viewholer.tvHotCity.setText(bean.getName());
        final ViewHolder lastholder = viewholer;
        viewholer.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Recording the clicked code first keeps the selection when this row is later
                // rebound, since getView highlights by nowCode.
                nowCode = bean.getCode();
                // Both branches end with this row highlighted and its Ticket reported; the else
                // first restores the previously highlighted view, which may be this row's own.
                if (Utils.isNull(lastTv)) {
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));
                    context.setTicketCode(bean);

                } else {
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_666));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui));
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));
                    context.setTicketCode(bean);

                }

            }
        });


        return convertView;
    }

    /**
     * Converts dp to pixels by screen density and truncates; 8 dp at density 3.0 gives 24 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * Keeps the views found in a row so that a recycled row can be rebound without looking them
     * up.
     */
    class ViewHolder {

        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;

    }

}
