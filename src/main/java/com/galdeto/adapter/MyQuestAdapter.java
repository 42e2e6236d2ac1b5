/*
 * Shows a list of OptionsBean as checkable rows for a question where several options can be
 * picked, each row holding a checkbox and a name. A row starts checked only when the bean's
 * isCheck is "T". Tapping a row toggles its checkbox and reports the change to
 * HolidayEarningTurningOutDetails through checkedAddCode or checkedDelCode. Rows are recycled
 * through a ViewHolder, and change() swaps the data and redraws.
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

public class MyQuestAdapter extends BaseAdapter {
    /**
     * Options to display. This is never null after construction, because setlist replaces null
     * with an empty list.
     */
    ArrayList<OptionsBean> list;

    private RelativeLayout rltLast = null;
    private HolidayEarningTurningOutDetails context;
    int lastTypeCode = 0;
    LayoutInflater myInflater;
    private List<OptionsBean> listGoods;

    // DisplayImageOptions
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public MyQuestAdapter(HolidayEarningTurningOutDetails context,
                          ArrayList<OptionsBean> list) {
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list reference. Null becomes an empty list, so the adapter then reports
     * zero rows.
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
        // A null bean returns the row as it is, without setting its text, check state or click
        // listener.
        if (Utils.isNull(optionsBean)) return view;

        // A missing isCheck and any value other than "T", such as "F", both leave the box
        // unchecked.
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
        // The holder is copied to a final local so the click listener can reach this row's
        // checkbox.
        final ViewHolder lastViewholder = holder;
        // multiple choice: toggle this option and report it
        holder.rltCek.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View view) {
                // The decision uses the checkbox's state on screen, not the bean's isCheck, which
                // this adapter never writes. The activity receives true with checkedAddCode and
                // false with checkedDelCode.
                if (!lastViewholder.cekBoxGoods.isChecked()) {
                    lastViewholder.cekBoxGoods.setChecked(true);
                    context.checkedAddCode(optionsBean,true);
                } else {
                    lastViewholder.cekBoxGoods.setChecked(false);
                    context.checkedDelCode(optionsBean, false);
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
