/*
 * Turns a list of ThirdBankCard entries into single-choice rows for
 * TransferAccountRollOutActivity, and reports the chosen card through setBankId and
 * setThirdBankCard. The first bind of position 0 selects it by default. After that,
 * checkedPosition alone decides which row is drawn checked, and cek tracks the checkbox showing
 * it. Each row loads the bank icon through ImageLoader, masks the card number with hideBankCard,
 * and can toggle to the full number. Long presses go to removeBankCard and taps on rltBianji go to
 * setBankBianji.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyTurnOutBankListAdapter extends BaseAdapter {

    ArrayList<ThirdBankCard> list;
    LayoutInflater myInflater;
    private TransferAccountRollOutActivity context;
    /**
     * Icon display options: one drawable as a placeholder while loading, another when the URI is
     * empty, and results cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.icon_huiyuan).
            cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
            showImageForEmptyUri(R.drawable.wutu).build();

    /**
     * Checkbox currently drawn as checked. It is null until row 0 is first bound, which is the
     * condition for the automatic default selection.
     */
    public CheckBox cek;

    /** Position of the selected row, or -1 while nothing is selected yet. */
    private int checkedPosition = -1;

    /**
     * The activity receives every selection callback and also supplies the inflater's context.
     */
    public MyTurnOutBankListAdapter(TransferAccountRollOutActivity context,
                                    ArrayList<ThirdBankCard> list) {
        super();
        this.context = context;
        this.setlist(list);
        myInflater = LayoutInflater.from(this.context);
    }

    public void setlist(ArrayList<ThirdBankCard> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Swaps the data and rebinds, keeping checkedPosition, so the same index stays selected in the
     * new list.
     */
    public void change(ArrayList<ThirdBankCard> list) {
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
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Row views are looked up only on inflation; recycled rows reuse the ViewHolder stored as
        // the tag.
        if (v == null) {
            v = myInflater.inflate(R.layout.fragment_turnout_bankcard_item, null);
            holder = new ViewHolder();

            holder.cekBoxPay = (CheckBox) v.findViewById(R.id.cekBoxPay);
            holder.ivIconBank = (ImageView) v.findViewById(R.id.ivIconBank);
            holder.tvBankName = (TextView) v.findViewById(R.id.tvBankName);
            holder.tvBankCode = (TextView) v.findViewById(R.id.tvBankCode);
            holder.rltChoosBankCard = (RelativeLayout) v.findViewById(R.id.rltChoosBankCard);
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
        final ThirdBankCard thirdPayEntity = list.get(position);

        // Runs only while cek is null. Example: binding row 0 of a fresh list sets checkedPosition
        // to 0 and sends card 0 and its id to the activity.
        if (Utils.isNull(cek) && position == 0) {
            holder.cekBoxPay.setChecked(true);
            context.setBankId(list.get(0).getThirdAccId());
            context.setThirdBankCard(list.get(0));
            cek = holder.cekBoxPay;
            checkedPosition = 0;
        }
        // The check state comes only from checkedPosition, so a recycled view that was checked is
        // cleared. Example: with checkedPosition 2, binding row 5 into an old checked view sets it
        // false.
        holder.cekBoxPay.setChecked(position == checkedPosition);
        if (position == checkedPosition) {
            cek = holder.cekBoxPay;
        }

        // Only the last row shows viewBottom1 instead of viewBottom.
        if (position == list.size() - 1) {
            holder.viewBottom.setVisibility(View.GONE);
            holder.viewBottom1.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
            holder.viewBottom1.setVisibility(View.GONE);
        }

        if (!Utils.isNull(thirdPayEntity)) {

            Utils.setTextView(holder.tvBankName, thirdPayEntity.getAccRealName(), null, null);
            Utils.setTextView(holder.tvBankCode, DateUtils.hideBankCard(thirdPayEntity.getAccNo()), "卡号", null);
            // Concatenating with "" turns a null icon into the text "null" instead of passing null
            // to displayImage.
            ImageLoader.getInstance().displayImage((thirdPayEntity.getIcon() + ""),
                    holder.ivIconBank, mOptions);
            // Re-sends the selected card each time its row is bound, so the activity holds the
            // object from the latest list after change.
            if (position == checkedPosition) {
                context.setThirdBankCard(list.get(position));
            }
            final ViewHolder holder1 = holder;
            // Selecting another row clears the old box via cek, checks this one, moves
            // checkedPosition and reports the card. Tapping the selected row only reports it
            // again.
            holder.rltChoosBankCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (position != checkedPosition) {
                        cek.setChecked(false);
                        holder1.cekBoxPay
                                .setChecked(true);
                        cek = holder1.cekBoxPay;
                        checkedPosition = position;
                        context.setBankId(list.get(position).getThirdAccId());
                        context.setThirdBankCard(list.get(position));
                    } else {
                        context.setBankId(list.get(position).getThirdAccId());
                        context.setThirdBankCard(list.get(position));
                    }

                }
            });
            // Returning true consumes the long press, so removing the card by id does not also
            // trigger the click handler.
            holder.rltChoosBankCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    context.removeBankCard(list.get(position).getThirdAccId());
                    return true;
                }
            });

            // A visible ivHide means the masked number is showing. A tap swaps the icons and
            // writes the full number; the next tap writes the hideBankCard mask again.
            holder.rltShowCard.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (holder1.ivHide.getVisibility() == View.VISIBLE) {
                        holder1.ivHide.setVisibility(View.GONE);
                        holder1.ivShow.setVisibility(View.VISIBLE);
                        Utils.setTextView(holder1.tvBankCode, thirdPayEntity.getAccNo(), "卡号", null);
                    } else if (holder1.ivShow.getVisibility() == View.VISIBLE) {
                        holder1.ivHide.setVisibility(View.VISIBLE);
                        holder1.ivShow.setVisibility(View.GONE);
                        Utils.setTextView(holder1.tvBankCode, DateUtils.hideBankCard(thirdPayEntity.getAccNo()), "卡号", null);
                    }
                }
            });

            holder.rltBianji.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    context.setBankBianji(list.get(position));
                }
            });


        }
        return v;
    }

    /**
     * Caches child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private RelativeLayout rltChoosBankCard;
        private CheckBox cekBoxPay;
        private ImageView ivIconBank;
        private TextView tvBankName;
        private TextView tvBankCode;
        private View viewBottom;
        private View viewBottom1;
        private RelativeLayout rltBianji;
        private ImageView ivHide;
        private ImageView ivShow;
        private RelativeLayout rltShowCard;
    }
}
