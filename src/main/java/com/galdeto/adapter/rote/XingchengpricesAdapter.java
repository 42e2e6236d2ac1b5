/*
 * Backs a single-select list of hotel types shown as price chips. The selection is held in
 * selectedTicket and compared by object identity. lastTv tracks the on-screen TextView that
 * currently has the selected style, so a click can restyle it. The initial selection comes from
 * nowCode: the first rendered row whose type name equals it becomes selected and is reported to
 * RoteListActivity through setTicketCode, which clicks also call.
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
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class XingchengpricesAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    private RoteListActivity context;
    ArrayList<HotelType> list;
    int lastTypeCode = 0;
    /**
     * The view currently showing the selected style; it is set to null once its view is rebound to
     * an unselected row.
     */
    private TextView lastTv = null;
    private HotelType selectedTicket = null;
    private String nowCode;

    private String min;
    private String max;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public XingchengpricesAdapter(RoteListActivity context, ArrayList<HotelType> list,String nowCode) {
        this.context = context;
        this.nowCode=nowCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    public void setlist(ArrayList<HotelType> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HotelType>();
        }
    }

    public void change(ArrayList<HotelType> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    /**
     * Only nowCode and the list are replaced and selectedTicket is kept, so the new nowCode picks
     * a row only while selectedTicket is null, and rows of a new list that are different objects
     * will not match the kept selection.
     */
    public void change(ArrayList list,String nowCode) {
        this.nowCode=nowCode;
        setlist(list);
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.price_item, null);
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
        final HotelType ticket = list.get(position);
        final ViewHolder lastholder = holder;
        // The initial pick happens during binding: only rows that are actually rendered are
        // checked against nowCode, and setTicketCode fires from inside getView the first time one
        // matches.
        if (selectedTicket == null) {
            if (ticket.getTypeName().equals(nowCode)) {
                selectedTicket = ticket;
                context.setTicketCode(ticket);

            }
        }
        if (ticket == selectedTicket) {
            lastTv = lastholder.tvHotCity;
            lastTv.setTextColor(this.context.getResources().getColor(
                    R.color.color_main));
            lastTv.setBackground(this.context.getResources().getDrawable(
                    R.drawable.shapes_fankui_man));
        } else {
            lastholder.tvHotCity.setTextColor(this.context.getResources()
                    .getColor(R.color.color_666));
            lastholder.tvHotCity.setBackground(this.context.getResources()
                    .getDrawable(R.drawable.shapes_fankui_tc_price));
            // A recycled view that last showed the selected row now shows another row, so lastTv
            // is cleared to stop a later click from unstyling this unrelated row.
            if (lastTv == lastholder.tvHotCity) {
                lastTv = null;
            }
        }
        lastholder.tvHotCity.setText(ticket.getTypeName());

        lastholder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no styled view is tracked, there is nothing to unstyle first.
                if (Utils.isNull(lastTv)) {
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(
                            R.color.color_main));
                    lastTv.setBackground(context.getResources().getDrawable(
                            R.drawable.shapes_fankui_man));
                    selectedTicket = ticket;
                    context.setTicketCode(ticket);
                } else {
                    // Example: with row 1 selected, tapping row 3 turns row 1's view grey and row
                    // 3's view the main colour, and row 3 becomes selectedTicket. Tapping the
                    // selected row again unstyles and restyles the same view and reports it again.
                    lastTv.setTextColor(context.getResources()
                            .getColor(R.color.color_666));
                    lastTv.setBackground(context.getResources()
                            .getDrawable(R.drawable.shapes_fankui_tc_price));
                    lastTv = lastholder.tvHotCity;
                    lastTv.setTextColor(context.getResources().getColor(R.color.color_main));
                    lastTv.setBackground(context.getResources()
                            .getDrawable(R.drawable.shapes_fankui_man));
                    selectedTicket = ticket;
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
        return position;
    }

    class ViewHolder {
        private ImageView ivSelcet;
        private TextView tvHotCity;
        private RelativeLayout rltClick;
    }

    // 获取当前分辨率下指定单位对应的像素大小（根据设备信息）
    private int dipToPixels(int dip) {
        // applyDimension scales by the display density; for example, 10 dip at density 2.0 gives
        // 20 px, and the cast truncates any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
        return px;
    }
}
