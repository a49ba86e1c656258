/*
 * Spinner adapter that shows each list entry as text in the platform's stock spinner layouts, with
 * its own padding, size and color. getView draws the closed spinner and getDropDownView the open
 * list. Both reuse convertView when one is given, and both read their text from the same items
 * list handed to the superclass.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.colonelnet.R;

import java.util.List;

public class ArrayAdapterSpinner extends ArrayAdapter {
	List items;
	Context context;

	public ArrayAdapterSpinner(Context context, int resource, List items) {
		super(context, resource, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		view = (TextView) convertView.findViewById(android.R.id.text1);
		// Each item must be a CharSequence or the cast throws ClassCastException; padding is in
		// pixels and text size 12 is in sp.
		view.setText((CharSequence) items.get(position));
		view.setPadding(5, 0, 5, 0);
		view.setTextColor(context.getResources().getColor(R.color.spinnerTextColor));
		view.setTextSize(12);

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}

		view = (TextView) convertView.findViewById(android.R.id.text1);
		view.setText((CharSequence) items.get(position));
		view.setPadding(5, 0, 5, 0);
		// The closed view uses spinnerListTextColor, while the dropdown rows use spinnerTextColor.
		view.setTextColor(context.getResources().getColor(R.color.spinnerListTextColor));
		view.setTextSize(12);

		return convertView;
	}
}
