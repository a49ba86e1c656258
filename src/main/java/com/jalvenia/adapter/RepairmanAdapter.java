/*
 * Backs a list of repairman rows, each a Map, and shows a name, a task count and a building name
 * cut to 12 characters. Views are cached per position like the other adapters, but text is set on
 * every getView call, so cached views always show current data. No listeners are attached to these
 * rows.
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

public class RepairmanAdapter extends BaseAdapter {

    public ArrayList items = null;
    private SparseArray viewCache = new SparseArray();
    RepairmanViewHolder holder = null;
    private Context context;
    public RepairmanAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }
    private LayoutInflater inflater;

    /**
     * Only the list is replaced; cached views are reused and rebound.
     */
    public void setItems(ArrayList data) {

        // The cache is kept here because cached views are rebound on every getView, so the new
        // data still shows. The old list is emptied before the field is replaced, unless it is the
        // list passed in.
        if (items != data) {
            items.clear();
        }
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed on, where the base observable would throw
        // IllegalArgumentException.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Null only when the list is empty; any other out-of-range position throws
        // IndexOutOfBoundsException.
        return getCount() == 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        try {
            // 每个位置缓存一个视图，文字每次都重新设置
            if (viewCache.get(position) == null) {
                view = inflater.inflate(
                        R.layout.jalvenia_maintenance_repairman_adapter, null);
                holder = new RepairmanViewHolder(this);

                holder.name = (TextView) view.findViewById(R.id.tv_xm);
                holder.task = (TextView) view.findViewById(R.id.tv_rw);
                holder.building = (TextView) view.findViewById(R.id.tv_fz);

                viewCache.put(position, view);
                view.setTag(holder);
            } else {
                view = (View) viewCache.get(position);
                holder = (RepairmanViewHolder) view.getTag();
            }

            // A missing key sets null text, which TextView shows as empty; a non-String value such
            // as a number throws ClassCastException, caught below, leaving later fields with their
            // old text.
            holder.name.setText((CharSequence) ((Map) items.get(position)).get("OPERATOR_NAME"));
            holder.task.setText((CharSequence) ((Map) items.get(position)).get("TASK_NUM"));

            // Longer names are cut to 12 characters, e.g. a 15-character name shows its first 12,
            // and one of exactly 12 shows whole; a null name throws NullPointerException, caught
            // below.
            if (((String) (((Map) items.get(position))).get("BUILDING_NAME")).length() > 12) {
                holder.building.setText(((String) (((Map) items.get(position))).get("BUILDING_NAME")).substring(0, 12));
            } else {
                holder.building.setText((CharSequence) (((Map) items.get(position)).get("BUILDING_NAME")));
            }
        } catch (Exception e) {
            // Failures are only logged and the view is returned with whatever was set before.
            e.printStackTrace();
        }
        return view;
    }
}
