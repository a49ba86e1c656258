package com.alsafen;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class StringListFilter extends Filter
{

    final StringListAdapter adapter;

    StringListFilter(StringListAdapter stringlistadapter)
    {
        super();
        adapter = stringlistadapter;
    }

    protected FilterResults performFiltering(CharSequence charsequence)
    {
        FilterResults filterresults = new FilterResults();
        ArrayList arraylist = new ArrayList();
        // Keep a copy of the unfiltered items the first time a filter runs
        if (adapter.originalItems == null)
            adapter.originalItems = new ArrayList(adapter.items);
        if (charsequence == null || charsequence.length() == 0)
        {
            filterresults.count = adapter.originalItems.size();
            filterresults.values = adapter.originalItems;
        } else
        {
            charsequence = charsequence.toString().toLowerCase();
            int i = 0;
            while (i < adapter.originalItems.size()) 
            {
                String s = (String)adapter.originalItems.get(i);
                if (s.toLowerCase().startsWith(charsequence.toString()))
                    arraylist.add(s);
                i++;
            }
            filterresults.count = arraylist.size();
            filterresults.values = arraylist;
        }
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, FilterResults filterresults)
    {
        adapter.items = (List)filterresults.values;
        adapter.notifyDataSetChanged();
    }
}
