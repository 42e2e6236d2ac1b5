/*
 * Turns a list of RouteScheduleVosBean entries into rows that show each ticket's name and its
 * price, each tagged with the ticket count. The caller passes the list at construction and
 * replaces it through change, which redraws the view. Rows reuse an inflated
 * activity_xingcheng_ticket_b_item layout through a ViewHolder kept in the view tag.
 */
package com.galdeto.adapter.rote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopBTicketsAdapter extends BaseAdapter {
    ArrayList<RouteScheduleVosBean> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    private Activity context;
    private List<HotelType> listStr = new ArrayList<HotelType>();
    private ImageView lastImg = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default).build(); // 设置图片URI为空的时候显示的图片

    public PopBTicketsAdapter(Activity context, ArrayList<RouteScheduleVosBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument is replaced by an empty list, so getCount and getItem never see a null
     * field. A non-null list is kept by reference.
     */
    public void setlist(ArrayList<RouteScheduleVosBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteScheduleVosBean>();
        }
    }

    /**
     * Empties listStr before swapping in the new data. The println runs after clear, so it always
     * prints an empty list.
     */
    public void change(ArrayList<RouteScheduleVosBean> list) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private TextView tvTicketName;
        private TextView tvTicketPrice;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_xingcheng_ticket_b_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.tvTicketName = (TextView) convertView.findViewById(R.id.tvTicketName);
            viewHolder.tvTicketPrice = (TextView) convertView.findViewById(R.id.tvTicketPrice);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The count from getNum is joined into the strings passed to Utils.setTextView. For a num
        // of 2, the name call receives x2, and the price call receives a currency sign and /人 x2
        // alongside the real price string.
        RouteScheduleVosBean type = list.get(position);
        Utils.setTextView(viewHolder.tvTicketName, type.getTicketName(), null, "x" + type.getNum());

        Utils.setTextView(viewHolder.tvTicketPrice, type.getRealPriceStr(), "¥", "/人 x" + type.getNum());

        return convertView;
    }

}
