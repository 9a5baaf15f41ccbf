/*
 * Feeds an AutoCompleteTextView with the strings from DataUtil.getStallBuchtNummern for a stallvon
 * to stallbis range, in two modes. Normally the adapter shows filteredData, which MyFilter builds
 * from the entries that start with the typed text, ignoring case. Pressing the optional button
 * sets showDropDown, hides the keyboard and opens the drop-down over the full data list, and the
 * dismiss listener clears the flag again. getCount and getItem both check the same flag, so they
 * always index the same list.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StallBuchtAdapter extends ArrayAdapter<String> {
	private Activity activity;
	private List<String> data;
	private List<String> filteredData;
	private final String TAG = "StallBuchtAdapter";

	private MyFilter myFilter = new MyFilter();

	public class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			// A null constraint returns empty FilterResults (values null, count 0), which
			// publishResults turns into a null filteredData and an invalidated data set.
			if (constraint != null) {
				List<String> tempList = new ArrayList<String>();
				// search content in predefined list
				if (constraint != null) {
					for (String res : data) {
						// Prefix match that ignores case: typing "1" keeps "12" and "1a" but not
						// "21".
						if (res.toLowerCase().startsWith(
								constraint.toString().toLowerCase())) {
							tempList.add(res);
						}
					}
				}

				filterResults.values = tempList;
				filterResults.count = tempList.size();
			}
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence contraint,
				FilterResults results) {
			if (results.values != null) {
				filteredData = (List<String>) results.values;
			} else {
				filteredData = null;
			}
			// An empty match list invalidates the set instead of reporting a change; getCount then
			// returns 0 unless showDropDown is set.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private boolean showDropDown = false;

	public StallBuchtAdapter(final Activity activity,
			final AutoCompleteTextView component, ImageView button,
			Integer stallvon, Integer stallbis) {
		super(activity,
				android.R.layout.simple_dropdown_item_1line);
		data = DataUtil.getStallBuchtNummern(stallvon, stallbis);
		// The items also go into the base ArrayAdapter, but getCount, getItem and getView here
		// read data and filteredData instead.
		super.addAll(data);
		this.activity = activity;

		component.setThreshold(0);

		if (button != null) {

			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The flag is set before showDropDown so that getCount already reports the
					// full list when the popup queries the adapter.
					showDropDown = true;
					hideKeyboard();
					component.showDropDown();
				}
			});

		}

		component
				.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
					public void onDismiss() {
						// Closing the popup returns the adapter to filtered mode.
						showDropDown = false;
					}
				});

	}

	@Override
	public int getCount() {
		if (showDropDown) {
			Log.d(TAG, "size: " + data.size());
			return data.size();
		} else if (filteredData != null) {
			Log.d(TAG, "size: " + filteredData.size());
			return filteredData.size();
		}
		return 0;
	}

	@Override
	public String getItem(int position) {
		if (showDropDown) {
			return data.get(position);
		} else {
			return filteredData.get(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text is bound again for the position.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1))
				.setText(getItem(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return myFilter;
	}

	private void hideKeyboard() {
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		View view = this.activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

}
