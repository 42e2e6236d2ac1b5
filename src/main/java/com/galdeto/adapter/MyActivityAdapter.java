/*
 * Binds a list of ResultFragmentActivityEntity2 items to recycled rows of
 * activity_fragment_recommend_item, with the image, sold-out badge, name, price and tags of each
 * item. The list is held by reference through setlist, and change swaps it and calls
 * notifyDataSetChanged so the host list view asks getView to rebind. getView inflates a row only
 * when no recycled view is offered, and caches its child views in a ViewHolder stored as the
 * view's tag. A press on a row's rltJump area starts ActivityDetailsActivity with the item's id
 * and code as extras, but only for items that have both.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyActivityAdapter extends BaseAdapter {
    int lastTypeCode = 0;
    ArrayList<ResultFragmentActivityEntity2> list;
    LayoutInflater myInflater;
    /**
     * Activity used as the source of resources and to start the detail screen; the inflater does
     * not come from it.
     */
    private  Activity context;
    /**
     * One option set shared by every row: home_base_default stands in while loading and for an
     * empty URI, results are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) //设置图片下载期间显示的图片地址
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)//设置图片Uri为空的时候显示的图片
            .build();  //创建配置过得DisplayImageOption对象
    public MyActivityAdapter(Activity context,ArrayList<ResultFragmentActivityEntity2> list) {
        this.context = context;
        setlist(list);
        // Rows are inflated from the application context returned by
        // ConfigApplication.getContext().
        myInflater = LayoutInflater.from(ConfigApplication.getContext());
    }
    /**
     * A null argument becomes a new empty list, so getCount, getItem and getView never see a null
     * list. A non-null list is kept by reference, not copied.
     */
    public void setlist(ArrayList<ResultFragmentActivityEntity2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultFragmentActivityEntity2>();
        }
    }
    public void change(ArrayList<ResultFragmentActivityEntity2> list) {
        setlist(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a slot rather than a particular item once
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = myInflater.inflate(R.layout.activity_fragment_recommend_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView)view.findViewById(R.id.ivPic);
            holder.rltTagBg = (RelativeLayout)view.findViewById(R.id.rltTagBg);
            holder.ivSaleOver = (ImageView) view.findViewById(R.id.ivSaleOver);
            holder.tvName = (TextView)view.findViewById(R.id.tvName);
            holder.tvPrice = (TextView)view.findViewById(R.id.tvPrice);
            holder.id_flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            holder.rltJump = (RelativeLayout)view.findViewById(R.id.rltJump);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The entity is read from whatever list is current at bind time.
        ResultFragmentActivityEntity2 entity =list.get(position);
        if(!Utils.isNull(entity)) {
            ImageLoader.getInstance().displayImage(entity.getMainUrl(), holder.ivPic, mOptions);
            //满员
            if (Utils.isNull(entity.getIsExpired())) {
                // getStockNum and getMaxPerson must hold integer strings, or Integer.parseInt
                // throws. For example, stock "10" and max "10" gives 10 >= 10 and shows the badge,
                // while "9" and "10" hides it.
                if (Integer.parseInt(entity.getStockNum()) >= Integer.parseInt(entity.getMaxPerson())) {
                    holder.ivSaleOver.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSaleOver.setVisibility(View.GONE);
                }
                //是否过期
            } else {
                // Only the exact string "T" counts as expired and shows the badge whatever the
                // stock is. Any other non-null value falls back to the same stock comparison.
                if (entity.getIsExpired().equals("T") || Integer.parseInt(entity.getStockNum()) >= Integer.parseInt(entity.getMaxPerson())) {
                    holder.ivSaleOver.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSaleOver.setVisibility(View.GONE);
                }
            }
            // The tag background is hidden on every bind, whatever the item holds.
            holder.rltTagBg.setVisibility(View.GONE);
            Utils.setTextView(holder.tvName, entity.getName(), null, null);
            Utils.setTextView(holder.tvName, entity.getName(), null, null);
            Utils.setTextView(holder.tvPrice, entity.getMoneyPrice(), null, null);
            if(!Utils.isNull(entity.getTags())){
                holder.id_flowlayout.setVisibility(View.VISIBLE);
                List<String> mVals = new ArrayList<>();
                // Tags are comma-separated, so "a,b,c" gives three chips and "a" gives one.
                // String.split keeps an empty middle piece ("a,,b" gives three) but drops trailing
                // empty ones ("a,b," gives two).
                if(entity.getTags().contains(",")) {
                    String[] arr = entity.getTags().split(",");
                    for (String str : arr) {
                        mVals.add(str);
                    }
                }else{
                    mVals.add(entity.getTags());
                }
                // A new TagAdapter is built on each bind, and each chip is the tvTags TextView
                // found in a freshly inflated R.layout.tv.
                holder.id_flowlayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) myInflater.inflate(R.layout.tv, null).findViewById(R.id.tvTags);
                        tv.setText(o.toString());
                        return tv;
                    }
                });
            } else {
                holder.id_flowlayout.setVisibility(View.GONE);
            }
            // The listener is cleared when id or code is missing, so a recycled row cannot keep a
            // previous item's click action.
            if(!Utils.isNull(list.get(position).getId())&&!Utils.isNull(list.get(position).getCode())) {
                holder.rltJump.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityDetailsActivity.class);
                        // The position is captured, but the list is read again at click time, so a
                        // change() made after binding makes the press use the new list's item at
                        // that slot.
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("code", list.get(position).getCode());
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.rltJump.setOnClickListener(null);
            }
        }
        return view;
    }
    /**
     * Converts dp to pixels with the activity's display metrics, truncating toward zero. For
     * example, 3 dp at density 1.5 gives 4.5, which becomes 4.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }
    /**
     * Holds the row's looked-up child views so that rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        private RelativeLayout rltJump;
        private ImageView ivPic;
        private RelativeLayout rltTagBg;
        private ImageView ivSaleOver;
        private TextView tvName;
        private TextView tvPrice;
        private TagFlowLayout id_flowlayout;
    }
}
