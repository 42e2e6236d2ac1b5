/*
 * Turns a list of ThirdAliPay accounts into single-choice rows for TransferAccountRollOutActivity,
 * and reports the chosen account back through setAliPayId and setThirdAli. The first time position
 * 0 is bound it becomes the selection automatically. After that, selectedPosition decides which
 * row is drawn checked, and cek holds the checkbox currently showing that check so a tap can clear
 * it directly. Each row masks the account number and can toggle between masked and full text. Long
 * presses go to removeAccount and taps on rltBianji go to setAlipayBianji. Call change to swap the
 * data and rebind.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyTurnOutAliPayListAdapter extends BaseAdapter {

    /**
     * Backing rows; setlist stores an empty list in place of null, so getCount returns 0 rather
     * than failing when no data was given.
     */
    ArrayList<ThirdAliPay> list;
    LayoutInflater myInflater;
    private TransferAccountRollOutActivity context;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.icon_alipay_head_bg).
            cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
            showImageForEmptyUri(R.drawable.wutu).build();

    /**
     * Checkbox currently drawn as checked. It stays null until position 0 is first bound, and that
     * null state is what triggers the automatic default selection in getView.
     */
    public CheckBox cek;

    /**
     * List position of the selected row, so a recycled row view is checked only for that position.
     */
    private int selectedPosition = -1;

    /**
     * The activity both receives the selection callbacks and serves as the context for the
     * inflater.
     */
    public MyTurnOutAliPayListAdapter(TransferAccountRollOutActivity context,
                                      ArrayList<ThirdAliPay> list) {
        super();
        this.context = context;
        this.setlist(list);
        myInflater = LayoutInflater.from(this.context);
    }

    public void setlist(ArrayList<ThirdAliPay> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the data and asks the list to rebind; selectedPosition and cek are kept, so the
     * same index stays selected in the new data.
     */
    public void change(ArrayList<ThirdAliPay> list) {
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
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only for a freshly inflated row; a recycled row gets its ViewHolder
        // back from the tag.
        if (v == null) {
            v = myInflater.inflate(R.layout.fragment_turnout_alipay_item, null);
            holder = new ViewHolder();

            holder.cekBoxPay = (CheckBox) v.findViewById(R.id.cekBoxPay);
            holder.tvAliPayName = (TextView) v.findViewById(R.id.tvAliPayName);
            holder.tvAliPayCode = (TextView) v.findViewById(R.id.tvAliPayCode);
            holder.rltChoosAliPay = (RelativeLayout) v.findViewById(R.id.rltChoosAliPay);
            holder.viewBottom = v.findViewById(R.id.viewBottom);
            holder.viewBottom1 = v.findViewById(R.id.viewBottom1);
            holder.rltBianji = (RelativeLayout) v.findViewById(R.id.rltBianji);
            holder.rltShowCard = (RelativeLayout) v.findViewById(R.id.rltShowCard);
            holder.ivHide = (ImageView) v.findViewById(R.id.ivHide);
            holder.ivShow = (ImageView) v.findViewById(R.id.ivShow);


            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }
        final ThirdAliPay thirdPayEntity = list.get(position);

        // Default selection applies only while cek is still null. Example: on the first layout of
        // three accounts, binding row 0 sets selectedPosition to 0 and hands list.get(0) and its
        // id to the activity.
        if (Utils.isNull(cek) && position == 0) {
            holder.cekBoxPay.setChecked(true);
            context.setAliPayId(list.get(0).getThirdAccId());
            context.setThirdAli(list.get(0));
            cek = holder.cekBoxPay;
            selectedPosition = 0;
        }
        // Recycled views keep their old check state, so every bind resets the box from
        // selectedPosition; a view recycled from row 0 into row 7 is unchecked unless
        // selectedPosition is 7.
        holder.cekBoxPay.setChecked(!Utils.isNull(cek) && position == selectedPosition);
        // Re-point cek at whichever view now shows the selection, so the click handler clears the
        // box that is actually on screen.
        if (holder.cekBoxPay.isChecked()) {
            cek = holder.cekBoxPay;
        }
        // Only the last row shows viewBottom1; every other row shows viewBottom.
        if (position == list.size() - 1) {
            holder.viewBottom.setVisibility(View.GONE);
            holder.viewBottom1.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.viewBottom1.setVisibility(View.GONE);
        }

        if (!Utils.isNull(thirdPayEntity)) {

            Utils.setTextView(holder.tvAliPayName, thirdPayEntity.getAccRealName(), null, null);
            // Numbers containing "@" are masked with HideEmail, others with HideTel; a null number
            // leaves the text as it was.
            if (!Utils.isNull(thirdPayEntity.getAccNo())) {
                if (thirdPayEntity.getAccNo().contains("@")) {
                    Utils.setTextView(holder.tvAliPayCode, DateUtils.HideEmail(thirdPayEntity.getAccNo()), null, null);
                } else {
                    Utils.setTextView(holder.tvAliPayCode, DateUtils.HideTel(thirdPayEntity.getAccNo()), null, null);
                }
            }
            final ViewHolder holder1 = holder;
            // Tapping a different row clears the old box through cek, checks this one and moves
            // selectedPosition. Tapping the already selected row only re-sends the same account to
            // the activity.
            holder.rltChoosAliPay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (position != selectedPosition) {
                        cek.setChecked(false);
                        holder1.cekBoxPay
                                .setChecked(true);
                        cek = holder1.cekBoxPay;
                        selectedPosition = position;
                        context.setAliPayId(list.get(position).getThirdAccId());
                        context.setThirdAli(list.get(position));
                    } else {
                        context.setAliPayId(list.get(position).getThirdAccId());
                        context.setThirdAli(list.get(position));
                    }

                }
            });
            // Returning true consumes the long press, so the row's click listener does not also
            // run after the activity is asked to remove this account id.
            holder.rltChoosAliPay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    context.removeAccount(list.get(position).getThirdAccId());
                    return true;
                }
            });

            // A visible ivHide means the masked text is showing. This tap swaps the icons and
            // shows the full number; the next tap restores the mask with the same "@" rule used at
            // bind time.
            holder.rltShowCard.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (holder1.ivHide.getVisibility() == View.VISIBLE) {
                        holder1.ivHide.setVisibility(View.GONE);
                        holder1.ivShow.setVisibility(View.VISIBLE);
                        Utils.setTextView(holder1.tvAliPayCode, thirdPayEntity.getAccNo(), "", null);
                    } else if (holder1.ivShow.getVisibility() == View.VISIBLE) {
                        holder1.ivHide.setVisibility(View.VISIBLE);
                        holder1.ivShow.setVisibility(View.GONE);
                        if (!Utils.isNull(thirdPayEntity.getAccNo()) && thirdPayEntity.getAccNo().contains("@")) {
                            Utils.setTextView(holder1.tvAliPayCode, DateUtils.HideEmail(thirdPayEntity.getAccNo()), null, null);
                        } else if (!Utils.isNull(thirdPayEntity.getAccNo())) {
                            Utils.setTextView(holder1.tvAliPayCode, DateUtils.HideTel(thirdPayEntity.getAccNo()), null, null);
                        }
                    }
                }
            });

            holder.rltBianji.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    context.setAlipayBianji(list.get(position));
                }
            });


        }
        return v;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        private RelativeLayout rltChoosAliPay;
        private CheckBox cekBoxPay;
        private TextView tvAliPayName;
        private TextView tvAliPayCode;
        private View viewBottom;
        private View viewBottom1;
        private RelativeLayout rltBianji;
        private ImageView ivHide;
        private ImageView ivShow;
        private RelativeLayout rltShowCard;
    }
}
