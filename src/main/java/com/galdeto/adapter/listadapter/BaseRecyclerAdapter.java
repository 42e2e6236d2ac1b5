/*
 * Generic RecyclerView adapter base that owns the item list and leaves view creation and binding
 * to subclasses through createHolder and bindHolder. Header and footer flags change getItemCount,
 * getItemViewType and getItem, so adapter positions map onto list indexes around those extra rows.
 * List edits run inside synchronized blocks on mLock and then redraw through doNotify, which
 * notifies only while mNotifyOnChange is true. The class also carries extra values for subclasses
 * (image URL strings, a notice string, two horizontal scroll adapters, shop features), and each of
 * their setters redraws the whole list.
 */
package com.galdeto.adapter.listadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter7;
import com.galdeto.entity.store.ResultSpecialRearchType3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Guards the edit methods below; getItemCount and getmList read mList without it.
     */
    private final Object mLock = new Object();
    /**
     * Never null after construction, since setList swaps null for an empty list; held by
     * reference, so the caller's list and the adapter share edits.
     */
    private List<T> mList;
    private Context mContext;
    /**
     * When false, the edit methods change mList without redrawing, and the caller must call
     * notifyDataSetChanged itself.
     */
    private boolean mNotifyOnChange = true;
    private boolean hasHead = false;
    private boolean hasFooter = false;
    private HorizontalScrollViewAdapter horizontalScrollViewAdapter;
    private HorizontalScrollViewAdapter7 horizontalScrollViewAdapter7;
    private List<String> networkImagesString;
    private String TongZhi;
    private List<ResultSpecialRearchType3> listShopFeature;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        setList(list);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, boolean hasHead) {
        mContext = context;
        this.hasHead = hasHead;
        setList(list);
    }

    public BaseRecyclerAdapter(Context context, List<T> list, boolean hasHead, boolean hasFooter) {
        mContext = context;
        this.hasHead = hasHead;
        this.hasFooter = hasFooter;
        setList(list);
    }

    public List<ResultSpecialRearchType3> getListShopFeature() {
        return listShopFeature;
    }

    public void setListShopFeature(List<ResultSpecialRearchType3> listShopFeature) {
        this.listShopFeature = listShopFeature;
        doNotify();
    }

    public String getTongZhi() {
        return TongZhi;
    }

    public void setTongZhi(String tongZhi) {
        TongZhi = tongZhi;
        doNotify();
    }

    public HorizontalScrollViewAdapter7 getHorizontalScrollViewAdapter7() {
        return horizontalScrollViewAdapter7;
    }

    public void setHorizontalScrollViewAdapter7(HorizontalScrollViewAdapter7 horizontalScrollViewAdapter) {
        this.horizontalScrollViewAdapter7 = horizontalScrollViewAdapter;
        doNotify();
    }

    public List<String> getNetworkImagesString() {
        return networkImagesString;
    }

    public void setNetworkImagesString(List<String> networkImagesString) {
        this.networkImagesString = networkImagesString;
        doNotify();
    }

    public boolean isHasHead() {
        return hasHead;
    }

    /**
     * Notifies regardless of mNotifyOnChange, since the row count changes.
     */
    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
        notifyDataSetChanged();

    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();

    }

    public HorizontalScrollViewAdapter getHorizontalScrollViewAdapter() {
        return horizontalScrollViewAdapter;
    }

    public void setHorizontalScrollViewAdapter(HorizontalScrollViewAdapter horizontalScrollViewAdapter) {
        this.horizontalScrollViewAdapter = horizontalScrollViewAdapter;
        doNotify();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return createHolder(parent, viewType);

    }

    protected abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    protected abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // With 5 items, both flags give 9 rows, one flag gives 8, and neither gives 5; the
        // listener hears the count each time it is computed.
        int _ItemCount = this.mList.size();
        if (hasHead && hasFooter)
            _ItemCount = this.mList.size() + 4;
        else if (hasHead || hasFooter)
            _ItemCount = this.mList.size() + 3;
        if (null != this.countChangeListener) {
            this.countChangeListener.Count(_ItemCount);
        }

        return _ItemCount;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.mNotifyOnChange = notifyOnChange;
    }

    public List<T> getmList() {
        return mList;
    }

    /**
     * Replaces the list under the lock, then redraws outside it.
     */
    public void setList(List<T> list) {
        synchronized (mLock) {

            if (list == null) {
                this.mList = new ArrayList<>();
            } else {
                this.mList = list;
            }


        }
        doNotify();
    }

    public T getItem(int position) {
        synchronized (mLock) {

            // Maps an adapter position to a list index. With a header, position 0 returns null and
            // position 1 is mList.get(0); with a footer, the last position returns null. Only the
            // last branch checks bounds, so the others need a position in range, as List.get
            // throws otherwise.
            if (hasHead && hasFooter) {
                return null != mList && position != 0 && (position + 1) != getItemCount() && mList.size() != 0 ? mList.get(position - 1) : null;
            } else if (hasHead) {// 有头部
                return null != mList && position != 0 ? mList.get(position - 1) : null;
            } else if (hasFooter) {// 有尾部
                return null != mList && position + 1 != getItemCount() ? mList.get(position) : null;
            }
            return null != mList && position > -1 && position < mList.size() ? mList.get(position) : null;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 5 items and only a header, getItemCount is 8: position 0 is HEADER and positions 1
        // to 7 are ITEM. With only a footer, position 7 is FOOTER, and a count of 1 makes every
        // position FOOTER.
        if (hasHead && !hasFooter)
            return position == 0 ? ItemType.HEADER.getType() : ItemType.ITEM.getType();
        else if (hasFooter && !hasHead)
            if (getItemCount() == 1)
                return ItemType.FOOTER.getType();
            else
                return position + 1 == getItemCount() ? ItemType.FOOTER.getType() : ItemType.ITEM.getType();
        else if (hasHead)
            return position == 0 ? ItemType.HEADER.getType() :
                    position + 1 == getItemCount() ? ItemType.FOOTER.getType() : ItemType.ITEM.getType();
        return ItemType.ITEM.getType();
    }

    /**
     * Type codes from getItemViewType, passed on to createHolder; this class returns only HEADER,
     * ITEM and FOOTER.
     */
    public enum ItemType {
        HEADER(0), ITEMONE(1), ITEMTWO(2), ITEM(3), FOOTER(4), ITEM_TYPE(5);
        private int type;

        ItemType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Returns List.add's result and redraws only when the add ran.
     */
    public boolean add(T object) {
        synchronized (mLock) {
            boolean result = false;
            if (mList != null) {
                result = mList.add(object);
                doNotify();
            }

            return result;
        }
    }

    /**
     * position here is a list index, not an adapter position, so with a header it is one less than
     * the row on screen.
     */
    public void add(int position, T object) {
        synchronized (mLock) {
            if (mList == null) {
                doNotify();
                return;
            }
            mList.add(position, object);
            doNotify();
        }
    }

    public void addAll(int position, List<? extends T> collection) {
        synchronized (mLock) {
            if (collection != null && mList != null) {
                mList.addAll(position, collection);
                doNotify();
            } else {
                doNotify();
            }
        }
    }

    public void addAll(List<? extends T> collection) {
        synchronized (mLock) {
            if (collection != null && mList != null) {
                System.out.println(collection.size() + "ddddddddd???111=" + mList.size());

                mList.addAll(collection);
                System.out.println(collection.size() + "ddddddddd???=" + mList.size());

                doNotify();
            }
        }
    }

    /**
     * Replaces by remove then insert. The bound is getItemCount, which counts header and footer
     * rows, so callers keep position below mList.size() themselves.
     */
    public void update(T Object, int position) {
        synchronized (mLock) {
            if (mList == null) return;
            if (position >= 0 && position < getItemCount()) {
                mList.remove(position);
                mList.add(position, Object);
                doNotify();
            }
        }
    }

    /**
     * List.remove throws on a bad index; otherwise it redraws even when the list was unchanged.
     */
    public T remove(int position) {
        synchronized (mLock) {
            T result = null;
            if (mList != null) {
                result = mList.remove(position);
            }
            doNotify();
            return result;
        }

    }

    /**
     * Removes the first element equal by equals and redraws whether or not one matched.
     */
    public void remove(T object) {
        synchronized (mLock) {
            if (mList == null) return;
            mList.remove(object);
            doNotify();
        }
    }

    /**
     * Returns true only if at least one element was removed.
     */
    public boolean removeAll(List<?> collection) {
        synchronized (mLock) {
            boolean result = false;
            if (mList != null) {
                result = mList.removeAll(collection);
                doNotify();
            }
            return result;
        }
    }

    public void clear() {
        synchronized (mLock) {
            if (mList == null) return;
            mList.clear();
            doNotify();
        }

    }

    /**
     * Collections.sort is stable, so items that compare equal keep their order.
     */
    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            if (mList == null) return;
            Collections.sort(mList, comparator);
            doNotify();
        }
    }

    /**
     * Every list edit and most setters redraw through here, so setNotifyOnChange(false) silences
     * them all.
     */
    private void doNotify() {
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    private void doNotifyRemove(int position) {
        if (mNotifyOnChange) notifyItemRemoved(position);
    }

    private void setNoSearch() {

    }

    /**
     * The listener is called from getItemCount with the total, header and footer rows included.
     */
    public void setCountChangeListener(ItemCountChangeListener listener) {
        countChangeListener = listener;
    }

    ItemCountChangeListener countChangeListener;

    public interface ItemCountChangeListener {
        void Count(int Count);
    }
}
