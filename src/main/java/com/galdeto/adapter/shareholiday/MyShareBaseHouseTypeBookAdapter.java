/*
 * Fills the room-type list of ShareBaseHotelHome, one row per ResultHotelSizeTypeListEntity1, with
 * its picture, name, a size, bed and breakfast line, description, price and a booking button. Data
 * arrives through the constructor or change, both via setlist, which swaps null for an empty list.
 * getView reuses views through a ViewHolder tag and then rebinds every field. The picture loads
 * with Universal Image Loader using mOptions. Taps on the booking text or the detail area call the
 * host activity's jumpBookRoomActivity with that row's entity, so the adapter must be built with a
 * ShareBaseHotelHome.
 */
package com.galdeto.adapter.shareholiday;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity1;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyShareBaseHouseTypeBookAdapter extends BaseAdapter{

	ArrayList<ResultHotelSizeTypeListEntity1> list;

    LayoutInflater myInflater;

    /**
     * Typed as ShareBaseHotelHome rather than a plain Activity so the click handlers can call
     * jumpBookRoomActivity on it.
     */
    private ShareBaseHotelHome context;
    private DisplayImageOptions mOptions;


    public MyShareBaseHouseTypeBookAdapter (ShareBaseHotelHome ctx, ArrayList<ResultHotelSizeTypeListEntity1> list) {
    	// home_pro_default shows while a picture loads and when the URL is empty; loaded images
    	// are cached in memory and on disk, and EXIF data is taken into account.
    	mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.home_pro_default)
        .cacheInMemory(true)  
        .cacheOnDisk(true)  
        .considerExifParams(true) 
        .showImageForEmptyUri(R.drawable.home_pro_default)  
        .build(); 
    	context = ctx;
        setlist(list);
        myInflater = LayoutInflater.from(ctx);
    }

    public void setlist(ArrayList<ResultHotelSizeTypeListEntity1> list) {
        if(list != null)
            this.list = list;
        else
            this.list = new ArrayList<ResultHotelSizeTypeListEntity1>();
    }

    public void change (ArrayList<ResultHotelSizeTypeListEntity1> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(R.layout.activity_house_type_book_item, null);
            holder.tvHouseName=(TextView)convertView.findViewById(R.id.tvHouseKinds);
            holder.tvPicNum=(TextView)convertView.findViewById(R.id.tvPicNum);
            holder.tvPeopleNum=(TextView)convertView.findViewById(R.id.tvPeopleNum);
            holder.tvMoney=(TextView)convertView.findViewById(R.id.tvMoney);
            holder.tvVipDianshu=(TextView)convertView.findViewById(R.id.tvVipDianshu);
            holder.ivHouseTypePic=(ImageView)convertView.findViewById(R.id.ivHouseTypePic);
            holder.lytShowDetail=(LinearLayout)convertView.findViewById(R.id.lytShowDetail);
            holder.btnBook=(RelativeLayout) convertView.findViewById(R.id.btnBook);
            holder.tvBook=(TextView)convertView.findViewById(R.id.tvBook);
            holder.rltBook=(RelativeLayout)convertView.findViewById(R.id.rltBook);
            holder.tvPriceType=(TextView)convertView.findViewById(R.id.tvPriceType);
            holder.tvHouseSize=(TextView)convertView.findViewById(R.id.tvHouseSize);
            holder.tvHouseDesc=(TextView)convertView.findViewById(R.id.tvHouseDesc);
            holder.tvOldMoney=(TextView)convertView.findViewById(R.id.tvOldMoney);
            
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners created below can capture this row's entity.
        final ResultHotelSizeTypeListEntity1 houseType = list.get(position);
        // Runs on every bind, so a recycled row's ImageView is pointed at the new row's picture.
        ImageLoader.getInstance().displayImage(houseType.getPicUrl(), holder.ivHouseTypePic, mOptions);
        Utils.setTextView(holder.tvHouseName, houseType.getName(), null, null);
        // Three cases build the size line: several bed codes joined by commas, a single code, or
        // no bed type at all.
        if(!Utils.isNull(houseType.getBedType())){
        	if(houseType.getBedType().contains(",")){
        		// Commas become "|" first, then each bed code is replaced by its label, so
        		// "1000000,2000000" ends up as "大床|双床".
        		String bedTypes=houseType.getBedType().replaceAll(",", "|").replaceAll("1000000", "大床").replaceAll("2000000", "双床").replaceAll("A000000", "单床").replaceAll("3000000", "三床").replaceAll("4000000", "四床").
                        replaceAll("B000000", "上下铺").replaceAll("C000000", "通铺").replaceAll("D000000", "榻榻米").replaceAll("E000000", "水床").replaceAll("F000000", "圆床").replaceAll("G000000", "拼床").
                        replaceAll("H000000", "炕");
        		// getIsBreakFast must not be null, since equals is called on it; "T" selects the
        		// 含早 label and any other value selects 不含早.
        		if(houseType.getIsBreakFast().equals("T")){
                	 Utils.setTextView(holder.tvHouseSize, bedTypes, houseType.getRoomSize()+"㎡|","含早");
                }else {
                    Utils.setTextView(holder.tvHouseSize, bedTypes, houseType.getRoomSize()+"㎡|","不含早" );
                 }

                 houseType.getRoomState().equals("T");
            }else{
            	 // Same code-to-label mapping as above, with no comma split because there is only
            	 // one code.
            	 String bedTypes=houseType.getBedType().replaceAll("1000000", "大床").replaceAll("2000000", "双床").replaceAll("A000000", "单床").replaceAll("3000000", "三床").replaceAll("4000000", "四床").
                         replaceAll("B000000", "上下铺").replaceAll("C000000", "通铺").replaceAll("D000000", "榻榻米").replaceAll("E000000", "水床").replaceAll("F000000", "圆床").replaceAll("G000000", "拼床").
                         replaceAll("H000000", "炕");
            	 if(houseType.getIsBreakFast().equals("T")){
            		 // An empty mapped result falls back to the room size alone, and an empty room
            		 // size as well leaves only the breakfast label.
            		 if(!Utils.isNull(bedTypes)){
             			Utils.setTextView(holder.tvHouseSize, bedTypes, houseType.getRoomSize()+"㎡|","|含早");
     				}else {
     					if(!Utils.isNull(houseType.getRoomSize())){
       	        		 Utils.setTextView(holder.tvHouseSize, houseType.getRoomSize()+"㎡|",null,"|含早");
       	        	 }else{
       	        		Utils.setTextView(holder.tvHouseSize, "", null, "含早");
       	        	 }
                 	 
                 }
            	 }
                 else {
                     if(!Utils.isNull(bedTypes)){
              			Utils.setTextView(holder.tvHouseSize, bedTypes, houseType.getRoomSize()+"㎡|","|不含早");
      				}else {
      					if(!Utils.isNull(houseType.getRoomSize())){
           	        		 Utils.setTextView(holder.tvHouseSize, houseType.getRoomSize()+"㎡|",null,"|不含早");
           	        	 }else{
           	        		Utils.setTextView(holder.tvHouseSize, "", null, "不含早");
           	        	 }
      					
      				} 
                 	 
                  }
            	 houseType.getRoomState().equals("T");
            }
           
            
        }else{
        	// With no bed type, the line holds the room size with "㎡|" plus the breakfast label,
        	// or only the label when the room size is empty.
        	if(houseType.getIsBreakFast().equals("T")){
        		if(!Utils.isNull(houseType.getRoomSize())){
            		 Utils.setTextView(holder.tvHouseSize, houseType.getRoomSize()+"㎡|",null,"|含早");
            	 }else{
            		 Utils.setTextView(holder.tvHouseSize, "", null, "含早");
            	 }
            	 
            }else {
                if(!Utils.isNull(houseType.getRoomSize())){
          		 Utils.setTextView(holder.tvHouseSize, houseType.getRoomSize()+"㎡|",null,"|不含早");
          	 }else{
          		Utils.setTextView(holder.tvHouseSize, "", null, "不含早");
          	 }
            } 
        	 
        	 
         }
        // The description is cleared when absent, so a recycled row does not keep the previous
        // row's text.
        if (!Utils.isNull(houseType.getDesc())) {
			Utils.setTextView(holder.tvHouseDesc, houseType.getDesc(), null, null);
		} else {
			holder.tvHouseDesc.setText("");
		}
        // getSharePriceType must not be null. "marketPrice" shows the market price with no old
        // price. "selfPrice", like any other value, shows the share price, with the market price
        // struck through beside it.
        if(houseType.getSharePriceType().equals("marketPrice")){
       	 Utils.setTextView(holder.tvPriceType, "¥", null, null);
       	 Utils.setTextView(holder.tvMoney, houseType.getMarketPriceStr(), null, null);
       	 // Cleared so a recycled row does not keep an old price from a previous row.
       	 holder.tvOldMoney.setText("");
        }else if(houseType.getSharePriceType().equals("selfPrice")){
       	 Utils.setTextView(holder.tvPriceType, "¥", null, null);
       	 Utils.setTextView(holder.tvMoney, houseType.getSharePriceStr(), null, null);
         // The strike-through marks the market price as the price before the share price.
         holder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
         Utils.setTextView(holder.tvOldMoney, houseType.getMarketPriceStr(), "¥ ", null);
        }else{
        	
       	 Utils.setTextView(holder.tvPriceType, "¥", null, null);
       	 Utils.setTextView(holder.tvMoney, houseType.getSharePriceStr(), null, null);
         holder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
         Utils.setTextView(holder.tvOldMoney, houseType.getMarketPriceStr(), "¥ ", null);
        }
        
        // A room state of "T" labels the button 订房, on a grey background when getIsSale is "F" and
        // a red one otherwise. Any other state shows 售罄 on grey. getRoomState and getIsSale must
        // not be null.
        if(houseType.getRoomState().equals("T")){
        	 if(houseType.getIsSale().equals("F")){
                 holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                 holder.tvBook.setText("订房");
             }else {
                 holder.tvBook.setText("订房");
                 holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_red1));
             }
        }else {
            holder.tvBook.setText("售罄");
            holder.btnBook.setBackground(context.getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
        }
         // A new listener is set on each bind, replacing the one from the row's previous entity.
         // It is attached in every room state, so taps on sold-out rows still reach the activity.
         holder.tvBook.setOnClickListener(new NoDoubleClickListener() {
             @Override
             protected void onNoDoubleClick(View v) {
                 context.jumpBookRoomActivity(houseType);
             }
         });
        
         // The detail area opens the same booking flow as the booking text, with the same entity.
         holder.lytShowDetail.setOnClickListener(new NoDoubleClickListener() {
             @Override
             protected void onNoDoubleClick(View v) {
                 context.jumpBookRoomActivity(houseType);
             }
         });
        return convertView;
    }
    

    class ViewHolder{
        private TextView tvHouseName;
        private TextView tvPicNum;
        private TextView tvPeopleNum;
        private TextView tvMoney;
        private TextView tvVipDianshu;
        private ImageView ivHouseTypePic;
        private LinearLayout lytShowDetail;
     
        private RelativeLayout btnBook;//售罄切换背景
        private TextView tvBook;//订房切换文字
        private RelativeLayout rltBook;
        private TextView tvPriceType;
        private TextView tvHouseSize;//房间大小

        private TextView tvOldMoney;
        private TextView tvHouseDesc;
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics and then
     * truncates: 10 dp at density 1.5 gives 15, and 10.5 would become 10.
     */
    private int dipToPixels(int dip) {
        Resources resources = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
        return (int) px;
    }

}
