/*
 * Shows OptionsBean rows with the same checkbox layout as the multiple-choice list, but lets only
 * one option stay picked. Across clicks the adapter remembers the checked CheckBox in lastcheck
 * and its bean in lastOption, and the two are always set and cleared together. Each tap reports to
 * HolidayEarningTurningOutDetails.checkSingle with true for the option picked and false for the
 * option released. For example, tapping A, then B, then B again gives (A,true), then (A,false) and
 * (B,true), and finally (B,false), leaving nothing picked.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.djb.OptionsBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningOutDetails;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyQuestSingleAdapter extends BaseAdapter {
    ArrayList<OptionsBean> list;

    private RelativeLayout rltLast = null;
    /**
     * Checkbox widget of the picked row, or null when nothing has been picked by a click.
     */
    private CheckBox lastcheck = null;
    /**
     * The option picked by the last click, or null.
     */
    private OptionsBean lastOption = null;
    private HolidayEarningTurningOutDetails context;
    int lastTypeCode = 0;
    LayoutInflater myInflater;
    private List<OptionsBean> listGoods;

    // DisplayImageOptions
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public MyQuestSingleAdapter(HolidayEarningTurningOutDetails context,
                                ArrayList<OptionsBean> list) {
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);

    }

    /**
     * Swaps only the data. lastcheck and lastOption keep their values.
     */
    public void setlist(ArrayList<OptionsBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<OptionsBean>();
        }
    }

    public void change(ArrayList<OptionsBean> list) {
        setlist(list);
        this.notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the row widgets only when no recycled view was passed in.
        if (view == null) {
            view = myInflater.inflate(
                    R.layout.quest_check_item, null);
            holder = new ViewHolder();
            holder.rltCek = (RelativeLayout) view
                    .findViewById(R.id.rltCek);

            holder.cekBoxGoods = (CheckBox) view
                    .findViewById(R.id.cekBoxGoods);
            holder.tvName = (TextView) view
                    .findViewById(R.id.tvName);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final OptionsBean optionsBean = list.get(i);
        // A null bean returns the row without binding its text, check state or listener.
        if (Utils.isNull(optionsBean)) return view;

        // The initial state comes from isCheck, where only "T" means checked. The remembered
        // selection is built from clicks only, not from this flag.
        if (!Utils.isNull(optionsBean.getIsCheck())) {
            if (optionsBean.getIsCheck().equals("T")) {
                holder.cekBoxGoods.setChecked(true);
            } else {
                holder.cekBoxGoods.setChecked(false);
            }
        } else {
            holder.cekBoxGoods.setChecked(false);
        }
        Utils.setTextView(holder.tvName, optionsBean.getName(), null, null);
        final ViewHolder lastViewholder = holder;
        // single choice: lastcheck holds the currently checked box, which is unchecked when another is picked
        holder.rltCek.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {

                // Nothing is picked yet, so the tapped row becomes the selection and is reported
                // as picked.
                if (Utils.isNull(lastcheck)) {
                    lastcheck = lastViewholder.cekBoxGoods;
                    lastOption = optionsBean;
                    lastViewholder.cekBoxGoods.setChecked(true);
                    context.checkSingle(optionsBean, true);
                } else if (lastOption == optionsBean) {
                    lastcheck = null;
                    lastOption = null;
                    lastViewholder.cekBoxGoods.setChecked(false);
                    context.checkSingle(optionsBean, false);

                } else {
                    // Only the old box is unchecked on screen. The activity receives false for the
                    // previous option and then true for the tapped one.
                    lastcheck.setChecked(false);
                    context.checkSingle(lastOption, false);

                    // The tapped row then becomes the remembered selection and is checked and
                    // reported as picked.
                    lastcheck = lastViewholder.cekBoxGoods;
                    lastOption = optionsBean;
                    lastViewholder.cekBoxGoods.setChecked(true);
                    context.checkSingle(optionsBean, true);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private RelativeLayout rltCek;
        private CheckBox cekBoxGoods;
        private TextView tvName;

    }

}
