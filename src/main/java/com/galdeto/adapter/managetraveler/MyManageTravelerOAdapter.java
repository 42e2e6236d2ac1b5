/*
 * Binds a list of TravelerBean travellers into selectable rows for the MyManageTheTravelers
 * screen. getView inflates or recycles a row, then shows the name, the card type from
 * DateUtils.getTypeName and the card number. It also wires up to three click targets: the check
 * area, the edit icon and, for an "idCard" traveller with no number, a prompt row. The check area
 * asks the screen's isOverPerson before checking and reports each check or uncheck through
 * checkedAddCode or checkedDelCode. The edit icon hands the bean to toSaveBianji, and the prompt
 * row opens RouteAddTravelersActivity.
 */
package com.galdeto.adapter.managetraveler;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

public class MyManageTravelerOAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference. setlist never leaves it null, so getCount and getItem
     * can read it directly.
     */
    ArrayList<TravelerBean> list = null;
    int lastTypeCode = 0;

    /**
     * Typed as the screen rather than a plain Context because the row listeners call its
     * isOverPerson, checkedAddCode, checkedDelCode and toSaveBianji.
     */
    private MyManageTheTravelers context;

    private RelativeLayout rltLast = null;


    /**
     * 初始化变量
     */
    public MyManageTravelerOAdapter(MyManageTheTravelers context,
                                    ArrayList<TravelerBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);

    }

    /**
     * A null argument becomes a new empty list, so the adapter shows zero rows instead of failing
     * in getCount.
     */
    public void setlist(ArrayList<TravelerBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<TravelerBean>();
        }
    }

    /**
     * Replaces the data and then calls notifyDataSetChanged so the attached list rebinds its rows;
     * setlist alone does not tell the view to redraw.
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

        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only the
        // first time, and later binds reuse that holder. Every value set below must therefore be
        // set on every bind, or the previous row's state shows through.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.manage_traveler_list_item,
                    null);
            holder = new ViewHolder();
            holder.ivBj = (ImageView) convertView.findViewById(R.id.ivBj);
            holder.cekBoxGoods = (CheckBox) convertView.findViewById(R.id.cekBoxGoods);
            holder.tvTravelerName = (TextView) convertView.findViewById(R.id.tvTravelerName);
            holder.tvCardNo = (TextView) convertView.findViewById(R.id.tvCardNo);
            holder.rltCek = (RelativeLayout) convertView.findViewById(R.id.rltCek);
            holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
            holder.ll_toAddInfo = (LinearLayout) convertView.findViewById(R.id.ll_toAddInfo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final copy of the holder so the anonymous click listener can reach this row's checkbox;
        // the listener cannot capture the non-final holder variable.
        final ViewHolder lastViewholder = holder;
        final TravelerBean resultShopCartBean = list.get(position);
        if(!Utils.isNull(resultShopCartBean)){
            // The box mirrors the bean's checked flag. When Utils.isNull reports no flag, the box
            // is cleared so a recycled row that was checked does not stay checked.
            if (!Utils.isNull(resultShopCartBean.isChecked())) {
                if (resultShopCartBean.isChecked()) {
                    holder.cekBoxGoods.setChecked(true);
                } else {
                    holder.cekBoxGoods.setChecked(false);
                }
            }  else{
                holder.cekBoxGoods.setChecked(false);
            }
            Utils.setTextView(holder.tvTravelerName,resultShopCartBean.getName(),null,null);
            Utils.setTextView(holder.tvCardType, DateUtils.getTypeName(resultShopCartBean.getType()),null,": ");
            // Colour and clickability are reset to the normal state on each bind because the
            // missing-number branch below changes both, and a recycled row would otherwise keep
            // them.
            holder.tvCardType.setTextColor(context.getResources().getColor(R.color.color_9B));
            holder.ll_toAddInfo.setClickable(false);

            // Only "idCard" numbers are passed through DateUtils.HidIdNumber1; any other card type
            // shows its number as stored.
            if(resultShopCartBean.getType().equals("idCard")){//证件类型为身份证
                if(!Utils.isNull(resultShopCartBean.getIdNumber())){
                    Utils.setTextView(holder.tvCardNo,DateUtils.HidIdNumber1("idCard",resultShopCartBean.getIdNumber()),null,null);
                }else{
                    // With no number, the type line becomes a prompt in color_fd8063 and the
                    // number is blanked. The row then turns into a click target that opens
                    // RouteAddTravelersActivity with the traveller's id, name and phone under the
                    // extras "travelerNo", "travelerName" and "tel".
                    Utils.setTextView(holder.tvCardType,"未填写证件信息，请点击填写完整",null,null);
                    Utils.setTextView(holder.tvCardNo,"",null,null);
                    holder.tvCardType.setTextColor(context.getResources().getColor(R.color.color_fd8063));
                    holder.ll_toAddInfo.setClickable(true);
                    holder.ll_toAddInfo.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Intent intent = new Intent(context, RouteAddTravelersActivity.class);
                            intent.putExtra("travelerNo",resultShopCartBean.getId());
                            intent.putExtra("travelerName",resultShopCartBean.getName());
                            intent.putExtra("tel",resultShopCartBean.getTel());
                            context.startActivity(intent);
                        }
                    });
                }
            }else{
                Utils.setTextView(holder.tvCardNo,resultShopCartBean.getIdNumber(),null,null);
            }

            // Toggles based on the checkbox's visible state, not the bean. Checking first calls
            // isOverPerson; if that returns false the click is dropped and the box stays clear.
            // The bean is read from list at click time using the captured position, so after
            // change() it is whatever bean now sits at that index.
            holder.rltCek.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!lastViewholder.cekBoxGoods.isChecked()) {
                        boolean b = context.isOverPerson();
                        if(!b){
                            return;
                        }
                        lastViewholder.cekBoxGoods.setChecked(true);
                        context.checkedAddCode(list.get(position), true);
                    } else {
                        lastViewholder.cekBoxGoods.setChecked(false);
                        context.checkedDelCode(list.get(position), false);
                    }
                }
            });

            // The edit icon passes this row's bean to the screen's toSaveBianji.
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
     * The position doubles as the id, so an id does not stay with a traveller across change().
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder {
        private ImageView ivBj;
        private CheckBox cekBoxGoods;
        private TextView tvTravelerName;
        private TextView tvCardNo;
        private RelativeLayout rltCek;
        private TextView tvCardType;
        private LinearLayout ll_toAddInfo;
    }

}
