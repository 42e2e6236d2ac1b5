/*
 * Binds one row per check-in guest for PaymentBookBargainHotelnewActivity. Each row has a numbered
 * label, an EditText and a choose image. Rows come from the list given to the constructor or to
 * change and are recycled through a ViewHolder. A row's EditText is recorded by position in a map
 * the adapter owns, both when it gains focus and when the choose image is clicked, and the map is
 * passed to the activity through setListEdt. A click also calls addTravelers with the row
 * position.
 */
package com.galdeto.adapter.bargain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelnewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookHotelBargainCkPersonNewAdapter extends BaseAdapter {

    ArrayList<AddCkPersonEntity> list;
    LayoutInflater myInflater;
    private DisplayImageOptions mOptions;
    private PaymentBookBargainHotelnewActivity context;
    private AddCkPersonDao addCkPersonDao;
    int lastTypeCode = 0;
    int countNum;

    /**
     * Position-keyed map of row EditTexts. Repeated focus or clicks on one position overwrite its
     * single entry.
     */
    private HashMap<Integer, EditText> listEdt = new HashMap<Integer, EditText>();

    /**
     * Holds the EditText last recorded by either the focus listener or the choose click.
     */
    private EditText edt;

    public MyBookHotelBargainCkPersonNewAdapter(PaymentBookBargainHotelnewActivity context,
                                                ArrayList<AddCkPersonEntity> list) {
        this.mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default).build();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes an empty list, so the adapter shows no rows instead of failing. A
     * non-null list is kept by reference.
     */
    public void setlist(ArrayList<AddCkPersonEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AddCkPersonEntity>();
        }
    }

    /**
     * Replaces the data, then rebinds the visible rows through notifyDataSetChanged.
     */
    public void change(ArrayList<AddCkPersonEntity> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row runs the three findViewById lookups. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.activity_confirmation_booking_hotel_item_ckperson,
                    null);
            holder = new ViewHolder();
            holder.iv_choose = (ImageView) convertView
                    .findViewById(R.id.iv_choose);
            holder.tvBookMan = (TextView) convertView
                    .findViewById(R.id.tvBookMan);
            holder.etCkPersonMan = (EditText) convertView
                    .findViewById(R.id.etCkPersonMan);
            holder.etCkPersonMan.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddCkPersonEntity person = list.get(position);
        if (!Utils.isNull(person)) {

            // The label number is the entity id parsed as an integer plus one, so id "1" shows 2.
            // A non-numeric id throws NumberFormatException.
            Utils.setTextView(holder.tvBookMan, Integer.parseInt(person.getId()) + 1 + "", "入住人", null);
        }

        // Both listeners are set again on each bind, replacing those from the view's earlier
        // position, so each captures the row's current position.
        holder.etCkPersonMan
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            /*
                             * 在获取焦点的时候保存当前状态的值
                             */
                            edt = holder.etCkPersonMan;
                            System.out.println("=====获取焦点时=======" + position);
                            listEdt.put(position, edt);
                            context.setListEdt(listEdt);
                        }
                    }
                });
        // The map is updated and passed to the activity before addTravelers runs. The activity
        // therefore already holds this row's EditText under the clicked position when addTravelers
        // is called.
        holder.iv_choose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                edt = holder.etCkPersonMan;
                System.out.println("=====获取焦点时=======" + position);
                listEdt.put(position, edt);
                context.setListEdt(listEdt);
                // Passes the list position of the clicked row.
                context.addTravelers(position);
            }
        });

        return convertView;
    }


    class ViewHolder {
        private TextView tvBookMan;
        private EditText etCkPersonMan;
        private ImageView iv_choose;
        int ref;

    }
}
