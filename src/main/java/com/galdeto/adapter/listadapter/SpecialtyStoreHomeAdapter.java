/*
 * Builds a store list in a RecyclerView: a back-button header, a row with search, ad banner,
 * category and area scrollers, a notice and a paged feature grid, then a row of four tabs,
 * followed by store cards and a footer. getItemViewType turns the base class's item positions 1
 * and 2 into the two fixed rows. createHolder inflates a holder for each view type, and bindHolder
 * fills it and sends its clicks to the store home activity in context. Holder constructors write
 * the bottom bar, footer and empty-state views into adapter fields, so those fields are set only
 * once the matching rows have been created.
 */
package com.galdeto.adapter.listadapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyFragmentStoreAdapter;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.store.StoreFeatureTypeListBean;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

 public class SpecialtyStoreHomeAdapter extends BaseRecyclerAdapter<ResultStoreGrid2> {

    /**
     * Pages of at most eight features built by initViewPagerData; cleared and refilled on every
     * bind of the ITEMONE row, and this same list object is handed to the pager adapter.
     */
    private List<StoreFeatureTypeListBean> listTag = new ArrayList<>();
     LayoutInflater myInflater;
     private StoreHomeActivityNew context;
     private StoreListActivityNew storeListActivity;
     /**
      * Static, so one bottom bar is shared by every instance of this adapter; the
      * ViewItemTwoHeader constructor assigns it, each new tab-row holder replaces it, and before
      * the first one it holds null.
      */
     private static LinearLayout lytBottomBar;
     /**
      * Footer content row, assigned by the ViewFootHolder constructor and toggled by the footer
      * branch of bindHolder according to the list size.
      */
     private LinearLayout ll_foot;
     /**
      * Static empty-state view shared by all instances, assigned by the ViewFootHolder constructor
      * and shown when the list is empty.
      */
     private static RelativeLayout rltDefault;

     /**
      * With tv2 to tv4, holds the tab labels of the most recently bound ITEMTWO row; bindHolder
      * stores them through the setters so the activity can reach them through the getters.
      */
     private TextView tv1;

     public TextView getTv1() {
         return tv1;
     }

     public void setTv1(TextView tv1) {
         this.tv1 = tv1;
     }

     public TextView getTv2() {
         return tv2;
     }

     public void setTv2(TextView tv2) {
         this.tv2 = tv2;
     }

     public TextView getTv3() {
         return tv3;
     }

     public void setTv3(TextView tv3) {
         this.tv3 = tv3;
     }

     public TextView getTv4() {
         return tv4;
     }

     public void setTv4(TextView tv4) {
         this.tv4 = tv4;
     }

     private TextView tv2;
     private TextView tv3;
     private TextView tv4;

     /**
      * Shows the stub drawable while loading and the same drawable for an empty URI, caches in
      * memory and on disk, and honours EXIF orientation.
      */
     private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
             .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Leaves both context and storeListActivity null.
     */
    public SpecialtyStoreHomeAdapter(Context context, List<ResultStoreGrid2> list, boolean hasFooter) {
        super(context, list, hasFooter);
        // Kept for the tag flow adapter, which inflates one tag view per tag of a store card.
        myInflater = LayoutInflater.from(context);
    }

     public SpecialtyStoreHomeAdapter(StoreHomeActivityNew context, List<ResultStoreGrid2> list) {
         super(context, list);
         this.context = context;
         myInflater = LayoutInflater.from(context);
     }

     /**
      * Sets only storeListActivity, while every listener in this class calls context.
      */
     public SpecialtyStoreHomeAdapter(StoreListActivityNew context, List<ResultStoreGrid2> list) {
         super(context, list);
         this.storeListActivity = context;
         myInflater = LayoutInflater.from(context);

     }

     /**
      * Returns null for any view type other than these five, so getItemViewType may report only
      * these types.
      */
     @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {// 创建item对应的viewholder
        if (ItemType.HEADER.getType() == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.headernew, parent, false);
            return new ViewHeader(view);
        } else if (ItemType.ITEMONE.getType() == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item1, parent, false);
            return new ViewItemOneHeader(view);
        } else if (ItemType.ITEMTWO.getType() == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item2, parent, false);
            return new ViewItemTwoHeader(view);
        } else if (ItemType.ITEM.getType() == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
            return new ViewHolder(view);
        } else if (ItemType.FOOTER.getType() == viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.foot, parent, false);
            return new ViewFootHolder(view);
        } else {
            return null;
        }
    }

     /**
      * Counts footer binds; the first bind leaves the footer and empty-state visibility as the
      * layout set it, and only later binds change them by list size.
      */
     private int footCount = 0;
    /**
     * 绑定viewholder
     *
     * @param viewHolder
     * @param position
     */
    @Override
    protected void bindHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (ItemType.HEADER.getType() == getItemViewType(position)) {

            ViewHeader vh = (ViewHeader) viewHolder;
            if (null != vh) {
                // 返回
                vh.ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the store home activity held in context.
                        context.finish();

                    }
                });

            }

        } else if (ItemType.ITEMONE.getType() == getItemViewType(position)) {
            final ViewItemOneHeader vh = (ViewItemOneHeader) viewHolder;
            if (null != vh) {

                //搜索
                vh.rltSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        context.setSearch();

                    }
                });
                // The banner is shown only when Utils.isNull does not flag the image list, and is
                // hidden otherwise.
                if (!Utils.isNull(getNetworkImagesString())) {
                    vh.convenientBanner.setVisibility(View.VISIBLE);
                    ConvenientBanner conven = vh.convenientBanner.setPages(

                        new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                       return new LocalImageHolderView();
                    }


                },getNetworkImagesString())
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue});
                    // Auto-advances the banner every 5000 ms, that is, every five seconds.
                    conven.startTurning(5000);
                  conven.setOnItemClickListener(new OnItemClickListener() {
                      @Override
                      public void onItemClick(int position) {


                          // This position is the banner page index, which shadows the adapter
                          // position of the row.
                          context.setAd(position);
                      }


                  });


                }else{
                    vh.convenientBanner.setVisibility(View.GONE);

                }
                // The category scroller gets data only when the adapter is present; there is no
                // else branch, so it keeps whatever it showed before.
                if (!Utils.isNull(getHorizontalScrollViewAdapter())) {
                    vh.mCateyHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter());

                }

                // The area scroller and both rltGdyc containers are shown or hidden together,
                // depending on whether its adapter is present.
                if (!Utils.isNull(getHorizontalScrollViewAdapter7())) {
                    vh.mHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter7());
                    vh.rltGdyc1.setVisibility(View.VISIBLE);
                    vh.rltGdyc.setVisibility(View.VISIBLE);

                }else{
                    vh.rltGdyc1.setVisibility(View.GONE);
                    vh.rltGdyc.setVisibility(View.GONE);
                }
                if (Utils.isNull(getTongZhi())) {
                    vh.rltTongzhi.setVisibility(View.GONE);
                } else {
                    Utils.setTextView(vh.tvTongZhi, getTongZhi(), null, null);
                    vh.rltTongzhi.setVisibility(View.VISIBLE);
                    vh.tvTongZhi.setSelected(true);
                }
                vh.rltTongzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.setTongzhi();
                    }
                });

                //门店分类按钮
             vh.mCateyHorizontalScrollView.setOnItemClickListener(
                     new MyHorizontalScrollView.OnItemClickListener() {
                         @Override
                         public void onClick(View view, int position) {


                             // The category index is passed as text; index 3 becomes "3".
                             context.setStoreCaty(position+"");


                         }

                     }
             );
                vh.mHorizontalScrollView.setOnItemClickListener(
                        new MyHorizontalScrollView7.OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {

                                // Unlike the category scroller, the area index is passed as an
                                // int.
                                context.setStoreArea(position);



                            }

                        }
                );
                // Rebuilds the feature pages and indicator dots on every bind of this row.
                initViewPagerData(vh);




            }
        } else if (ItemType.ITEMTWO.getType() == getItemViewType(position)) {
            final ViewItemTwoHeader vh = (ViewItemTwoHeader) viewHolder;


            if (null != vh) {
                // Each of the four tabs calls its own activity method and then hides the shared
                // bottom bar; setBottomBarShow makes it visible again.
                vh.rlt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt1();

                            lytBottomBar.setVisibility(View.GONE);


                    }
                });

                vh.rlt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt2();

                            lytBottomBar.setVisibility(View.GONE);

                    }
                });
                vh.rlt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt3();

                            lytBottomBar.setVisibility(View.GONE);

                    }
                });
                vh.rlt4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt4();

                            lytBottomBar.setVisibility(View.GONE);



                    }
                });
                // Keeps references to this row's labels so the activity can update the tab texts
                // later.
                setTv1(vh.tv1);
                setTv2(vh.tv2);
                setTv3(vh.tv3);
                setTv4(vh.tv4);
            }


        } else if (ItemType.ITEM.getType() == getItemViewType(position)) {
            // Store data sits two below the adapter position, so position 3 reads getItem(1).
            ResultStoreGrid2 storeData = getItem(position - 2);
            // A missing item leaves the recycled card as it was last bound.
            if (storeData == null) return;
            final ViewHolder vh = (ViewHolder) viewHolder;
            if (null != vh) {

                // Concatenating with "" turns a null URL into the text "null" rather than passing
                // null to the loader.
                ImageLoader.getInstance().displayImage("" + storeData.getMainUrl(), vh.mainUrl, mOptions);

                Utils.setTextView(vh.name, storeData.getName(), "", "");
                Utils.setTextView(vh.area, storeData.getArea(), "", "");
                Utils.setTextView(vh.prdPrice, storeData.getPrdPrice(), "¥", "");
                Utils.setTextView(vh.unit, storeData.getUnit(), "/", "");


                // Tags are split on commas: "a,b" yields two tags and "a" yields one. With no tags
                // the flow layout becomes INVISIBLE, so it still takes up its space.
                if(!Utils.isNull(storeData.getTags())){
                    vh.id_flowlayout.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    if(storeData.getTags().contains(",")){
                        String[] linetypes = storeData.getTags().split(",");
                        for(String remark : linetypes){
                            list.add(remark);
                        }
                    }else{
                        list.add(storeData.getTags());
                    }
                    vh.id_flowlayout.setAdapter(new TagAdapter<String>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {

                            // Inflates the tv1 layout and returns only its TextView as the tag
                            // view.
                            View view = myInflater.inflate(R.layout.tv1, null);
                            TextView tv = (TextView) view.findViewById(R.id.tvTags);

                            tv.setText(o.toString());
                            return tv;
                        }
                    });
                }else {
                    vh.id_flowlayout.setVisibility(View.INVISIBLE);
                }




                // The listener captures the bound position and reads the item again at click time,
                // so a list changed since binding can yield a different store.
                vh.lytItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Keeps the item index position - 2 non-negative.
                        if (position >= 2)
                        context.setStoreBuyGridList(getItem(position - 2));

                    }
                });


            }

        } else if (ItemType.FOOTER.getType() == getItemViewType(position)) {

            final ViewFootHolder vh = (ViewFootHolder) viewHolder;
            if(null != vh){
                vh.tvLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The footer button calls cleartag on the store home activity.
                        context.cleartag();

                    }
                });
                // Stretches the footer row to the full screen width in pixels.
                int phoneWidth =getContext().getResources().getDisplayMetrics().widthPixels;

                ViewGroup.LayoutParams params = vh.ll_footAll.getLayoutParams();
                params.width = phoneWidth;
                vh.ll_footAll.setLayoutParams(params);
            }

            // From the second footer bind on: an empty list shows the empty state, one to four
            // items show ll_foot, and five or more hide both.
            if(footCount != 0){
                if (getmList().size() == 0) {
                    ll_foot.setVisibility(View.GONE);

                    rltDefault.setVisibility(View.VISIBLE);

                } else if (getmList().size() <= 4) {
                    ll_foot.setVisibility(View.VISIBLE);
                    rltDefault.setVisibility(View.GONE);

                } else {
                    rltDefault.setVisibility(View.GONE);
                    ll_foot.setVisibility(View.GONE);
                }

            }
            footCount++;
        }
    }
     /**
      * Splits the shop features into pages of eight for the pager and shows one indicator dot per
      * page; with no features it hides the pager and all dots.
      */
     private void initViewPagerData(final ViewItemOneHeader vhe) {
         // The adapter's own context, which every constructor sets, rather than the field that
         // only the store home constructor does.
         final FragmentActivity context = (FragmentActivity) getContext();
         listTag.clear();
         if(!Utils.isNull(getListShopFeature())) {
         vhe.viewPager.setVisibility(View.VISIBLE);
             System.out.println(getListShopFeature() + "????????????");

         // num is the page count, size divided by eight and rounded up: 16 features give 2 pages
         // and 17 give 3.
         int num = 0;
         if(getListShopFeature().size()%8==0){

             num = getListShopFeature().size()/8;
         }else{

             num = getListShopFeature().size()/8+1;

         }
         // Shows the first num dots and hides the rest; one page hides all of them, and a count
         // above five matches no branch, leaving the dots as they were.
         if(num==1){
             vhe.ivGundong1.setVisibility(View.GONE);
             vhe.ivGundong2.setVisibility(View.GONE);
             vhe.ivGundong3.setVisibility(View.GONE);

             vhe.ivGundong4.setVisibility(View.GONE);
             vhe.ivGundong5.setVisibility(View.GONE);

         }else if(num==2){
             vhe.ivGundong1.setVisibility(View.VISIBLE);
             vhe.ivGundong2.setVisibility(View.VISIBLE);
             vhe.ivGundong3.setVisibility(View.GONE);

             vhe.ivGundong4.setVisibility(View.GONE);
             vhe.ivGundong5.setVisibility(View.GONE);

         }else if(num==3){
             vhe.ivGundong1.setVisibility(View.VISIBLE);
             vhe.ivGundong2.setVisibility(View.VISIBLE);
             vhe.ivGundong3.setVisibility(View.VISIBLE);

             vhe.ivGundong4.setVisibility(View.GONE);
             vhe.ivGundong5.setVisibility(View.GONE);
         }else if(num==4){
             vhe.ivGundong1.setVisibility(View.VISIBLE);
             vhe.ivGundong2.setVisibility(View.VISIBLE);
             vhe.ivGundong3.setVisibility(View.VISIBLE);

             vhe.ivGundong4.setVisibility(View.VISIBLE);
             vhe.ivGundong5.setVisibility(View.GONE);
         }else if(num==5){
             vhe.ivGundong1.setVisibility(View.VISIBLE);
             vhe.ivGundong2.setVisibility(View.VISIBLE);
             vhe.ivGundong3.setVisibility(View.VISIBLE);

             vhe.ivGundong4.setVisibility(View.VISIBLE);
             vhe.ivGundong5.setVisibility(View.VISIBLE);
         }
         // Page i takes indices 8i to 8i+7, bounded by the list size; with 17 features, page 2
         // gets only index 16.
         for (int i = 0;i<num;i++){
             StoreFeatureTypeListBean fence= new StoreFeatureTypeListBean();
             List<ResultSpecialRearchType3> listFeature = new ArrayList();
             listFeature.clear();
             for(int j = i*8;j<(i+1)*8&&getListShopFeature().size()>j;j++){
                 listFeature.add(getListShopFeature().get(j));
             }
             //设置RouteAreaVos
             fence.setRouteAreaVos(listFeature);
             listTag.add(fence);
         }

             //创建viewpager适配器
             MyFragmentStoreAdapter mypagerAdapter= new MyFragmentStoreAdapter(context.getSupportFragmentManager(),(ArrayList)listTag);
             vhe.viewPager.setAdapter(mypagerAdapter);
             // An offscreen limit of num keeps every page built while swiping.
             vhe.viewPager.setOffscreenPageLimit(num);

             //viewPager滑动监听
             vhe.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                 @Override
                 public void onPageScrolled(int i, float v, int i1) {
                     System.out.println("dddddddddddddddddddddddddddddd");
                 }

                 @Override
                 public void onPageSelected(int i) {
                     if(i == 0){

                         vhe.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                         vhe.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                     }else if(i == 1){
                         vhe.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                         vhe.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                     }else if(i == 2){
                         vhe.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                         vhe.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                     }else if(i == 3){
                         vhe.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));

                         vhe.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));

                         vhe.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                     } else if(i == 4){
                         vhe.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));

                         vhe.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                         vhe.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                     }
                 }
                 @Override
                 public void onPageScrollStateChanged(int i) {

                 }
             });

         }else{
             // With no features, the pager and all five dots are hidden.
             vhe.viewPager.setVisibility(View.GONE);
             vhe.ivGundong1.setVisibility(View.GONE);
             vhe.ivGundong2.setVisibility(View.GONE);
             vhe.ivGundong3.setVisibility(View.GONE);

             vhe.ivGundong4.setVisibility(View.GONE);
             vhe.ivGundong5.setVisibility(View.GONE);

         }
     }

    /**
     * Holds the back button of the header row.
     */
    public static class ViewHeader extends RecyclerView.ViewHolder {

        public ImageView ivBack;

        public ViewHeader(View itemView) {
            super(itemView);
            ivBack = (ImageView) itemView.findViewById(R.id.ivBack);
        }
    }

     /**
      * Holds the views of the search, banner, scroller, notice and feature-pager row; bindHolder
      * and initViewPagerData fill them.
      */
     public static class ViewItemOneHeader extends RecyclerView.ViewHolder {
         public ConvenientBanner convenientBanner;//顶部广告条
         public MyHorizontalScrollView7 mHorizontalScrollView;
         public RelativeLayout rltGdyc;
         public RelativeLayout rltGdyc1;

         public RelativeLayout rltTongzhi;
         public TextView tvTongZhi;
         public ImageView IconTz;
         public MyHorizontalScrollView mCateyHorizontalScrollView;
         public RelativeLayout rltSearch;


         public ViewPager viewPager;
         public ImageView ivGundong1;
         public ImageView ivGundong2;
         public ImageView ivGundong3;
         public ImageView ivGundong4;
         public ImageView ivGundong5;
         public ViewItemOneHeader(View itemView) {
             super(itemView);
             convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
             mHorizontalScrollView = (MyHorizontalScrollView7)itemView.findViewById(R.id.mHorizontalScrollView);
             rltGdyc = (RelativeLayout) itemView.findViewById(R.id.rltGdyc);
             rltGdyc1 = (RelativeLayout) itemView.findViewById(R.id.rltGdyc1);
             rltTongzhi = (RelativeLayout) itemView.findViewById(R.id.rltTongzhi);
             tvTongZhi = (TextView) itemView.findViewById(R.id.tvTongZhi);
             mCateyHorizontalScrollView = (MyHorizontalScrollView)itemView.findViewById(R.id.id_horizontalScrollView);
             rltSearch = (RelativeLayout) itemView.findViewById(R.id.rltSearch);



             viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
             IconTz = (ImageView) itemView.findViewById(R.id.IconTz);
             ivGundong1 = (ImageView) itemView.findViewById(R.id.ivGundong1);
             ivGundong2 = (ImageView) itemView.findViewById(R.id.ivGundong2);
             ivGundong3 = (ImageView) itemView.findViewById(R.id.ivGundong3);
             ivGundong4 = (ImageView) itemView.findViewById(R.id.ivGundong4);
             ivGundong5 = (ImageView) itemView.findViewById(R.id.ivGundong5);


         }
     }
     /**
      * Its constructor also writes this row's bottom bar into the shared static lytBottomBar
      * field, which the tab clicks and setBottomBarShow then use.
      */
     public class ViewItemTwoHeader extends RecyclerView.ViewHolder {
         public TextView tv1;
         public TextView tv2;
         public TextView tv3;
         public TextView tv4;

         public RelativeLayout rlt1;
         public RelativeLayout rlt2;
         public RelativeLayout rlt3;
         public RelativeLayout rlt4;
         public ViewItemTwoHeader(View itemView) {
             super(itemView);
             lytBottomBar=(LinearLayout)itemView.findViewById(R.id.lytBottomBar);


             rlt1 = (RelativeLayout) itemView.findViewById(R.id.rlt1);
             rlt2 = (RelativeLayout) itemView.findViewById(R.id.rlt2);
             rlt3 = (RelativeLayout) itemView.findViewById(R.id.rlt3);
             rlt4 = (RelativeLayout) itemView.findViewById(R.id.rlt4);
             tv1 = (TextView) itemView.findViewById(R.id.tv1);
             tv2 = (TextView) itemView.findViewById(R.id.tv2);
             tv3 = (TextView) itemView.findViewById(R.id.tv3);
             tv4 = (TextView) itemView.findViewById(R.id.tv4);
         }


     }


    /**
     * Holds the views of one store card: image, name, area, price, unit and tag flow layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout lytItem;
        private TextView prdPrice;
        private ImageView mainUrl;
         private TextView area;
        private TextView unit;
         private TagFlowLayout id_flowlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            lytItem = (LinearLayout) itemView.findViewById(R.id.lytItem);
            area = (TextView) itemView.findViewById(R.id.area);

            prdPrice = (TextView) itemView.findViewById(R.id.prdPrice);
            mainUrl = (ImageView) itemView.findViewById(R.id.mainUrl);
            unit = (TextView) itemView.findViewById(R.id.unit);
             id_flowlayout = (TagFlowLayout)itemView.findViewById(R.id.id_flowlayout);

        }
    }

    /**
     * An inner class, so its constructor can assign the adapter's ll_foot field along with the
     * shared rltDefault.
     */
    private class ViewFootHolder extends RecyclerView.ViewHolder {

        private TextView tvLoad;
        private LinearLayout ll_footAll;
        public ViewFootHolder(View itemView) {
            super(itemView);
             ll_footAll= (LinearLayout) itemView.findViewById(R.id.ll_footAll);
            ll_foot = (LinearLayout) itemView.findViewById(R.id.ll_foot);
            rltDefault= (RelativeLayout) itemView.findViewById(R.id.rltDefault);


            tvLoad=       (TextView) itemView.findViewById(R.id.tvLoad);
        }
    }

    /**
     * When the base class reports ITEM, position 1 becomes ITEMONE, position 2 becomes ITEMTWO,
     * and position 3 onward stays ITEM; header and footer types pass through unchanged.
     */
    @Override
    public int getItemViewType(int position) {
        if (super.getItemViewType(position) == ItemType.ITEM.getType()) {
            return (1 == position ? ItemType.ITEMONE
                    : 2 == position ? ItemType.ITEMTWO : ItemType.ITEM).getType();
        } else {
            return super.getItemViewType(position);
        }
    }

     /**
      * Makes the shared bottom bar visible again after a tab click has hidden it; it acts on the
      * bar of the most recently created tab-row holder.
      */
     public void setBottomBarShow() {

         lytBottomBar.setVisibility(View.VISIBLE);

     }

     /**
      * Returns the shared bottom bar, which stays null until a tab-row holder has been created.
      */
     public LinearLayout getBottomBarShow() {

         return lytBottomBar;

     }

}
