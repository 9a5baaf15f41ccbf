/*
 * Fills a Spinner with items from a list or an array by wrapping them in a MyArrayAdapter and
 * installing it, which replaces any adapter the spinner had before.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.adapter.MyArrayAdapter;

import java.util.List;

public class DropDownUtil<T> {
	public static void setAdapter(Context context, Spinner spinner, List<?> data) {
		MyArrayAdapter adapter = new MyArrayAdapter(context, data);
		spinner.setAdapter(adapter);
	}

	public static void setAdapter(Context context, Spinner spinner, Object[] data) {
		MyArrayAdapter adapter = new MyArrayAdapter(context, data);
		spinner.setAdapter(adapter);
	}

	public static void setAdapter(Context context, Spinner spinner, String[] data) {
		MyArrayAdapter adapter = new MyArrayAdapter(context, data);
		spinner.setAdapter(adapter);
	}
}
