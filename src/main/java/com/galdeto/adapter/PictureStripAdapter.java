/*
 * Builds strip cells from a subclass layout, loading each item's picture with Universal Image
 * Loader and setting its text. The cell layout must hold the three ids read in getView, because
 * the holder finds them by fixed R.id values whatever mLayoutId is. Cell size comes from
 * getCellParams on every bind, so a subclass can resize cells by overriding that one method.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Horizontal strip of pictures with a text under each. Subclasses name the cell layout (holding
 * id_index_gallery_item_image, id_index_gallery_item_text and lytShow) and what of an item shows;
 * cells are square, four across the screen, unless getCellParams says otherwise.
 */
abstract class PictureStripAdapter<T> extends ListDataAdapter<T> {

    /**
     * Protected so subclasses can reach the activity; used here to read the screen width.
     */
    protected Activity mContext;
    private int mLayoutId;
    /**
     * Shared by all cells: home_pro_default appears while loading and for an empty URL, with
     * memory and disk caching.
     */
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    PictureStripAdapter(Activity context, ArrayList<T> list, int layoutId) {
        super(context, list);
        mContext = context;
        mLayoutId = layoutId;
    }

    protected abstract String getPicUrl(T item);

    protected abstract String getText(T item);

    /** Size of a cell: square, four across the screen. */
    protected RelativeLayout.LayoutParams getCellParams() {
        // Integer division drops any remainder. For example, a 1080-pixel-wide screen gives 270,
        // so each cell is 270 by 270.
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
        return new RelativeLayout.LayoutParams(width, width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = myInflater.inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Applied on each bind, not only on inflate, so an overridden getCellParams also reaches
        // recycled cells; a new params object is made per call.
        viewHolder.lytShow.setLayoutParams(getCellParams());
        T item = list.get(position);
        ImageLoader.getInstance().displayImage(getPicUrl(item), viewHolder.mImg, mOptionsPro);
        // The text is set directly with setText, not through Utils.setTextView.
        viewHolder.mText.setText(getText(item));
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
        private RelativeLayout lytShow;
    }
}
