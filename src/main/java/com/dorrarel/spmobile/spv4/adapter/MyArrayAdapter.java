/*
 * Shows any list of objects in a spinner, with each entry rendered by its toString() both in the
 * closed spinner and in the drop-down.
 */
package com.dorrarel.spmobile.spv4.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;

import java.util.Arrays;
import java.util.List;

public class MyArrayAdapter<T> extends BaseAdapter {
	
	private Context context;
	private List<T> data;
	
	public MyArrayAdapter(Context context, List<T> data) {
		this.context = context;
		this.data = data;
	}
	
	public MyArrayAdapter(Context context, T[] data) {
		this.context = context;
		// Arrays.asList gives a fixed-size list backed by the array, so add works only on an
		// adapter built with the List constructor.
		this.data = Arrays.asList(data);
	}
	
	public int getCount() {
		if (data != null)
			return data.size();
		return 0;
	}

	public T getItem(int position) {
		if (data != null)
			return data.get(position);
		return null;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for the spinner to show the new
	 * item.
	 */
	public void add(T item) {
		data.add(item);
	}

	public long getItemId(int position) {
		return 0;
	}
	
	public int getPosition(T item) {
		// Compares with equals and returns -1 when the item is absent.
		return data.indexOf(item);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView t = (TextView) LayoutInflater.from(context).inflate(R.layout.simple_spinner_item, null);
		t.setText(data.get(position).toString());
		return t;
	}
	
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView t = (TextView) LayoutInflater.from(context).inflate(android.R.layout.select_dialog_item, null);
		t.setText(data.get(position).toString());
		return t;
	}

}
