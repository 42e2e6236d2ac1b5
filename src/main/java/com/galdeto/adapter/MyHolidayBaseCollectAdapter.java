/*
 * Lists the user's favourite holiday bases for MyFavoriteListActivity and lets each row be
 * collected, uncollected or booked. getView binds image, area, name, address and tags. It then
 * asks a BaseEntityDao whether a record with the entity's id exists, and shows either the
 * collected or the not-collected view. Tapping those views flips them and saves or deletes the
 * record. The book view hands the row's entity to toBookRoom on the activity.
 */
package com.galdeto.adapter;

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
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.dao.impl.BaseEntityImpl;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.ui.Mine.MyFavoriteListActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHolidayBaseCollectAdapter extends BaseAdapter {
    ArrayList<BaseEntity> list;
    LayoutInflater myInflater;
    private MyFavoriteListActivity context;
    int lastTypeCode = 0;
    private BaseEntityDao baseEntityDao;

    public MyHolidayBaseCollectAdapter(MyFavoriteListActivity context, ArrayList<BaseEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced by an empty one, so getCount is 0; a non-null list is kept by
     * reference.
     */
    public void setlist(ArrayList<BaseEntity> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<BaseEntity>();
    }

    public void change(ArrayList<BaseEntity> list) {
        this.setlist(list);
        // 数据有变化时，自动刷新View
        this.notifyDataSetChanged();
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
        final ViewHolder holder;
        // A row view is inflated only when no recycled one is offered; a reused one carries its
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.fragment_holidaybase_list_item, null);
            holder = new ViewHolder();
            //图片
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            //收藏按钮
            holder.rltCollect = (RelativeLayout) convertView.findViewById(R.id.rltCollect);
            //无收藏按钮
            holder.rltNoCollect = (RelativeLayout) convertView.findViewById(R.id.rltNoCollect);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tvCollect);
            //预约按钮
            holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
            //所属区域【】
            holder.tvArea = (TextView) convertView
                    .findViewById(R.id.tvArea);
            //基地名称
            holder.tvBaseName = (TextView) convertView
                    .findViewById(R.id.tvBaseName);
            //详细地址
            holder.tvAddressDetail = (TextView) convertView
                    .findViewById(R.id.tvAddressDetail);
            //特点标签
            holder.tvTags = (TextView) convertView
                    .findViewById(R.id.tvTags);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BaseEntity baseEntity = list.get(position);

        ImageLoader.getInstance().displayImage(baseEntity.getMainUrl(), holder.ivPic,
                mOptions);
        // The area name is wrapped in 【 】, e.g. an area named East shows 【East】.
        holder.tvArea.setText("【" + baseEntity.getAreaName() + "】");
        //基地名称
        holder.tvBaseName.setText(baseEntity.getName());
        //详细地址
        holder.tvAddressDetail.setText(baseEntity.getAddrDetail());
        holder.tvTags.setText(baseEntity.getTags());
        // A new BaseEntityImpl is made on each getView and stored in the field. The click
        // listeners below read that field when tapped, so they use whichever instance the most
        // recent getView call created.
        baseEntityDao = new BaseEntityImpl(context);
        System.out.print("得到数据=" + baseEntityDao.queryBaseEntitys(baseEntity.getId()).toString());
        // An empty query result means no stored record for this id, so the not-collected view is
        // shown. Any match, even several, shows the collected one.
        if (baseEntityDao.queryBaseEntitys(baseEntity.getId()).size() == 0) {
            holder.rltNoCollect.setVisibility(View.VISIBLE);
            holder.rltCollect.setVisibility(View.GONE);
        } else {
            holder.rltNoCollect.setVisibility(View.GONE);
            holder.rltCollect.setVisibility(View.VISIBLE);
        }
        final ViewHolder vHolder = holder;
        // Listeners are set again on every call, because a recycled view must act on the entity
        // now at this position, not the one it showed earlier.
        holder.rltNoCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible state is switched at once without re-querying; saveOrUpdate then
                // stores the whole entity.
                vHolder.rltNoCollect.setVisibility(View.GONE);
                vHolder.rltCollect.setVisibility(View.VISIBLE);
                baseEntityDao.saveOrUpdate(baseEntity);
            }
        });
        holder.rltCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by id alone, the same key the lookup above uses.
                vHolder.rltNoCollect.setVisibility(View.VISIBLE);
                vHolder.rltCollect.setVisibility(View.GONE);
                baseEntityDao.delete(baseEntity.getId());
            }
        });
        //预约按钮点击操作
        holder.rltBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // list.get(position) is read at tap time. If change has since swapped the list,
                // this passes whatever entity is now at that index.
                context.toBookRoom(list.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView ivPic;
        private TextView tvArea;
        private TextView tvBaseName;
        private TextView tvAddressDetail;
        private TextView tvTags;
        private RelativeLayout rltCollect;

        private RelativeLayout rltNoCollect;
        private RelativeLayout rltBook;
        private TextView tvCollect;
        private TextView tvPrice;

    }

    /**
     * Shows the base placeholder while loading and for an empty URL, caches in memory and on disk,
     * and takes EXIF orientation into account; it is built before the constructor body runs.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    private int dipToPixels(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }
}
