/*
 * Adapter over the combined identity list built by MemberTypeActivity. It has two view types: the
 * "other" marker row shows a section label, and every other row shows an identity's image, name
 * and title. have is the number of held identities at the front of the list, and it decides per
 * row whether imgUrl or imgNotUrl is loaded.
 */
package com.galdeto.ui.MemberType;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

public class MemberTypeAdapter extends BaseAdapter {
    private List<MemberType.Data.Identity> list;
    private Context mContext;
    private int have;

    MemberTypeAdapter(List<MemberType.Data.Identity> list, Context mContext, int have) {
        this.list = list;
        this.mContext = mContext;
        this.have = have;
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
    public int getViewTypeCount() {
        // Two view types make ListView recycle marker views and identity views separately, so each
        // ViewHolder tag always matches its layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Marker rows are type 1. Every row needs a non-null name, because equals is called on it.
        if (list.get(position).name.equals("other")) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.member_type_leave_item, null, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label text is set only when the marker sits at position 0, which means no
            // identities are held; otherwise the TextView keeps whatever text it already had.
            if (position == 0) {
                viewHolder.tv_other.setText("未获得的会员特权");
            }
            return convertView;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.member_type_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_user_image = (ImageView) convertView.findViewById(R.id.iv_user_image);
            viewHolder.tv_user_type = (TextView) convertView.findViewById(R.id.tv_user_type);
            viewHolder.tv_type_content = (TextView) convertView.findViewById(R.id.tv_type_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!Utils.isNull(list.get(position).title)) {
            // The title is followed by a coloured "查看详情" suffix, rendered through Html.fromHtml.
            viewHolder.tv_type_content.setText(
                    Html.fromHtml( list.get(position).title+"　<font color=\"#4ebbc0\">"+"查看详情" + "</font>"));
        }
        if (!Utils.isNull(list.get(position).name)) {

            viewHolder.tv_user_type.setText(list.get(position).name);
        }
        // Rows at positions below have are held identities and load imgUrl. For example, with have
        // 2, positions 0 and 1 use imgUrl and later rows use imgNotUrl. A null image URL loads
        // nothing, so a recycled ImageView keeps its previous picture.
        if (have >= position + 1) {
            if (!Utils.isNull(list.get(position).imgUrl)) {
                Glide.with(mContext)
                        .load(list.get(position).imgUrl)
                        .into(viewHolder.iv_user_image);
            }
        } else {
            if (!Utils.isNull(list.get(position).imgNotUrl)) {
                Glide.with(mContext)
                        .load(list.get(position).imgNotUrl)
                        .into(viewHolder.iv_user_image);
            }
        }

        return convertView;
    }


    class ViewHolder {
        private ImageView iv_user_image;
        private TextView tv_user_type;
        private TextView tv_type_content;
        private TextView tv_other;
    }
}
