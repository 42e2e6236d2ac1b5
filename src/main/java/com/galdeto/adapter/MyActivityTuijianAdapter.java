/*
 * Shows recommended items on the ActivityDetailsActivity or CamPaognActivityDetailsActivity
 * screen, using the same row layout, badge and tag rules as the plain activity list. Which of the
 * two screens built the adapter decides where a press goes: the rltJump listener calls jumpDetail
 * with the item's id and code on whichever activity field is set. The list is held by reference
 * through setlist, and change swaps it and calls notifyDataSetChanged so the rows rebind. Rows are
 * recycled, with a ViewHolder kept in each view's tag.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognActivityDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MyActivityTuijianAdapter extends BaseAdapter {
    int lastTypeCode = 0;
    ArrayList<ResultFragmentActivityEntity2> list;
    /**
     * Inflater built from whichever detail activity was passed to the constructor in use.
     */
    LayoutInflater myInflater;
    /**
     * Each constructor sets only one of context and campaignDetailsActivity, so the other stays
     * null for the adapter's lifetime.
     */
    private  ActivityDetailsActivity context;
    private  CamPaognActivityDetailsActivity campaignDetailsActivity;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) //设置图片下载期间显示的图片地址
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)//设置图片Uri为空的时候显示的图片
            .build();  //创建配置过得DisplayImageOption对象
    /**
     * Builds the adapter for ActivityDetailsActivity, so presses go to its jumpDetail.
     */
    public MyActivityTuijianAdapter(ActivityDetailsActivity context,ArrayList<ResultFragmentActivityEntity2> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }
    /**
     * Builds the adapter for the campaign detail screen, so presses go to that activity's
     * jumpDetail.
     */
    public MyActivityTuijianAdapter(CamPaognActivityDetailsActivity context,ArrayList<ResultFragmentActivityEntity2> list) {
        this.campaignDetailsActivity = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }
    /**
     * A null list is turned into an empty one, which keeps getCount at 0 instead of throwing. A
     * non-null list is stored as given.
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
        // Position doubles as the row id, so ids are not stable across data changes.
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
        // The entity is fetched again on each bind, so rows always reflect the current list.
        ResultFragmentActivityEntity2 entity =list.get(position);
        if(!Utils.isNull(entity)) {
            ImageLoader.getInstance().displayImage(entity.getMainUrl(), holder.ivPic, mOptions);
            //满员
            if (Utils.isNull(entity.getIsExpired())) {
                // Both values are parsed as ints, and a non-numeric string throws
                // NumberFormatException. With stock "5" and max "8", 5 < 8 and the badge is
                // hidden.
                if (Integer.parseInt(entity.getStockNum()) >= Integer.parseInt(entity.getMaxPerson())) {
                    holder.ivSaleOver.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSaleOver.setVisibility(View.GONE);
                }
            //是否过期
            } else {
                // The string equality is case-sensitive, so only "T" marks the item expired. Any
                // other value, such as "F", still shows the badge when stock has reached the
                // maximum.
                if (entity.getIsExpired().equals("T") || Integer.parseInt(entity.getStockNum()) >= Integer.parseInt(entity.getMaxPerson())) {
                    holder.ivSaleOver.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSaleOver.setVisibility(View.GONE);
                }
            }
            // The tag background is always hidden on bind.
            holder.rltTagBg.setVisibility(View.GONE);
            Utils.setTextView(holder.tvName, entity.getName(), null, null);
            Utils.setTextView(holder.tvName, entity.getName(), null, null);
            Utils.setTextView(holder.tvPrice, entity.getMoneyPrice(), null, null);
            if(!Utils.isNull(entity.getTags())){
                List<String> mVals = new ArrayList<>();
                // Tags are split on commas, so "x,y" gives two chips. A string without a comma
                // becomes a single chip.
                if(entity.getTags().contains(",")) {
                    String[] arr = entity.getTags().split(",");
                    for (String str : arr) {
                        mVals.add(str);
                    }
                }else{
                    mVals.add(entity.getTags());
                }
                // Each bind installs a new TagAdapter whose chips are inflated from R.layout.tv
                // and set to the tag text.
                holder.id_flowlayout.setAdapter(new TagAdapter<String>(mVals) {
                    @Override
                    public View getView(FlowLayout parent, int position, String o) {
                        TextView tv = (TextView) myInflater.inflate(R.layout.tv, null).findViewById(R.id.tvTags);
                        tv.setText(o.toString());
                        return tv;
                    }
                });
            } else {
                // Without tags, the chips left from a recycled row's previous item are removed.
                // The flow layout's visibility is never changed here.
                holder.id_flowlayout.removeAllViews();
            }

            // A listener is attached for every non-null entity, and the id check happens at click
            // time rather than at bind time.
            holder.rltJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!Utils.isNull(list.get(position).getId())&&!Utils.isNull(list.get(position))) {
                        // The ActivityDetailsActivity field is tried first and the campaign
                        // activity second. If neither is set, the press does nothing.
                        if (!Utils.isNull(context)) {
                            context.jumpDetail(list.get(position).getId(), list.get(position).getCode());
                        }else if (!Utils.isNull(campaignDetailsActivity)) {
                            campaignDetailsActivity.jumpDetail(list.get(position).getId(), list.get(position).getCode());
                        }
                    }
                }
            });
        }
        return view;
    }
    /**
     * Converts dp to whole pixels with the display metrics of context, the ActivityDetailsActivity
     * field, dropping any fraction. For example, 10 dp at density 2.0 gives 20.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }
    /**
     * Caches each row's child views in its tag so that recycled rows are rebound without further
     * lookups.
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
