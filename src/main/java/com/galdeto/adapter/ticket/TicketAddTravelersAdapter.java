/*
 * Binds a list of TravelerBean records to rows for TicketOrderInputActivity. Each row shows a
 * one-based traveler label. A named traveler also shows a name, a document type and an ID number;
 * an unnamed one shows only tvClick. When a traveler has no ID number, the row shows a prompt, and
 * tapping the info area opens RouteAddTravelersActivity with the traveler's id, name and tel. The
 * row area passes the traveler to the activity's addTravelers, and ivJian passes it to
 * jianTravelers. change replaces the backing list and triggers a rebind.
 */
package com.galdeto.adapter.ticket;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.ui.Ticket.ticketOrder.TicketOrderInputActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class TicketAddTravelersAdapter extends BaseAdapter {
    /**
     * Typed as the order-input activity rather than a plain Context because the click handlers
     * call its addTravelers and jianTravelers methods.
     */
    private TicketOrderInputActivity context;
    LayoutInflater myInflater;
    /**
     * Never null after construction: setlist swaps a null argument for an empty list, so getCount
     * returns 0 instead of throwing.
     */
    ArrayList<TravelerBean> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public TicketAddTravelersAdapter(TicketOrderInputActivity context,
                                     ArrayList<TravelerBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<TravelerBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<TravelerBean>();
        }
    }

    /**
     * Stores the caller's list object itself when it is non-null, then asks the attached list view
     * to rebind its rows.
     */
    public void change(ArrayList<TravelerBean> list) {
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
        // Row ids are positions, so an id stays with a slot and does not follow a traveler when
        // the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs only when a row is first inflated; recycled rows reuse the ViewHolder
        // kept in the view's tag.
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.activity_add_travelers_item, null);
            holder = new ViewHolder();
            holder.ivAdd = (ImageView) convertView.findViewById(R.id.ivAdd);
            holder.ivJian = (ImageView) convertView.findViewById(R.id.ivJian);
            holder.tvPaperNo = (TextView) convertView
                    .findViewById(R.id.tvPaperNo);
            holder.tvPaperType = (TextView) convertView
                    .findViewById(R.id.tvPaperType);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvClick = (TextView) convertView.findViewById(R.id.tvClick);
            holder.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            holder.tvNo = (TextView) convertView.findViewById(R.id.tvNo);
            holder.ll_toAddInfo = (LinearLayout) convertView.findViewById(R.id.ll_toAddInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TravelerBean travelerBean = list.get(position);
        if (!Utils.isNull(travelerBean)) {
            // Receives position + 1, so the row at position 0 is numbered 1.
            Utils.setTextView(holder.tvNo, position + 1, "出游人", null);

            // Only tvClick is shown when Utils.isNull holds for the name; the name and document
            // views are hidden.
            if (Utils.isNull(travelerBean.getName())) {
                holder.tvClick.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.GONE);
                holder.tvPaperNo.setVisibility(View.GONE);
                holder.tvPaperType.setVisibility(View.GONE);
            } else {
                holder.tvClick.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.VISIBLE);
                holder.tvPaperNo.setVisibility(View.VISIBLE);
                holder.tvPaperType.setVisibility(View.VISIBLE);
                holder.ivJian.setVisibility(View.GONE);
            }
            Utils.setTextView(holder.tvName, travelerBean.getName(), null, null);

            // Colour and clickability are reset on every bind because a recycled row may still
            // carry the prompt state set in the branch below.
            Utils.setTextView(holder.tvPaperType,
                    DateUtils.getTypeName(travelerBean.getType()), null, null);
            holder.tvPaperType.setTextColor(context.getResources().getColor(R.color.color_9B));
            holder.ll_toAddInfo.setClickable(false);
            // With an ID number the number is shown; without one, tvPaperType is reused for a
            // prompt in another colour, tvPaperNo is blanked and the info area becomes clickable.
            if (!Utils.isNull(travelerBean.getIdNumber())) {
                Utils.setTextView(holder.tvPaperNo, travelerBean.getIdNumber(), null, null);
            } else {
                Utils.setTextView(holder.tvPaperType, "未填写证件信息，请点击填写完整", null, null);
                Utils.setTextView(holder.tvPaperNo, "", null, null);
                holder.tvPaperType.setTextColor(context.getResources().getColor(R.color.color_fd8063));
                holder.ll_toAddInfo.setClickable(true);
                // The extras use the keys travelerNo, travelerName and tel, holding the traveler's
                // id, name and tel.
                holder.ll_toAddInfo.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(TicketAddTravelersAdapter.this.context,
                                RouteAddTravelersActivity.class);
                        intent.putExtra("travelerNo", travelerBean.getId());
                        intent.putExtra("travelerName", travelerBean.getName());
                        intent.putExtra("tel", travelerBean.getTel());
                        TicketAddTravelersAdapter.this.context.startActivity(intent);
                    }
                });
            }
            // Rows without an ID number hide ivJian, and rows with one hide ivAdd.
            if (Utils.isNull(travelerBean.getIdNumber())) {
                holder.ivJian.setVisibility(View.GONE);
            } else {
                holder.ivAdd.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind so that a recycled view's handlers use this
            // row's travelerBean and not an earlier one; both branches call addTravelers with the
            // same traveler.
            holder.rltClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isNull(travelerBean.getIdNumber())) {
                        context.addTravelers(travelerBean);
                    } else {
                        context.addTravelers(travelerBean);
                    }
                }
            });
            // Both branches call jianTravelers with this row's traveler, whether or not it has an
            // ID number.
            holder.ivJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!Utils.isNull(travelerBean.getIdNumber())) {
                        context.jianTravelers(travelerBean);

                    } else {
                        context.jianTravelers(travelerBean);
                    }
                }
            });

        }

        return convertView;
    }

    class ViewHolder {
        private TextView tvName, tvPaperNo, tvPaperType, tvClick, tvNo;
        private ImageView ivAdd, ivJian;
        private RelativeLayout rltClick;
        private LinearLayout ll_toAddInfo;
    }

    /**
     * 单位dip转换像素px
     */
    private int dipToPixels(int dip) {
        // applyDimension scales by the display density, e.g. 10 dip at density 2.0 gives 20.0, and
        // the int cast drops any fraction, so 20.7 becomes 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
