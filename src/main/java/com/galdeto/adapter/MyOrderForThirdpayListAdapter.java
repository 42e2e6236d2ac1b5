/*
 * Lists the third-party payment methods for an order as rows, each with a checkbox, an icon and a
 * label, and moves a single tick between them. The field cek refers to the checkbox that is ticked
 * now. The first row is ticked and reported when it is first bound, and each tap on a row reports
 * that entry to the payment activity through getThirdpayType.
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
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyOrderForThirdpayListAdapter extends BaseAdapter {

	private OrderForThirdpartyPaymentActivity context;
	/**
	 * Holds the caller's list by reference; setlist turns null into an empty list so the count is
	 * never taken from null.
	 */
	ArrayList<ThirdPayEntity> list;
	LayoutInflater myInflater;
	/**
	 * Public. It stays null until position 0 is bound, and afterwards it points at the ticked
	 * checkbox.
	 */
	public CheckBox cek;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_huiyuan)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wutu)
			.build();
	public MyOrderForThirdpayListAdapter(OrderForThirdpartyPaymentActivity context,ArrayList<ThirdPayEntity> list){
		this.context=context;
		setlist(list);

		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ThirdPayEntity> list)
	{
		if (list!=null) {
			this.list=list;
		}
		else{
			this.list=new ArrayList<ThirdPayEntity>();
		}
	}
	public void change(ArrayList<ThirdPayEntity> list){
		setlist(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = myInflater.inflate(R.layout.activity_third_part_item,
					null);
			holder = new ViewHolder();
			holder.cekBoxPay=(CheckBox)view.findViewById(R.id.cekBoxPay);
			holder.ivIconPay=(ImageView)view.findViewById(R.id.ivIconPay);
			holder.tvPayName=(TextView)view.findViewById(R.id.tvPayName);
			holder.rltChoosThirdpay=(RelativeLayout)view.findViewById(R.id.rltChoosThirdpay);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ThirdPayEntity item=list.get(position);
		// This default applies only while nothing is ticked, so it runs for the first binding of
		// row 0 and not on later redraws.
		if(Utils.isNull(cek) && position==0){
			holder.cekBoxPay.setChecked(true);
			context.getThirdpayType(list.get(0));
			cek=holder.cekBoxPay;
		}
		if(!Utils.isNull(item)){
			// alipay, wechatpay and unionpay each get their own label and icon. An unknown code
			// shows its raw text and keeps whatever icon the row had before.
			if(item.getType().equals("alipay")){
				Utils.setTextView(holder.tvPayName, "支付宝支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_ali_pay));
			}else if(item.getType().equals("wechatpay")){
				Utils.setTextView(holder.tvPayName, "微信支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_pay));
			}else if (item.getType().equals("unionpay")){
				Utils.setTextView(holder.tvPayName, "银联支付", null, null);
				holder.ivIconPay.setBackground(context.getResources().getDrawable(R.drawable.icon_union_pay));
			}else{
				Utils.setTextView(holder.tvPayName,item.getType() , null, null);
			}
			// The anonymous listener can only capture a final reference, so the holder is copied
			// before the listener is built.
			final ViewHolder clickHolder=holder;
			holder.rltChoosThirdpay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// If another row owned the tick, the tick moves here: this box is checked, the
					// old box is unchecked, and cek is updated. In both branches the entry for
					// this position is reported again.
					if(clickHolder.cekBoxPay != cek){
						clickHolder.cekBoxPay.setChecked(true);
						cek.setChecked(false);
						cek=clickHolder.cekBoxPay;
						context.getThirdpayType(list.get(position));
					}
					else{
						context.getThirdpayType(list.get(position));
					}
				}
			});
		}
		return view;
	}
	class ViewHolder {
		/**
		 * The holder caches the row's children so that a recycled row skips the findViewById
		 * lookups.
		 */
		private CheckBox cekBoxPay;
		private ImageView ivIconPay;
		private TextView tvPayName;
		private RelativeLayout rltChoosThirdpay;
	}
}
