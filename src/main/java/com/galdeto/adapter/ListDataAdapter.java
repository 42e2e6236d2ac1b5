/*
 * Serves as the base of most list adapters here: it holds the inflater and the item list, answers
 * count, item and id from that list, and leaves getView to subclasses.
 */
package com.galdeto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list of items (null meaning none), one row per item; subclasses make the rows,
 * inflating them with myInflater.
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected LayoutInflater myInflater;
    protected ArrayList<T> list;

    protected ListDataAdapter(Context context, ArrayList<T> list) {
        myInflater = LayoutInflater.from(context);
        // Goes through setlist, so a null list never reaches getCount, which then returns 0.
        setlist(list);
    }

    private void setlist(ArrayList<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
    }

    /**
     * Replaces the whole list and redraws. Because ids are positions, they refer to the new list
     * afterwards.
     */
    public void change(ArrayList<T> list) {
        setlist(list);
        notifyDataSetChanged();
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
}
