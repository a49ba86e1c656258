package com.jalvenia.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed list of fragments by index, the same as HomeFragmentAdapter.
 */
public class ReportFragmentAdapter extends
        android.support.v4.app.u {
    List fragments;

    public ReportFragmentAdapter(
            android.support.v4.app.n fm, List mFragment2) {
        super(fm);
        fragments = new ArrayList();
        // The caller's list is shared, not copied; the new ArrayList is discarded.
        fragments = mFragment2;
    }

    public android.support.v4.app.f a(int arg0) {
        return (android.support.v4.app.f) fragments.get(arg0);
    }

    public int b() {
        return fragments.size();
    }
}
