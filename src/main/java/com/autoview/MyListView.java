/*
 * A ListView that adds no behaviour, built from XML through the two-argument constructor.
 */
package com.autoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表控件
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
