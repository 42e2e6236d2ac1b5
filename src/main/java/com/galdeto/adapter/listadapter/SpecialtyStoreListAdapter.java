/*
 * Builds a RecyclerView list that can start with a header row followed by one row per
 * ResultStoreGrid2 entry. The header holds a rotating banner, two horizontal scroll strips and a
 * notice bar; each row shows an image, name, area, price and unit. createHolder inflates a holder
 * for each view type, and bindHolder checks getItemViewType at each position to decide how to fill
 * it. Every tap, in the header or in a row, sends an Intent broadcast through the stored context
 * with an action string and sometimes a string extra, so the screen itself does not navigate.
 */
package com.galdeto.adapter.listadapter;

import android.content.Context;
import android.content.Intent;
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
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.wywldj.R;

import java.util.List;

public class SpecialtyStoreListAdapter extends BaseRecyclerAdapter<ResultStoreGrid2> {
    /**
     * Set by both constructors and used by every click listener to send its broadcast.
     */
    private Context context;

    public SpecialtyStoreListAdapter(Context context, List<ResultStoreGrid2> data) {
        super(context, data);
        this.context = context;
    }

    /**
     * Passes the hasHeaderView flag on to the base class constructor, unlike the two-argument
     * form.
     */
    public SpecialtyStoreListAdapter(Context context, List<ResultStoreGrid2> data, boolean hasHeaderView) {
        super(context, data, hasHeaderView);
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Only the HEADER and ITEM types get a holder; any other view type makes this return null.
        if (viewType == ItemType.HEADER.getType()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.header, parent, false);
            return new ViewHeader(view);
        } else if (viewType == ItemType.ITEM.getType()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item, parent, false);
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the view type at this position, not on the holder's class, so the casts
        // below rely on createHolder having built the matching holder for that type.
        if (ItemType.HEADER.getType() == getItemViewType(position)) {
            ViewHeader headerHolder = (ViewHeader) holder;

            if (headerHolder != null) {
                // All header setup, listeners included, runs only when Utils.isNull does not
                // report the banner image list as null; otherwise the header views stay as
                // inflated.
                if (!Utils.isNull(getNetworkImagesString())) {
                    // setPages pairs the image list with a creator that makes a fresh
                    // LocalImageHolderView per page, and the chained setters return the banner so
                    // it can be used below.
                    ConvenientBanner convenientBanner = headerHolder.convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, getNetworkImagesString())
                            //设置指示器图片
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue});
                    // The interval is in milliseconds, so the banner advances every five seconds.
                    convenientBanner.startTurning(5000);

                    // Each strip is filled only when its data source is present, but its click
                    // listener further down is attached either way.
                    if (!Utils.isNull(getHorizontalScrollViewAdapter())) {
                        headerHolder.mCateyHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter());
                    }
                    if (!Utils.isNull(getHorizontalScrollViewAdapter7())) {
                        headerHolder.mHorizontalScrollView.initDatas(getHorizontalScrollViewAdapter7());
                    }

                    // Sets visibility in both branches, so a recycled header never keeps the
                    // notice bar's previous state.
                    if (Utils.isNull(getTongZhi())) {
                        headerHolder.rltTongzhi.setVisibility(View.GONE);
                    } else {
                        Utils.setTextView(headerHolder.tvTongZhi, getTongZhi(), null, null);
                        headerHolder.rltTongzhi.setVisibility(View.VISIBLE);
                    }

                    headerHolder.rltTongzhi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This broadcast carries no extras, so receivers only learn that the
                            // notice bar was tapped.
                            Intent intent = new Intent("storeTongzhi");
                            context.sendBroadcast(intent);
                        }
                    });

                    convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent("storeAd");
                            // Concatenating with "" turns the int into a String, so a tap on
                            // banner page 2 arrives as extra "position" = "2" and receivers must
                            // read it as a string extra.
                            intent.putExtra("position", "" + position);
                            context.sendBroadcast(intent);
                        }
                    });

                    headerHolder.mCateyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent("storeCaty");
                            // Uses the same string conversion under key "pos"; the two strips
                            // share that key and differ only by action, "storeCaty" here and
                            // "storeType" below.
                            intent.putExtra("pos", "" + position);
                            context.sendBroadcast(intent);
                        }
                    });
                    headerHolder.mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView7.OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            Intent intent = new Intent("storeType");
                            intent.putExtra("pos", "" + position);
                            context.sendBroadcast(intent);
                        }
                    });
                }

            }

        } else if (ItemType.ITEM.getType() == getItemViewType(position)) {
            // Rows whose item is null are left unbound and keep whatever a recycled holder last
            // showed.
            final ResultStoreGrid2 info = getItem(position);

            if (info == null) {
                return;
            }

            final ViewHolder itemHolder = (ViewHolder) holder;

            if (itemHolder != null) {
                // Uses mOptions, so a missing or loading image shows the home_base_default
                // drawable.
                ImageLoader.getInstance().displayImage("" + info.getMainUrl(), itemHolder.mainUrl, mOptions);

                Utils.setTextView(itemHolder.name, info.getName(), "", "");
                Utils.setTextView(itemHolder.area, info.getArea(), "", "");
                // Only price and unit pass a non-empty third argument to setTextView ("¥" and
                // "/"); name and area pass empty strings.
                Utils.setTextView(itemHolder.prdPrice, info.getPrdPrice(), "¥", "");
                Utils.setTextView(itemHolder.unit, info.getUnit(), "/", "");

                itemHolder.lytItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("storeBuyLister");
                        // The "code" extra is added only when the item has one, and the item is
                        // looked up again through getItem(position) when the tap happens, not
                        // taken from the captured info.
                        if (!Utils.isNull(getItem(position).getCode())) {
                            intent.putExtra("code", getItem(position).getCode());
                        }
                        context.sendBroadcast(intent);
                    }
                });
            }
        }

    }

    /**
     * Although declared after the methods, this instance field is built during construction,
     * before any bind runs. It caches images in memory and on disk and respects EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();


    /**
     * 广告数据
     *
     * @param list
     */
    public void setAdData(List<String> list) {

    }

    /**
     * Its fields are public because bindHolder reads them directly after the cast.
     */
    public static class ViewHeader extends RecyclerView.ViewHolder {
        public ConvenientBanner convenientBanner;
        public MyHorizontalScrollView7 mHorizontalScrollView;
        public RelativeLayout rltTongzhi;
        public TextView tvTongZhi;
        public MyHorizontalScrollView mCateyHorizontalScrollView;

        public ViewHeader(View view) {
            super(view);
            convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);//顶部广告
            mHorizontalScrollView = (MyHorizontalScrollView7) view.findViewById(R.id.mHorizontalScrollView);//业务分类
            rltTongzhi = (RelativeLayout) view.findViewById(R.id.rltTongzhi);//网超促销
            tvTongZhi = (TextView) view.findViewById(R.id.tvTongZhi);//广告通知
            mCateyHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);//分类
        }
    }

    /**
     * Its fields are private, but the enclosing adapter can still read them because this is a
     * nested class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, area, prdPrice, unit;
        private LinearLayout lytItem;
        private ImageView mainUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);//商店名
            lytItem = (LinearLayout) itemView.findViewById(R.id.lytItem);//商店
            area = (TextView) itemView.findViewById(R.id.area);//积分区域
            prdPrice = (TextView) itemView.findViewById(R.id.prdPrice);//商品价格
            mainUrl = (ImageView) itemView.findViewById(R.id.mainUrl);//商品图片
            unit = (TextView) itemView.findViewById(R.id.unit);//商品单位
        }
    }
}
