/*
 * Binds a list of order items for rating into rows, each with a picture, a name and three choice
 * areas named Bang, NoBang and Soso. The adapter keeps the item list and a reference to the
 * hosting AssessListActivity. getView inflates or reuses a row, fills it, and attaches click
 * listeners. A click recolours the three choices inside that row and hands the row's entity to the
 * matching activity method: setBang, setSoso or setNoBang. The highlight lives only in the row's
 * views, since getView sets no choice colours itself, so which choice is recorded is up to the
 * activity.
 */
package com.galdeto.adapter.store;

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
import com.galdeto.entity.order.ResultOrderAssessEntity1;
import com.galdeto.ui.Mine.Order.AssessListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class AssessOrderDetailAdapter extends BaseAdapter {

    /**
     * Never null once the constructor has run, because setlist swaps null for an empty list.
     */
    ArrayList<ResultOrderAssessEntity1> list;
    LayoutInflater myInflater;
    /**
     * Used both for resources and as the receiver of the three choice callbacks, so the adapter
     * can only be hosted by AssessListActivity.
     */
    private AssessListActivity context;
    int lastTypeCode = 0;

    /**
     * Shows home_base_default while loading and for an empty URL, and caches decoded images in
     * memory and on disk, honouring EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    public AssessOrderDetailAdapter(AssessListActivity context, ArrayList<ResultOrderAssessEntity1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show up
     * once the adapter is notified.
     */
    public void setlist(ArrayList<ResultOrderAssessEntity1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultOrderAssessEntity1>();
        }
    }

    /**
     * Replaces the data and asks the attached view to redraw the visible rows.
     */
    public void change(ArrayList<ResultOrderAssessEntity1> list) {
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

    /**
     * The position doubles as the id, so an id only identifies the same item while the list is not
     * reordered.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {

        final ViewHolder vh;
        // A new row is inflated only when no recycled view is offered. Its children are looked up
        // once and cached in a ViewHolder stored as the view's tag, so reused rows skip
        // findViewById.
        if (view == null) {
            view = myInflater.inflate(R.layout.activity_assess_list_item, null);
            vh = new ViewHolder();
            vh.ivPic = (ImageView) view.findViewById(R.id.ivPic);
            vh.ivBang = (ImageView) view.findViewById(R.id.ivBang);
            vh.ivNoBang = (ImageView) view.findViewById(R.id.ivNoBang);
            vh.ivSoso = (ImageView) view.findViewById(R.id.ivSoso);
            vh.tvBang = (TextView) view.findViewById(R.id.tvBang);
            vh.tvNoBang = (TextView) view.findViewById(R.id.tvNoBang);
            vh.tvSoso = (TextView) view.findViewById(R.id.tvSoso);
            vh.tvName = (TextView) view.findViewById(R.id.tvName);
            vh.rltBang = (RelativeLayout) view.findViewById(R.id.rltBang);
            vh.rltNoBang = (RelativeLayout) view.findViewById(R.id.rltNoBang);
            vh.rltSoso = (RelativeLayout) view.findViewById(R.id.rltSoso);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final ResultOrderAssessEntity1 activityOrderListEntity = list.get(i);
        // When Utils.isNull reports the entity as absent, nothing is bound, and the row keeps
        // whatever content and listeners it had from its previous use.
        if (!Utils.isNull(activityOrderListEntity)) {
            // Concatenation with the empty string turns a null URL into the text "null" rather
            // than passing null.
            ImageLoader.getInstance().displayImage("" + activityOrderListEntity.getPicUrl(), vh.ivPic,
                    mOptions);
            Utils.setTextView(vh.tvName,activityOrderListEntity.getPrdName(),null,null);//标题
            // Listeners are reattached on every bind. A recycled row therefore always reports the
            // entity at its current position, not the one it was first inflated for.
            // Bang choice: highlights its own text and icon, greys the other two, then reports the
            // entity through setBang.
            vh.rltBang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vh.tvBang.setTextColor(context.getResources().getColor(R.color.color_main));
                    vh.tvNoBang.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.tvSoso.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.ivBang.setBackground(context.getResources().getDrawable(R.drawable.bang_img_focus));
                    vh.ivNoBang.setBackground(context.getResources().getDrawable(R.drawable.jiayou_img_default));
                    vh.ivSoso.setBackground(context.getResources().getDrawable(R.drawable.jiayou_img_default));
                    context.setBang(activityOrderListEntity);


                }
            });
            // Soso choice: highlights its own text and icon, resets the other two, then reports
            // the entity through setSoso.
            vh.rltSoso.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vh.tvSoso.setTextColor(context.getResources().getColor(R.color.color_main));
                    vh.tvNoBang.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.tvBang.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.ivSoso.setBackground(context.getResources().getDrawable(R.drawable.jiayou_img_focus));
                    vh.ivBang.setBackground(context.getResources().getDrawable(R.drawable.bang_img_default));
                    vh.ivNoBang.setBackground(context.getResources().getDrawable(R.drawable.bang_img_default));
                    context.setSoso(activityOrderListEntity);

                }
            });
            // NoBang choice: same pattern, highlighting its own text and icon and reporting
            // through setNoBang.
            vh.rltNoBang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vh.tvSoso.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.tvNoBang.setTextColor(context.getResources().getColor(R.color.color_main));
                    vh.tvBang.setTextColor(context.getResources().getColor(R.color.color_999));
                    vh.ivSoso.setBackground(context.getResources().getDrawable(R.drawable.bang_img_default));
                    vh.ivBang.setBackground(context.getResources().getDrawable(R.drawable.bang_img_default));
                    vh.ivNoBang.setBackground(context.getResources().getDrawable(R.drawable.jiayou_img_focus));
                    context.setNoBang(activityOrderListEntity);

                }
            });
        }

        return view;
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics and
     * truncates toward zero. At density 1.5, 10 dip gives 15.0 and returns 15, while 3 dip gives
     * 4.5 and returns 4.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Holds the row's child views found once at inflation. The click listeners capture it, so they
     * restyle the same row they were attached to.
     */
    class ViewHolder {
        private ImageView ivPic;
        private TextView tvName;
        private RelativeLayout rltBang;
        private RelativeLayout rltNoBang;
        private RelativeLayout rltSoso;
        private ImageView ivBang;
        private ImageView ivNoBang;
        private ImageView ivSoso;
        private TextView tvBang;
        private TextView tvNoBang;
        private TextView tvSoso;
    }

}
