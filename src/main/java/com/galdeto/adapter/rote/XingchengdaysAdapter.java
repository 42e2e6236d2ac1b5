/*
 * Shows hotel types as tags that can be toggled, allowing several to be selected at once. listStr
 * holds the selected types and starts as a copy of the list the activity passes in. A row counts
 * as selected when an entry in listStr has the same typeName, not the same object. Each bind
 * resets the row's style and then highlights it on a match. A tap toggles the match in listStr and
 * tells the activity through setCheckTag2 or setNoCheckTag2. change empties the selection.
 */
package com.galdeto.adapter.rote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class XingchengdaysAdapter extends BaseAdapter {
    ArrayList<HotelType> list;
    int lastTypeCode = 0;
    private RoteListActivity context;
    LayoutInflater myInflater;
    /**
     * Adapter-owned list of selected types, so later changes to the caller's list do not affect
     * it. Matching is by typeName string.
     */
    private List<HotelType> listStr = new ArrayList<HotelType>();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();
    private ImageView lastImg = null;

    /**
     * listStr must not be null, because addAll throws on null.
     */
    public XingchengdaysAdapter(RoteListActivity context, ArrayList<HotelType> list, ArrayList<HotelType> listStr) {
        this.listStr.clear();
        this.context = context;
        this.listStr.addAll(listStr);
        this.setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    public void setlist(ArrayList<HotelType> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HotelType>();
        }
    }

    /**
     * Clears the selection without calling setNoCheckTag2, so the activity is not told which tags
     * were dropped.
     */
    public void change(ArrayList<HotelType> list) {
        listStr.clear();
        System.out.println("listStr=" + listStr.toString());
        this.setlist(list);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.ticket_list_item,
                    null);
            holder = new ViewHolder();
            holder.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            holder.ivSelcet = (ImageView) convertView.findViewById(R.id.ivSelcet);
            holder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotelType prductType = list.get(position);
        System.out.println("???=" + listStr.toString());
        // When listStr passes the Utils.isNull check, the row is first reset to the unselected
        // style, which a recycled view needs, then highlighted if any entry shares its typeName.
        // For example, with "A" and "C" selected, row "C" ends up highlighted and row "B" stays
        // plain.
        if (!Utils.isNull(listStr)) {
            holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
            holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
            if(listStr.size()>0){
                for (int i = 0; i < listStr.size(); i++) {
                    if (listStr.get(i).getTypeName().equals(prductType.getTypeName())) {
                        holder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                        holder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                    }
                }
            }


        }
        // The tap handler compares listStr against this label text, so the label must equal
        // getTypeName for toggling to work.
        holder.tvHotCity.setText(prductType.getTypeName());
        final ViewHolder lastholder = holder;
        holder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, the tap always selects.
                if (listStr.size() > 0) {
                    // Toggle: deselect if already chosen, otherwise add to the selection
                    boolean flag = false;
                    for (int i = 0; i < listStr.size(); i++) {
                        System.out.println("内存中的文本=" + listStr.get(i).getTypeName());
                        System.out.println("当前选中的文本=" + lastholder.tvHotCity.getText().toString());
                        // The match is by label text, so a selected entry that came from the
                        // constructor matches even when it is a different object from prductType.
                        if (listStr.get(i).getTypeName().equals(lastholder.tvHotCity.getText().toString())) {
                            lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_666));
                            lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_price));
                            // The activity receives the stored entry, which may be a different
                            // object from this row's prductType.
                            context.setNoCheckTag2(listStr.get(i));
                            listStr.remove(listStr.get(i));
                            flag = true;
                            // Stops after the first match, because removal shifts later indexes
                            // and only one entry is meant to be toggled off.
                            break;
                        }
                    }
                    // No selected entry had this label, so the row is added to the selection.
                    if (flag == false) {
                        lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                        lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                        context.setCheckTag2(prductType);
                        listStr.add(prductType);
                    }
                } else {
                    lastholder.tvHotCity.setTextColor(context.getResources().getColor(R.color.color_main));
                    lastholder.tvHotCity.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_man));
                    context.setCheckTag2(prductType);
                    listStr.add(prductType);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {
        private TextView tvHotCity;
        private ImageView ivSelcet;
        private RelativeLayout rltClick;
    }

}
