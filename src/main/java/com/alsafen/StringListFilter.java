/*
 * Narrows the adapter's strings to those that start with the typed text, ignoring case, and
 * publishes the matches back into the adapter's items.
 */
package com.alsafen;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class StringListFilter extends Filter
{

    final StringListAdapter adapter;

    StringListFilter(StringListAdapter stringListAdapter)
    {
        super();
        adapter = stringListAdapter;
    }

    protected FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults results = new FilterResults();
        ArrayList matches = new ArrayList();
        // Keep a copy of the unfiltered items the first time a filter runs
        if (adapter.originalItems == null)
            adapter.originalItems = new ArrayList(adapter.items);
        // A null or empty constraint restores the full snapshot itself, not a copy, so items and
        // originalItems then share one list.
        if (constraint == null || constraint.length() == 0)
        {
            results.count = adapter.originalItems.size();
            results.values = adapter.originalItems;
        } else
        {
            // Both sides are lowercased. For example, "ab" matches "Abc" and "ABD" but not "cab".
            constraint = constraint.toString().toLowerCase();
            int i = 0;
            while (i < adapter.originalItems.size()) 
            {
                String item = (String)adapter.originalItems.get(i);
                if (item.toLowerCase().startsWith(constraint.toString()))
                    matches.add(item);
                i++;
            }
            results.count = matches.size();
            results.values = matches;
        }
        return results;
    }

    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        // Runs on the UI thread after performFiltering. notifyDataSetChanged makes the list redraw
        // from the new items.
        adapter.items = (List)results.values;
        adapter.notifyDataSetChanged();
    }
}
