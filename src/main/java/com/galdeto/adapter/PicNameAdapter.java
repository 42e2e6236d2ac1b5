/*
 * Binds rows holding one picture and one name; the subclass constructor supplies the layout, view
 * ids and placeholder picture. getView calls getPicUrl and getName for each item, loads the
 * picture with Universal Image Loader and sets the name through Utils.setTextView. Subclasses
 * therefore only map an item to those two values.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of a picture and a name. Subclasses name the row layout, its two views, the picture shown
 * while loading, and what of an item they show.
 */
abstract class PicNameAdapter<T> extends ListDataAdapter<T> {

    private int layoutId;
    private int picId;
    private int nameId;
    /**
     * Built once in the constructor from defaultPic, not shared between adapters.
     */
    private DisplayImageOptions mOptions;

    PicNameAdapter(Activity context, ArrayList<T> list, int layoutId, int picId, int nameId, int defaultPic) {
        super(context, list);
        this.layoutId = layoutId;
        this.picId = picId;
        this.nameId = nameId;
        // defaultPic serves both while loading and for an empty URL; images are cached in memory
        // and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(defaultPic).showImageForEmptyUri(defaultPic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    protected abstract String getPicUrl(T item);

    /**
     * Returns Object because the value goes straight to Utils.setTextView, which takes it as
     * given.
     */
    protected abstract Object getName(T item);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(layoutId, null);
            holder = new ViewHolder();
            // picId and nameId must name an ImageView and a TextView inside layoutId, or these
            // casts fail.
            holder.ivPic = (ImageView) convertView.findViewById(picId);
            holder.tvName = (TextView) convertView.findViewById(nameId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        ImageLoader.getInstance().displayImage(getPicUrl(item), holder.ivPic, mOptions);
        Utils.setTextView(holder.tvName, getName(item), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
    }
}
