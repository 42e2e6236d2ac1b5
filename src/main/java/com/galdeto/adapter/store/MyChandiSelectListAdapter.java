/*
 * Lists groups of tags, each row showing a group name above a nested grid of that group's
 * getArea() entries. Every bind builds a new MyChandiSelectGNAdapter for the row's grid and seeds
 * it with this adapter's listStr as the initial selection. The grid adapter copies that seed, so
 * clicks inside a grid update only its own copy and the host activity, never listStr here. A
 * rebound row therefore starts again from listStr.
 */
package com.galdeto.adapter.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.store.ResultShopConditionShopArea;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyChandiSelectListAdapter extends BaseAdapter {

    ArrayList<ResultShopConditionShopArea> list;
    LayoutInflater myInflater;
    private StoreHomeActivityNew context;
    private StoreListActivityNew storeListActivity;
    int lastTypeCode = 0;

    /**
     * Selection used to seed each nested grid. It is declared as List but created as an ArrayList,
     * and the cast when building a grid adapter relies on that.
     */
    private List<ResultSpecialRearchType2> listStr = new ArrayList<>();
    private ImageView lastImg = null;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();
    /**
     * Holds only the grid adapter built by the most recent bind.
     */
    private MyChandiSelectGNAdapter myChandiSelectGNAdapter;

    public MyChandiSelectListAdapter(StoreHomeActivityNew context, ArrayList<ResultShopConditionShopArea> list, ArrayList<ResultSpecialRearchType2> listStr) {
        this.listStr.clear();
        this.context = context;
        this.listStr.addAll(listStr);
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public MyChandiSelectListAdapter(StoreListActivityNew context, ArrayList<ResultShopConditionShopArea> list, ArrayList<ResultSpecialRearchType2> listStr) {
        this.listStr.clear();
        this.storeListActivity = context;
        this.listStr.addAll(listStr);
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<ResultShopConditionShopArea> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultShopConditionShopArea>();
        }
    }

    /**
     * Clearing listStr makes every grid built after this start with nothing selected.
     */
    public void change(ArrayList<ResultShopConditionShopArea> list) {
        listStr.clear();
        System.out.println("listStr=" + listStr.toString());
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
    public View getView(int i, View view, final ViewGroup viewGroup) {

        final ViewHolder vh;
        if (view == null) {
            // Rows are inflated only when no recycled view is offered, but the nested grid's
            // adapter is replaced on every bind regardless.
            view = myInflater.inflate(R.layout.popwindow_top_feature_list, null);
            vh = new ViewHolder();
            vh.tvName = (TextView) view.findViewById(R.id.tvName);
            vh.gvTag2 = (MyGridView) view.findViewById(R.id.gvTag2);
            vh.rltClick = (RelativeLayout) view.findViewById(R.id.rltClick);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final ResultShopConditionShopArea shopArea = list.get(i);

        // The grid adapter is built with whichever host activity this adapter holds. The cast of
        // getArea() fails at runtime if it does not return an ArrayList.
        if (!Utils.isNull(context)) {
            myChandiSelectGNAdapter = new MyChandiSelectGNAdapter(context, (ArrayList<ResultSpecialRearchType2>) shopArea.getArea(), (ArrayList<ResultSpecialRearchType2>) listStr);
        } else {
            myChandiSelectGNAdapter = new MyChandiSelectGNAdapter(storeListActivity, (ArrayList<ResultSpecialRearchType2>) shopArea.getArea(), (ArrayList<ResultSpecialRearchType2>) listStr);
        }
        vh.gvTag2.setAdapter(myChandiSelectGNAdapter);
        vh.tvName.setText(shopArea.getName());

        return view;
    }

    class ViewHolder {
        private TextView tvName;
        private MyGridView gvTag2;
        private RelativeLayout rltClick;

    }

}
