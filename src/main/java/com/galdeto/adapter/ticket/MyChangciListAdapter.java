/*
 * Lists the show sessions of a ticket as rows with begin time and remaining count, and lets the
 * user pick one session at a time. Each new pick is reported to the order input activity through
 * setNowChangci. lastFixCode holds the chosen show id and lastTv the text view currently drawn in
 * the main color. getView restores the highlight from lastFixCode on each bind, and a row click
 * moves it. The two-argument change replaces both the data and the selection.
 */
package com.galdeto.adapter.ticket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.ticket.ResultTicketScreenEntity2;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Ticket.ticketOrder.TicketOrderInputActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyChangciListAdapter extends BaseAdapter {
    ArrayList<ResultTicketScreenEntity2> list;
    LayoutInflater myInflater;
    private TicketOrderInputActivity context;
    public CheckBox cek;
    /**
     * Holds the show id of the chosen session. When it is null, no session is chosen and every row
     * is drawn gray.
     */
    String lastFixCode = null;
    /**
     * Holds the text view last drawn in the selected color. It is grayed when another session is
     * picked.
     */
    TextView lastTv = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.icon_huiyuan).cacheInMemory(true)    //缓存在内存
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.wutu).build();
    public MyChangciListAdapter(TicketOrderInputActivity context,ArrayList<ResultTicketScreenEntity2> list,String lastFixCode) {
        this.context = context;
        this.lastFixCode = lastFixCode;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, and null becomes an empty list.
     */
    public void setlist(ArrayList<ResultTicketScreenEntity2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultTicketScreenEntity2>();
        }
    }
    public void change(ArrayList<ResultTicketScreenEntity2> list) {
        setlist(list);
        notifyDataSetChanged();
    }
    /**
     * Replaces the selection along with the data. Passing null as lastFixCode clears the highlight
     * on the redraw.
     */
    public void change(ArrayList<ResultTicketScreenEntity2> list,String lastFixCode) {
        this.lastFixCode = lastFixCode;
        setlist(list);
        notifyDataSetChanged();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = myInflater.inflate(R.layout.pop_changci_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDesc = (TextView) view.findViewById(R.id.tvDesc);
            viewHolder.rltVipContent = (RelativeLayout) view.findViewById(R.id.rltVipContent);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ResultTicketScreenEntity2 userCardBean = list.get(position);
        // The color is set on every bind because a recycled row keeps the color of the row it last
        // showed. A null lastFixCode also forgets lastTv.
        if(Utils.isNull(lastFixCode)){
            viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_999));
            lastTv = null;
        }else{
            if(lastFixCode.equals(userCardBean.getShowId())){
                viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_main));
                lastTv = viewHolder.tvDesc;
            }else{
                viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_999));
            }
        }

        if (!Utils.isNull(userCardBean)) {
            // Passes the begin time with two extra strings, and the second one carries the left
            // amount.
            Utils.setTextView(viewHolder.tvDesc, userCardBean.getShowBeginTime(), "场次 ", "  剩余" +
                    userCardBean.getLeftAmount()+"张");
            viewHolder.rltVipContent.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // On the first pick, the id is stored, this row is highlighted and the
                    // activity is notified.
                    if(Utils.isNull(lastFixCode)){
                        lastFixCode = userCardBean.getShowId();
                        viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_main));
                        context.setNowChangci(userCardBean);
                        lastTv = viewHolder.tvDesc;
                    }else{
                        // Tapping the session that is already chosen returns early, so the
                        // activity is not told about it again.
                        if(lastFixCode.equals(userCardBean.getShowId())){
                            return;
                        }else{
                            // For any other session, the previous text goes gray before this one
                            // is highlighted. For example, with A chosen, tapping B grays A,
                            // colors B, sets lastFixCode to B and passes B to setNowChangci.
                            if (lastTv != null) {
                                lastTv.setTextColor(context.getResources().getColor(R.color.color_999));
                            }
                            lastFixCode = userCardBean.getShowId();
                            lastTv = viewHolder.tvDesc;
                            viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_main));
                            context.setNowChangci(userCardBean);
                        }
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        private TextView tvDesc;
        private RelativeLayout rltVipContent;
    }
}
