/*
 * Binds goods into rows that show the goods name and its comma-separated models as tappable tags,
 * and keeps at most one chosen tag per goods name. Chosen tags live in listTv as beans holding the
 * goods name, the highlighted tag view and the product code. Each tap edits that list, recolors
 * the affected tags and hands the whole list to the commit activity through setCheckModel. change
 * swaps in new data and drops every recorded choice before the list redraws.
 */
package com.galdeto.adapter.store;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdeto.entity.store.StoreModelTextViewBean;
import com.galdeto.entity.store.shopGoodsModel;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreListModelsAdapter extends BaseAdapter {
    int lastTypeCode = 0;
    private String lastName = null;
    /**
     * Holds one bean per goods name that has a chosen tag. The activity receives this same list
     * instance on each tap, not a copy.
     */
    private List<StoreModelTextViewBean> listTv = new ArrayList<StoreModelTextViewBean>();
    private List<TextView> listCheckTv = new ArrayList<TextView>();
    ArrayList<shopGoodsModel> list;
    LayoutInflater myInflater;
    ArrayList<shopGoodsModel> listHas = new ArrayList<>();
    private ShopCartCommitActivity context;
    public StoreListModelsAdapter(ShopCartCommitActivity context,ArrayList<shopGoodsModel> list) {
        this.listTv.clear();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference. A null list becomes an empty one, so getCount returns
     * 0.
     */
    public void setlist(ArrayList<shopGoodsModel> list) {
        if (list != null) {
           this.list = list;
        } else {
            this.list = new ArrayList<shopGoodsModel>();
        }
    }
    /**
     * listTv is cleared first because its beans point at tag views built for the old rows.
     */
    public void change(ArrayList<shopGoodsModel> list) {
        this.listTv.clear();
        setlist(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout and caches its views in a ViewHolder on the row's tag. A
        // recycled row reuses that holder, so everything below must be rebound for the new
        // position.
        if (view == null) {
            view = myInflater.inflate(R.layout.activity_store_model_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            viewHolder.id_flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final shopGoodsModel resultActivity = list.get(i);
        if (!Utils.isNull(resultActivity)) {
            Utils.setTextView( viewHolder.tvName, resultActivity.getShopGoodsName(), null, null);
            if(!Utils.isNull(resultActivity.getModels())){
                ArrayList<String> listD = new ArrayList<>();
                // Models are split on commas, so "S,M,L" gives three tags and a value with no
                // comma gives one. String.split drops trailing empty pieces, so "S,M," gives two
                // tags.
                if(resultActivity.getModels().contains(",")){
                    String[] models = resultActivity.getModels().split(",");
                    for (String string : models){
                        listD.add(string);
                    }
                }else{
                    listD.add(resultActivity.getModels());
                }
                viewHolder.id_flowlayout.setAdapter(new TagAdapter<String>(listD)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View inflate = myInflater.inflate(R.layout.tv_tag_shape_tuoyuan, null);
                        TextView tvName = (TextView)inflate.findViewById(R.id.tvTags);
                        // Each tag is padded with one space on each side, so S shows as " S ".
                        tvName.setText(" "+s.toString()+" ");
                        return tvName;
                    }

                });

            }else{
                // With no models, the recycled row's old tags are removed so it does not show
                // another goods' models.
                viewHolder.id_flowlayout.removeAllViews();
            }


            // Tapping a tag selects it for this goods item, or deselects it when tapped again
            viewHolder.id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
            {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent)
                {
                    ArrayList<String> listD = new ArrayList<>();
                    if(resultActivity.getModels().contains(",")){
                        String[] models = resultActivity.getModels().split(",");
                        for (String string : models){
                            listD.add(string);
                        }
                    }else{
                        listD.add(resultActivity.getModels());
                    }
                    // When nothing is chosen for any goods, the tapped tag becomes the first bean.
                    // It is drawn in the selected style, color_main1 on shape_tuoyuan_tc_main2.
                    if(Utils.isEqualsZero(listTv.size())){
                        StoreModelTextViewBean bean = new StoreModelTextViewBean(resultActivity.getShopGoodsName(),
                                (TextView) view);
                        bean.setPrdCode(resultActivity.getPrdcode());
                        listTv.add(bean);
                        ((TextView)view).setTextColor(context.getResources().getColor(R.color.color_main1));
                        view.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_tc_main2));
                    }else{
                        boolean isChange = false;
                        // Beans are matched by goods name, so goods that share a name share one
                        // slot. The loop stops at the first match.
                        for(int i =0 ;i<listTv.size();i++){
                            if(listTv.get(i).getName().equals(resultActivity.getShopGoodsName())){
                                // View equality is identity, so this branch runs only when the
                                // very same tag is tapped again. That tag goes back to gray and
                                // its bean is removed, leaving the goods with no choice.
                                if(listTv.get(i).getList().equals(view)){
                                    listTv.get(i).getList().setTextColor(context.getResources().getColor(R.color.color_999));
                                    listTv.get(i).getList().setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
                                    listTv.remove(listTv.get(i));
                                }else{
                                    // A different tag of the same goods was tapped. The old tag is
                                    // grayed and the new one highlighted, and the bean keeps its
                                    // name and product code but now points at the new view.
                                    listTv.get(i).getList().setTextColor(context.getResources().getColor(R.color.color_999));
                                    listTv.get(i).getList().setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_gray));
                                    TextView tv =(TextView)view;
                                    tv.setTextColor(context.getResources().getColor(R.color.color_main1));
                                    tv.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_tc_main2));
                                    listTv.get(i).setList(tv);
                                }
                                isChange = true;
                                break;
                            }
                        }
                        // No bean exists for this goods yet, so one is added. For example, picking
                        // a tag on a second goods keeps the first goods' bean, and listTv grows to
                        // two entries.
                        if(!isChange){
                            StoreModelTextViewBean bean = new StoreModelTextViewBean(resultActivity.getShopGoodsName(), (TextView) view);
                            bean.setPrdCode(resultActivity.getPrdcode());
                            listTv.add(bean);
                            ((TextView)view).setTextColor(context.getResources().getColor(R.color.color_main1));
                            view.setBackground(context.getResources().getDrawable(R.drawable.shape_tuoyuan_tc_main2));
                        }
                    }
                    // This runs after every branch, including deselection, so the activity always
                    // gets the current and possibly empty selection.
                    context.setCheckModel(listTv);
                    return false;
                }
            });

        }
        return view;
    }
    class ViewHolder {
        private TextView tvName;
        private TagFlowLayout id_flowlayout;
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. At density 1.5, 10
     * dp gives 15 px and 3 dp gives 4 px (4.5 truncated).
     */
    private int dipToPixels(int dip) {
        int pixel = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
                        .getDisplayMetrics());
        return pixel;
    }
}
