/*
 * Shows a list of strings as rows, each a text view inflated from list_adpter_style, and supports
 * prefix filtering through StringListFilter. The filter reads originalItems and then swaps items
 * for its matches. getCount, getItem and getView therefore always reflect the most recently
 * published filter result.
 */
package com.alsafen;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.colonelnet.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter
    implements Filterable
{

    private LayoutInflater inflater;
    /**
     * Unfiltered snapshot filled by StringListFilter and null until then. getView and getCount
     * read items, never this list.
     */
    List originalItems;
    List items;
    private Context context;

    public StringListAdapter(Context context, List list)
    {
        this.context = context;
        items = list;
    }

    public String getString(int position)
    {
        return (String)items.get(position);
    }

    public int getCount()
    {
        return items.size();
    }

    public Filter getFilter()
    {
        return new StringListFilter(this);
    }

    public Object getItem(int position)
    {
        return getString(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder(this);
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_adpter_style, null);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        // The text view is looked up again on every call, reused rows included, so the holder's
        // cached view is always refreshed.
        holder.textView = (TextView)view.findViewById(R.id.textInfo);
        holder.textView.setText((CharSequence)items.get(position));
        return view;
    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // Ignores a null observer instead of passing it on to BaseAdapter.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
