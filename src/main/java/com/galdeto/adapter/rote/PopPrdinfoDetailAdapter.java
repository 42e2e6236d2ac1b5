/*
 * Turns a list of ResultShopCartBean1 items into two-line rows holding the item name and its
 * count. It reuses the activity_xingcheng_ticket_b_item layout and view ids that
 * PopBTicketsAdapter uses. The list comes in at construction and is replaced through change, which
 * triggers a redraw. Rows are recycled through a ViewHolder held in each view's tag.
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
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopPrdinfoDetailAdapter extends BaseAdapter {
    ArrayList<ResultShopCartBean1> list;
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

    public PopPrdinfoDetailAdapter(Activity context, ArrayList<ResultShopCartBean1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of failing. A non-null
     * list is kept by reference.
     */
    public void setlist(ArrayList<ResultShopCartBean1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultShopCartBean1>();
        }
    }

    /**
     * Empties listStr before swapping the data. The println runs after clear, so it always prints
     * an empty list.
     */
    public void change(ArrayList<ResultShopCartBean1> list) {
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
        // Unlike the ticket rows, the name is passed with no extra strings, and the second field
        // shows the count instead of a price, with x passed alongside it. The view ids still carry
        // ticket names because the layout is shared with PopBTicketsAdapter.
        ResultShopCartBean1 type = list.get(position);
        Utils.setTextView(viewHolder.tvTicketName, type.getName(), null, null);

        Utils.setTextView(viewHolder.tvTicketPrice, type.getNum(), "x", null);

        return convertView;
    }

}
