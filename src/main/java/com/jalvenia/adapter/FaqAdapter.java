/*
 * Shows FAQ entries, each a Map with FAQ_QUESTION and FAQ_ANSWER, as rows of question and answer
 * text. Each position's row is inflated and bound once, then kept in viewCache and returned
 * unchanged on later calls. setItems clears the cache so that rows are rebuilt from the new list.
 */
package com.jalvenia.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.colonelnet.R;

import java.util.ArrayList;
import java.util.Map;

public class FaqAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, and setItems empties the previous list when a different
     * one is passed.
     */
    public ArrayList items;
    // inflated row views, one per position
    private SparseArray viewCache;
    /**
     * Overwritten on every getView, so it refers to the last row built or fetched, not to any
     * fixed row.
     */
    FaqViewHolder holder;
    private LayoutInflater inflater;

    @SuppressWarnings("unchecked")
	public FaqAdapter(Context context, ArrayList items) {
        this.items = null;
        viewCache = new SparseArray();
        holder = null;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList items) {
        // The current list is cleared before the swap, unless it is the list passed in. viewCache
        // is cleared too, so rows already built show the new text.
        viewCache.clear();
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // An empty list yields null. Otherwise an index outside [0, size) throws from items.get.
        return getCount() == 0 ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The id is the position, so ids move when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten in both branches, so recycled views are never reused. Reuse
        // comes from viewCache alone.
        View cv = convertView;
        try {
            if (viewCache.get(position) == null) {
                cv = inflater.inflate(
                        R.layout.jalvenia_maintenance_fr1_adapter, parent,
                        false);
            } else {
                // A cached row is returned without being rebound, so it shows the text from when
                // it was built.
                cv = (View) viewCache.get(position);
                try {
                    holder = (FaqViewHolder) cv.getTag();
                    return cv;
                } catch (Exception e) {
                    e.printStackTrace();
                    return cv;
                }
            }

            // If a cast or key lookup below throws, the catch prints the error and the inflated
            // row is returned unbound and uncached. The next call then tries again.
            holder = new FaqViewHolder(this);
            holder.question = (TextView) cv.findViewById(R.id.tv_wen);
            holder.answer = (TextView) cv.findViewById(R.id.tv_da);
            holder.question.setText((CharSequence) ((Map) items.get(position)).get(
                    "FAQ_QUESTION"));
            holder.answer.setText((CharSequence) ((Map) items.get(position)).get(
                    "FAQ_ANSWER"));
            // The row is cached only after both texts are set.
            viewCache.put(position, cv);
            cv.setTag(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored, so a detach that passes null does not reach BaseAdapter.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
