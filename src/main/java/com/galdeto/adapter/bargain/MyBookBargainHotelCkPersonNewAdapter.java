/*
 * Binds one row per check-in guest on the booking payment screen. Each row shows a numbered label
 * and an EditText. Rows come from the list given to the constructor or to change, are recycled
 * through a ViewHolder, and the row count is the list size. When a row's EditText gains focus, the
 * adapter stores that EditText under the row position in a map it owns and passes that same map to
 * PaymentBookBargainHotelActivity through setListEdt.
 */
package com.galdeto.adapter.bargain;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddCkPersonDao;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.ui.warehouse.bargain.PaymentBookBargainHotelActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyBookBargainHotelCkPersonNewAdapter extends BaseAdapter {

    ArrayList<AddCkPersonEntity> list;
    LayoutInflater myInflater;
    private DisplayImageOptions mOptions;
    private PaymentBookBargainHotelActivity context;
    private AddCkPersonDao addCkPersonDao;
    int lastTypeCode = 0;
    int countNum;

    /**
     * Keyed by list position. A later focus on the same position overwrites the earlier entry, so
     * the map holds at most one EditText per position.
     */
    private HashMap<Integer, EditText> listEdt = new HashMap<Integer, EditText>();

    /**
     * Holds the EditText that most recently gained focus; the focus listener writes it.
     */
    private EditText edt;

    public MyBookBargainHotelCkPersonNewAdapter(PaymentBookBargainHotelActivity context,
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
     * A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null list
     * is kept by reference, so edits to it appear only after notifyDataSetChanged.
     */
    public void setlist(ArrayList<AddCkPersonEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AddCkPersonEntity>();
        }
    }

    /**
     * Replaces the data, then asks the list view to rebind the rows it shows.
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
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.activity_confirmation_booking_hotel_item_ckperson,
                    null);
            holder = new ViewHolder();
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

            // The label number is the entity id parsed as an integer plus one, so id "0" shows 1.
            // An id that is not a plain integer throws NumberFormatException here.
            Utils.setTextView(holder.tvBookMan, Integer.parseInt(person.getId()) + 1 + "", "入住人", null);
        }

        // The listener is set again on every bind and replaces the one left from the view's
        // previous position, so a recycled row reports the position it now shows.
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
                            // The same map instance is passed on every call, with every EditText
                            // recorded so far.
                            context.setListEdt(listEdt);
                        }
                    }
                });

        return convertView;
    }


    class ViewHolder {
        private TextView tvBookMan;
        private EditText etCkPersonMan;
        int ref;

    }
}
