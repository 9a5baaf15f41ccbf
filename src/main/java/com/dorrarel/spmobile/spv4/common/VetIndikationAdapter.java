/*
 * Supplies an AutoCompleteTextView with the getBezeichnung names of the vet indications from
 * DataUtil, either as the full list or as a subset filtered by prefix. A showDropDown flag is set
 * by clicking the optional image and cleared when the dropdown is dismissed. While it is set,
 * getCount and getItem read the full list; otherwise they read filteredData, which MyFilter
 * publishes. getView draws whatever getItem returns, using the platform's one-line dropdown
 * layout.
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
import java.util.stream.Collectors;

public class VetIndikationAdapter extends ArrayAdapter<String> {

	private final String TAG = "VetIndikationAdapter";
	/**
	 * Subset published by MyFilter; it stays null until a filtering pass publishes values, and
	 * getCount then reports 0.
	 */
	private List<String> filteredData;
	
	private MyFilter myFilter = new MyFilter();
	/**
	 * True while the dropdown was opened through the image; it makes getCount and getItem ignore
	 * the typed text.
	 */
	private boolean showDropDown = false;
	private Activity activity;

	private List<String> data;
	
	public VetIndikationAdapter(Activity activity, final AutoCompleteTextView component, ImageView imageView) {
		super(activity, android.R.layout.simple_dropdown_item_1line);
		// Built once at construction, so indications that DataUtil holds later are not seen by
		// this adapter.
		data = DataUtil.getVetIndikationen().stream().map(dto -> dto.getBezeichnung()).collect(Collectors.toList());
		// Fills the ArrayAdapter's own storage as well, although the overridden getCount and
		// getItem read data and filteredData instead.
		super.addAll(data);
		this.activity = activity;		
		component.setThreshold(0); // start immediately
		if (imageView != null) {
			imageView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View v ) {
					showDropDown = true;
					// Hides the keyboard of the focused view, then opens the dropdown, which lists
					// every name because showDropDown is now true.
					VetIndikationAdapter.this.hideKeyboard();
					component.showDropDown();
				}
			});
		}
		component.setOnDismissListener( new AutoCompleteTextView.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Closing the dropdown returns getCount and getItem to the filtered subset.
				showDropDown = false;
			}			
		});		
	}

	@Override
	public int getCount() {
		// Example: with 12 names, typing that leaves 3 matches gives a count of 3, clicking the
		// image gives 12, and dismissing gives 3 again.
		if( showDropDown ) {
	    	Log.d(TAG, "size: " + data.size());
			return data.size();
		}	
		if( this.filteredData == null ) {
			return 0;
		}
    	Log.d(TAG, "size: " + this.filteredData.size());
		return this.filteredData.size();
	}

	@Override
	public String getItem( int position ) {
		if( showDropDown ) {
			return data.get( position );
		}
		// Reads the last published subset, so position must lie within filteredData.
		return this.filteredData.get( position );
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		// Inflates a row only when the list has none to recycle.
		if( convertView == null ) {
			convertView = LayoutInflater.from( parent.getContext() ).inflate( android.R.layout.simple_dropdown_item_1line, parent, false );
		}
		TextView text1 = convertView.findViewById( android.R.id.text1 );
		text1.setText( this.getItem( position ) );
		return convertView;
	}
	

	@Override
	public Filter getFilter() {
		return myFilter;
	}

	public class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering( CharSequence constraint ) {
			FilterResults results = new FilterResults();
			if (constraint != null) {
				List<String> filteredList = new ArrayList<String>();
				if (constraint != null) {
					for (String v : data) {
						// Case-insensitive prefix match: "ab" keeps "Abszess" but not "Labor".
						if ((v.toLowerCase().startsWith(constraint.toString().toLowerCase()))) {
							filteredList.add(v);
						}
					}
				}
				results.values = filteredList;
				results.count = filteredList.size();
			}
			return results;

		}

		@Override
		protected void publishResults( CharSequence constraint, FilterResults results ) {
			if( results.values != null ) {
		    	VetIndikationAdapter.this.filteredData = (List<String>) results.values;
			} else {
		    	VetIndikationAdapter.this.filteredData = null;
			}
			// A non-null empty list still replaces filteredData, but it triggers an invalidation
			// rather than a change notification.
			if( results.count > 0 ) {
		    	notifyDataSetChanged();
			} else {
		    	notifyDataSetInvalidated();
			}
		}
	}
	
	/**
	 * Does nothing when no view in the activity has focus.
	 */
	private void hideKeyboard() {
	    View view = activity.getCurrentFocus();
	    if (view != null) {
	        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
}
