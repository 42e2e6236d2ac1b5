/*
 * Renders each tag of one group as a grid cell and toggles its selection on click. On every bind
 * the cell is first painted in the unselected style. It is then repainted as selected if its name
 * matches an entry in listStr, so recycled cells never carry the previous tag's look. A click
 * looks up the cell's shown text in listStr. A match is removed and reported to the host through
 * setNoCheckTag4, and a miss is added and reported through setCheckTag4, so the host hears of each
 * toggle while listStr stays the adapter's own record of the selection.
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
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of selectable tags with multi-selection kept in listStr, matched by name. It serves
 * either host activity. Each constructor sets exactly one of context and storeListActivity, and the
 * other stays null.
 */
public class MyChandiSelectGNAdapter extends BaseAdapter {

    ArrayList<ResultSpecialRearchType2> list;
    LayoutInflater myInflater;
    private StoreHomeActivityNew context;
    private StoreListActivityNew storeListActivity;
    int lastTypeCode = 0;
    /**
     * The adapter's own copy of the selection. Constructors fill it from the caller's list by
     * addAll, so toggles here change neither the caller's list nor other adapters seeded from it.
     */
    private List<ResultSpecialRearchType2> listStr = new ArrayList<>();
    private ImageView lastImg = null;


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    /**
     * Passing null for listStr makes addAll throw a NullPointerException, while a null list is
     * accepted and becomes empty.
     */
    public MyChandiSelectGNAdapter(StoreHomeActivityNew context, ArrayList<ResultSpecialRearchType2> list, ArrayList<ResultSpecialRearchType2> listStr) {
        this.listStr.clear();
        this.context = context;
        this.listStr.addAll(listStr);
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public MyChandiSelectGNAdapter(StoreListActivityNew context, ArrayList<ResultSpecialRearchType2> list, ArrayList<ResultSpecialRearchType2> listStr) {
        this.listStr.clear();
        this.storeListActivity = context;
        this.listStr.addAll(listStr);
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<ResultSpecialRearchType2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultSpecialRearchType2>();
        }
    }

    /**
     * Clears the selection before swapping data, so names selected in the old list are not shown
     * as selected in the new one. The host is sent no setNoCheckTag4 calls for the cleared
     * entries.
     */
    public void change(ArrayList<ResultSpecialRearchType2> list) {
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
            view = myInflater.inflate(R.layout.ticket_list_item, null);
            vh = new ViewHolder();
            vh.tvHotCity = (TextView) view.findViewById(R.id.tvHotCity);
            vh.ivSelcet = (ImageView) view.findViewById(R.id.ivSelcet);
            vh.rltClick = (RelativeLayout) view.findViewById(R.id.rltClick);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // lastholder is the same holder as vh. The click listener captures it and reads the cell's
        // current text, which the bind below sets to the product's name, so a click matches by the
        // name of the product bound last.
        final ResultSpecialRearchType2 product = list.get(i);
        ViewHolder lastholder = vh;
        System.out.println("???=" + listStr.toString());
        // Reset to the unselected look first. Without this, a recycled cell that showed a selected
        // tag would keep that style for an unselected one.
        if (!Utils.isNull(listStr)) {
            if (!Utils.isNull(context)) {
                vh.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
                vh.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
            } else {
                vh.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_666));
                vh.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
            }
            if (listStr.size() > 0) {
                // The loop has no break, so a name listed twice just repaints the cell twice with
                // the same selected style.
                for (int j = 0; j < listStr.size(); j++) {
                    // Matching is by name, not by object, so a tag whose name equals any selected
                    // entry shows as selected, even if that entry came from another group.
                    if (listStr.get(j).getName().equals( product.getName())) {
                        // A null context means the adapter was built for StoreListActivityNew, so
                        // storeListActivity is used instead.
                        if (!Utils.isNull(context)) {
                            vh.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                            vh.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                        } else {
                            vh.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
                            vh.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
                        }
                    }
                }

            }
        }

        vh.tvHotCity.setText(product.getName());

        // Toggle example: listStr holds A and B. A click on the cell showing B matches at k = 1,
        // repaints it unselected, calls setNoCheckTag4(B) and leaves A. A following click on C
        // finds no match, repaints it selected, calls setCheckTag4(C) and leaves A and C.
        vh.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listStr.size() > 0) {
                    boolean check = false;
                    for (int k = 0; k < listStr.size(); k++) {
                        System.out.println("内存中的文本=" + listStr.get(k).getName());
                        System.out.println("当前选中的文本=" + lastholder.tvHotCity.getText().toString());
                        if (listStr.get(k).getName().equals( lastholder.tvHotCity.getText().toString())) {
                            if (!Utils.isNull(context)) {
                                lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
                                lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
                                context.setNoCheckTag4(listStr.get(k));
                            } else {
                                lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_666));
                                lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
                                storeListActivity.setNoCheckTag4(listStr.get(k));
                            }
                            // The break right after removal ends the loop, so the indices that
                            // shift after the removed element are never read.
                            listStr.remove(listStr.get(k));
                            check = true;
                            break;
                        }
                    }
                    if (!check) {
                        if (!Utils.isNull(context)) {
                            lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                            lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                            context.setCheckTag4(product);
                        } else {
                            lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
                            lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
                            storeListActivity.setCheckTag4(product);
                        }
                        listStr.add(product);
                    }
                } else {
                    if (!Utils.isNull(context)) {
                        lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                        lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                        context.setCheckTag4(product);
                    } else {
                        lastholder.tvHotCity.setTextColor(storeListActivity.getResources().getColor(R.color.color_main));
                        lastholder.tvHotCity.setBackground(storeListActivity.getResources().getDrawable(R.drawable.shapes_fankui_man));
                        storeListActivity.setCheckTag4(product);
                    }
                    listStr.add(product);
                }


            }
        });

        return view;
    }

    /**
     * Cached child views of one grid cell, stored as the view's tag.
     */
    class ViewHolder {
        private TextView tvHotCity;
        private RelativeLayout rltClick;
        private ImageView ivSelcet;
    }

}
