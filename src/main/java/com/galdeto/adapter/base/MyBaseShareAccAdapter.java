/*
 * Binds a list of ResultMyShareRoom records to list-view rows, each showing a picture, name, two
 * point balances and a status label, and passes row taps to the owning FragmentMyBase. The
 * constructor and change() both go through setlist, so the list field is never null once built.
 * getView reuses inflated rows through a ViewHolder kept as the view tag. For each record it picks
 * the status text, and whether the remaining-days line shows, from getStatus and then
 * getDetailStatus. For overdue records it redraws the picture in grayscale.
 */
package com.galdeto.adapter.base;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galdeto.entity.sharebase.ResultMyShareRoom;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.base.FragmentMyBase;
import com.galdeto.utils.ImageTools;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyBaseShareAccAdapter extends BaseAdapter {
    private Activity context;
    private FragmentMyBase myBaseFragment;
    /**
     * Backing data read by getCount, getItem and getView. setlist replaces a null argument with an
     * empty list, so an absent list yields zero rows rather than an exception.
     */
    ArrayList<ResultMyShareRoom> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;

    /**
     * Row picture options: a default drawable shows while loading and when the URL is empty, and
     * loaded images are cached in memory and on disk so rows scrolled back into view load again
     * quickly.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();
    private DisplayImageOptions mOptions1 = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it later appear after
     * the next notifyDataSetChanged.
     */
    public void setlist(ArrayList<ResultMyShareRoom> tlist) {
        if (tlist != null) {
            list = tlist;
        } else {
            list = new ArrayList<ResultMyShareRoom>();
        }
    }

    /**
     * Replaces the data and asks the attached list view to rebind every visible row.
     */
    public void change(ArrayList<ResultMyShareRoom> tlist) {
        setlist(tlist);
        notifyDataSetChanged();
    }

    public MyBaseShareAccAdapter(Activity context, FragmentMyBase myBaseFragment, ArrayList<ResultMyShareRoom> tlist) {
        this.context = context;
        this.myBaseFragment = myBaseFragment;
        setlist(tlist);
        myInflater = LayoutInflater.from(context);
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row runs the findViewById lookups. A recycled row already
        // carries its ViewHolder in its tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_base_shareacc_item,
                    null);
            holder = new ViewHolder();

            holder.ivPic = (ImageView) convertView
                    .findViewById(R.id.ivPic);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            holder.tvHas = (TextView) convertView
                    .findViewById(R.id.tvHas);
            holder.tvShare = (TextView) convertView
                    .findViewById(R.id.tvShare);
            holder.tvNoShare = (TextView) convertView
                    .findViewById(R.id.tvNoShare);
            holder.tvType = (TextView) convertView
                    .findViewById(R.id.tvType);
            holder.rltClick = (RelativeLayout) convertView
                    .findViewById(R.id.rltClick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list view passes positions below getCount, so this get stays in range. The value is
        // final so the click listener below can capture it.
        final ResultMyShareRoom recommend = list.get(position);

        if (!Utils.isNull(recommend)){
            String imageUrl1 = recommend.getPicUrl();
            ImageLoader.getInstance().displayImage(
                    imageUrl1 + "", holder.ivPic,mOptions);
            Utils.setTextView(holder.tvName,recommend.getName(),null,null);
            // The remaining-days line shows only when the record has a days value. Several status
            // branches below hide it again.
            if (!Utils.isNull(recommend.getDays())) {
                holder.tvHas.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvHas, recommend.getDays(), "剩余自住天数：", "间/夜");
            }else {
                holder.tvHas.setVisibility(View.GONE);
            }

            Utils.setTextView(holder.tvShare,recommend.getLvjuPoint(),"旅居点：","点");
            Utils.setTextView(holder.tvNoShare,recommend.getInterestsPoint(),"自住折扣额度：","点");

            // getStatus must be non-null here because equals is called on it. "isConvertible"
            // records take their label from detailStatus. Every other status gets the
            // awaiting-activation label and keeps the days line visible.
            if (recommend.getStatus().equals("isConvertible")) {
                if (!Utils.isNull(recommend.getDetailStatus())) {
                    if (recommend.getDetailStatus().equals("isPending")) {
                        Utils.setTextView(holder.tvType, "共享中", null, null);
                        holder.tvHas.setVisibility(View.GONE);
                    } else if (recommend.getDetailStatus().equals("unStart")) {
                        Utils.setTextView(holder.tvType, "未开始", null, null);
                        holder.tvHas.setVisibility(View.GONE);
                    } else if (recommend.getDetailStatus().equals("isOverdue")) {
                        Utils.setTextView(holder.tvType, "已过期", null, null);
                        // For an overdue record the picture is loaded again with a listener. When
                        // the bitmap arrives, the listener swaps in a grayscale copy, so expired
                        // rooms look desaturated.
                        ImageLoader.getInstance().displayImage(imageUrl1 + "", holder.ivPic, mOptions,
                                new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        ((ImageView) view).setImageBitmap(ImageTools.toGrayscale(loadedImage));
                                    }
                                });
                        // The drawable already in the view is also converted straight away, so the
                        // row looks gray without waiting for the listener above.
                        holder.bitmap = ((BitmapDrawable) holder.ivPic
                                .getDrawable()).getBitmap();
                        Bitmap tempBmp = ImageTools
                                .toGrayscale(holder.bitmap);
                        holder.ivPic
                                .setImageBitmap(tempBmp);
                        holder.tvHas.setVisibility(View.GONE);
                    } else {
                        Utils.setTextView(holder.tvType, "共享中", null, null);
                        holder.tvHas.setVisibility(View.GONE);
                    }
                }
            }else {
                Utils.setTextView(holder.tvType, "待激活", null, null);
                holder.tvHas.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, so a recycled row reports the record now at its
            // position rather than the one it showed before. onNoDoubleClick is the callback
            // NoDoubleClickListener invokes.
            holder.rltClick.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    myBaseFragment.setClick(recommend);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches each row's child views. bitmap holds the picture last taken from ivPic for grayscale
     * conversion.
     */
    class ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvHas;
        private TextView tvShare;
        private TextView tvNoShare;
        private TextView tvType;
        private RelativeLayout rltClick;

        private Bitmap bitmap;
    }

    // dip和px转换
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        int m = TypedValue.COMPLEX_UNIT_DIP;
        float px = TypedValue.applyDimension(m, dip, r.getDisplayMetrics());
        int res = (int) px;
        return res;
    }

}
