/*
 * Shows the same TravelerBean list as read-only rows without a checkbox, for the
 * MyManageTheTravelers screen. getView recycles rows through a ViewHolder, fills in the name, the
 * card type from DateUtils.getTypeName and the card number, and wires the edit icon to the
 * screen's toSaveBianji. An "idCard" traveller with no number gets a tappable row that opens
 * RouteAddTravelersActivity so the number can be filled in. change replaces the screen-owned list
 * and redraws.
 */
package com.galdeto.adapter.managetraveler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyManageTravelerZAdapter extends BaseAdapter {

    ArrayList<TravelerBean> list = null;
    int lastTypeCode = 0;

    /**
     * Typed as the screen because the listeners call its toSaveBianji and start activities from
     * it.
     */
    private MyManageTheTravelers context;

    private Boolean isCheckAll = null;

    private RelativeLayout rltLast = null;


    /**
     * 初始化变量
     */
    public MyManageTravelerZAdapter(MyManageTheTravelers context,
                                    ArrayList<TravelerBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    /**
     * A null argument becomes a new empty list, so getCount returns 0 instead of failing.
     */
    public void setlist(ArrayList<TravelerBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<TravelerBean>();
        }
    }

    /**
     * Swaps in the new list and then notifies the view so visible rows are rebound.
     */
    public void change(ArrayList<TravelerBean> list) {
        setlist(list);
        notifyDataSetChanged();
    }

    LayoutInflater myInflater;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 在ImageView加载过程中显示图片
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            // image连接地址为空时
            .build();// 构建完成

    /**
     * 重写的getView方法
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflates a row and caches its views in the tag only when no recycled row is offered;
        // every field below is rewritten on each bind so a reused row carries nothing over.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.manage_traveler_list_item1,
                    null);
            holder = new ViewHolder();
            holder.ivBj = (ImageView) convertView.findViewById(R.id.ivBj);
            holder.tvTravelerName = (TextView) convertView.findViewById(R.id.tvTravelerName);
            holder.tvCardNo = (TextView) convertView.findViewById(R.id.tvCardNo);
            holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
            holder.ll_toAddInfo = (LinearLayout) convertView.findViewById(R.id.ll_toAddInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TravelerBean resultShopCartBean = list.get(position);
        if(!Utils.isNull(resultShopCartBean)){
            Utils.setTextView(holder.tvTravelerName,resultShopCartBean.getName(),null,null);
            Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(resultShopCartBean.getType()),null,": ");
            // Both text lines are made visible and the row unclickable on every bind. The
            // missing-number branch hides the lines and makes the row clickable, and without this
            // reset a recycled row would stay hidden.
            holder.tvCardType.setTextColor(context.getResources().getColor(R.color.color_9B));
            holder.tvCardType.setVisibility(View.VISIBLE);
            holder.ll_toAddInfo.setClickable(false);
            // Only "idCard" numbers are passed through DateUtils.HidIdNumber1; any other type
            // shows the stored number.
            if(resultShopCartBean.getType().equals("idCard")){//证件类型为身份证
                if(!Utils.isNull(resultShopCartBean.getIdNumber())){
                    Utils.setTextView(holder.tvCardNo,DateUtils.HidIdNumber1("idCard",resultShopCartBean.getIdNumber()),null,null);
                    holder.tvCardNo.setVisibility(View.VISIBLE);
                }else{
                    // With no number, both the type line and the number line are hidden.
                    // ll_toAddInfo becomes the tap target that opens RouteAddTravelersActivity
                    // with the id, name and phone under "travelerNo", "travelerName" and "tel".
                    Utils.setTextView(holder.tvCardType,"未填写证件信息，请点击填写完整",null,null);
                    Utils.setTextView(holder.tvCardNo,"",null,null);
                    holder.tvCardType.setVisibility(View.GONE);
                    holder.tvCardNo.setVisibility(View.GONE);
                    holder.tvCardType.setTextColor(context.getResources().getColor(R.color.color_fd8063));
                    holder.ll_toAddInfo.setClickable(true);
                    holder.ll_toAddInfo.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent intent = new Intent(context,RouteAddTravelersActivity.class);
                            intent.putExtra("travelerNo",resultShopCartBean.getId());
                            intent.putExtra("travelerName",resultShopCartBean.getName());
                            intent.putExtra("tel",resultShopCartBean.getTel());
                            context.startActivity(intent);
                        }
                    });
                }
            }else {
                // For other card types the number is shown as stored, and the view is made visible
                // again in case a recycled row had hidden it.
                Utils.setTextView(holder.tvCardNo,resultShopCartBean.getIdNumber(),null,null);
                holder.tvCardNo.setVisibility(View.VISIBLE);
            }

            // The edit icon hands this row's bean to the screen's toSaveBianji.
            holder.ivBj.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    context.toSaveBianji(resultShopCartBean);
                }
            });
        }

        return convertView;
    }

    /**
     * The position is used as the id, so an id does not follow an item across change().
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        private ImageView ivBj;
        private TextView tvTravelerName;
        private TextView tvCardNo;
        private TextView tvCardType;
        private LinearLayout ll_toAddInfo;
    }

}
