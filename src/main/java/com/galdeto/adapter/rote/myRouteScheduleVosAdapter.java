/*
 * Backs a single-select list of tickets on the route detail screen, tracked by position rather
 * than by object. lastPosition holds the selected index and lastTv holds the view showing it.
 * getView styles rows by comparing their position to lastPosition. A click on another row moves
 * both and passes its ticket to RouteDetailActivity through setTicketCode. The initial selection
 * is the row bound while lastTv is still unset, and the activity is not told about it.
 */
package com.galdeto.adapter.rote;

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
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class myRouteScheduleVosAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private RouteDetailActivity context;
    ArrayList<Ticket> list;
    int lastTypeCode = 0;
    private TextView lastTv = null;
    /**
     * -1 means no row is selected yet; the first bound position replaces it.
     */
    private int lastPosition = -1;
    @SuppressWarnings("unused")
    private ImageView lastImg = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public myRouteScheduleVosAdapter(RouteDetailActivity context, ArrayList<Ticket> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    public void setlist(ArrayList<Ticket> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Ticket>();
        }
    }

    /**
     * lastPosition survives a change call, so the same index stays selected in the new list even
     * if it now holds a different ticket.
     */
    public void change(ArrayList<Ticket> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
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
        final Ticket ticket = list.get(position);
        final ViewHolder lastholder = holder;
        // This runs before the position test so that the row which sets the initial selection is
        // styled as selected in the same pass.
        if (Utils.isNull(lastTv)) {
            lastTv = lastholder.tvHotCity;
            lastPosition = position;
        }
        if (position == lastPosition) {
            // lastTv is refreshed to the view now showing the selected row, because after
            // recycling the previous view may show a different row.
            lastTv = lastholder.tvHotCity;
            lastTv.setTextColor(this.context.getResources().getColor(
                    R.color.color_main));
            lastTv.setBackground(this.context.getResources().getDrawable(
                    R.drawable.shapes_fankui_man));
        } else {
            lastholder.tvHotCity.setTextColor(this.context.getResources().getColor(
                    R.color.color_666));
            // Unselected rows use shapes_fankui here, and the click handler restores the same
            // drawable when it unstyles the old row.
            lastholder.tvHotCity.setBackground(this.context.getResources().getDrawable(
                    R.drawable.shapes_fankui));
        }
        lastholder.tvHotCity.setText(ticket.getName());

        lastholder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Tapping the row that is already selected changes nothing and reports nothing.
               // Example: with lastPosition 0, tapping row 2 turns row 0's view grey, sets
               // lastPosition to 2 and sends ticket 2 to the activity.
               if (position != lastPosition) {
                        lastTv.setTextColor(context.getResources()
                                .getColor(R.color.color_666));
                        lastTv.setBackground(context.getResources()
                                .getDrawable(R.drawable.shapes_fankui));
                        lastTv = lastholder.tvHotCity;
                        lastPosition = position;
                        lastTv.setTextColor(context.getResources().getColor(
                                R.color.color_main));
                        lastTv.setBackground(context.getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        context.setTicketCode(ticket);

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
        // The position doubles as the id, matching how the selection is tracked by index.
        return position;
    }

    class ViewHolder {
        private ImageView ivSelcet;
        private TextView tvHotCity;
        private RelativeLayout rltClick;
    }

    // 获取当前分辨率下指定单位对应的像素大小（根据设备信息）
    private int dipToPixels(int dip) {
        // Converts dip to pixels using the display density; for example, 8 dip at density 1.5
        // gives 12 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
        return px;
    }
}
