/*
 * Backs the shopping-cart list for a ShopCarActivity. setlist regroups the given items so that
 * items sharing a code sit together, and getView fills each row through a recycled ViewHolder.
 * Each row's taps (plus, minus, check, open, long press, edit count) are passed back to the
 * activity; the adapter itself never edits a bean. The activity refreshes the rows through change,
 * which regroups the new list and calls notifyDataSetChanged.
 */
package com.galdeto.adapter;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyShopCarAdapter extends BaseAdapter {
	private ShopCarActivity context;
	/**
	 * Always either the regrouped list built by groupByList or an empty list, never null, so
	 * getCount and getView need no null check.
	 */
	ArrayList<ResultShopCartBean> list;
	LayoutInflater myInflater;
	
	int  lastTypeCode = 0;

	public MyShopCarAdapter(ShopCarActivity context, ArrayList<ResultShopCartBean> list) {
		super();
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	public void setlist(ArrayList<ResultShopCartBean> list){
		if (list != null) {
			this.list = groupByList(list);
		}else{
			this.list =new ArrayList<>();
		}
	}
	/**
	 * Sorts the caller's list in place with the newest append date first, groups the items by code
	 * in the order each code is first met, and flattens the groups. Example: A(code X, newest),
	 * B(code Y), C(code X, oldest) sort to A, B, C, group to X:[A, C] and Y:[B], and come out as
	 * A, C, B. The sort calls compareTo on the dates, so a null append date can make it throw.
	 */
	private ArrayList<ResultShopCartBean> groupByList(ArrayList<ResultShopCartBean> list) {

		// 获得Map数据
		Collections.sort(list, (first, second) -> second.getAppendDate().compareTo(first.getAppendDate()));
		// LinkedHashMap keeps the groups in first-seen order, so the group holding the newest item
		// comes first; a default groupingBy map gives no order guarantee.
		Map<String, List<ResultShopCartBean>> map = Stream.of(list).collect(Collectors.groupingBy(ResultShopCartBean::getCode, LinkedHashMap::new, Collectors.toList()));

		// 获取Map里面的所有values
		List<List<ResultShopCartBean>> listGroup = new ArrayList<>(map.values());

		ArrayList<ResultShopCartBean> listall=new ArrayList<>();
		for (List<ResultShopCartBean> g :listGroup) {
			listall.addAll(g);
		}
		return listall;//注意：上面的Map仅仅只是中转站而已，最终List是在这里（不是一开始的list）。
	}

	/**
	 * Stores the select-all flag and rebuilds the grouped list from the one given, then redraws; a
	 * null list empties the view.
	 */
	public void change(ArrayList<ResultShopCartBean> list,Boolean isCheckAll) {
		this.isCheckAll =isCheckAll;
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
	private Boolean isCheckAll=null;
	private RelativeLayout rltLast=null;
	@SuppressLint("WrongConstant")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder lastViewholder;
		ViewHolder viewHolder;
		// Only a fresh row is inflated and has its views looked up. A recycled row reuses its
		// tagged holder, so every field below must be set on each bind, or the row keeps the
		// previous item's state.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.shop_car_list_item, null);
			viewHolder.rltShowDel = (RelativeLayout) convertView.findViewById(R.id.rltShowDel);
			viewHolder.rltJian = (RelativeLayout) convertView.findViewById(R.id.rltJian);
			viewHolder.rltJia = (RelativeLayout) convertView.findViewById(R.id.rltJia);
			viewHolder.ivOrder = (ImageView) convertView.findViewById(R.id.ivOrder);
			viewHolder.cekBoxGoods = (CheckBox) convertView.findViewById(R.id.cekBoxGoods);
			viewHolder.tvProName = (TextView) convertView.findViewById(R.id.tvProName);
			viewHolder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
			viewHolder.tvMony = (TextView) convertView.findViewById(R.id.tvMony);
			viewHolder.rltCek = (RelativeLayout) convertView.findViewById(R.id.rltCek);
			viewHolder.view_spec = convertView.findViewById(R.id.view_spec);
			viewHolder.view = convertView.findViewById(R.id.view);
			viewHolder.tvUnit = (TextView) convertView.findViewById(R.id.tvUnit);
			viewHolder.tvShuzi = (TextView) convertView.findViewById(R.id.tvShuzi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final copy of this bind's holder for the listeners below; because rows are recycled, it
		// is the holder of whatever item the view currently shows.
		lastViewholder=viewHolder;
		final ResultShopCartBean resultShopCartBean = list.get(position);
		if (!Utils.isNull(resultShopCartBean)) {

			// A null checked flag counts as unchecked. The else branches matter because a recycled
			// checkbox may still be ticked.
			if (!Utils.isNull(resultShopCartBean.getChecked())){
				if (resultShopCartBean.getChecked()){
					viewHolder.cekBoxGoods.setChecked(true);
				}else{
					viewHolder.cekBoxGoods.setChecked(false);
				}
			}else{
				viewHolder.cekBoxGoods.setChecked(false);
			}
			ImageLoader.getInstance().displayImage(resultShopCartBean.getPicUrl() + "", viewHolder.ivOrder, mOptions);
			Utils.setTextView(viewHolder.tvProName, resultShopCartBean.getName(), null, null);
			Utils.setTextView(viewHolder.tvShuzi, resultShopCartBean.getNum(), null, null);
			Utils.setTextView(viewHolder.tvMony, resultShopCartBean.getPrice(), null, null);
			Utils.setTextView(viewHolder.tvUnit, resultShopCartBean.getUnit(), "/", null);
			// With models, the spec text shows and the view_spec placeholder hides; without
			// models, the reverse.
			if (!Utils.isNull(resultShopCartBean.getModels())){
				viewHolder.tv_spec.setVisibility(View.VISIBLE);
				viewHolder.view_spec.setVisibility(View.GONE);
				Utils.setTextView(viewHolder.tv_spec, resultShopCartBean.getModels(), "", null);
			}else {
				viewHolder.tv_spec.setVisibility(View.GONE);
				viewHolder.view_spec.setVisibility(View.VISIBLE);
			}
			viewHolder.rltJia.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					String num = resultShopCartBean.getNum();
					int count = Integer.parseInt(num);
					context.addGoods(resultShopCartBean);
				}

			});
			// The divider shows only under the last row of each code group, which relies on
			// groupByList keeping same-code items next to each other. Example: codes X, X, Y show
			// it under the second and third rows. The last-position test runs first, so position+1
			// never runs past the end of the list.
			if(position==list.size() - 1){
				viewHolder.view.setVisibility(View.VISIBLE);
			}else{
				//  是否显示虚线
				if(list.get(position).getCode().equals(list.get(position+1).getCode())){
					viewHolder.view.setVisibility(View.GONE);
				}else{
					viewHolder.view.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.rltJian.setOnClickListener(new NoDoubleClickListener() {

				@Override
				protected void onNoDoubleClick(View view) {
					String num = resultShopCartBean.getNum();
					// A count of exactly "1" goes to delMinNum instead of delGoods, so the
					// activity handles the minimum separately.
					if (num.equals("1")){
						context.delMinNum();
					}else{
						int count = Integer.parseInt(num);
						context.delGoods(resultShopCartBean);
					}
				}
			});
			viewHolder.rltCek.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// Both parses run before the toggle, so a non-numeric price or count throws
					// and leaves the box unchanged.
					double price = Double.parseDouble(resultShopCartBean.getPrice());
					double num = Double.parseDouble(resultShopCartBean.getNum());
					// Toggles from the checkbox's current state, clears the select-all flag, and
					// tells the activity which item joined or left the selection.
					if (lastViewholder.cekBoxGoods.isChecked() == false){
						isCheckAll=null;
						lastViewholder.cekBoxGoods.setChecked(true);
						context.checkedAddCode(resultShopCartBean,true);
					}else{
						isCheckAll= null;
						lastViewholder.cekBoxGoods.setChecked(false);
						context.checkedDelCode(resultShopCartBean,false);
					}

				}
			});
			viewHolder.rltShowDel.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					context.toCkDetail(resultShopCartBean);
				}
			});
			// Returning true consumes the long press, so its release does not fire the
			// click listener above.
			viewHolder.rltShowDel.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					context.toShowDelBtn(resultShopCartBean);
					return true;
				}
			});
			viewHolder.tvShuzi.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
					// The dialog opens with the count shown on the row and accepts digits only.
					builder.setTitle("请输入您的数量")
							.setDefaultText(lastViewholder.tvShuzi.getText())
							.setInputType(InputType.TYPE_CLASS_NUMBER)
							.addAction("取消", (dialog, index) -> dialog.dismiss())
							.addAction("确定",(dialog, index) -> {
								CharSequence text = ((EditText) dialog.findViewById(R.id.qmui_dialog_edit_input)).getText();
								// Empty input shows a toast and keeps the dialog open; zero closes
								// it without changing the cart; a positive number goes to
								// setGoods. A number too long for an int makes parseInt throw.
								if (text != null && text.length() > 0) {
									int tvNum=Integer.parseInt(text.toString());
									if (tvNum<=0){
										dialog.dismiss();
									}else {
										context.setGoods(resultShopCartBean, Integer.parseInt(text.toString()));
										dialog.dismiss();
									}
								} else {
									Toast.makeText(context, "请输入您的数量", Toast.LENGTH_SHORT).show();
								}
							})
							.show();
					// Places the cursor after the prefilled count.
					builder.getEditText().setSelection(builder.getEditText().length());

				}
			});

		}
		return convertView;
	}
	
	/**
	 * Shared display options: the default drawable stands in while an image loads and for an empty
	 * URI, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
    .showStubImage(R.drawable.home_base_default)
    .cacheInMemory(true).cacheOnDisk(true)
    .considerExifParams(true)
    .showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	class ViewHolder {
		private ImageView ivOrder;
		private TextView tvProName;
		private CheckBox cekBoxGoods;
		private TextView tvShuzi;
		private RelativeLayout rltJian;
		private RelativeLayout rltJia;
		private RelativeLayout rltShowDel;
		private TextView tvMony;
		private TextView tvUnit;
		private TextView  tv_spec;
		private  View  view_spec;
		private View view;
		private RelativeLayout rltCek;
	}
}
