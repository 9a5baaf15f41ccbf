/*
 * Offers the Chargen numbers of one Medikament in an AutoCompleteTextView. The list comes from
 * DataUtil for the Medikament given to the constructor or to reload, and it is empty for a null
 * Medikament. Typed text runs MyFilter, and its case-insensitive prefix matches on the Chargen
 * number become filteredData. The drop-down button sets showDropDown so the whole list is served,
 * and dismissing the popup clears it again. getCount, getItem and getView all pick their list from
 * that flag.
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

import com.dorrarel.spmobile.spv4.dto.VetChargeDTO;
import com.dorrarel.spmobile.spv4.dto.VetMedikamentDTO;

import java.util.ArrayList;
import java.util.List;

public class VetChargenAdapter extends ArrayAdapter<VetChargeDTO> {

	private final String TAG = "VetChargenAdapter";
	private List<VetChargeDTO> data;
	private List<VetChargeDTO> filteredData;
	private Activity activity;
	private MyFilter myFilter = new MyFilter();
	private boolean showDropDown = false;

	public VetChargenAdapter(Activity activity, AutoCompleteTextView component, ImageView dropDownButton, VetMedikamentDTO medikament) {
		super(activity, android.R.layout.simple_dropdown_item_1line);

		// Without a Medikament the adapter starts with an empty list, so the drop-down button
		// shows nothing until reload is called.
		if (medikament != null) {
			data = DataUtil.getVetChargenNummern(medikament);
		} else {
			data = new ArrayList<>();
		}
		// The base list is kept in step here and in reload, though the overridden count and item
		// methods read data and filteredData.
		super.addAll(data);

		this.activity = activity;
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
		// Before the first filter run filteredData is null, so typing mode reports 0 items.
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
	public VetChargeDTO getItem(int position) {
		// Positions are valid only below getCount taken in the same mode.
		if (showDropDown) {
			return data.get(position);
		} else {
			return filteredData.get(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getChargenNummer());

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return myFilter;
	}

	/**
	 * Replaces both lists for another Medikament. filteredData still holds the matches from the
	 * previous Medikament until the next filter run publishes new results.
	 */
	public void reload(VetMedikamentDTO medikament) {
		data = DataUtil.getVetChargenNummern(medikament);
		super.clear();
		super.addAll(data);
	}

	public class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if (constraint != null) {
				List<VetChargeDTO> tempList = new ArrayList<>();

				// collect batches whose number starts with the entered text
				if (constraint != null) {
					for (VetChargeDTO entry : data) {
						if (entry.getChargenNummer().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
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
				filteredData = (List<VetChargeDTO>) results.values;
			} else {
				filteredData = null;
			}
			// No matches invalidate the adapter; any match only notifies a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Does nothing when no view has focus.
	 */
	private void hideKeyboard() {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
