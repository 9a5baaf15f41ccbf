/*
 * Supplies the Bezeichnung of each of DataUtil's vet Anwender to an AutoCompleteTextView in two
 * modes. Typing runs MyFilter, and its case-insensitive prefix matches become filteredData. The
 * drop-down button sets showDropDown, so getCount and getItem return the whole list instead, and
 * dismissing the popup clears the flag again. The click listener, the dismiss listener and the
 * count and item methods all share this flag.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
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
import java.util.stream.Collectors;

public class VetAnwenderAdapter extends ArrayAdapter<String> {

	private final String TAG = "VetAnwenderAdapter";
	private List<String> data;
	private List<String> filteredData;
	private Activity activity;
	private MyFilter myFilter = new MyFilter();
	private boolean showDropDown = false;

	public VetAnwenderAdapter(Activity activity, AutoCompleteTextView component, ImageView dropDownButton) {
		super(activity, android.R.layout.simple_dropdown_item_1line);

		// The full list is mapped once here. The base adapter is filled too, but getCount and
		// getItem are overridden and read data or filteredData instead.
		data = DataUtil.getVetAnwender().stream().map(dto -> dto.getBezeichnung()).collect(Collectors.toList());
		super.addAll(data);

		this.activity = activity;
		// Android applies a threshold of 1 when given 0 or less.
		component.setThreshold(0);
		if (dropDownButton != null) {
			dropDownButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDropDown = true;
					hideKeyboard();
					component.showDropDown();
				}
			});
		}
		component.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
			@Override
			public void onDismiss() {
				showDropDown = false;
			}
		});
	}

	@Override
	public int getCount() {
		// Before any filter run filteredData is null, so in typing mode the list is empty.
		if (showDropDown) {
			Log.d(TAG, "size: " + data.size());
			return data.size();
		} else if (filteredData != null) {
			Log.d(TAG, "size: " + filteredData.size());
			return filteredData.size();
		} else {
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
		if (showDropDown) {
			return data.get(position);
		} else {
			// Positions here are bounded by getCount, which uses the same flag to pick the list.
			return filteredData.get(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return myFilter;
	}

	public class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null) {
				List<String> tempList = new ArrayList<>();

				// collect entries starting with the entered text
				if (constraint != null) {
					for (String entry : data) {
						if (entry.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
							tempList.add(entry);
						}
					}
				}

				filterResults.values = tempList;
				filterResults.count = tempList.size();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence contraint, FilterResults results) {
			if (results.values != null) {
				filteredData = (List<String>) results.values;
			} else {
				filteredData = null;
			}
			// With no matches the adapter is invalidated rather than marked as changed.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	private void hideKeyboard() {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
