/*
 * Lists the tickets of a route schedule as rows, each showing a ticket's name, price and a count
 * with plus and minus buttons. The count text for each ticket is kept in shuziMap, keyed by the
 * ticket bean, so a recycled row shows its own ticket's count rather than the count left by the
 * previous ticket. A button tap passes the ticket and its current count text to the activity's
 * addTicket or minuesTicket. The row and the map change only when that call returns true.
 */
package com.galdeto.adapter.rote;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailDateActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row adapter for tickets with plus and minus buttons. The count is shown in the tvShuzi text and kept per ticket,
 * and the activity decides whether each change is allowed.
 */
public class RoutemyTicketPersonSelectAdapter extends BaseAdapter {
    ArrayList<RouteScheduleVosBean> list;
    int lastTypeCode = 0;
    private RouteDetailDateActivity context;
    LayoutInflater myInflater;
    private String nowCode;
    private String scheduleCode;
    private TextView lastTv = null;
    /**
     * Count text per ticket, looked up through the bean's equals and hashCode; a ticket with no
     * entry has never been changed and shows shuziDefault.
     */
    private HashMap<RouteScheduleVosBean, String> shuziMap = new HashMap<>();
    /**
     * Initial tvShuzi text from the row layout, captured at the first inflation and used as the
     * starting count for every untouched ticket.
     */
    private String shuziDefault;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    public RoutemyTicketPersonSelectAdapter(RouteDetailDateActivity context, ArrayList<RouteScheduleVosBean> list) {
        this.context = context;
        this.setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps a reference to the caller's list, or an empty list on null so getCount returns 0. It
     * does not refresh the view; the change methods do that.
     */
    public void setlist(ArrayList<RouteScheduleVosBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void change(ArrayList<RouteScheduleVosBean> list) {
        this.setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * Raw-typed overload that also stores nowCode before swapping the list and refreshing.
     */
    public void change(ArrayList list, String nowCode) {
        this.nowCode = nowCode;
        this.setlist(list);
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
        return position;
    }

    /**
     * Inflates the row only when there is no recycled view, and caches the child views in a
     * ViewHolder stored as the view's tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.routeticket_list_item,
                    null);
            holder = new ViewHolder();
            holder.tvTicketName = (TextView) convertView
                    .findViewById(R.id.tvTicketName);
            holder.tvTicketPrice = (TextView) convertView
                    .findViewById(R.id.tvTicketPrice);
            holder.rltJian = (RelativeLayout) convertView
                    .findViewById(R.id.rltJian);
            holder.rltJia = (RelativeLayout) convertView
                    .findViewById(R.id.rltJia);
            holder.tvShuzi = (TextView) convertView
                    .findViewById(R.id.tvShuzi);
            // Read before any setText on a fresh view, so it holds the layout's own text and not a
            // count written later.
            if (shuziDefault == null) {
                shuziDefault = holder.tvShuzi.getText().toString();
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RouteScheduleVosBean ticket = list.get(position);
        holder.tvTicketName.setText(ticket.getTicketName());
        // The count must come from the map because a reused TextView still holds the old row's
        // text. For example, a view that showed 3 for ticket A and is reused for ticket B with no
        // entry shows shuziDefault.
        String shuziText = shuziMap.get(ticket);
        holder.tvShuzi.setText(shuziText != null ? shuziText : shuziDefault);
        Utils.setTextView(holder.tvTicketPrice, ticket.getRealPriceStr(), "¥", null);
        final ViewHolder lastholder = holder;

        holder.rltJia.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The plus button stays unclickable while the activity checks the request and is
                // re-enabled in both branches.
                lastholder.rltJia.setClickable(false);
                if (context.addTicket(ticket, lastholder.tvShuzi.getText().toString())) {
                    // The displayed text must be a plain integer, because parseInt throws on
                    // anything else. For example, "2" becomes "3" on screen and in the map for
                    // this ticket.
                    int shuzi = Integer.parseInt(lastholder.tvShuzi.getText().toString());
                    lastholder.tvShuzi.setText((shuzi + 1) + "");
                    shuziMap.put(ticket, (shuzi + 1) + "");
                    lastholder.rltJia.setClickable(true);
                } else {
                    // Shown when addTicket refuses the increment.
                    context.showToast("超出最大库存");
                    lastholder.rltJia.setClickable(true);
                }
            }
        });
        // Minus has no double-tap filter, and the lower bound is left entirely to minuesTicket.
        // For example, "1" becomes "0" only if the activity returns true.
        holder.rltJian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context.minuesTicket(ticket, lastholder.tvShuzi.getText().toString())) {
                    int shuzi = Integer.parseInt(lastholder.tvShuzi.getText().toString());
                    lastholder.tvShuzi.setText((shuzi - 1) + "");
                    shuziMap.put(ticket, (shuzi - 1) + "");
                }
            }
        });
        return convertView;
    }

    private int dipToPixels(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }


    class ViewHolder {
        private TextView tvTicketName, tvTicketPrice, tvShuzi;
        private RelativeLayout rltJia, rltJian;
    }

}
