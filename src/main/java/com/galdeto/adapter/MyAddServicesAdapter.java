/*
 * Lists the optional add-on services on BookingHotelRoomActivity, one row each with a name, price,
 * unit, count and plus and minus controls. Each press changes the entity's count in place and sets
 * its allPrice to count times price. It then persists the entity with AddServiceDao.saveOrUpdate
 * and calls showAddServiceSubtotalAdd so the activity can refresh its subtotal. The ivCek and
 * ivNoCek icons are swapped to mark whether a service is chosen. The list is shared by reference
 * with the caller, so the count changes made here are visible to whoever supplied it.
 */
package com.galdeto.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.impl.AddServiceEntityImpl;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyAddServicesAdapter extends BaseAdapter {
    int lastTypeCode = 0;
    ArrayList<AddServiceEntity> list;
    LayoutInflater myInflater;
    /**
     * The booking screen, used for the DAO, for the inflater and for the subtotal callback after
     * each count change.
     */
    private BookingHotelRoomActivity context;
    /**
     * Rebuilt on every bind and kept in a field, so all row listeners use the instance from the
     * latest bind.
     */
    private AddServiceDao addServiceDao;
    /**
     * Scratch value shared by all rows. Every click handler assigns it before reading it.
     */
    int countNum;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) //设置图片下载期间显示的图片地址
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)//设置图片Uri为空的时候显示的图片
            .build();  //创建配置过得DisplayImageOption对象

    public MyAddServicesAdapter(BookingHotelRoomActivity context, ArrayList<AddServiceEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<AddServiceEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<AddServiceEntity>();
        }
    }

    public void change(ArrayList<AddServiceEntity> list) {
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = myInflater.inflate(R.layout.activity_booking_hotel_room_item, null);
            holder = new ViewHolder();
            holder.ivCek = (ImageView)view.findViewById(R.id.ivCek);
            holder.ivNoCek = (ImageView)view.findViewById(R.id.ivNoCek);
            holder.rltMinus = (RelativeLayout) view.findViewById(R.id.rltMinus);
            holder.rltAdds = (RelativeLayout)view.findViewById(R.id.rltAdds);
            holder.tvCount = (TextView)view.findViewById(R.id.tvCount);
            holder.tvName = (TextView)view.findViewById(R.id.tvName);
            holder.tvPrice = (TextView)view.findViewById(R.id.tvPrice);
            holder.tvUnit = (TextView)view.findViewById(R.id.tvUnit);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each bind starts the row unchecked with the entity's own count shown, so a recycled row
        // never shows the previous row's selection.
        holder.ivCek.setVisibility(View.GONE);
        holder.ivNoCek.setVisibility(View.VISIBLE);
        AddServiceEntity entity =list.get(position);
        if(!Utils.isNull(entity)) {
            // Shows the stored count as text, which the plus handler later parses back.
            holder.tvCount.setText(""+entity.getCount());
            Utils.setTextView(holder.tvName,entity.getName(),null,null);
            Utils.setTextView(holder.tvPrice,entity.getPrice(),null,null);
            // The unit is passed to Utils.setTextView along with "元/" as an extra argument.
            Utils.setTextView(holder.tvUnit,entity.getUnit(),"元/",null);
            addServiceDao = new AddServiceEntityImpl(context);
            // A final copy of the holder is needed so the anonymous listeners can reach this row's
            // views.
            final ViewHolder holder1 = holder;
            holder.rltAdds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus handler counts up from the displayed text rather than from the
                    // entity, so tvCount must hold an integer string. For example, "2" becomes 3.
                    countNum = Integer.parseInt(holder1.tvCount.getText().toString())+1;
                    holder1.tvCount.setText(""+countNum);
                    holder1.ivCek.setVisibility(View.VISIBLE);
                    holder1.ivNoCek.setVisibility(View.GONE);
                    list.get(position).setCount(countNum);
                    // allPrice is the count times the price parsed as a double. For example, count
                    // 3 and price "25.5" gives 76.5, so getPrice must hold a numeric string.
                    list.get(position).setAllPrice(Double.parseDouble(""+countNum)*Double.parseDouble(list.get(position).getPrice()));
                    addServiceDao.saveOrUpdate(list.get(position));
                    context.showAddServiceSubtotalAdd();
                }
            });
            holder.rltMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus handler reads the entity's count, not the displayed text.
                    countNum = list.get(position).getCount();
                    // Counts of 1 or more are decremented. For example, 1 becomes 0, which is
                    // saved with allPrice 0.0, and the row is then shown as not chosen.
                    if(countNum>=1) {
                        countNum = list.get(position).getCount()-1;
                        holder1.tvCount.setText(""+countNum);
                        holder1.ivCek.setVisibility(View.VISIBLE);
                        holder1.ivNoCek.setVisibility(View.GONE);
                        list.get(position).setCount(countNum);
                        list.get(position).setAllPrice(Double.parseDouble(""+countNum)*Double.parseDouble(list.get(position).getPrice()));
                        addServiceDao.saveOrUpdate(list.get(position));
                        // Reaching zero puts the icons back to the unchosen state after the save.
                        if(countNum==0){
                            list.get(position).setCount(countNum);
                            holder1.ivCek.setVisibility(View.GONE);
                            holder1.ivNoCek.setVisibility(View.VISIBLE);
                        }
                        context.showAddServiceSubtotalAdd();
                    }else{
                        // A count already at 0 or below is forced to 0 with allPrice 0.0, then
                        // saved and reported to the activity just like a decrement.
                        countNum=0;
                        holder1.tvCount.setText("0");
                        holder1.ivCek.setVisibility(View.GONE);
                        holder1.ivNoCek.setVisibility(View.VISIBLE);
                        list.get(position).setCount(countNum);
                        list.get(position).setAllPrice(0.0);
                        addServiceDao.saveOrUpdate(list.get(position));
                        context.showAddServiceSubtotalAdd();
                    }
                }
            });
        }
        return view;
    }
    /**
     * Turns dp into pixels with the booking activity's display metrics, truncating the result. For
     * example, 5 dp at density 2.5 gives 12.5, which becomes 12.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }
    /**
     * Caches the row's controls in its tag so that recycled rows are rebound without lookups.
     */
    class ViewHolder {
        private RelativeLayout rltList;
        private ImageView ivCek;
        private ImageView ivNoCek;
        private RelativeLayout rltMinus;
        private RelativeLayout rltAdds;
        private TextView tvCount;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvUnit;
    }
}
