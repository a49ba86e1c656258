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
    List originalItems;
    List items;
    private Context context;

    public StringListAdapter(Context context1, List list)
    {
        context = context1;
        items = list;
    }

    public String getString(int i)
    {
        return (String)items.get(i);
    }

    public int getCount()
    {
        return items.size();
    }

    public Filter getFilter()
    {
        return new StringListFilter(this);
    }

    public Object getItem(int i)
    {
        return getString(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        if (view == null)
        {
            viewholder = new ViewHolder(this);
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.list_adpter_style, null);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        viewholder.textView = (TextView)view.findViewById(R.id.textInfo);
        viewholder.textView.setText((CharSequence)items.get(i));
        return view;
    }

    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        if (datasetobserver != null)
            super.unregisterDataSetObserver(datasetobserver);
    }
}
