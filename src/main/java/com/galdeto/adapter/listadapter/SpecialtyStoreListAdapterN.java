/*
 * Shows a RecyclerView list of ResultStoreGrid2 store entries beneath fixed top rows, choosing one
 * of four row layouts by position. getItemViewType keeps the base class's type unless the base
 * reports a plain item, in which case position 1 becomes the banner and search row and position 2
 * the four-button row. createHolder inflates the matching layout and bindHolder fills it. Clicks
 * on those rows and on store rows go to the StoreListActivityNew held by the two-argument
 * constructor. Some state outlives a single bind: the four-button row's TextViews are exposed
 * through getters, and a static empty-state view is shown or hidden from the list size.
 */
package com.galdeto.adapter.listadapter;

import android.content.Context;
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

/**
 * The list, getItem, getmList and the header data getters used below, such as the banner images
 * and notice text, are inherited from BaseRecyclerAdapter.
 */
public class SpecialtyStoreListAdapterN extends BaseRecyclerAdapter<ResultStoreGrid2> {

    /**
     * Static, so every adapter instance shares one view. Each ViewItemTwoHeader constructor
     * overwrites it with the rltDefault view of the holder it just created, and bindHolder toggles
     * it once more than three binds have run.
     */
    private static RelativeLayout rltDefault;

    /**
     * These hold the four-button row's TextViews each time that row binds, so callers can reach
     * them through the getters. They stay null until that row first binds, and afterwards point at
     * the most recently bound row.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;


    /**
     * Pages built by initViewPagerData, each holding up to eight features. The list is cleared at
     * the start of every call so pages do not pile up.
     */
    private List<StoreFeatureTypeListBean> listTag = new ArrayList<>();
    /**
     * Counts bindHolder calls over the adapter's life and is never reset. The empty-state toggle
     * only runs from the fourth bind onward.
     */
    private int three = 0;
    /**
     * Shared by every store row's image load, so a change here affects all thumbnails.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) //设置图片下载期间显示的图片
            .cacheInMemory(true) // 启用内存缓存
            .cacheOnDisk(true) // 启用外存缓存
            .considerExifParams(true) //启用EXIF和JPEG图像格式
            .showImageForEmptyUri(R.drawable.home_base_default) //设置图片Uri为空或是错误的时候显示的图片
            .build();

    /**
     * These getters return null until an ITEMTWO row has been bound at least once.
     */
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

    /**
     * Used to inflate the tag views inside store rows; both constructors set it.
     */
    LayoutInflater myInflater;

    /**
     * Passes showHeader to the base adapter but leaves context unset. Every click handler bound
     * below and initViewPagerData call context, so they rely on the two-argument constructor.
     */
    public SpecialtyStoreListAdapterN(Context context, List<ResultStoreGrid2> list, boolean showHeader) {
        super(context, list, showHeader);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Receives every row and banner click, and supplies the fragment manager and resources used by
     * the feature pager.
     */
    private StoreListActivityNew context;

    public SpecialtyStoreListAdapterN(StoreListActivityNew context, List<ResultStoreGrid2> list) {
        super(context, list);
        this.context = context;
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates one layout per view type from getItemViewType. A type outside these four returns
     * null.
     */
    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int type) {
        if (ItemType.HEADER.getType() == type) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.headernew1, parent, false);
            return new ViewHeader(view);
        } else if (ItemType.ITEMONE.getType() == type) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item11, parent, false);
            return new ViewItemOneHeader(view);
        } else if (ItemType.ITEMTWO.getType() == type) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item22, parent, false);
            return new ViewItemTwoHeader(view);
        } else if (ItemType.ITEM.getType() == type) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    protected void bindHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The counter goes up before the type checks, so binding a row of any type advances it.
        three++;
        // Example: on the fourth bind three becomes 4, so rltDefault is shown when getmList() is
        // empty and hidden otherwise.
        if (three > 3) {
            if (getmList().size() == 0) {
                // The Utils.isNull check covers the case where no ITEMTWO holder has been created
                // yet, so nothing has set the static view.
                if (!Utils.isNull(rltDefault)) {
                    rltDefault.setVisibility(View.VISIBLE);
                }
            } else {
                if (!Utils.isNull(rltDefault)) {
                    rltDefault.setVisibility(View.GONE);
                }
            }
        }
        // The header holder looks up no views, so this branch has nothing to fill.
        if (ItemType.HEADER.getType() == getItemViewType(position)) {
            final ViewHeader mViewHeader = (ViewHeader) holder;


        } else if (ItemType.ITEMONE.getType() == getItemViewType(position)) {

            final ViewItemOneHeader mItemOneHeader = (ViewItemOneHeader) holder;
            if (mItemOneHeader != null) {
                // A new listener is set on each bind, replacing the one from any earlier bind of a
                // recycled holder.
                mItemOneHeader.rltSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setSearch();
                    }
                });
                // Banner pages are set only when Utils.isNull says the image list is present;
                // otherwise the banner keeps its earlier pages. When pages are set,
                // startTurning(5000) flips them automatically every 5000 ms.
                if (!Utils.isNull(getNetworkImagesString())) {
                    ConvenientBanner convenientBanner = mItemOneHeader.convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, getNetworkImagesString())
                            //设置小圆点指示器样式
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue});
                    //设置自动翻页及翻页间隔
                    convenientBanner.startTurning(5000);
                    // The position here is the banner page index. It shadows the row position and
                    // is what context.setAd receives.
                    convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            context.setAd(position);
                        }
                    });
                }
                // Each horizontal strip is filled only when its adapter from the base class is
                // present; otherwise it keeps its previous contents.
                if (!Utils.isNull(getHorizontalScrollViewAdapter())) {
                    mItemOneHeader.mCateyHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter());
                }
                if (!Utils.isNull(getHorizontalScrollViewAdapter7())) {
                    mItemOneHeader.mHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter7());
                }

                // The notice row is hidden when there is no notice text, and shown with that text
                // otherwise.
                if (Utils.isNull(getTongZhi())) {
                    mItemOneHeader.rltTongzhi.setVisibility(View.GONE);
                } else {
                    Utils.setTextView(mItemOneHeader.tvTongZhi, getTongZhi(), null, null);
                    mItemOneHeader.rltTongzhi.setVisibility(View.VISIBLE);
                }
            }


        } else if (ItemType.ITEMTWO.getType() == getItemViewType(position)) {

            final ViewItemTwoHeader mItemTwoHeader = (ViewItemTwoHeader) holder;
            if (mItemTwoHeader != null) {
                // The rltRmtj area is hidden on every bind, whatever the data.
                mItemTwoHeader.rltRmtj.setVisibility(View.GONE);
                // The four areas map one-to-one onto context.setClickrlt1 through setClickrlt4.
                mItemTwoHeader.rlt1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt1();
                    }
                });
                mItemTwoHeader.rlt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt2();
                    }
                });
                mItemTwoHeader.rlt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt3();
                    }
                });
                mItemTwoHeader.rlt4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.setClickrlt4();
                    }
                });
                // Publishing these TextViews lets the activity change the button labels through
                // getTv1 to getTv4. Rebinding a recycled holder points them at that holder's
                // views.
                setTv1(mItemTwoHeader.tv1);
                setTv2(mItemTwoHeader.tv2);
                setTv3(mItemTwoHeader.tv3);
                setTv4(mItemTwoHeader.tv4);
            }


        } else if (ItemType.ITEM.getType() == getItemViewType(position)) {
            // An ITEM-typed position under 2 has no data index, so it is skipped before getItem is
            // called.
            if (position < 2) {
                return;
            }
            // The data index is the row position minus two: position 5 reads getItem(3). A null
            // item returns early and leaves the holder's previous contents on screen.
            final ResultStoreGrid2 item = getItem(position - 2);
            if (item == null) {
                return;
            }
            final ViewHolder mHolder = (ViewHolder) holder;
            if ((mHolder != null) && (item != null)) {
                // Concatenating an empty string turns the URL into a String before the load.
                // mOptions supplies the placeholder and cache settings.
                ImageLoader.getInstance().displayImage(item.getMainUrl() + "", mHolder.mainUrl, mOptions);
                Utils.setTextView(mHolder.name, item.getName(), "", "");
                Utils.setTextView(mHolder.area, item.getArea(), "", "");
                // The extra arguments to Utils.setTextView are ¥ for the price and / for the unit,
                // and empty strings for name and area.
                Utils.setTextView(mHolder.prdPrice, item.getPrdPrice(), "¥", "");
                Utils.setTextView(mHolder.unit, item.getUnit(), "/", "");
                // Tags arrive as one comma-separated string: "a,b" gives two tags and "a" gives
                // one. String.split drops trailing empty pieces, so "a," yields only "a", while a
                // leading comma yields an empty first tag.
                if (!Utils.isNull(item.getTags())) {
                    List<String> listTags = new ArrayList<>();
                    if (item.getTags().contains(",")) {
                        String[] strList = item.getTags().split(",");
                        for (String s : strList) {
                            listTags.add(s);
                        }
                    }else {
                        listTags.add(item.getTags());
                    }

                    // A new TagAdapter is set on every bind, so a recycled row shows only this
                    // item's tags.
                    mHolder.id_flowlayout.setAdapter(new TagAdapter (listTags) {

                                                         @Override
                                                         public View getView(FlowLayout parent, int position, Object s) {
                                                             // Each tag inflates its own tv1 layout with no
                                                             // parent and returns the tvTags TextView found
                                                             // inside it.
                                                             TextView tv = (TextView) myInflater.inflate(R
                                                                     .layout.tv1, null).findViewById(R.id.tvTags);

                                                             tv.setText(s.toString());

                                                             return tv;
                                                         }
                                                     }
                    );
                } else {
                    // Clears tag views left from an earlier item when a recycled row is reused for
                    // an item that has no tags.
                    mHolder.id_flowlayout.removeAllViews();
                }

                // At click time the item is looked up again from the captured position, rather
                // than reusing the item read during binding.
                mHolder.lytItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position >= 2) {
                            context.setStoreBuyGridList(getItem(position - 2));
                        }

                    }
                });
            }
        }
    }

    /**
     * Splits getListShopFeature() into pages of eight for the feature ViewPager and shows one dot
     * per page, up to five dots. Example: 17 features give 17 / 8 + 1 = 3 pages holding indices
     * 0-7, 8-15 and 16. When the feature list is missing, the pager and every dot are hidden.
     */
    private void initViewPagerData(final ViewItemOneHeader headerHolder) {

        listTag.clear();
        if (!Utils.isNull(getListShopFeature())) {
            headerHolder.viewPager.setVisibility(View.VISIBLE);
            System.out.println(getListShopFeature() + "????????????");
            int allPage = 0;
            // This is a ceiling division: 16 features give 2 pages, and 17 give 3.
            if (getListShopFeature().size() % 8 == 0) {//8个为一页
                allPage = getListShopFeature().size() / 8;
            } else {
                allPage = getListShopFeature().size() / 8 + 1;
            }
            // Only page counts from 1 to 5 are handled. Six or more pages leave each dot's
            // visibility as it was.
            if (allPage == 1) {//一页不需要滚动
                headerHolder.ivGundong1.setVisibility(View.GONE);
                headerHolder.ivGundong2.setVisibility(View.GONE);
                headerHolder.ivGundong3.setVisibility(View.GONE);
                headerHolder.ivGundong4.setVisibility(View.GONE);
                headerHolder.ivGundong5.setVisibility(View.GONE);
            } else if (allPage == 2) {//可以滚动2页
                headerHolder.ivGundong1.setVisibility(View.VISIBLE);
                headerHolder.ivGundong2.setVisibility(View.VISIBLE);
                headerHolder.ivGundong3.setVisibility(View.GONE);
                headerHolder.ivGundong4.setVisibility(View.GONE);
                headerHolder.ivGundong5.setVisibility(View.GONE);
            } else if (allPage == 3) {
                headerHolder.ivGundong1.setVisibility(View.VISIBLE);
                headerHolder.ivGundong2.setVisibility(View.VISIBLE);
                headerHolder.ivGundong3.setVisibility(View.VISIBLE);
                headerHolder.ivGundong4.setVisibility(View.GONE);
                headerHolder.ivGundong5.setVisibility(View.GONE);
            } else if (allPage == 4) {
                headerHolder.ivGundong1.setVisibility(View.VISIBLE);
                headerHolder.ivGundong2.setVisibility(View.VISIBLE);
                headerHolder.ivGundong3.setVisibility(View.VISIBLE);
                headerHolder.ivGundong4.setVisibility(View.VISIBLE);
                headerHolder.ivGundong5.setVisibility(View.GONE);
            } else if (allPage == 5) {
                headerHolder.ivGundong1.setVisibility(View.VISIBLE);
                headerHolder.ivGundong2.setVisibility(View.VISIBLE);
                headerHolder.ivGundong3.setVisibility(View.VISIBLE);
                headerHolder.ivGundong4.setVisibility(View.VISIBLE);
                headerHolder.ivGundong5.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < allPage; i++) {
                StoreFeatureTypeListBean item = new StoreFeatureTypeListBean();
                List<ResultSpecialRearchType3> listItem = new ArrayList<>();
                listItem.clear();
                // Page i covers indices i*8 up to i*8+7. The size check stops the last page early,
                // so it may hold fewer than eight features.
                for (int j = i * 8; j < (i + 1) * 8; j++) {
                    if (getListShopFeature().size() > j) {
                        listItem.add(getListShopFeature().get(j));

                    }
                }
                item.setRouteAreaVos(listItem);
                listTag.add(item);
            }

            // The cast holds because listTag is created as an ArrayList. The fragment manager
            // comes from the activity, so context must be set.
            MyFragmentStoreAdapter myFragmentAdapter = new MyFragmentStoreAdapter(context.getSupportFragmentManager(), (ArrayList<StoreFeatureTypeListBean>) listTag);
            headerHolder.viewPager.setAdapter(myFragmentAdapter);
            // A limit equal to the page count keeps every page alive while swiping.
            headerHolder.viewPager.setOffscreenPageLimit(allPage);

            // setOnPageChangeListener replaces any earlier listener, so calling this method again
            // does not stack handlers.
            headerHolder.viewPager.setOnPageChangeListener(
                    new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            System.out.println("dddddddddddddddddddddddddddddd");
                        }

                        @Override
                        public void onPageSelected(int position) {

                            // Only the dot for the selected page gets the focus drawable and the
                            // others get the default one. Pages past index 4 change nothing.
                            if (position == 0) {
                                headerHolder.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                                headerHolder.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                            } else if (position == 1) {
                                headerHolder.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                                headerHolder.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                            } else if (position == 2) {
                                headerHolder.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                                headerHolder.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                            } else if (position == 3) {
                                headerHolder.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                                headerHolder.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                            } else if (position == 4) {
                                headerHolder.ivGundong1.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong2.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong3.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong4.setBackground(context.getResources().getDrawable(R.drawable.gundong_default));
                                headerHolder.ivGundong5.setBackground(context.getResources().getDrawable(R.drawable.gundong_focus));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
        } else {
            headerHolder.viewPager.setVisibility(View.GONE);
            headerHolder.ivGundong1.setVisibility(View.GONE);
            headerHolder.ivGundong2.setVisibility(View.GONE);
            headerHolder.ivGundong3.setVisibility(View.GONE);
            headerHolder.ivGundong4.setVisibility(View.GONE);
            headerHolder.ivGundong5.setVisibility(View.GONE);
        }
    }

    /**
     * Only positions the base reports as plain items are remapped, so header types from the base
     * pass through unchanged. Example: if the base gives ITEM for positions 1, 2 and 3, they
     * become ITEMONE, ITEMTWO and ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (super.getItemViewType(position) == ItemType.ITEM.getType()) {
            // 位置1和2是两个固定的头部条目，其余为普通条目
            ItemType itemType = ItemType.ITEM;
            if (1 == position) {
                itemType = ItemType.ITEMONE;
            } else if (2 == position) {
                itemType = ItemType.ITEMTWO;
            }
            int type = itemType.getType();
            return type;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Holder for the headernew1 layout; its constructor looks up no views.
     */
    public static class ViewHeader extends RecyclerView.ViewHolder {
        public RelativeLayout rltSearch;

        public ViewHeader(View convertView) {
            super(convertView);


        }
    }

    /**
     * Looks up the item11 layout's views once when the holder is created, so each bind only fills
     * them.
     */
    public static class ViewItemOneHeader extends RecyclerView.ViewHolder {
        public ConvenientBanner convenientBanner;//图片轮播
        public RelativeLayout rltSearch;
        public ImageView ivGundong1;//viewpager滚动效果
        public ImageView ivGundong2;//viewpager滚动效果
        public ImageView ivGundong3;//viewpager滚动效果
        public ImageView ivGundong4;//viewpager滚动效果
        public ImageView ivGundong5;//viewpager滚动效果
        public ViewPager viewPager;
        public RelativeLayout rltTongzhi;
        public TextView tvTongZhi;
        public MyHorizontalScrollView7 mHorizontalScrollView;
        public MyHorizontalScrollView mCateyHorizontalScrollView;


        public ViewItemOneHeader(View convertView) {
            super(convertView);
            convenientBanner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
            mHorizontalScrollView = (MyHorizontalScrollView7) convertView.findViewById(R.id.mHorizontalScrollView);
            rltTongzhi = (RelativeLayout) convertView.findViewById(R.id.rltTongzhi);
            tvTongZhi = (TextView) convertView.findViewById(R.id.tvTongZhi);
            mCateyHorizontalScrollView = (MyHorizontalScrollView) convertView.findViewById(R.id.id_horizontalScrollView);
            rltSearch = (RelativeLayout) convertView.findViewById(R.id.rltSearch);
            viewPager = (ViewPager) convertView.findViewById(R.id.viewPager);
            ivGundong1 = (ImageView) convertView.findViewById(R.id.ivGundong1);
            ivGundong2 = (ImageView) convertView.findViewById(R.id.ivGundong2);
            ivGundong3 = (ImageView) convertView.findViewById(R.id.ivGundong3);
            ivGundong4 = (ImageView) convertView.findViewById(R.id.ivGundong4);
            ivGundong5 = (ImageView) convertView.findViewById(R.id.ivGundong5);

        }

    }

    /**
     * Holds item22's four clickable areas, their labels and the rltRmtj area.
     */
    public static class ViewItemTwoHeader extends RecyclerView.ViewHolder {
        public RelativeLayout rlt1;
        public RelativeLayout rlt2;
        public RelativeLayout rlt3;
        public RelativeLayout rlt4;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        /**
         * Hidden again on every bind of this row.
         */
        private RelativeLayout rltRmtj;


        public ViewItemTwoHeader(View convertView) {
            super(convertView);
            rlt1 = (RelativeLayout) convertView.findViewById(R.id.rlt1);
            rlt2 = (RelativeLayout) convertView.findViewById(R.id.rlt2);
            rlt3 = (RelativeLayout) convertView.findViewById(R.id.rlt3);
            rlt4 = (RelativeLayout) convertView.findViewById(R.id.rlt4);
            tv1 = (TextView) convertView.findViewById(R.id.tv1);
            tv2 = (TextView) convertView.findViewById(R.id.tv2);
            tv3 = (TextView) convertView.findViewById(R.id.tv3);
            tv4 = (TextView) convertView.findViewById(R.id.tv4);
            rltRmtj = (RelativeLayout) convertView.findViewById(R.id.rltRmtj);

            // Writes the adapter-wide static rltDefault, so the most recently created ITEMTWO
            // holder decides which view the empty-state toggle acts on.
            rltDefault = (RelativeLayout) convertView.findViewById(R.id.rltDefault);

        }

    }

    /**
     * Its fields are private, yet the enclosing adapter can still read them, because Java lets a
     * top-level class reach the private members of its nested classes.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout lytItem;
        private TextView area;
        private TextView prdPrice;
        private ImageView mainUrl;
        private TextView unit;
        private TagFlowLayout id_flowlayout;


        public ViewHolder(View convertView) {
            super(convertView);
            name = ((TextView) convertView.findViewById(R.id.name));
            lytItem = (LinearLayout) convertView.findViewById(R.id.lytItem);
            area = (TextView) convertView.findViewById(R.id.area);
            prdPrice = (TextView) convertView.findViewById(R.id.prdPrice);
            mainUrl = (ImageView) convertView.findViewById(R.id.mainUrl);
            unit = (TextView) convertView.findViewById(R.id.unit);
            id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);

        }

    }


}
