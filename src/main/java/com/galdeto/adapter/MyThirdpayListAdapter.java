/*
 * Lists third-party payment methods as rows with a checkbox, icon and label, letting one row at a
 * time be ticked as the chosen method. The field cek points at the ticked checkbox and is shared
 * by every row's click handler. The first time row 0 is drawn with cek unset, it is ticked and
 * reported to ThirdpartyPaymentActivity.getThirdpayType; later clicks move the tick and report the
 * clicked entry. Type codes alipay, wechatpay and unionpay get a fixed label and icon, and any
 * other code is shown as its own text.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.bank.ThirdPayEntity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyThirdpayListAdapter extends BaseAdapter {
	ArrayList<ThirdPayEntity> list;
	/**
	 * The checkbox now ticked; compared by identity in the click handler to tell a new choice from
	 * a repeat click.
	 */
	public CheckBox  cek;
	LayoutInflater myInflater;
	private ThirdpartyPaymentActivity context;
	  private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
      .showStubImage(R.drawable.icon_huiyuan)
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .considerExifParams(true)
      .showImageForEmptyUri(R.drawable.wutu)
      .build(); 
  
	public MyThirdpayListAdapter(ThirdpartyPaymentActivity context, ArrayList<ThirdPayEntity> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
		
	}

	/**
	 * Keeps the list by reference; null turns into an empty list so getCount returns 0.
	 */
	public void setlist(ArrayList<ThirdPayEntity> list){
		if(list != null){
			this.list = list;
		}else{
			this.list = new ArrayList<ThirdPayEntity>();
		}
	}
	
	/**
	 * Only rows change here; cek keeps its value, so the default pick on row 0 is not made again.
	 */
	public void change(ArrayList<ThirdPayEntity> list) {
		setlist(list);	
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.activity_third_part_item, null);
			holder = new ViewHolder();
			holder.cekBoxPay =(CheckBox) convertView.findViewById(R.id.cekBoxPay);
			holder.ivIconPay =(ImageView) convertView.findViewById(R.id.ivIconPay);
			holder.tvPayName = (TextView) convertView.findViewById(R.id.tvPayName);
			holder.rltChoosThirdpay = (RelativeLayout) convertView.findViewById(R.id.rltChoosThirdpay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ThirdPayEntity  thirdPayEntity = list.get(position);
         // Runs only while cek is unset, so row 0 is ticked and reported as the default choice
         // once, on its first draw.
         if(Utils.isNull(cek)&&position==0){
        	 holder.cekBoxPay.setChecked(true);
        	 context.getThirdpayType(list.get(0));
        	 cek=holder.cekBoxPay;
         }
		
		if(!Utils.isNull(thirdPayEntity)){
			// The type code chooses label and icon; codes other than the three listed show the
			// code itself as the label.
			if(thirdPayEntity.getType().equals("alipay")){
				Utils.setTextView(holder.tvPayName,"支付宝支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_ali_pay));
			}else if(thirdPayEntity.getType().equals("wechatpay")){
				Utils.setTextView(holder.tvPayName,"微信支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_pay));
		
			}else if(thirdPayEntity.getType().equals("unionpay")){
				Utils.setTextView(holder.tvPayName,"银联支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_union_pay));
			}else{
				Utils.setTextView(holder.tvPayName,thirdPayEntity.getType(), null, null);
			}
			// Final copy so the click handler can reach this row's checkbox.
			final ViewHolder holder1 =holder;
			holder.rltChoosThirdpay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A click on another row ticks it, unticks the previous checkbox and moves cek
					// to it; a click on the ticked row only reports it again. Both paths send
					// list.get(position) to the activity.
					if(holder1.cekBoxPay!=cek){
						holder1.cekBoxPay.setChecked(true);
						cek.setChecked(false);
						cek=holder1.cekBoxPay;
						context.getThirdpayType(list.get(position));
					}else{
						context.getThirdpayType(list.get(position));
					}
					
					
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the checkbox, icon, label and clickable layout of one row.
	 */
	class ViewHolder {
		private CheckBox  cekBoxPay;
		private ImageView ivIconPay;
		private TextView   tvPayName;
		private RelativeLayout rltChoosThirdpay;
	}
}
