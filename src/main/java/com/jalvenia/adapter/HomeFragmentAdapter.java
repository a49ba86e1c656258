/*
 * Serves a list of fragments to a pager: page i is the fragment at index i, and the page count is
 * the list's size.
 */
package com.jalvenia.adapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
    List fragments;

    public HomeFragmentAdapter(android.support.v4.app.FragmentManager fm, List fragmentList) {
        super(fm);
        // The new ArrayList is replaced at once, so the adapter uses the caller's list itself.
        fragments = new ArrayList();
        fragments = fragmentList;
    }

    /**
     * position must be in [0, size).
     */
    public android.support.v4.app.Fragment getItem(int position) {
        return (android.support.v4.app.Fragment) fragments.get(position);
    }

    public int getCount() {
        return fragments.size();
    }
}
